/*
 * Runs AdsLoader.loadAds for the home screen on a worker thread.
 */
package com.bravebex.boothcore.activities;

import android.os.AsyncTask;

import com.bravebex.boothcore.util.AdsLoader;

/**
 * The home screen's network work, off the UI thread: loads the house ad.
 */
final class LoadAdsTask extends AsyncTask
{
	final HomeActivity activity;

	LoadAdsTask(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		AdsLoader.loadAds(activity);
		// No onPostExecute follows, so the result is unused.
		return null;
	}
}
