package com.bravebex.boothcore.util;

import android.content.DialogInterface;

final class CancelOnClickListener
	implements DialogInterface.OnClickListener
{

	CancelOnClickListener()
	{}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
