/*
 * Opens the infos screen and checks the version text. It also checks that the credits button shows
 * a dialog whose web view loads the infos address, and that the two link buttons start ACTION_VIEW
 * intents with the AppConstants addresses.
 */
package com.bravebex.boothcore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.bravebex.app.activities.mInfosActivity;
import com.bravebex.boothcore.util.DeviceInfo;
import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class InfosActivityTest
{
	@Test
	public void showsTheVersionAndEachButtonDoesWhatItSays() throws Exception
	{
		// Clearing the DeviceInfo singleton makes the screen read its version from a fresh
		// instance.
		Field instance = DeviceInfo.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		InfosActivity infos = Robolectric.buildActivity(mInfosActivity.class).setup().get();
		assertEquals("v1.0", ((TextView) infos.findViewById(ResourceIds.viewId("version"))).getText().toString());

		infos.findViewById(ResourceIds.viewId("creditsButton")).performClick();
		// The credits dialog's own view is the WebView whose last loaded address is checked.
		AlertDialog credits = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(credits.isShowing());
		WebView web = (WebView) shadowOf(credits).getView();
		assertEquals(AppConstants.infosUrl(), shadowOf(web).getLastLoadedUrl());

		infos.findViewById(ResourceIds.viewId("facebookLinkButton")).performClick();
		// Each click starts one intent, which is read back in order.
		Intent link = shadowOf(infos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(AppConstants.facebookUrl(), link.getDataString());
		infos.findViewById(ResourceIds.viewId("twitterLinkButton")).performClick();
		link = shadowOf(infos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(AppConstants.twitterUrl(), link.getDataString());
	}
}
