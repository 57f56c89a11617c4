/*
 * Posts the current photo with the user's message off the UI thread and reports the outcome on it.
 * doInBackground calls shareImage, which reads the rendered or original JPEG from the work
 * directory, caps its height at 480 pixels, re-encodes it and passes the bytes to TwitterClient.
 * Any failure becomes a message string, and success returns null. onPostExecute first dismisses
 * the sending dialog. It then either shows an error dialog that finishes the activity on
 * dismissal, or saves the credentials when requested and finishes.
 */
package com.bravebex.boothcore.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;
import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.boothcore.util.BitmapScaler;
import com.bravebex.boothcore.util.DialogFactory;
import com.bravebex.boothcore.util.Preferences;
import com.bravebex.boothcore.util.TwitterClient;

final class TwitterShareTask extends AsyncTask
{
	final TwitterShareActivity activity;

	TwitterShareTask(final TwitterShareActivity activity)
	{
		this.activity = activity;
	}

	private String shareImage()
	{
		String error = null;
		Bitmap img;
		try
		{
			try
			{
				if ( Preferences.getInstance(activity.getApplicationContext()).getDisplayMode().equals("rendered") )
				{
					img = BitmapFiles.readBitmap(AppConstants.workDirectory + Preferences.getInstance(activity.getApplicationContext()).getPhotoName() + "_r.jpg", 0);
				}
				else
				{
					img = BitmapFiles.readBitmap(AppConstants.workDirectory + Preferences.getInstance(activity.getApplicationContext()).getPhotoName() + "_o.jpg", 0);
				}
				// Width is scaled by the same ratio to keep the aspect. For example, 1200x800
				// becomes 480*1200/800 = 720 by 480. Multiplying before dividing keeps integer
				// precision.
				if ( img.getHeight() > 480 )
				{
					img = BitmapScaler.scale(img, 480*img.getWidth()/img.getHeight(), 480);
				}
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				img.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				// The posted text is the typed message, a space, and the app's twitter_app string.
				// The upload name uses the "_s.jpg" suffix whichever source file was read.
				TwitterClient.getInstance(activity).postPicture(activity.username, activity.password, activity.messageEditText.getText().toString() + " " + activity.getString(ResourceIds.stringId("twitter_app")), Preferences.getInstance(activity.getApplicationContext()).getPhotoName()+"_s.jpg", stream.toByteArray());
			}
			catch ( BoothException e )
			{
				// A null result means success, so every caught exception must produce non-null
				// text; toString is used when the message is null.
				error = e.getMessage() != null ? e.getMessage() : e.toString();
			}
		}
		catch ( Exception unknownException )
		{
			error = unknownException.getMessage() != null ? unknownException.getMessage() : unknownException.toString();
		}

		return error;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return shareImage();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// The sending dialog is dismissed first in both branches, so it never stays above the
		// error dialog.
		String error = (String) result;
		activity.sendingDialog.dismiss();
		if ( error != null )
		{
			Dialog alertDialog = DialogFactory.createAlertDialog(activity, error);
			alertDialog.setOnDismissListener(new ShareDismissListener(this));
			alertDialog.show();
		}
		else
		{
			// Credentials are stored only after a successful post, so a failed attempt never
			// overwrites the remembered values.
			if ( activity.remember )
			{
				Preferences.getInstance(activity.getApplicationContext()).setTwitterUsername(activity.username);
				Preferences.getInstance(activity.getApplicationContext()).setTwitterPassword(activity.password);
				Preferences.getInstance(activity.getApplicationContext()).setTwitterRemembered(true);
			}
			activity.finish();
		}
	}
}
