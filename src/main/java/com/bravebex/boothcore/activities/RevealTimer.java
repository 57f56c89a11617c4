/*
 * Waits three seconds after start, then restores the result screen's background and shows its
 * buttons. It then slides the top menu, the ad view and the bottom menu into view. The one-second
 * ticks are ignored, so only onFinish acts.
 */
package com.bravebex.boothcore.activities;

import android.os.CountDownTimer;
import android.view.View;

final class RevealTimer extends CountDownTimer
{
	final ResultActivity activity;

	public RevealTimer(ResultActivity activity)
	{
		super(3000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish()
	{
		activity.restoreBackground();
		activity.showButtons();
		// Each view is made visible before its animation starts, so the slide-in is drawn rather
		// than running on a hidden view.
		activity.menuTopLayout.setVisibility(View.VISIBLE);
		activity.adView.setVisibility(View.VISIBLE);
		activity.menuBottomLayout.setVisibility(View.VISIBLE);
		activity.menuTopLayout.startAnimation(activity.menuTopSlideDown);
		activity.adView.startAnimation(activity.menuTopSlideDown);
		activity.menuBottomLayout.startAnimation(activity.menuBottomSlideUp);

	}

	@Override
	public final void onTick(long millisUntilFinished)
	{}
}
