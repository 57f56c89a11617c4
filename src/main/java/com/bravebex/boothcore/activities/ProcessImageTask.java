/*
 * Works in three steps on a worker thread. It reads the picture at the activity's imagePath at
 * full size, scales it to fit the screen and saves it as a JPEG at quality 90, then runs the face
 * detector on the fitted copy. Whether or not a face is found, the eye, mouth and chin positions
 * are written into DeviceInfo's FaceInfo before the result goes back. onPostExecute turns that
 * result, either a string resource name or null, into the next screen or a dialog.
 */
package com.bravebex.boothcore.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.AsyncTask;

import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;
import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.boothcore.exceptions.FileAccessException;
import com.bravebex.boothcore.model.FaceInfo;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.boothcore.util.BitmapScaler;
import com.bravebex.boothcore.util.CancelOnClickListener;
import com.bravebex.boothcore.util.DeviceInfo;
import com.bravebex.boothcore.util.DialogFactory;

/**
 * Fits the chosen picture to the screen, saves it for the markers screen and looks for a face in
 * it. Without a face, the markers start at default places and the user may try anyway.
 */
final class ProcessImageTask extends AsyncTask implements DialogInterface.OnClickListener
{
	final InputChoiceActivity activity;

	ProcessImageTask(InputChoiceActivity activity)
	{
		this.activity = activity;
	}

	/** Gives null when a face was found, else the name of the string to tell the user. */
	@Override
	protected final Object doInBackground(Object... params)
	{
		Bitmap picture;
		try
		{
			picture = BitmapFiles.readBitmap(activity.imagePath, 0);
		}
		catch ( BoothException e )
		{
			return "error_read_sd_card";
		}

		// The face detector takes only an even width
		float aspectRatio = (float) picture.getWidth() / (float) picture.getHeight();
		// Clearing the lowest bit rounds the width down to an even number. A 3000 by 4000 picture
		// on a 1080 by 1001 screen fits at 751 wide, becomes 750, and scaleToWidth gives 1000
		// high.
		int width = activity.scaleToBounds(aspectRatio, activity.screenWidth, activity.screenHeight) & ~1;
		int height = activity.scaleToWidth(aspectRatio, width);
		Bitmap fitted = BitmapScaler.scale(picture, width, height);
		try
		{
			BitmapFiles.saveBitmap(fitted, AppConstants.storagePath, AppConstants.markersFileName(), Bitmap.CompressFormat.JPEG, 90);
		}
		catch ( FileAccessException e )
		{
			return "error_write_sd_card";
		}

		FaceDetector.Face[] faces = new FaceDetector.Face[1];
		// The detector looks for at most one face and works only on RGB_565 bitmaps, hence the
		// copy; found counts the faces it filled into faces.
		int found = new FaceDetector(width, height, 1).findFaces(fitted.copy(Bitmap.Config.RGB_565, false), faces);

		// Without a face, the eyes are placed in the upper middle of the picture
		PointF middle = new PointF(width / 2.0f, height * 0.4f);
		// Worked default for a 750 by 1000 picture: the middle is (375, 400) and the eye distance
		// 187.5, so the eyes are at (281, 400) and (469, 400), the mouth at (375, 588) and the
		// chin at (375, 700).
		float eyeDistance = width / 4.0f;
		if ( found > 0 )
		{
			// getMidPoint gives the point between the eyes, so a detected face is laid out around
			// its middle in the same way as the default.
			faces[0].getMidPoint(middle);
			eyeDistance = faces[0].eyesDistance();
		}
		FaceInfo faceInfo = DeviceInfo.getInstance(activity.getApplicationContext()).getFaceInfo();
		faceInfo.setEyeDistance(eyeDistance);
		faceInfo.setLeftEyePosition(new Point(Math.round(middle.x - eyeDistance / 2), Math.round(middle.y)));
		faceInfo.setRightEyePosition(new Point(Math.round(middle.x + eyeDistance / 2), Math.round(middle.y)));
		faceInfo.setMouthPosition(new Point(Math.round(middle.x), Math.round(middle.y + eyeDistance)));
		faceInfo.setChinPosition(new Point(Math.round(middle.x), Math.round(middle.y + eyeDistance * 1.6f)));
		return found > 0 ? null : "no_faces_detected_description";
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		activity.progressDialog.dismiss();
		// Null means a face was found, so the markers screen opens at once through the same
		// onClick that the dialog's try button uses.
		if ( result == null )
		{
			onClick(null, DialogInterface.BUTTON_POSITIVE);
		}
		else if ( result.equals("no_faces_detected_description") )
		{
			// The dialog cannot be cancelled, so the user must choose between trying anyway and
			// cancelling.
			new AlertDialog.Builder(activity)
				.setTitle(activity.getString(ResourceIds.stringId("no_faces_detected_title")))
				.setMessage(activity.getString(ResourceIds.stringId("no_faces_detected_description")))
				.setCancelable(false)
				.setPositiveButton(activity.getString(ResourceIds.stringId("no_faces_detected_try")), this)
				.setNegativeButton(activity.getString(ResourceIds.stringId("no_faces_detected_cancel")), new CancelOnClickListener())
				.create().show();
		}
		else
		{
			DialogFactory.createAlertDialog(activity, activity.getString(ResourceIds.stringId((String) result))).show();
		}
	}

	/** Opens the markers screen */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.startActivity(new Intent(activity, PlaceMarkersActivity.class));
	}
}
