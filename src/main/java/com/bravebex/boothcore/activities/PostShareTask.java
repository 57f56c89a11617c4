/*
 * Reads the photo file chosen by the display mode into memory and hands it, with the message, to
 * the share screen's facebookApi. It then reports back on the UI thread, where the progress dialog
 * is closed and the screen either finishes or shows the error.
 */
package com.bravebex.boothcore.activities;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import com.bravebex.common.AppConstants;
import com.bravebex.boothcore.util.DialogFactory;
import com.bravebex.boothcore.util.Preferences;

/**
 * Posts the typed message with the shown photo in the background.
 */
final class PostShareTask extends AsyncTask
{
	final FacebookShareActivity activity;

	PostShareTask(final FacebookShareActivity activity)
	{
		this.activity = activity;
	}

	/** Gives null when posted, else the reason */
	@Override
	protected final Object doInBackground(Object... params)
	{
		Preferences preferences = Preferences.getInstance(activity.getApplicationContext());
		// Any mode other than "rendered" posts the original, so "original" gives photoName +
		// "_o.jpg".
		String suffix = preferences.getDisplayMode().equals("rendered") ? "_r.jpg" : "_o.jpg";
		try
		{
			RandomAccessFile photo = new RandomAccessFile(new File(AppConstants.workDirectory + preferences.getPhotoName() + suffix), "r");
			// The buffer is the file's full length and is filled by one readFully call; the file
			// is closed whether or not the read succeeds.
			byte[] picture = new byte[(int) photo.length()];
			try
			{
				photo.readFully(picture);
			}
			finally
			{
				photo.close();
			}
			activity.facebookApi.postPhoto(activity.messageEditText.getText().toString(), picture);
			return null;
		}
		catch ( IOException e )
		{
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}

	@Override
	protected final void onPostExecute(Object error)
	{
		activity.progressDialog.dismiss();
		if ( error == null )
			activity.finish();
		else
			DialogFactory.createAlertDialog(activity, (String) error).show();
	}
}
