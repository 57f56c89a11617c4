package com.bravebex.boothcore.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in its SharedPreferences.
 */
public final class Preferences
{
	private static final String NAME = "booth_preferences";

	private final SharedPreferences settings;

	private Preferences(Context applicationContext)
	{
		settings = applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static Preferences getInstance(Context context)
	{
		return new Preferences(context.getApplicationContext());
	}

	private void putString(String key, String value)
	{
		settings.edit().putString(key, value).commit();
	}

	private void putBoolean(String key, boolean value)
	{
		settings.edit().putBoolean(key, value).commit();
	}

	/** "rendered" or "original" */
	public final String getDisplayMode()
	{
		return settings.getString("displayMode", "rendered");
	}

	public final void setDisplayMode(String mode)
	{
		putString("displayMode", mode);
	}

	public final String getPhotoName()
	{
		return settings.getString("photoName", null);
	}

	public final void setPhotoName(String name)
	{
		putString("photoName", name);
	}

	public final String getTwitterUsername()
	{
		return settings.getString("twitterUsername", null);
	}

	public final void setTwitterUsername(String username)
	{
		putString("twitterUsername", username);
	}

	public final String getTwitterPassword()
	{
		return settings.getString("twitterPassword", null);
	}

	public final void setTwitterPassword(String password)
	{
		putString("twitterPassword", password);
	}

	public final boolean isTwitterRemembered()
	{
		return settings.getBoolean("twitterRemembered", false);
	}

	public final void setTwitterRemembered(boolean remembered)
	{
		putBoolean("twitterRemembered", remembered);
	}

	public final String getAdId()
	{
		return settings.getString("adId", "");
	}

	public final void setAdId(String id)
	{
		putString("adId", id);
	}

	public final boolean isAdEnabled()
	{
		return settings.getBoolean("adEnabled", false);
	}

	public final void setAdEnabled(boolean enabled)
	{
		putBoolean("adEnabled", enabled);
	}

	/** The address that a tap on the ad opens, the "action" of the ad description */
	public final String getAdUrl()
	{
		return settings.getString("adUrl", null);
	}

	public final void setAdUrl(String url)
	{
		putString("adUrl", url);
	}

	/** The advertised package, the "appId" of the ad description */
	public final String getAdPackageName()
	{
		return settings.getString("adPackageName", null);
	}

	public final void setAdPackageName(String packageName)
	{
		putString("adPackageName", packageName);
	}

	public final int getAdFrequency()
	{
		return settings.getInt("adFrequency", 1);
	}

	public final void setAdFrequency(int frequency)
	{
		settings.edit().putInt("adFrequency", frequency).commit();
	}

	public final String getAdImageUrl()
	{
		return settings.getString("adImageUrl", "");
	}

	public final void setAdImageUrl(String url)
	{
		putString("adImageUrl", url);
	}

	public final boolean isAdImagePending()
	{
		return settings.getBoolean("adImagePending", false);
	}

	public final void setAdImagePending(boolean pending)
	{
		putBoolean("adImagePending", pending);
	}

	public final boolean isAdDisplayed()
	{
		return settings.getBoolean("adDisplayed", false);
	}

	public final void setAdDisplayed(boolean displayed)
	{
		putBoolean("adDisplayed", displayed);
	}

	public final void setAdClicked(boolean clicked)
	{
		putBoolean("adClicked", clicked);
	}

	public final int getVisitCount()
	{
		return settings.getInt("visitCount", 0);
	}

	/** Counts one more visit */
	public final void refresh()
	{
		settings.edit().putInt("visitCount", getVisitCount() + 1).commit();
	}

	/** Nothing sets it: no purchase makes a user premium. */
	public final boolean isPremiumUser()
	{
		return settings.getBoolean("premiumUser", false);
	}
}
