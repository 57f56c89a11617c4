/*
 * Confirms a delete from the result screen. It removes the current photo's three files, named from
 * the stored photo name, and then returns to the home screen.
 */
package com.bravebex.boothcore.activities;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

import com.bravebex.common.AppConstants;
import com.bravebex.app.activities.mHomeActivity;
import com.bravebex.boothcore.util.Preferences;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final ResultActivity activity;

	DeleteConfirmListener(final ResultActivity activity)
	{
		this.activity = activity;
	}

	/** Deletes the photo's files and goes home */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String photoName = Preferences.getInstance(activity.getApplicationContext()).getPhotoName();
		// delete() reports failure only by returning false, and that result is ignored, so a
		// missing file is not an error.
		new File(AppConstants.workDirectory + photoName + "_o.jpg").delete();
		new File(AppConstants.workDirectory + photoName + "_r.jpg").delete();
		new File(AppConstants.workDirectory + photoName + "_s.jpg").delete();

		Intent intent = new Intent(activity, mHomeActivity.class);
		// Removes the screens stacked above a running home screen instead of adding another home
		// screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
