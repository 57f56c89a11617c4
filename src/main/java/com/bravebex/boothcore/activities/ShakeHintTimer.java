/*
 * Waits five seconds, with empty ticks every second. It then shows the result screen's shake hint
 * image and starts its shaking animation, which is kept in the activity's shakeAnimation field.
 */
package com.bravebex.boothcore.activities;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bravebex.common.ResourceIds;

final class ShakeHintTimer extends CountDownTimer
{
	final ResultActivity activity;

	public ShakeHintTimer(ResultActivity activity)
	{
		super(5000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish()
	{
		activity.shakeImageView.setVisibility(View.VISIBLE);
		activity.shakeAnimation = AnimationUtils.loadAnimation(activity, ResourceIds.animId("shaking"));
		activity.shakeAnimation.setAnimationListener(new ShakeAnimationListener(this));
		// A repeat count of 20 plays the animation 21 times, with every other run reversed.
		activity.shakeAnimation.setRepeatCount(20);
		activity.shakeAnimation.setRepeatMode(Animation.REVERSE);
		activity.shakeImageView.startAnimation(activity.shakeAnimation);
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{}
}
