/*
 * Runs when the dialog button is clicked: it copies the current photo from the work directory into
 * the export directory, then opens a JPEG share intent for the exported copy. The photo name and
 * the display mode are read from Preferences. Display mode "rendered" selects the "_r.jpg" file,
 * and any other mode selects the "_o.jpg" file.
 */
package com.bravebex.boothcore.activities;

import android.content.DialogInterface;

import java.io.File;

import com.bravebex.common.AppConstants;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.boothcore.util.Preferences;
import com.bravebex.boothcore.util.ShareIntentLauncher;

final class SaveAndShareListener implements DialogInterface.OnClickListener
{
	final ResultActivity activity;

	SaveAndShareListener(final ResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		File pictureDirectory = new File(AppConstants.exportPath);
		// The export directory is created on demand so the copy has a destination.
		if ( !pictureDirectory.isDirectory() )
		{
			pictureDirectory.mkdirs();
		}
		if ( Preferences.getInstance(activity.getApplicationContext()).getDisplayMode().equals("rendered") )
		{
			BitmapFiles.copyFile(Preferences.getInstance(activity.getApplicationContext()).getPhotoName()+"_r.jpg", AppConstants.workDirectory, AppConstants.exportPath);
			// The share path is the export path joined with the same file name that was just
			// copied, so the share refers to the exported file. For example, photo name "p1" gives
			// exportPath + "p1_r.jpg".
			new ShareIntentLauncher(activity, AppConstants.exportPath+Preferences.getInstance(activity.getApplicationContext()).getPhotoName()+"_r.jpg", "image/jpeg");
		}
		else
		{
			BitmapFiles.copyFile(Preferences.getInstance(activity.getApplicationContext()).getPhotoName()+"_o.jpg", AppConstants.workDirectory, AppConstants.exportPath);
			new ShareIntentLauncher(activity, AppConstants.exportPath+Preferences.getInstance(activity.getApplicationContext()).getPhotoName()+"_o.jpg", "image/jpeg");
		}


	}
}
