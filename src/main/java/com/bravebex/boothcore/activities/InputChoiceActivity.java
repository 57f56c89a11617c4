package com.bravebex.boothcore.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;
import com.bravebex.app.activities.mCameraActivity;

/**
 * Lets the user choose a photo source, the camera or an image picker. On a result it shows a
 * progress dialog and starts face-detection processing. Subclasses supply the unit and scaling
 * helpers.
 */
public abstract class InputChoiceActivity extends Activity implements OnClickListener {

	private Button cameraButton;
	private Button chooseButton;

	/** Screen dimensions */
	int screenWidth;
	int screenHeight;

	/** Request code for the open image activity */
	private static int REQUEST_PICK_IMAGE = 48956;
	/** Request code for the camera activity */
	private static int REQUEST_CAMERA = 68615;

	/** Progress dialog, displayed during the processing */
	Dialog progressDialog;

	/** Path of the selected image */
	String imagePath;

	/**
	 * Wait for a result from camera or opening image and starts the processing
	 * for face detection
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored: no dialog is shown and no processing starts.
		if (resultCode == RESULT_OK) {

			/* Picture has been selected */
			if (requestCode == REQUEST_PICK_IMAGE) {
				Uri selectedImageUri = data.getData();

				/* Show the progress dialog */
				progressDialog = new Dialog(this, ResourceIds.styleId("Dialog_Fullscreen"));
				progressDialog.setContentView(ResourceIds.layoutId("face_detection_popup"));
				progressDialog.show();

				/* File URI: its decoded path, otherwise query the file path */
				if (selectedImageUri.toString().startsWith("file://"))
					imagePath = selectedImageUri.getPath();
				else {
					// A content URI is resolved to a file path through the MediaStore DATA column.
					// managedQuery ties the cursor to this activity's lifecycle.
					String[] projection = { MediaStore.Images.Media.DATA };

					Cursor cursor = managedQuery(selectedImageUri, projection,
							null, null, null);
					// Without a cursor, a row or a value, the path is null and the processing tells
					// that the picture can't be read.
					imagePath = null;
					// Only the first row is read.
					if (cursor != null && cursor.moveToFirst()) {
						int columnIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						imagePath = cursor.getString(columnIndex);
					}
				}

				/* Start the processing */
				ProcessImageTask processTask = new ProcessImageTask(this);
				// imagePath must be set before execute, because the task is given only this
				// activity.
				processTask.execute();
			}
			/* Picture has been taken with the camera */
			else if (requestCode == REQUEST_CAMERA) {

				/* Show the progress dialog */
				progressDialog = new Dialog(this, ResourceIds.styleId("Dialog_Fullscreen"));
				progressDialog.setContentView(ResourceIds.layoutId("face_detection_popup"));
				progressDialog.show();

				/* Path of the camera picture in the storage folder */
				imagePath = AppConstants.storagePath + AppConstants.newPhotoName();

				/* Start the processing */
				ProcessImageTask processTask = new ProcessImageTask(this);
				processTask.execute();
			}

		}
	}

	/** User actions handler */
	@Override
	public void onClick(View v) {

		/* Start the camera activity to take a picture */
		if (v.getId() == cameraButton.getId()) {
			Intent newActivity = new Intent(this,
					mCameraActivity.class);

			// The two request codes must differ so onActivityResult can tell the results apart.
			startActivityForResult(newActivity, REQUEST_CAMERA);

		}
		/* Pick an existing image */
		else if (v.getId() == chooseButton.getId()) {
			// Accepts any image type from any app that offers GET_CONTENT.
			Intent photoPickerIntent = new Intent();
			photoPickerIntent.setType("image/*");
			photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);

			startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);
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

		setContentView(ResourceIds.layoutId("input_choice_activity"));

		/* Buttons and events */
		cameraButton = (Button) findViewById(ResourceIds
				.viewId("cameraButton"));
		cameraButton.setOnClickListener(this);

		chooseButton = (Button) findViewById(ResourceIds
				.viewId("chooseButton"));
		chooseButton.setOnClickListener(this);

		/* Get Screen dimensions */
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}
	
	protected abstract int toPixels(int x);
	protected abstract int scaleToBounds(float aspectRatio, int width, int height);
	protected abstract int scaleToWidth(float aspectRatio, int width);
	protected abstract int toDensityUnits(int x);
}
