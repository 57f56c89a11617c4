/*
 * Takes the name from the share screen's facebookApi off the UI thread, then writes it into
 * accountNameView in onPostExecute, which runs on the UI thread.
 */
package com.bravebex.boothcore.activities;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * Reads the signed-in account's name in the background and shows it.
 */
final class LoadAccountTask extends AsyncTask
{
	final FacebookShareActivity activity;

	LoadAccountTask(final FacebookShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		try
		{
			return activity.facebookApi.getAccountName();
		}
		catch ( IOException e )
		{
			// On failure the error message is shown in place of the name.
			return e.getMessage();
		}
	}

	@Override
	protected final void onPostExecute(Object accountName)
	{
		activity.accountNameView.setText((String) accountName);
	}
}
