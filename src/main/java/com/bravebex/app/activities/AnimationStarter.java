/*
 * Runnable, posted to a view's message queue, that starts the given activity's loading
 * AnimationDrawable.
 */
package com.bravebex.app.activities;

final class AnimationStarter implements Runnable
{
	final mComputeActivity		activity;
	
	AnimationStarter(mComputeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		activity.animation.start();
	}
}
