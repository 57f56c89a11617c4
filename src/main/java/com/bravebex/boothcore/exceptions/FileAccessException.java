/*
 * A checked exception that always wraps the underlying cause, as saveBitmap does with its
 * IOException.
 */
package com.bravebex.boothcore.exceptions;

/** A file could not be written. */
public class FileAccessException extends Exception
{
	public FileAccessException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
