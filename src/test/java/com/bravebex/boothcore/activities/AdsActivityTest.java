/*
 * Checks when leaving a result screen opens the ad screen instead of home, and what the ad screen
 * does. Every back press counts a visit in Preferences. The ad opens only when ads are enabled,
 * the count is a multiple of the frequency, the ad was not yet displayed, the advertised package
 * is not installed and the ad image exists.
 */
package com.bravebex.boothcore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.bravebex.TestSupport;
import com.bravebex.app.activities.mHomeActivity;
import com.bravebex.app.activities.mResultActivity;
import com.bravebex.boothcore.util.Preferences;
import com.bravebex.common.AppConstants;

/** Leaving a result shows the house ad when its rule holds; the ad screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest
{
	private static final String HOME = mHomeActivity.class.getName(), ADS = AdsActivity.class.getName();
	private final Preferences preferences = Preferences.getInstance(RuntimeEnvironment.getApplication());
	private final File adImage = new File(AppConstants.storagePath, AppConstants.adImageName());

	@Before
	public void setUp() throws Exception
	{
		// A 30x40 photo pair gives the result screen a current photo to show.
		TestSupport.writePhoto("p", 30, 40);
		// REPLACE_EXISTING lets the copy overwrite an image left by an earlier test.
		Files.copy(new File("stubs/ads/ad.png").toPath(), adImage.toPath(), StandardCopyOption.REPLACE_EXISTING);
		preferences.setAdPackageName("com.bravebex.advertised");
		preferences.setAdEnabled(true);
		preferences.setAdFrequency(2);
		preferences.setAdUrl("http://localhost:8089/ad.html");
	}

	/**
	 * Opens a fresh result screen, presses back and returns the intent it started; each call adds
	 * one visit.
	 */
	private Intent back()
	{
		ResultActivity result = Robolectric.buildActivity(mResultActivity.class).setup().get();
		result.onBackPressed();
		assertTrue(result.isFinishing());
		return shadowOf(result).getNextStartedActivity();
	}

	@Test
	public void backFromResultOpensTheAdWhenTheVisitCountIsAMultipleOfTheFrequency()
	{
		// With frequency 2, visits 1, 2 and 3 go home, to the ad and home.
		assertEquals(HOME, back().getComponent().getClassName());
		assertEquals(ADS, back().getComponent().getClassName());
		assertEquals(HOME, back().getComponent().getClassName());
		assertEquals(3, preferences.getVisitCount());
	}

	@Test
	public void backGoesHomeWhenAnyPartOfTheRuleFails()
	{
		// Frequency 1 makes every visit eligible, so each failing rule below shows alone, and
		// restoring that rule brings the ad back.
		preferences.setAdFrequency(1);
		assertEquals(ADS, back().getComponent().getClassName());
		preferences.setAdEnabled(false);
		assertEquals(HOME, back().getComponent().getClassName());
		preferences.setAdEnabled(true);
		preferences.setAdDisplayed(true);
		assertEquals(HOME, back().getComponent().getClassName());
		preferences.setAdDisplayed(false);
		PackageInfo advertised = new PackageInfo();
		advertised.packageName = "com.bravebex.advertised";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(advertised);
		assertEquals(HOME, back().getComponent().getClassName());
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(advertised.packageName);
		// Removing the package turns the ad back on, so the installed check alone blocked it.
		assertEquals(ADS, back().getComponent().getClassName());
		adImage.delete();
		assertEquals(HOME, back().getComponent().getClassName());
	}

	/**
	 * Frequency 1 makes this back press open the ad, and its intent starts the ad screen.
	 */
	private AdsActivity adScreen()
	{
		preferences.setAdFrequency(1);
		return Robolectric.buildActivity(AdsActivity.class, back()).setup().get();
	}

	@Test
	public void tapOnTheAdOpensItsAddressAndStoresTheClick()
	{
		AdsActivity ads = adScreen();
		assertEquals(240, ((BitmapDrawable) ads.findViewById(90000).getBackground()).getBitmap().getWidth());
		ads.findViewById(90000).performClick();
		Intent browser = shadowOf(ads).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://localhost:8089/ad.html", browser.getDataString());
		// The click is stored under adClicked in the booth_preferences file.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("booth_preferences", 0).getBoolean("adClicked", false));
		assertTrue(ads.isFinishing());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void aTouchOnCloseGoesHome()
	{
		AdsActivity ads = adScreen();
		TestSupport.tap(ads, ads.findViewById(90001));
		assertEquals(HOME, shadowOf(ads).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ads.isFinishing());
	}
}
