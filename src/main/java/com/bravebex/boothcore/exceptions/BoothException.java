/*
 * A checked exception, so callers must catch or declare it; the two-argument form keeps the
 * underlying cause.
 */
package com.bravebex.boothcore.exceptions;

/** A picture, a file or a service could not be read or reached. */
public class BoothException extends Exception
{
	public BoothException(String message)
	{
		super(message);
	}

	public BoothException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
