/*
 * Helpers shared by the Robolectric tests: running AsyncTask work on the calling thread, draining
 * the main looper, sending taps through an activity, and writing test pictures and face places to
 * the app's folders. Every picture is a plain colour with a white middle third, so tests can tell
 * pictures apart by colour or size.
 */
package com.bravebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.bravebex.boothcore.model.FaceInfo;
import com.bravebex.boothcore.util.DeviceInfo;
import com.bravebex.boothcore.util.Preferences;
import com.bravebex.common.AppConstants;

/** What the tests share: tasks run in line, the main looper, pictures on disk. */
public final class TestSupport
{
	/** Background work of every AsyncTask runs on the caller's thread; results come at idle(). */
	public static void runTasksInline()
	{
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	public static void idle()
	{
		// Runs every message queued on the main looper, such as AsyncTask results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches the middle of a view as a finger does: down and up through the activity's window. */
	public static void tap(Activity activity, View view)
	{
		// Idling first runs queued work, so the view's position and size are current before they
		// are read.
		idle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Window coordinates are used because the activity dispatches from its window down; a
		// 100x40 view at (20, 300) is touched at (70, 320).
		for ( int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP} )
			activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
		idle();
	}

	/** Writes a JPEG of one colour, with a white square in its middle. */
	public static File writeJpeg(String folder, String name, int width, int height, int color) throws IOException
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// For a 320x240 picture the white square covers x 106 to 212 and y 80 to 159.
		for ( int x = width / 3; x < width * 2 / 3; x++ )
			for ( int y = height / 3; y < height * 2 / 3; y++ )
				bitmap.setPixel(x, y, Color.WHITE);
		new File(folder).mkdirs();
		File file = new File(folder, name);
		FileOutputStream out = new FileOutputStream(file);
		// Quality 95 keeps colours near but not exact, which is why callers compare them with
		// thresholds.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return file;
	}

	/** Writes the pair name_o.jpg and name_r.jpg in the photos folder and makes it the current photo. */
	public static void writePhoto(String name, int width, int height) throws IOException
	{
		// Blue originals and red rendered pictures let tests tell the two apart by pixel colour.
		writeJpeg(AppConstants.workDirectory, name + "_o.jpg", width, height, Color.BLUE);
		writeJpeg(AppConstants.workDirectory, name + "_r.jpg", width, height, Color.RED);
		Preferences.getInstance(RuntimeEnvironment.getApplication()).setPhotoName(name);
	}

	/** Writes a grey 320x240 markers picture and puts the face's places into FaceInfo. */
	public static void writeMarkersPicture(Point leftEye, Point rightEye, Point mouth, Point chin) throws IOException
	{
		writeJpeg(AppConstants.storagePath, AppConstants.markersFileName(), 320, 240, Color.GRAY);
		FaceInfo info = DeviceInfo.getInstance(RuntimeEnvironment.getApplication()).getFaceInfo();
		info.setLeftEyePosition(leftEye);
		info.setRightEyePosition(rightEye);
		info.setMouthPosition(mouth);
		info.setChinPosition(chin);
	}
}
