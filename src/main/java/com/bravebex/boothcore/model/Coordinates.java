/*
 * Places a bitmap by its center while storing its top-left corner. The setters convert a center to
 * a corner (x = center - width/2), and the getters convert back. containsPoint tests a point
 * against the bitmap's bounds, edges included. The bitmap must be assigned before either setter
 * runs, which is why the constructor sets it first.
 */
package com.bravebex.boothcore.model;

import android.graphics.Bitmap;

public final class Coordinates
{
	private int x;

	private int y;

	private Bitmap bitmap;

	public Coordinates(Bitmap bitmap, int centerX, int centerY)
	{
		this.bitmap = bitmap;
		setCenterX(centerX);
		setCenterY(centerY);
	}

	public final void setCenterX(int centerX)
	{
		// Integer division rounds down: width 5 and center 10 give left 8, and getCenterX returns
		// 8 + 5/2 = 10.
		x = centerX - bitmap.getWidth() / 2;
	}

	public final boolean containsPoint(int x2, int y2)
	{
		return x2 >= x && x2 <= x + bitmap.getWidth() && y2 >= y && y2 <= y + bitmap.getHeight();
	}

	public final int getLeft()
	{
		return x;
	}

	public final void setCenterY(int centerY)
	{
		y = centerY - bitmap.getHeight() / 2;
	}

	public final int getCenterX()
	{
		return x + bitmap.getWidth() / 2;
	}

	public final int getTop()
	{
		return y;
	}

	public final int getCenterY()
	{
		return y + bitmap.getHeight() / 2;
	}

	public final Bitmap getSprite()
	{
		return bitmap;
	}

	@Override
	public final String toString()
	{
		return "Coordinates: (" + x + "/" + y + ")";
	}
}
