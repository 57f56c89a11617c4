/*
 * Holds the animation ids as public static int fields, so ResourceIds.animId can find each one by
 * its field name.
 */
package com.bravebex.resources;

public final class AnimIds
{
	 /**
	  * One id per animation, consecutive in alphabetical order of the file names.
	  */
	 public static final int menu_bottom_slide_down = 0x7f040000;
	 public static final int menu_bottom_slide_up = 0x7f040001;
	 public static final int menu_top_slide_down = 0x7f040002;
	 public static final int menu_top_slide_up = 0x7f040003;
	 public static final int shaking = 0x7f040004;
}
