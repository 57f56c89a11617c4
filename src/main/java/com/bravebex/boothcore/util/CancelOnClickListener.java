/*
 * Cancels the dialog whose button was clicked, whichever button it was. DialogFactory attaches it
 * to the OK button of its alerts.
 */
package com.bravebex.boothcore.util;

import android.content.DialogInterface;

public final class CancelOnClickListener
	implements DialogInterface.OnClickListener
{

	public CancelOnClickListener()
	{}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
