package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad network's banner view: the ad service is not rebuilt, so this is a plain
 * view that takes the banner's place in the layouts and shows nothing.
 */
public class AdView extends View
{
	/**
	 * Attributes such as the ad size and ad unit id in attrs are not read here, unlike the SDK's
	 * AdView, which reads them from the layout to request and show a banner.
	 */
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AdView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
