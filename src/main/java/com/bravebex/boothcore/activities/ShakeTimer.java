package com.bravebex.boothcore.activities;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bravebex.common.ResourceIds;

final class ShakeTimer extends CountDownTimer
{
	final ResultActivity activity;

	public ShakeTimer(ResultActivity activity)
	{
		super(5000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish()
	{
		activity.shakeImageView.setVisibility(View.VISIBLE);
		activity.hideAnimation = AnimationUtils.loadAnimation(activity, ResourceIds.animId("shaking"));
		activity.hideAnimation.setAnimationListener(new ShakeAnimationListener(this));
		activity.hideAnimation.setRepeatCount(20);
		activity.hideAnimation.setRepeatMode(Animation.REVERSE);
		activity.shakeImageView.startAnimation(activity.hideAnimation);
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{}
}
