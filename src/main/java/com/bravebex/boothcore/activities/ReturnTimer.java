package com.bravebex.boothcore.activities;

import android.os.CountDownTimer;

final class ReturnTimer extends CountDownTimer
{
	final ResultActivity activity;

	public ReturnTimer(ResultActivity activity)
	{
		super(1000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish()
	{
		activity.disableResultReveal();
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{}
}
