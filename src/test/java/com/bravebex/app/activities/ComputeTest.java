/*
 * Runs the compute screen on a face with known places. It checks that only one photo pair is
 * saved, that the rendered picture differs from the original around the face but not along the
 * borders, and that the result screen opens.
 */
package com.bravebex.app.activities;

import static com.bravebex.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;

import java.io.File;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.bravebex.TestSupport;
import com.bravebex.boothcore.util.Preferences;
import com.bravebex.common.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class ComputeTest
{
	/** Pixels of the box whose red differs by more than 24 between the pictures. */
	static int differing(Bitmap a, Bitmap b, int left, int top, int right, int bottom)
	{
		// Only red is compared. Against the grey picture both the white square and the bending
		// show up, while JPEG noise of 24 or less is ignored.
		int count = 0;
		for ( int x = left; x < right; x++ )
			for ( int y = top; y < bottom; y++ )
				if ( Math.abs(Color.red(a.getPixel(x, y)) - Color.red(b.getPixel(x, y))) > 24 )
					count++;
		return count;
	}

	@Test
	public void computeSavesOriginalAndFatterPhotoThenOpensResult() throws Exception
	{
		TestSupport.writeMarkersPicture(new Point(130, 110), new Point(190, 110), new Point(160, 160), new Point(160, 190));
		File photos = new File(AppConstants.workDirectory);
		photos.mkdirs();
		int files = photos.list().length;
		ExecutorService background = Executors.newSingleThreadExecutor();
		// A separate thread lets the activity be paused before the task's result reaches the main
		// looper.
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<mComputeActivity> left = Robolectric.buildActivity(mComputeActivity.class).setup().pause();
		// Waiting for the thread to end makes sure the background work is over before idle
		// delivers what it posted.
		background.shutdown();
		background.awaitTermination(1, TimeUnit.MINUTES);
		idle();
		assertNull(shadowOf(left.get()).getNextStartedActivity());

		// Back on the screen, the task starts again and the photo is computed once
		TestSupport.runTasksInline();
		mComputeActivity compute = left.resume().get();
		idle();
		assertTrue(compute.animation.isRunning());
		assertEquals(mResultActivity.class.getName(), shadowOf(compute).getNextStartedActivity().getComponent().getClassName());

		Preferences preferences = Preferences.getInstance(compute);
		assertEquals("rendered", preferences.getDisplayMode());
		// Two more files across both runs prove that only one pair was written.
		assertEquals(files + 2, photos.list().length);
		Bitmap original = BitmapFactory.decodeFile(AppConstants.workDirectory + preferences.getPhotoName() + "_o.jpg");
		Bitmap rendered = BitmapFactory.decodeFile(AppConstants.workDirectory + preferences.getPhotoName() + "_r.jpg");
		// The box from 60 to 260 across and 60 to 240 down covers the eyes, cheeks, mouth and chin
		// placed above.
		assertTrue(differing(original, rendered, 60, 60, 260, 240) > 200);
		// The four 8-pixel border strips must stay untouched, so the bending stays inside the
		// picture.
		assertEquals(0, differing(original, rendered, 0, 0, 320, 8) + differing(original, rendered, 0, 0, 8, 240) + differing(original, rendered, 312, 0, 320, 240) + differing(original, rendered, 0, 232, 320, 240));
	}
}
