/*
 * Supplies the unit and fitting arithmetic that InputChoiceActivity calls, and every result is
 * rounded to whole pixels; ProcessImageTask uses the two scaling methods to fit a picture on the
 * screen.
 */
package com.bravebex.app.activities;

import com.bravebex.boothcore.activities.InputChoiceActivity;

/**
 * Gives InputChoiceActivity its unit and scaling helpers; everything else comes from it.
 */
public class mInputChoiceActivity	extends 	InputChoiceActivity 
{
	/** Density-independent units to pixels */
	@Override
	protected int toPixels(int x)
	{
		return Math.round(x * getResources().getDisplayMetrics().density);
	}

	/** Pixels to density-independent units */
	@Override
	protected int toDensityUnits(int x)
	{
		return Math.round(x / getResources().getDisplayMetrics().density);
	}

	/** The largest width of that aspect ratio (width / height) that fits in width by height */
	@Override
	protected int scaleToBounds(float aspectRatio, int width, int height)
	{
		// The tighter limit wins. A ratio of 0.75 in 1080 by 1001 gives min(1080, round(750.75)) =
		// 751.
		return Math.min(width, Math.round(height * aspectRatio));
	}

	/** The height of that aspect ratio (width / height) at that width */
	@Override
	protected int scaleToWidth(float aspectRatio, int width)
	{
		return Math.round(width / aspectRatio);
	}
}
