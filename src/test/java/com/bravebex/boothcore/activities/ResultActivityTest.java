/*
 * Tests the result screen, run as mResultActivity, under Robolectric. Each test writes a named
 * photo, sets the display mode in Preferences, registers a shadow accelerometer and starts the
 * activity. Helpers shake the device with accelerometer events, advance the main looper clock,
 * click views found through ResourceIds and press buttons on the latest alert dialog. The tests
 * cover swapping the shown version by shaking, the timed menus, delete, save and share, mail with
 * a scaled copy, and the back key.
 */
package com.bravebex.boothcore.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import com.bravebex.TestSupport;
import com.bravebex.app.activities.mHomeActivity;
import com.bravebex.app.activities.mResultActivity;
import com.bravebex.boothcore.util.Preferences;
import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest
{
	Sensor sensor;
	ResultActivity result;

	/**
	 * The accelerometer is added before the activity is set up, so it already exists when the
	 * activity is created. A second call, as in the mail test, replaces sensor and result with a
	 * new photo and a new activity.
	 */
	void start(String name, int height, String mode) throws Exception
	{
		TestSupport.writePhoto(name, 300, height);
		prefs().setDisplayMode(mode);
		sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(sensor);
		result = Robolectric.buildActivity(mResultActivity.class).setup().get();
	}

	static Preferences prefs()
	{
		return Preferences.getInstance(RuntimeEnvironment.getApplication());
	}

	static void wait(int seconds)
	{
		// Moves the main looper's clock forward and runs whatever falls due, so delayed posts in
		// the activity fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	void shake()
	{
		// One reading of 30 on the x axis, then five at rest; each event goes to every listener
		// registered for this sensor.
		for ( float g : new float[] {30, 0, 0, 0, 0, 0} )
			shadowOf(result.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {g, 0, 0}).build());
	}

	View view(String id)
	{
		return result.findViewById(ResourceIds.viewId(id));
	}

	/** Whether the photo on screen is the blue original */
	boolean showsOriginal()
	{
		// Only the pixel at (0, 0) is read, so the two versions must differ there.
		return Color.blue(((BitmapDrawable) ((android.widget.ImageView) view("mainImageView")).getDrawable()).getBitmap().getPixel(0, 0)) > 200;
	}

	Intent click(String id)
	{
		view(id).performClick();
		// Returns the activity started after the click, or null if none; getNextStartedActivity
		// also removes it from the queue, so each started activity is seen once.
		return shadowOf(result).getNextStartedActivity();
	}

	static void press(int button)
	{
		// Clicks a button on the most recent alert dialog, then lets pending work run through
		// TestSupport.idle.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		TestSupport.idle();
	}

	@Test
	public void shakesSwapOneSecondApart() throws Exception
	{
		start("shake", 200, "rendered");
		// A shake right after start leaves the rendered version. One a second later swaps to the
		// original and saves the mode as original.
		shake();
		assertFalse(showsOriginal());
		wait(1);
		shake();
		assertTrue(showsOriginal());
		assertEquals("original", prefs().getDisplayMode());
		// A shake within the same second is ignored; after another second the next one swaps back
		// to rendered.
		shake();
		assertTrue(showsOriginal());
		wait(1);
		shake();
		assertFalse(showsOriginal());
		assertEquals("rendered", prefs().getDisplayMode());
	}

	@Test
	public void menusShowAfterThreeSecondsAndATapTogglesThem() throws Exception
	{
		start("menus", 200, "rendered");
		// Menus are still hidden at 2 s and are shown by 3 s.
		wait(2);
		assertFalse(view("menuTop").isShown());
		wait(1);
		assertTrue(view("menuTop").isShown() && view("saveButton").isShown());
		// Each tap on the main image toggles both menus.
		view("mainImageView").performClick();
		assertFalse(view("menuTop").isShown() || view("menuBottom").isShown());
		view("mainImageView").performClick();
		assertTrue(view("menuBottom").isShown());
		assertNull(result.shakeAnimation);
		// At 3 s the shake animation does not exist yet; by 5 s it has ended and its image is
		// hidden.
		wait(2);
		assertTrue(result.shakeAnimation.hasEnded());
		assertFalse(view("shakeImageView").isShown());
	}

	@Test
	public void deleteAsksThenRemovesThePhotoAndGoesHome() throws Exception
	{
		start("del", 200, "rendered");
		// An extra _s file is made so the test can check that delete removes the _o, _r and _s
		// files together.
		new File(AppConstants.workDirectory, "del_s.jpg").createNewFile();
		click("deleteButton");
		// Cancelling closes the dialog and keeps the photo.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(new File(AppConstants.workDirectory, "del_o.jpg").exists());
		click("deleteButton");
		press(AlertDialog.BUTTON_POSITIVE);
		for ( String end : new String[] {"_o", "_r", "_s"} )
			assertFalse(new File(AppConstants.workDirectory, "del" + end + ".jpg").exists());
		assertEquals(mHomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		assertTrue(result.isFinishing());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void aTouchOnSaveCopiesTheShownVersionAndOffersToShare() throws Exception
	{
		start("save", 200, "original");
		wait(3);
		// The tap goes through TestSupport.tap rather than performClick, after the 3 s wait that
		// shows the menus.
		TestSupport.tap(result, view("saveButton"));
		press(AlertDialog.BUTTON_POSITIVE);
		File copy = new File(AppConstants.exportPath, "save_o.jpg");
		// In original mode the exported copy must equal the _o file byte for byte, and the chooser
		// wraps a send intent pointing at that copy.
		assertArrayEquals(Files.readAllBytes(new File(AppConstants.workDirectory, "save_o.jpg").toPath()), Files.readAllBytes(copy.toPath()));
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void mailAttachesTheShownVersionScaledTo480High() throws Exception
	{
		start("mail", 200, "rendered");
		// In rendered mode mail attaches the _r file as it is.
		Intent send = click("mailButton").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(result.getString(ResourceIds.stringId("email_subject")), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("Here is my picture"));
		assertEquals(Uri.fromFile(new File(AppConstants.workDirectory + "mail_r.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// A 300 by 960 original is scaled to 480 high with its ratio kept: 300 × 480 / 960 = 150
		// wide, written as the _s file.
		start("tall", 960, "original");
		send = click("mailButton").getParcelableExtra(Intent.EXTRA_INTENT);
		File small = new File(AppConstants.workDirectory + "tall_s.jpg");
		assertEquals(Uri.fromFile(small), send.getParcelableExtra(Intent.EXTRA_STREAM));
		android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(small.getPath());
		assertEquals(480, bitmap.getHeight());
		assertEquals(150, bitmap.getWidth());
		assertTrue(Color.blue(bitmap.getPixel(0, 0)) > 200);

		// Once the rendered file is gone, mail starts no activity and shows the SD card read
		// error, even though this activity shows the original.
		new File(AppConstants.workDirectory + "tall_r.jpg").delete();
		assertNull(click("mailButton"));
		assertEquals(result.getString(ResourceIds.stringId("error_read_sd_card")), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void oneBackKeyPressCountsOneVisitAndGoesHome() throws Exception
	{
		start("back", 200, "rendered");
		int visits = prefs().getVisitCount();
		// Both key down and key up are sent, yet the visit count rises by exactly one, and one
		// home intent is started with only FLAG_ACTIVITY_CLEAR_TOP set.
		result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(visits + 1, prefs().getVisitCount());
		Intent home = shadowOf(result).getNextStartedActivity();
		assertEquals(mHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertTrue(result.isFinishing());
		// No second activity may be queued.
		assertNull(shadowOf(result).getNextStartedActivity());
	}
}
