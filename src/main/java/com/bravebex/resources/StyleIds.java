/*
 * Holds the style id that ResourceIds.styleId finds by field name.
 */
package com.bravebex.resources;

public final class StyleIds
{
	 public static final int Dialog_Fullscreen = 0x7f070000;
}
