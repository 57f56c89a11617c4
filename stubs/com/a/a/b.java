/*
 * Sign-in sets a token and tells the listener at once, and sign-out clears it. The account name
 * and postPhoto throw IOException while no token is set.
 */
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's session class, whose obfuscated name the app uses. A sign-in
 * service is not rebuilt: this one signs in at once as the local user, and keeps each posted photo
 * in {@link #posts}, where a run can read it back.
 */
public class b
{
	/** Every photo posted through any session: "message" and "picture" (the bytes) */
	public static final List<Bundle> posts = new ArrayList<Bundle>();

	private final String appId;
	private String accessToken;

	public b(String appId)
	{
		this.appId = appId;
	}

	/** Signs in with these permissions and tells the listener at once. */
	public void a(Activity activity, String[] permissions, c listener)
	{
		accessToken = appId + ":" + System.currentTimeMillis();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/** The sign-in screen's result: this stand-in opens none, so there is nothing to take. */
	public void a(int requestCode, int resultCode, Intent data)
	{
	}

	/** Signs out. */
	public String a(Context context) throws MalformedURLException, IOException
	{
		accessToken = null;
		return "true";
	}

	/** The signed-in account's name */
	public String getAccountName() throws IOException
	{
		checkSession();
		return System.getProperty("user.name");
	}

	/** Posts the photo with its message for the signed-in account. */
	public void postPhoto(String message, byte[] picture) throws IOException
	{
		checkSession();
		Bundle post = new Bundle();
		post.putString("message", message);
		post.putByteArray("picture", picture);
		synchronized ( posts )
		{
			posts.add(post);
		}
	}

	private void checkSession() throws IOException
	{
		if ( accessToken == null )
			throw new IOException("Not signed in");
	}
}
