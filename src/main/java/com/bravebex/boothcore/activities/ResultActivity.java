/*
 * Shows the result photo in one of two display modes, original or rendered, read from the work
 * directory as <photoName>_o.jpg and <photoName>_r.jpg. It offers menus to restart, delete, save,
 * mail or share the photo. An accelerometer listener swaps the mode on a strong shake, but only
 * while shakeArmed is set; each swap clears the flag and starts a new ShakeArmTimer. Tapping the
 * photo reveals or toggles the menus. Bitmaps are loaded in onResume and recycled in onPause, and
 * the chosen mode is kept in Preferences, where the share screens read it too.
 */
package com.bravebex.boothcore.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.google.ads.AdView;
import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;
import com.bravebex.app.activities.mHomeActivity;
import com.bravebex.app.activities.mTwitterConnectShareActivity;
import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.boothcore.exceptions.FileAccessException;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.boothcore.util.BitmapScaler;
import com.bravebex.boothcore.util.CancelOnClickListener;
import com.bravebex.boothcore.util.DialogFactory;
import com.bravebex.boothcore.util.Preferences;

import java.io.File;

public class ResultActivity extends Activity implements SensorEventListener, View.OnClickListener {

	private SensorManager sensorManager;
	private Sensor accelerometer;
	/**
	 * Shake filter state: the last two acceleration magnitudes and a decaying sum of their
	 * differences, all updated in onSensorChanged.
	 */
	private float previousMagnitude, currentMagnitude, shakeLevel;
	private Bitmap originalBitmap;
	private Bitmap renderedBitmap;
	private ImageView mainImageView;
	ImageView shakeImageView;
	private Button restartButton, deleteButton, facebookButton, twitterButton,
			mailButton, saveButton;
	/**
	 * Created in onCreate from AppConstants.getFacebookAppId(); onActivityResult and the Facebook
	 * button call its a methods.
	 */
	com.a.a.b facebook;
	RelativeLayout menuTopLayout;
	TableLayout menuBottomLayout;
	AdView adView;
	Animation menuTopSlideDown;
	private Animation menuTopSlideUp;
	private Animation menuBottomSlideDown;
	Animation menuBottomSlideUp;
	Animation shakeAnimation;
	/**
	 * Tap-toggle state. The first tap before any interaction reveals the menus regardless and sets
	 * it to false.
	 */
	boolean menuHidden = false;
	private RevealTimer menuTimer;
	private ShakeHintTimer shakeHintTimer;
	private ShakeArmTimer shakeArmTimer;
	/**
	 * Set by that first reveal, so later taps only toggle.
	 */
	private boolean introShown = false;
	/**
	 * Set by showButtons; once true, taps on the photo toggle the menus instead of running the
	 * first reveal.
	 */
	boolean interacted = false;
	/**
	 * Starts false, so no shake swaps the photo until armShake is called.
	 */
	boolean shakeArmed = false;
	/**
	 * While true, onSensorChanged ignores every reading; the Facebook button sets it and the back
	 * key handler clears it.
	 */
	boolean sensorSuspended = false;

	/** Shows the photo of the display mode again */
	void restoreBackground() {

		// Any mode other than "rendered" shows the original, so an unknown value falls back to it.
		if (Preferences.getInstance(getApplicationContext()).getDisplayMode().equals("rendered")) {
			mainImageView.setImageBitmap(renderedBitmap);
		} else {
			mainImageView.setImageBitmap(originalBitmap);
		}

	}

