/*
 * Each of the three outcomes clears the result screen's sensorSuspended flag. Only a completed
 * sign-in also stores the activity's facebook session in DeviceInfo, where the share screen it
 * then opens can find it.
 */
package com.bravebex.boothcore.activities;

import android.content.Intent;
import android.os.Bundle;

import com.bravebex.boothcore.util.DeviceInfo;

/**
 * Told how the Facebook sign-in from the result screen ended.
 */
final class FacebookAuthorizeListener implements com.a.a.c
{
	final ResultActivity activity;

	FacebookAuthorizeListener(final ResultActivity activity)
	{
		this.activity = activity;
	}

	/** Signed in: hands the session on and opens the share screen */
	@Override
	public final void onComplete(Bundle values)
	{
		activity.sensorSuspended = false;
		DeviceInfo.getInstance(activity.getApplicationContext()).setFacebook(activity.facebook);
		activity.startActivity(new Intent(activity, FacebookShareActivity.class));
	}

	/**
	 * Failure and cancel leave the user on the result screen.
	 */
	@Override
	public final void onError(Throwable error)
	{
		activity.sensorSuspended = false;
	}

	@Override
	public final void onCancel()
	{
		activity.sensorSuspended = false;
	}
}
