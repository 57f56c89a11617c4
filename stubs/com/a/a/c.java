package com.a.a;

import android.os.Bundle;

/**
 * Stand-in for the sign-in listener of the Facebook SDK (see b): told how a sign-in ended.
 */
public interface c
{
	void onComplete(Bundle values);

	void onError(Throwable error);

	void onCancel();
}