	/** Shows every button of the menus; from then on a tap on the photo hides or shows them */
	void showButtons() {

		interacted = true;

		restartButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		facebookButton.setVisibility(View.VISIBLE);
		twitterButton.setVisibility(View.VISIBLE);
		mailButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);

	}

	/** Ends the wait after the screen opened or after a swap: the next shake may swap again */
	void armShake() {

		shakeArmed = true;

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is passed on to facebook.a without checking the request code.
		facebook.a(requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {

		Intent intent;
		// The visit is counted before the test, so the count checked below already includes this
		// visit.
		Preferences.getInstance(getApplicationContext()).countVisit();

		// The ad screen opens only when all of these hold, tested in order: an ad package name is
		// set, ads are enabled and not yet displayed, the ad image exists in storage, the visit
		// count is a multiple of the ad frequency, the name does not appear in the text of the
		// installed packages list, and the user is not premium. With a frequency of 3, visits 3, 6
		// and 9 qualify.
		if (Preferences.getInstance(getApplicationContext()).getAdPackageName() != null &&
			Preferences.getInstance(getApplicationContext()).isAdEnabled() == true &&
			Preferences.getInstance(getApplicationContext()).isAdDisplayed() == false &&
			BitmapFiles.exists(AppConstants.storagePath + AppConstants.adImageName()) &&
			(Preferences.getInstance(getApplicationContext()).getVisitCount() % Preferences.getInstance(getApplicationContext()).getAdFrequency() == 0) &&
			getApplicationContext().getPackageManager().getInstalledPackages(0).toString().indexOf(Preferences.getInstance(getApplicationContext()).getAdPackageName()) == -1 &&
			Preferences.getInstance(getApplicationContext()).isPremiumUser() == false) {
			
			intent = new Intent(this,
					AdsActivity.class);
		} else {

			intent = new Intent(this, mHomeActivity.class);
			// CLEAR_TOP drops the screens above an existing home activity in the back stack
			// instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(intent);
		// Finishing keeps the result screen off the back stack, whichever screen was opened.
		finish();
	}

	@Override
	public void onClick(View v) {

		Intent intent;

		// Check if restart button was clicked
		if (v.getId() == restartButton.getId()) {

			// Go back to the HomeActivity
			onBackPressed();

		}
		// Check if the delete button was clicked
		else if (v.getId() == deleteButton.getId()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(ResourceIds.stringId("delete_message")))
					.setCancelable(false)
					.setPositiveButton(getString(android.R.string.yes),
							new DeleteConfirmListener(this))
					.setNegativeButton(getString(android.R.string.no),
							new CancelOnClickListener());
			AlertDialog alert = builder.create();

			alert.show();

		}
		// Check if the Facebook button was clicked
		else if (v.getId() == facebookButton.getId()) {

			// Shake readings are ignored from here on; the back key handler clears the flag again.
			sensorSuspended = true;
			facebook.a(this, new String[]{"publish_stream"}, new FacebookAuthorizeListener(this));
	        
		}
		// Check if the Twitter button was clicked
		else if (v.getId() == twitterButton.getId()) {

			// Launch the upload to Twitter activity
			intent = new Intent(this,
					mTwitterConnectShareActivity.class);
			startActivity(intent);

		}
		// Check if the Mail button was clicked
		else if (v.getId() == mailButton.getId()) {

			File attachment = null;

			try {

				// Attach the file as it is when it is at most 480px high
				if (BitmapFiles.readSize(AppConstants.workDirectory
						+ Preferences.getInstance(getApplicationContext())
								.getPhotoName() + "_r.jpg").height <= 480) {

					// The height test always reads the _r file, whatever the mode; the attached
					// file then follows the display mode.
					if (Preferences.getInstance(getApplicationContext())
							.getDisplayMode().equals("rendered")) {

						attachment = new File(AppConstants.workDirectory
								+ Preferences.getInstance(getApplicationContext())
										.getPhotoName() + "_r.jpg");

					} else {

						attachment = new File(AppConstants.workDirectory
								+ Preferences.getInstance(getApplicationContext())
										.getPhotoName() + "_o.jpg");

					}

				} else {

					// Larger photos are scaled to 480 px high, keeping the aspect ratio, and saved
					// as _s.jpg at JPEG quality 70. A 1280x960 photo becomes 640x480, and integer
					// division truncates the width.
					Bitmap temporaryBitmap;

					// Read rendered photo from filesystem
					if (Preferences.getInstance(getApplicationContext())
							.getDisplayMode().equals("rendered")) {

						temporaryBitmap = BitmapFiles.readBitmap(AppConstants.workDirectory
								+ Preferences.getInstance(getApplicationContext())
										.getPhotoName() + "_r.jpg", 0);

					}
					// Read original photo from filesystem
					else {

						temporaryBitmap = BitmapFiles.readBitmap(AppConstants.workDirectory
								+ Preferences.getInstance(getApplicationContext())
										.getPhotoName() + "_o.jpg", 0);

					}

					// Scale image
					temporaryBitmap = BitmapScaler.scale(temporaryBitmap,
							temporaryBitmap.getWidth() * 480
									/ temporaryBitmap.getHeight(), 480);

					// Save resized bitmap
					BitmapFiles.saveBitmap(
							temporaryBitmap,
							AppConstants.workDirectory,
							Preferences.getInstance(getApplicationContext())
									.getPhotoName() + "_s.jpg",
							Bitmap.CompressFormat.JPEG, 70);

					// Set attachment
					attachment = new File(AppConstants.workDirectory
							+ Preferences.getInstance(getApplicationContext())
									.getPhotoName() + "_s.jpg");

				}

			} catch (BoothException e) {

				// Read and write failures get different messages, and returning here keeps the
				// chooser from opening without an attachment.
				DialogFactory.createAlertDialog(this, getString(ResourceIds.stringId("error_read_sd_card"))).show();
				return;

			} catch (FileAccessException e) {

				DialogFactory.createAlertDialog(this, getString(ResourceIds.stringId("error_write_sd_card"))).show();
				return;

			}

			// Sent through a chooser, so the user picks any app accepting text/html; the
			// attachment goes as a file Uri.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// Set to text/html to send message and attachment
			emailIntent.setType("text/html");
			// Set subject
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					getString(ResourceIds.stringId("email_subject")));
			// Set message body
			emailIntent.putExtra(Intent.EXTRA_TEXT,
					Html.fromHtml(getString(ResourceIds.stringId("email_body"))));
			// Set attachment
			emailIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(attachment));
			// Launch activity
			startActivity(Intent.createChooser(emailIntent, "Email:"));

		}
		// Check if the Save button was clicked
		else if (v.getId() == saveButton.getId()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(getString(ResourceIds.stringId("save_message")))
					.setCancelable(false)
					.setPositiveButton(getString(android.R.string.yes),
							new SaveAndShareListener(this))
					.setNegativeButton(getString(android.R.string.no),
							new CancelOnClickListener());

			AlertDialog alert = builder.create();

			alert.show();

		}
		// Check if the main image view was clicked
		else if (v.getId() == mainImageView.getId()) {

			// Every tap on the photo also makes the ad banner visible.
			adView.setVisibility(View.VISIBLE);
			
			if (!interacted && !introShown) { 

				// The first tap, while no button has been shown yet, cancels menuTimer and reveals
				// the menus; introShown keeps this branch from running twice.
				menuTimer.cancel();

				introShown = true;
				// Menu is hidden, reveal it
				menuTopLayout.setVisibility(View.VISIBLE);
				menuBottomLayout.setVisibility(View.VISIBLE);
				menuTopLayout.startAnimation(menuTopSlideDown);
				menuBottomLayout.startAnimation(menuBottomSlideUp);
				menuHidden = false;

			} else {

				// Hide/show menu depending on previous state
				if (menuHidden == false) {

					menuHidden = !menuHidden;
					// Hide menu
					menuTopLayout.startAnimation(menuTopSlideUp);
					menuBottomLayout.startAnimation(menuBottomSlideDown);
					menuTopLayout.setVisibility(View.GONE);
					menuBottomLayout.setVisibility(View.GONE);

				} else {

					menuHidden = !menuHidden;
					// Reveal menu
					menuTopLayout.setVisibility(View.VISIBLE);
					menuBottomLayout.setVisibility(View.VISIBLE);
					menuTopLayout.startAnimation(menuTopSlideDown);
					menuBottomLayout.startAnimation(menuBottomSlideUp);

				}

			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Hide notification bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(ResourceIds.layoutId("result_activity"));

		// Get the sensor manager and configure it as a motion detector
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The accelerometer is looked up once here; listening starts in onResume and stops in
		// onPause.
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		facebook = new com.a.a.b(AppConstants.getFacebookAppId());

		// Get reference to main menu
		menuTopLayout = (RelativeLayout) findViewById(ResourceIds.viewId("menuTop"));
		adView = (AdView) findViewById(ResourceIds.viewId("ad"));
		menuBottomLayout = (TableLayout) findViewById(ResourceIds.viewId("menuBottom"));

		// Get reference to main image view
		mainImageView = (ImageView) findViewById(ResourceIds.viewId("mainImageView"));

		// Register main image view listener
		mainImageView.setOnClickListener(this);

		// Get reference to the restart button
		restartButton = (Button) findViewById(ResourceIds.viewId("restartButton"));

		// Register restart button listener
		restartButton.setOnClickListener(this);

		// Get reference to the delete button
		deleteButton = (Button) findViewById(ResourceIds.viewId("deleteButton"));

		// Register delete button listener
		deleteButton.setOnClickListener(this);

		// Get reference to the Facebook button
		facebookButton = (Button) findViewById(ResourceIds.viewId("facebookButton"));

		// Register Facebook button listener
		facebookButton.setOnClickListener(this);

		// Get reference to the Twitter button
		twitterButton = (Button) findViewById(ResourceIds.viewId("twitterButton"));

		// Register Twitter button listener
		twitterButton.setOnClickListener(this);

		// Get reference to the Mail button
		mailButton = (Button) findViewById(ResourceIds.viewId("mailButton"));

		// Register Mail button listener
		mailButton.setOnClickListener(this);

		// Get reference to the Save button
		saveButton = (Button) findViewById(ResourceIds.viewId("saveButton"));

		// Register Save button listener
		saveButton.setOnClickListener(this);

		// Load menu animations
		menuBottomSlideDown = AnimationUtils.loadAnimation(this,
				ResourceIds.animId("menu_bottom_slide_down"));
		menuBottomSlideUp = AnimationUtils.loadAnimation(this,
				ResourceIds.animId("menu_bottom_slide_up"));
		menuTopSlideDown = AnimationUtils.loadAnimation(this, ResourceIds.animId("menu_top_slide_down"));
		menuTopSlideUp = AnimationUtils.loadAnimation(this, ResourceIds.animId("menu_top_slide_up"));

		// Get reference to the shake hint image view
		shakeImageView = (ImageView) findViewById(ResourceIds.viewId("shakeImageView"));
		// Hide shake hint image view (by default)
		shakeImageView.setVisibility(View.GONE);

		// Start timer for shake hint action and menu reveal
		shakeHintTimer = new ShakeHintTimer(this);
		shakeHintTimer.start();
		menuTimer = new RevealTimer(this);
		menuTimer.start();
		// shakeArmed stays false until armShake runs, so shakes right after opening are ignored.
		shakeArmTimer = new ShakeArmTimer(this);
		shakeArmTimer.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("FatBooth", "onKeyDown !!");
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back clears the Facebook suspension flag before leaving, and returning true consumes
			// the key, so the default back handling does not run as well.
			sensorSuspended = false;
			onBackPressed();
			return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Unregister sensor event listener
		sensorManager.unregisterListener(this);

		// Release image views
		mainImageView.setImageBitmap(null);
		// The view was cleared just above, so it never draws a recycled bitmap. The fields are
		// nulled after recycling, and onResume reads both files again.
		if (originalBitmap != null && !originalBitmap.isRecycled()) {

			originalBitmap.recycle();
			originalBitmap = null;

		}
		if (renderedBitmap != null && !renderedBitmap.isRecycled()) {

			renderedBitmap.recycle();
			renderedBitmap = null;

		}

	}

	@Override
	protected void onResume() {

		// The registration below pairs with the unregister in onPause, so the accelerometer is
		// read only while this screen is in front.
		super.onResume();

		// Register sensor event listener to monitor motion
		sensorManager.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_UI);

		// Both versions are loaded, so a shake swaps between them without reading files. On a read
		// error the dialog is shown and the view stays without a photo.
		try {

			// Read original photo from filesystem
			originalBitmap = BitmapFiles.readBitmap(
					AppConstants.workDirectory
							+ Preferences.getInstance(getApplicationContext())
									.getPhotoName() + "_o.jpg", 0);
			// Read rendered photo from filesystem
			renderedBitmap = BitmapFiles.readBitmap(
					AppConstants.workDirectory
							+ Preferences.getInstance(getApplicationContext())
									.getPhotoName() + "_r.jpg", 0);

			// Set main image view's background
			if (Preferences.getInstance(getApplicationContext())
					.getDisplayMode().equals("rendered")) {
				mainImageView.setImageBitmap(renderedBitmap);

			} else {
				mainImageView.setImageBitmap(originalBitmap);

			}

		} catch (BoothException e) {

			DialogFactory.createAlertDialog(
					this,
					getString(ResourceIds.stringId("error_read_sd_card"))).show();

		}

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// While suspended the magnitudes are not updated either, so the first reading afterwards
		// is compared against an older value.
		if (!sensorSuspended) {
			
			// Get the accelerometer's data
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
	
			// Calculate the movement of the device
			previousMagnitude = currentMagnitude;
			// Length of the acceleration vector; a device at rest reads about 9.8 because gravity
			// is included.
			currentMagnitude = (float) Math.sqrt((x * x + y * y + z * z));
			// Each reading adds the change in magnitude to 90% of the previous level, so single
			// jolts decay while repeated shaking builds up. From rest, a jump to 20 gives 10.2,
			// above the threshold of 8.
			shakeLevel = currentMagnitude - previousMagnitude + shakeLevel * 0.9f;
	
			// Abs lets a sharp drop trigger as well as a rise; the swap also needs shakeArmed,
			// which the lines below clear.
			if (Math.abs(shakeLevel) > 8 && shakeArmed) {
	
				// Check if the rendered photo is displayed
				if (Preferences.getInstance(getApplicationContext()).getDisplayMode()
						.equals("rendered")) {
	
					// Set original photo as background
					mainImageView.setImageBitmap(originalBitmap);
	
					// Set display mode
					Preferences.getInstance(getApplicationContext()).setDisplayMode(
							"original");
	
				}
				// Original photo is display
				else {
	
					// Set rendered photo as bakground
					mainImageView.setImageBitmap(renderedBitmap);
	
					// Set display mode
					Preferences.getInstance(getApplicationContext()).setDisplayMode(
							"rendered");
	
				}
	
				// One shake gives several readings above the threshold; disarming and starting a
				// fresh ShakeArmTimer stops them from toggling the photo back and forth.
				shakeArmed = false;
				shakeArmTimer = new ShakeArmTimer(this);
				shakeArmTimer.start();
	
			}
			
		}

	}

}
