/*
 * getInstance ignores its context and returns a new client each time. postPicture sends one
 * multipart POST and blocks until the reply is read, so it must run off the UI thread.
 */
package com.bravebex.boothcore.util;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.common.AppConstants;

/**
 * Uploads a picture with its message to Twitter through the upload address of
 * AppConstants.twitterUploadUrl.
 */
public final class TwitterClient
{
	private TwitterClient()
	{}

	public static TwitterClient getInstance(Context context)
	{
		return new TwitterClient();
	}

	/** Throws BoothException with the server's or the connection's reason when the upload fails. */
	public final void postPicture(String username, String password, String message, String fileName, byte[] picture) throws BoothException
	{
		HttpPost post = new HttpPost(AppConstants.twitterUploadUrl);
		// Text fields go as UTF-8 plain text and the picture as image/jpeg under the given file
		// name.
		post.setEntity(MultipartEntityBuilder.create()
			.addTextBody("username", username, ContentType.TEXT_PLAIN.withCharset("UTF-8"))
			.addTextBody("password", password, ContentType.TEXT_PLAIN.withCharset("UTF-8"))
			.addTextBody("message", message, ContentType.TEXT_PLAIN.withCharset("UTF-8"))
			.addBinaryBody("media", picture, ContentType.create("image/jpeg"), fileName)
			.build());
		try
		{
			// A new HTTP client is built for every upload.
			HttpResponse response = new DefaultHttpClient().execute(post);
			// The body is read before the status is checked so that a failed reply can report it;
			// an empty body falls back to the status line's reason phrase.
			String reason = EntityUtils.toString(response.getEntity());
			if ( response.getStatusLine().getStatusCode() != 200 )
				throw new BoothException(reason.length() > 0 ? reason : response.getStatusLine().getReasonPhrase());
		}
		catch ( IOException e )
		{
			// A connection failure keeps its cause, and a null message falls back to the
			// exception's toString.
			throw new BoothException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
		}
	}
}
