/*
 * On a worker thread, writes the activity's capturedBitmap as a JPEG at quality 90 under a fresh
 * name from AppConstants.newPhotoName(). Then, on the UI thread, it either closes the camera
 * screen with a success result or shows a write error and stays open.
 */
package com.bravebex.boothcore.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;
import com.bravebex.boothcore.exceptions.FileAccessException;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.boothcore.util.DialogFactory;

/**
 * Saves the shot as the camera picture, which the input screen then processes.
 */
final class SaveCaptureTask extends AsyncTask
{
	final CameraActivity cameraActivity;

	SaveCaptureTask(CameraActivity cameraActivity)
	{
		this.cameraActivity = cameraActivity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		try
		{
			BitmapFiles.saveBitmap(cameraActivity.capturedBitmap, AppConstants.storagePath, AppConstants.newPhotoName(), Bitmap.CompressFormat.JPEG, 90);
			return Boolean.TRUE;
		}
		catch ( FileAccessException e )
		{
			return Boolean.FALSE;
		}
	}

	@Override
	protected final void onPostExecute(Object saved)
	{
		if ( ((Boolean) saved).booleanValue() )
		{
			// The result is set before finish so that the screen that started this one receives
			// RESULT_OK.
			cameraActivity.setResult(Activity.RESULT_OK);
			cameraActivity.finish();
		}
		else
		{
			DialogFactory.createAlertDialog(cameraActivity, cameraActivity.getString(ResourceIds.stringId("error_write_sd_card"))).show();
		}
	}
}
