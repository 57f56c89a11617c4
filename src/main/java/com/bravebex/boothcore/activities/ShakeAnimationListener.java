/*
 * Hides the shake image view of the timer's activity once its animation ends. GONE also removes
 * the view from layout. Start and repeat events are ignored.
 */
package com.bravebex.boothcore.activities;

import android.view.View;
import android.view.animation.Animation;

final class ShakeAnimationListener
	implements Animation.AnimationListener
{
	final ShakeHintTimer timer;


	ShakeAnimationListener(final ShakeHintTimer timer)
	{
		this.timer = timer;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		timer.activity.shakeImageView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{}

	@Override
	public final void onAnimationStart(Animation animation)
	{}
}
