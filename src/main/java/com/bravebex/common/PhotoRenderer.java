/*
 * Reads the markers picture and the FaceInfo positions, bends a WarpController mesh at both cheeks
 * and the chin, and draws the picture through that mesh into a new bitmap of the same size. Both
 * bitmaps are saved as a timestamped _o and _r pair in the photos folder. Only then does
 * Preferences make that name the current photo in rendered mode. A failed read or save is logged
 * and ends the call.
 */
package com.bravebex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.boothcore.exceptions.FileAccessException;
import com.bravebex.boothcore.model.FaceInfo;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.boothcore.util.DeviceInfo;
import com.bravebex.boothcore.util.Preferences;
import com.bravebex.boothcore.util.Size2;
import com.bravebex.boothcore.util.Vector2D;
import com.bravebex.boothcore.warp.WarpController;

/**
 * The compute step: makes the face of the markers picture fatter and saves the photo, original
 * and rendered, in the photos folder.
 */
public final class PhotoRenderer
{
	/** The mesh has a cell every this many pixels of the screen's smaller side */
	private static final int CELLS = 40;

	public static void render(Context context, int width, int height)
	{
		Bitmap picture;
		try
		{
			picture = BitmapFiles.readBitmap(AppConstants.storagePath + AppConstants.markersFileName(), 0);
		}
		catch ( BoothException e )
		{
			Log.e("PhotoRenderer", e.getMessage());
			return;
		}
		FaceInfo faceInfo = DeviceInfo.getInstance(context).getFaceInfo();
		Point leftEye = faceInfo.getLeftEyePosition();
		Point rightEye = faceInfo.getRightEyePosition();
		Point mouth = faceInfo.getMouthPosition();
		Point chin = faceInfo.getChinPosition();
		float eyeDistance = Vector2D.distance(Vector2D.at(leftEye.x, leftEye.y), Vector2D.at(rightEye.x, rightEye.y));

		// The cell size is the smaller screen side divided by CELLS, floored at 1 for sides under
		// 40 pixels; 800x480 gives 12.
		int cell = Math.max(Math.min(width, height) / CELLS, 1);
		WarpController controller = new WarpController(picture.getWidth(), picture.getHeight());
		controller.setSize(new Size2(cell, cell));
		controller.prepare();
		controller.setPower(1.5f);
		controller.setSteps(3);

		// Cheeks pushed out beside the mouth
		float cheekY = (mouth.y * 2 + leftEye.y + rightEye.y) / 4.0f;
		// cheekY counts the mouth twice, so eyes at y 110 and a mouth at 160 give 135. With the
		// eyes 60 apart and the mouth at x 160, the cheek centres are x 124 and 196, and the
		// second argument is 54.
		controller.warp(Vector2D.at(mouth.x - eyeDistance * 0.6f, cheekY), eyeDistance * 0.9f, 0.4f);
		controller.warp(Vector2D.at(mouth.x + eyeDistance * 0.6f, cheekY), eyeDistance * 0.9f, 0.4f);
		// Chin drawn down
		controller.warpAlong(Vector2D.at(chin.x, chin.y), Vector2D.at(chin.x, chin.y + eyeDistance * 0.3f), eyeDistance * 0.8f);

		// The mesh runs from -1 to +1: into the picture's pixels
		float[] vertices = controller.warper.mesh.clone();
		// x = -1 maps to 0, 0 to the middle and +1 to the full width. The clone leaves the
		// controller's own mesh in -1..+1 units.
		for ( int i = 0; i < vertices.length; i += 2 )
		{
			vertices[i] = (vertices[i] + 1.0f) / 2.0f * picture.getWidth();
			vertices[i + 1] = (vertices[i + 1] + 1.0f) / 2.0f * picture.getHeight();
		}
		Bitmap rendered = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(rendered).drawBitmapMesh(picture, controller.meshWidth, controller.meshHeight, vertices, 0, null, 0, null);

		// Millisecond time keeps names in time order; two renders in the same millisecond would
		// share a name.
		String photoName = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		try
		{
			BitmapFiles.saveBitmap(picture, AppConstants.workDirectory, photoName + "_o.jpg", Bitmap.CompressFormat.JPEG, 90);
			BitmapFiles.saveBitmap(rendered, AppConstants.workDirectory, photoName + "_r.jpg", Bitmap.CompressFormat.JPEG, 90);
		}
		catch ( FileAccessException e )
		{
			Log.e("PhotoRenderer", e.getMessage());
			return;
		}
		Preferences.getInstance(context).setPhotoName(photoName);
		Preferences.getInstance(context).setDisplayMode("rendered");
	}
}
