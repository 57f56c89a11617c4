/*
 * Information screen. It shows "v" followed by the package version name. The credits button shows
 * a WebView of infosUrl inside an AlertDialog. The other two buttons open facebookUrl and
 * twitterUrl through ACTION_VIEW intents, leaving the choice of handler to the system.
 */
package com.bravebex.boothcore.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;
import com.bravebex.boothcore.util.DeviceInfo;

public class InfosActivity extends Activity implements OnClickListener {

	private Button creditsButton;
	private Button facebookButton;
	private Button twitterButton;
	
	/** User actions handler */
	@Override
	public void onClick(View v) {
		if (v.getId() == creditsButton.getId()) {
			
			String creditsUrl = AppConstants.infosUrl();

			// Each tap builds a new WebView and a new dialog. The page starts loading before the
			// dialog is shown.
			WebView web = new WebView(this);
			web.loadUrl(creditsUrl);

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setView(web);

			alert.create().show();

		} else if (v.getId() == facebookButton.getId()) {
			// The URL is parsed here, so the intent goes to whatever activity handles that URI.
			Intent browserLaunch = new Intent(Intent.ACTION_VIEW, Uri
					.parse(AppConstants.facebookUrl()));
			startActivity(browserLaunch);
		} else if (v.getId() == twitterButton.getId()) {
			Intent browserLaunch = new Intent(Intent.ACTION_VIEW, Uri
					.parse(AppConstants.twitterUrl()));
			startActivity(browserLaunch);
		}

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Full screen */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(ResourceIds.layoutId("infos_activity"));

		/* Application version */
		TextView versionTextView = (TextView) findViewById(ResourceIds
				.viewId("version"));
		// The label is the version name read through DeviceInfo, prefixed with "v".
		versionTextView.setText("v"
				+ DeviceInfo.getInstance(getApplicationContext())
						.getVersionName());

		/* Buttons */
		creditsButton = (Button) findViewById(ResourceIds
				.viewId("creditsButton"));
		creditsButton.setOnClickListener(this);
		facebookButton = (Button) findViewById(ResourceIds
				.viewId("facebookLinkButton"));
		facebookButton.setOnClickListener(this);
		twitterButton = (Button) findViewById(ResourceIds
				.viewId("twitterLinkButton"));
		twitterButton.setOnClickListener(this);
	}
}
