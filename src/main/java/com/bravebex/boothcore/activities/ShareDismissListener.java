/*
 * Finishes the sharing activity when the error dialog it is attached to is dismissed, so a failed
 * post ends the screen after the user acknowledges it.
 */
package com.bravebex.boothcore.activities;

import android.content.DialogInterface;

final class ShareDismissListener
	implements DialogInterface.OnDismissListener
{
	final TwitterShareTask task;

	ShareDismissListener(final TwitterShareTask task)
	{
		this.task = task;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		task.activity.finish();
	}
}
