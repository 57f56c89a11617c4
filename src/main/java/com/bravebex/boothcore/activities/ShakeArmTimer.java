/*
 * A one-shot, one-second delay: after 1000 ms onFinish calls the result screen's armShake once,
 * and the ticks do nothing.
 */
package com.bravebex.boothcore.activities;

import android.os.CountDownTimer;

final class ShakeArmTimer extends CountDownTimer
{
	final ResultActivity activity;

	public ShakeArmTimer(ResultActivity activity)
	{
		super(1000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish()
	{
		activity.armShake();
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{}
}
