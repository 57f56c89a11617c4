/*
 * Refreshes the ad settings from a remote JSON description and downloads the ad image when it has
 * changed. loadAds puts the ads_url resource into the static adsUrl, fetches the body through
 * fetchAdsJson, and copies id, enabled, action, frequency and appId into Preferences. It then
 * picks an image key by screen size and calls downloadAdImage when the id or image URL differs
 * from the stored one, or when an earlier download is still pending. The pending flag is stored
 * before the download and cleared only after the file is fully written, so a failed download is
 * retried on the next call.
 */
package com.bravebex.boothcore.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;

public final class AdsLoader
{
	/**
	 * loadAds sets this before it calls fetchAdsJson, which reads it, so fetchAdsJson depends on
	 * loadAds running first.
	 */
	private static String adsUrl;

	private static String fetchAdsJson()
	{
		StringBuilder stringBuilder = new StringBuilder();
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(adsUrl);
		try
		{
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			// Only status 200 reads the body. Any other status returns null, which loadAds treats
			// as nothing to update. Body lines are joined without separators.
			if ( statusCode == 200 )
			{
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();

				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String line;
				while ( (line = reader.readLine()) != null )
				{
					stringBuilder.append(line);
				}
				reader.close();
			}
			else
			{
				Log.e("FatBooth", "Failed to download file JSON");
				return null;
			}
		}
		catch ( ClientProtocolException e )
		{
			e.printStackTrace();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}

		// After a caught exception the builder may be empty or partial. Text that is not valid
		// JSON then makes the JSONObject constructor in loadAds throw, and loadAds catches that.
		return stringBuilder.toString();
	}

	@SuppressWarnings("deprecation")
	public static void loadAds(final Activity activity)
	{
		Context context = activity.getApplicationContext();
		adsUrl = context.getString(ResourceIds.stringId("ads_url"));

		// Download the ads description
		String jsonString = fetchAdsJson();

		try
		{
			if ( jsonString != null )
			{
				JSONObject adsJSON = new JSONObject(jsonString);
				// Starting from the pending flag makes a download that failed earlier count as a
				// change.
				boolean hasChanged = Preferences.getInstance(activity.getApplicationContext()).isAdImagePending();
				String newId = adsJSON.getString("id");
				String previousId = Preferences.getInstance(activity.getApplicationContext()).getAdId();
				// Do we have a new ad?
				if ( newId.compareTo(previousId) != 0 )
				{
					// A new ad id clears the stored ad-displayed flag.
					Preferences.getInstance(activity.getApplicationContext()).setAdDisplayed(false);
					hasChanged = true;
				}
				// Each getter throws JSONException when its key is missing. That skips every later
				// update, including the image check, while writes already made stay stored.
				Preferences.getInstance(activity.getApplicationContext()).setAdId(adsJSON.getString("id"));
				Preferences.getInstance(activity.getApplicationContext()).setAdEnabled(adsJSON.getBoolean("enabled"));
				Preferences.getInstance(activity.getApplicationContext()).setAdUrl(adsJSON.getString("action"));
				Preferences.getInstance(activity.getApplicationContext()).setAdFrequency(adsJSON.getInt("frequency"));
				Preferences.getInstance(activity.getApplicationContext()).setAdPackageName(adsJSON.getString("appId"));

				// Determine size of screen
				String key;
				// Small screens map to image-ldpi and normal screens to image-mdpi. Every other
				// size, including large, xlarge and undefined, maps to image-hdpi.
				if ( (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL )
					key = "image-ldpi";
				else if ( (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL )
					key = "image-mdpi";
				else
					key = "image-hdpi";
				String imageUrl = adsJSON.getString(key);
				// Do we have a new image
				if ( Preferences.getInstance(activity.getApplicationContext()).getAdImageUrl().compareTo(imageUrl) != 0 || hasChanged )
				{
					hasChanged = true;
				}
				else
					hasChanged = false;
				Preferences.getInstance(activity.getApplicationContext()).setAdImageUrl(imageUrl);
				// The flag is stored as true before downloading, and downloadAdImage resets it
				// only after the file is written and closed.
				Preferences.getInstance(activity.getApplicationContext()).setAdImagePending(hasChanged);
				if ( hasChanged )
				{
					System.out.println("TELECHARGER");
					// Download the ad image
					downloadAdImage(imageUrl, activity.getApplicationContext());
				}
			}
		}
		catch ( JSONException e )
		{
			e.printStackTrace();
		}

	}

	private static void downloadAdImage(String imageUrl, Context context)
	{

		InputStream in = null;
		try
		{
			in = new URL(imageUrl).openStream();
			// The storage directory is created and prepared only when it is missing.
			if ( !BitmapFiles.directoryExists(AppConstants.storagePath) )
			{
				File file = new File(AppConstants.storagePath);
				file.mkdirs();
				BitmapFiles.prepareDirectory(AppConstants.storagePath);
			}
			OutputStream out = new FileOutputStream(AppConstants.storagePath + AppConstants.adImageName());
			try
			{
				byte[] buf = new byte[1024];
				int len;
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ( (len = in.read(buf, 0, buf.length)) >= 0 )
				{
					out.write(buf, 0, len);
				}
			}
			finally
			{
				// Closing in finally releases the file even when a write fails. If a write or the
				// close throws, the IOException skips the line below, so the pending flag stays
				// set.
				out.close();
			}
			Preferences.getInstance(context).setAdImagePending(false);
		}
		catch ( MalformedURLException e )
		{
			e.printStackTrace();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if ( in != null )
				{
					in.close();
				}
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}

	}
}
