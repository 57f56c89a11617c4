/*
 * Shares the current photo. The screen shows a thumbnail of the rendered or original JPEG from the
 * work directory, a message field, and an account name that LoadAccountTask fills in. Post shows a
 * progress dialog, kept in progressDialog, and then runs PostShareTask. The deco button calls
 * facebookApi.a(this) and closes the screen, or shows an alert with the exception text if that
 * call throws. facebookApi is taken from DeviceInfo in onCreate, before any click can arrive.
 */
package com.bravebex.boothcore.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;
import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.boothcore.util.DeviceInfo;
import com.bravebex.boothcore.util.DialogFactory;
import com.bravebex.boothcore.util.Preferences;

import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookShareActivity extends Activity implements OnClickListener {

	EditText messageEditText;
	TextView accountNameView;
	com.a.a.b facebookApi;

	private Button postButton;
	private Button decoButton;

	/**
	 * Kept in a field rather than a local, so it stays reachable after onClick returns.
	 */
	Dialog progressDialog;
	
	/** User actions handler */
	@Override
	public void onClick(View v) {
		if (v.getId() == decoButton.getId()) {
			try {
				// finish runs only if the call returns normally. On an exception the screen stays
				// open and shows the alert instead.
				facebookApi.a(this);
				finish();
			} catch (MalformedURLException e) {
				// Falls back to toString when the exception has no message, so the alert never
				// gets a null text.
				DialogFactory.createAlertDialog(this, e.getMessage() != null ? e.getMessage() : e.toString()).show();
			} catch (IOException e) {
				DialogFactory.createAlertDialog(this, e.getMessage() != null ? e.getMessage() : e.toString()).show();
			}
		}
		else if (v.getId() == postButton.getId()) {
			// The dialog is shown before the task starts, so it is visible for the whole post.
			progressDialog = DialogFactory.createProgressDialog(this,
					getString(ResourceIds.stringId("sending")));
			progressDialog.show();
			PostShareTask postTask = new PostShareTask(this);
			postTask.execute();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		/* Full screen */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/* Set the layout */
		setContentView(ResourceIds.layoutId("share_activity"));

		facebookApi = DeviceInfo.getInstance(getApplicationContext()).getFacebook();
		
		decoButton = (Button) findViewById(ResourceIds.viewId("decoButton"));
		decoButton.setOnClickListener(this);
		postButton = (Button) findViewById(ResourceIds.viewId("postButton"));
		postButton.setOnClickListener(this);

		messageEditText = (EditText) findViewById(ResourceIds.viewId("messageEditText"));

		TextView titleTextView = (TextView) findViewById(ResourceIds
				.viewId("serviceTitle"));
		titleTextView.setText(getString(ResourceIds.stringId("facebook")));

		// Assigned before LoadAccountTask starts on the next lines, so the field is set before the
		// task runs.
		accountNameView = (TextView) findViewById(ResourceIds.viewId("accountName"));

		LoadAccountTask loadTask = new LoadAccountTask(this);
		loadTask.execute();

		try {
			ImageView thumbImageView = (ImageView) findViewById(ResourceIds.viewId("thumbImageView"));

			// "rendered" picks the _r.jpg file and any other mode picks _o.jpg. For a photo named
			// p1, that gives workDirectory + "p1_r.jpg".
			if (Preferences.getInstance(getApplicationContext()).getDisplayMode().equals("rendered")) {
				thumbImageView.setImageBitmap(BitmapFiles.readBitmap(AppConstants.workDirectory
						+ Preferences.getInstance(getApplicationContext()).getPhotoName() + "_r.jpg", 0));
			} else {
				thumbImageView.setImageBitmap(BitmapFiles.readBitmap(AppConstants.workDirectory
						+ Preferences.getInstance(getApplicationContext()).getPhotoName() + "_o.jpg", 0));
			}

		} catch (BoothException e) {
		}

	}

}
