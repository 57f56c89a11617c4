/*
 * Start screen with a bottom-stacked grid of saved photos and two buttons that open mInfosActivity
 * and mInputChoiceActivity. LoadAdsTask is started once in onCreate. The photo list is rebuilt
 * from DeviceInfo.listPhotos on every onResume. onPause recycles its bitmaps and clears it, so the
 * bitmaps are held only while the screen is visible. onPause relies on onResume having set
 * photoItems and photoAdapter, which the activity lifecycle ensures.
 */
package com.bravebex.boothcore.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.bravebex.common.ResourceIds;
import com.bravebex.app.activities.mInfosActivity;
import com.bravebex.app.activities.mInputChoiceActivity;
import com.bravebex.boothcore.model.PhotoItem;
import com.bravebex.boothcore.util.DeviceInfo;

import java.util.ArrayList;

public class HomeActivity extends Activity implements OnClickListener {

	private PhotoGalleryAdapter photoAdapter;
	private GridView gridView;

	private Button infosButton;
	private Button startButton;

	int screenWidth;
	int screenHeight;

	/**
	 * An untyped list whose entries are cast to PhotoItem at each use.
	 */
	private ArrayList photoItems;

	/** User actions handler */
	@Override
	public void onClick(View v) {

		/* Start the information activity */
		if (v.getId() == infosButton.getId()) {
			Intent newActivity = new Intent(this, mInfosActivity.class);
			startActivity(newActivity);
		}
		/* Start the input choice activity */
		else if (v.getId() == startButton.getId()) {
			Intent newActivity = new Intent(this,
					mInputChoiceActivity.class);
			startActivity(newActivity);
		}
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

		
		/* Build the activity */
		setContentView(ResourceIds.layoutId("home_activity"));

		/* Get screen information */
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		/* Start the background loading task */
		LoadAdsTask loadTask = new LoadAdsTask(this);
		loadTask.execute();

		infosButton = (Button) findViewById(ResourceIds.viewId("infosButton"));
		infosButton.setOnClickListener(this);
		startButton = (Button) findViewById(ResourceIds.viewId("startButton"));
		startButton.setOnClickListener(this);
	}

	/* Recycle all displayed bitmaps */
	@Override
	protected void onPause() {

		super.onPause();

		// Skips null and already-recycled bitmaps, so each bitmap is recycled at most once.
		for (int i = 0; i < photoItems.size(); i++) {
			if ((((PhotoItem) photoItems.get(i)).getBitmap() != null)
					&& (!((PhotoItem) photoItems.get(i)).getBitmap()
							.isRecycled())) {
				((PhotoItem) photoItems.get(i)).getBitmap().recycle();
			}
		}

		photoItems.clear();
		// Tells the grid the data changed after the list is emptied.
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {

		super.onResume();
        
		// A fresh list and adapter are built on each resume, replacing those cleared in onPause.
		photoItems = DeviceInfo.getInstance(this).listPhotos();

		photoAdapter = new PhotoGalleryAdapter(this, this);
		photoAdapter.setItems(photoItems);

		/* Attach the adapter to the grid, stacked from the bottom */
		gridView = (GridView) findViewById(ResourceIds
				.viewId("gridview"));
		gridView.setAdapter(photoAdapter);
		// Fills the grid from the bottom.
		gridView.setStackFromBottom(true);
	}

}
