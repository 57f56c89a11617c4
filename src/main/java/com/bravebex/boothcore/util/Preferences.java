/*
 * Each getInstance call makes a new wrapper over the same private preferences file of the
 * application, so every instance sees the same values. Every setter commits at once, blocking
 * until the write is done. Only the Twitter password is stored encrypted: setTwitterPassword seals
 * it with AES-GCM under a key kept in the Android key store, and getTwitterPassword opens it with
 * the same key.
 */
package com.bravebex.boothcore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The app's stored settings, kept in its SharedPreferences.
 */
public final class Preferences
{
	private static final String NAME = "booth_preferences";

	/** The key store's name for the key that seals the Twitter password */
	private static final String PASSWORD_KEY = "twitterPassword";

	/** The length of a GCM initialization vector */
	private static final int IV_LENGTH = 12;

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
		// commit writes synchronously, so the value is on disk before the setter returns; a null
		// value removes the key.
		settings.edit().putString(key, value).commit();
	}

	private void putBoolean(String key, boolean value)
	{
		settings.edit().putBoolean(key, value).commit();
	}

	/** "rendered" or "original" */
	public final String getDisplayMode()
	{
		// Defaults to "rendered" until a mode is stored.
		return settings.getString("displayMode", "rendered");
	}

	public final void setDisplayMode(String mode)
	{
		putString("displayMode", mode);
	}

	public final String getPhotoName()
	{
		// Null until a name is stored.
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

	/** Null too when the key that sealed it is gone: the password must then be typed again */
	public final String getTwitterPassword()
	{
		String sealed = settings.getString("twitterPassword", null);
		if ( sealed == null )
			return null;
		try
		{
			// The stored text decodes to the 12-byte initialization vector followed by the
			// ciphertext and its 16-byte tag.
			byte[] data = Base64.decode(sealed, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// The 128-bit tag length must match the one used when sealing. A mismatch, altered
			// data or a missing key makes init or doFinal throw, which ends in null.
			cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, data, 0, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
		}
		catch ( Exception e )
		{
			Log.e("Preferences", "Cannot open the password", e);
			return null;
		}
	}

	/** Kept sealed with a key of the device's key store, the initialization vector first, never in plain text */
	public final void setTwitterPassword(String password)
	{
		String sealed = null;
		if ( password != null )
		{
			try
			{
				Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
				// No IV is passed, so the cipher picks a fresh random one for every seal, and that
				// IV must be stored to open the text.
				cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
				byte[] text = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
				// copyOf copies the IV and pads with zeros up to the full size, and the ciphertext
				// then fills the space after it. A 5-byte password gives 21 cipher bytes, 33 bytes
				// in all and 44 Base64 characters.
				byte[] data = Arrays.copyOf(cipher.getIV(), IV_LENGTH + text.length);
				System.arraycopy(text, 0, data, IV_LENGTH, text.length);
				sealed = Base64.encodeToString(data, Base64.NO_WRAP);
			}
			catch ( Exception e )
			{
				Log.e("Preferences", "Cannot seal the password", e);
			}
		}
		// A null password, or one that could not be sealed, stores null, which removes any earlier
		// password.
		putString("twitterPassword", sealed);
	}

	/** The AES key that the device's key store makes for the password and never hands out */
	private static Key passwordKey() throws Exception
	{
		KeyStore store = KeyStore.getInstance("AndroidKeyStore");
		// The key store must be loaded before use; it takes no stream or password.
		store.load(null);
		if ( store.containsAlias(PASSWORD_KEY) )
			return store.getKey(PASSWORD_KEY, null);
		KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		// The key may only encrypt and decrypt with GCM and no padding, which matches the cipher
		// that both methods use.
		generator.init(new KeyGenParameterSpec.Builder(PASSWORD_KEY, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
			.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
			.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
			.build());
		return generator.generateKey();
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
		// The ad getters differ in their defaults: the id and the image address give "", while the
		// tap address and the package name give null.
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
		// Defaults to 1 when never stored.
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
	public final void countVisit()
	{
		// Reads the current count, starting from 0, and commits it plus one.
		settings.edit().putInt("visitCount", getVisitCount() + 1).commit();
	}

	/** Nothing sets it: no purchase makes a user premium. */
	public final boolean isPremiumUser()
	{
		return settings.getBoolean("premiumUser", false);
	}
}
