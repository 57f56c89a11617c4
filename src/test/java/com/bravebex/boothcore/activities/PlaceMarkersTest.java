/*
 * Drives the marker-placing screen through Robolectric. A picture with four marker points is
 * written, the activity is started, and its content view is drawn into a bitmap and checked.
 * Touches are then sent through the root view to drag one marker and tap the bottom-right corner.
 * The test reads the stored positions back from DeviceInfo and expects the compute activity to
 * start.
 */
package com.bravebex.boothcore.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bravebex.TestSupport;
import com.bravebex.app.activities.mComputeActivity;
import com.bravebex.boothcore.model.FaceInfo;
import com.bravebex.boothcore.util.DeviceInfo;
import com.bravebex.common.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PlaceMarkersTest
{
	View view;

	void touch(int action, int x, int y)
	{
		// Down time and event time are both 0 and no modifier keys are held; the event enters at
		// the root view, so normal dispatch routes it down to the marker view as a real tap would.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void dragMovesAMarkerAndReadyStoresIt() throws Exception
	{
		TestSupport.writeMarkersPicture(new Point(140, 100), new Point(180, 100), new Point(160, 140), new Point(160, 170));
		PlaceMarkersActivity markers = Robolectric.setupActivity(PlaceMarkersActivity.class);
		view = ((ViewGroup) markers.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap shown = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		// The pixel at (5, 5) must match gray in its red channel to within 8 levels.
		assertEquals(Color.red(Color.GRAY), Color.red(shown.getPixel(5, 5)), 8);
		int[] drawn = new int[320 * 240], picture = new int[320 * 240];
		shown.getPixels(drawn, 0, 320, 0, 0, 320, 240);
		BitmapFactory.decodeFile(AppConstants.storagePath + AppConstants.markersFileName()).getPixels(picture, 0, 320, 0, 0, 320, 240);
		// The drawn screen must differ from the stored picture pixel for pixel, so the view shows
		// more than, or other than, the bare picture.
		assertFalse(java.util.Arrays.equals(drawn, picture));

		// The press lands 5 px from the first marker at (140, 100) and drags it to (100, 60); the
		// drag alone must start no activity.
		touch(MotionEvent.ACTION_DOWN, 135, 95);
		touch(MotionEvent.ACTION_MOVE, 100, 60);
		touch(MotionEvent.ACTION_UP, 100, 60);
		assertNull(shadowOf(markers).getNextStartedActivity());

		Display display = markers.getWindowManager().getDefaultDisplay();
		// A tap 5 px in from the display's bottom-right corner ends placing.
		touch(MotionEvent.ACTION_DOWN, display.getWidth() - 5, display.getHeight() - 5);
		touch(MotionEvent.ACTION_UP, display.getWidth() - 5, display.getHeight() - 5);
		FaceInfo info = DeviceInfo.getInstance(RuntimeEnvironment.getApplication()).getFaceInfo();
		// Only the dragged first point moves; the second and fourth keep their written places, and
		// the third is not checked.
		assertEquals(new Point(100, 60), info.getLeftEyePosition());
		assertEquals(new Point(180, 100), info.getRightEyePosition());
		assertEquals(new Point(160, 170), info.getChinPosition());
		assertEquals(mComputeActivity.class.getName(), shadowOf(markers).getNextStartedActivity().getComponent().getClassName());
		assertTrue(markers.isFinishing());
	}
}
