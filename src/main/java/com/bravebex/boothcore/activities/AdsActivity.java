/*
 * Shows a full-screen ad image as one big button, with a close button layered on top in the
 * top-right corner. Tapping the image records the click in Preferences and opens the stored ad URL
 * with an ACTION_VIEW intent. Tapping close goes back to mHomeActivity and clears the activities
 * above it. Either tap finishes this screen.
 */
package com.bravebex.boothcore.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;
import com.bravebex.app.activities.mHomeActivity;
import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.boothcore.util.Preferences;

public class AdsActivity extends Activity implements OnClickListener{

	private Button adButton;
	private Button closeButton;
	
	/** User actions handler */
	@Override
	public void onClick(View v) {
		
		// Buttons are told apart by id. onCreate gives adButton 90000 and closeButton 90001, so
		// these two ids must stay distinct.
		if (v.getId() == adButton.getId())
		{
			// The click is recorded before the viewer is launched, so it is saved even if no
			// activity handles the URL.
			Preferences.getInstance(getApplicationContext()).setAdClicked(true);
			
			Intent browserLaunch = new Intent(Intent.ACTION_VIEW);
			browserLaunch.setData(Uri.parse(Preferences.getInstance(getApplicationContext()).getAdUrl()));
			startActivity(browserLaunch);
		}
		else if (v.getId() == closeButton.getId())
		{
			Intent newActivity = new Intent(this, mHomeActivity.class);
			newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(newActivity);
		}
		
		// This runs after either branch, so this ad screen is removed from the back stack whatever
		// was tapped.
		finish();
	}

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Full screen */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			    			 WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/* 32-bit RGBA window format */
		getWindow().setFormat(PixelFormat.RGBA_8888);

		/* Add layout  */
		RelativeLayout layout = new RelativeLayout(getApplicationContext());
		
		Bitmap adImage = null;
		try {
			// If the read throws, the trace is printed and adImage stays null, and that null is
			// passed on to the drawable as is.
			adImage = BitmapFiles.readBitmap(AppConstants.storagePath+AppConstants.adImageName(), 0);
		} catch (BoothException e) {
			e.printStackTrace();
		}
		BitmapDrawable adBackground = new BitmapDrawable(adImage);
		
		adButton = new Button(this);
		adButton.setBackgroundDrawable(adBackground);
		adButton.setId(90000);
		adButton.setOnClickListener(this);
		// The ad button becomes the whole content. The close layout is added later with
		// addContentView, so it draws above the ad.
		setContentView(adButton, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		closeButton = new Button(this);
		closeButton.setBackgroundResource(ResourceIds.drawableId("ad_bt_close"));
		closeButton.setOnClickListener(this);
		closeButton.setId(90001);
		layout.addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		
		// TOP together with RIGHT on the next line pins the close button to the top-right corner
		// of the full-size layout.
		layout.setGravity(Gravity.TOP);
		layout.setHorizontalGravity(Gravity.RIGHT);
		this.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
	}
	
}
