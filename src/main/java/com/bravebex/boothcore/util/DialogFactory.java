/*
 * Builds the app's two dialog kinds without showing them: a non-cancelable alert whose only OK
 * button cancels it, and a non-cancelable spinner progress dialog. Callers show and dismiss the
 * returned dialog. Back cannot close either one.
 */
package com.bravebex.boothcore.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public final class DialogFactory
{
	
	public static AlertDialog createAlertDialog(Context context, String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// cancel() also dismisses, so an OnDismissListener set by the caller, such as
		// ShareDismissListener, still runs when OK is pressed.
		builder.setMessage(message).setCancelable(false).setNegativeButton(context.getString(android.R.string.ok), new CancelOnClickListener());
		return builder.create();
	}

	public static Dialog createProgressDialog(Context context, String message)
	{
		ProgressDialog progress = new ProgressDialog(context);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setMessage(message);
		progress.setCancelable(false);
		return progress;
	}
}
