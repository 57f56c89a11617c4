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

	TwitterShareTask(final TwitterShareActivity twittershareactivity)
	{
		this(twittershareactivity, (byte) 0);
	}

	private TwitterShareTask(TwitterShareActivity twittershareactivity, byte byte0)
	{
		activity = twittershareactivity;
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
				if ( img.getHeight() > 480 )
				{
					Bitmap scaledBitmap = BitmapScaler.scale(img, 480*img.getWidth()/img.getHeight(), 480);
					img = scaledBitmap;
				}
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				img.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] bitmapdata = stream.toByteArray();
				TwitterClient.getInstance(activity).postPicture(activity.username, activity.password, (new StringBuilder(String.valueOf(activity.messageEditText.getText().toString()))).append(" ").append(activity.getString(ResourceIds.stringId("twitter_app"))).toString(), Preferences.getInstance(activity.getApplicationContext()).getPhotoName()+"_s.jpg", bitmapdata);
			}
			catch ( BoothException twitterapiexception )
			{
				error = twitterapiexception.getMessage() != null ? twitterapiexception.getMessage() : twitterapiexception.toString();
			}
		}
		catch ( Exception unknownException )
		{
			error = unknownException.getMessage() != null ? unknownException.getMessage() : unknownException.toString();
		}

		return error;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		return shareImage();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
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
