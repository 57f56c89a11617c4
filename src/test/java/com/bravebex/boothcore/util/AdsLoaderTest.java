/*
 * Tests the ad download that runs when the home activity starts. Before each test, tasks are set
 * to run inline and the ad image file is deleted. One test serves the files under stubs/ads on
 * port 8089 and checks every ad field stored in Preferences and the downloaded image. The other
 * serves the same JSON with status 503 and expects the stored ad to stay as it was.
 */
package com.bravebex.boothcore.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bravebex.TestSupport;
import com.bravebex.app.activities.mHomeActivity;
import com.bravebex.common.AppConstants;
import com.bravebex.stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdsLoaderTest
{
	private final File adImage = new File(AppConstants.storagePath, AppConstants.adImageName());
	private final Preferences preferences = Preferences.getInstance(RuntimeEnvironment.getApplication());

	@Before
	public void setUp()
	{
		TestSupport.runTasksInline();
		adImage.delete();
	}

	private void homeStartWithStandIn() throws Exception
	{
		// Stopping in finally frees port 8089 for the next start or for the other test's server.
		AdServer server = new AdServer(8089, new File("stubs/ads"));
		server.start();
		try
		{
			Robolectric.buildActivity(mHomeActivity.class).setup();
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	public void homeStartStoresTheAdAndDownloadsItsImage() throws Exception
	{
		homeStartWithStandIn();
		assertEquals("house-1", preferences.getAdId());
		assertTrue(preferences.isAdEnabled());
		assertEquals("http://localhost:8089/ad.html", preferences.getAdUrl());
		assertEquals(2, preferences.getAdFrequency());
		assertEquals("com.bravebex.advertised", preferences.getAdPackageName());
		assertEquals("http://localhost:8089/ad.png", preferences.getAdImageUrl());
		assertFalse(preferences.isAdImagePending());
		assertArrayEquals(Files.readAllBytes(new File("stubs/ads/ad.png").toPath()), Files.readAllBytes(adImage.toPath()));

		// the same ad and image again: no new download
		adImage.delete();
		homeStartWithStandIn();
		assertFalse(adImage.exists());
	}

	@Test
	public void answerOtherThan200LeavesTheStoredAdAsItWas() throws Exception
	{
		final byte[] ad = Files.readAllBytes(new File("stubs/ads/ads.json").toPath());
		// Same host and port as the ad server, so the activity's request reaches this handler
		// instead.
		HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
		failing.createContext("/", exchange -> {
			// The body is the real ad JSON, so only the 503 status can make the app ignore it.
			exchange.sendResponseHeaders(503, ad.length);
			exchange.getResponseBody().write(ad);
			exchange.close();
		});
		failing.start();
		try
		{
			preferences.setAdId("stored");
			Robolectric.buildActivity(mHomeActivity.class).setup();
		}
		finally
		{
			failing.stop(0);
		}
		// The stored id survives, the URL stays null and no image is fetched.
		assertEquals("stored", preferences.getAdId());
		assertEquals(null, preferences.getAdUrl());
		assertFalse(adImage.exists());
	}
}
