/*
 * A mutable width and height pair in pixels, as readSize returns it.
 */
package com.bravebex.boothcore.util;

public final class Size2
{
	public int width;
	public int height;

	public Size2(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
