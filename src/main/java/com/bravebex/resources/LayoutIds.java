/*
 * Integer constants for layout resources: ten names with consecutive values 2130903040 to
 * 2130903049 in alphabetical order, which Java inlines into callers.
 */
package com.bravebex.resources;

public final class LayoutIds
{
	 public static final int camera_hud = 2130903040;
	 public static final int compute_activity = 2130903041;
	 public static final int face_detection_popup = 2130903042;
	 public static final int home_activity = 2130903043;
	 public static final int infos_activity = 2130903044;
	 public static final int input_choice_activity = 2130903045;
	 public static final int photos_list_item = 2130903046;
	 public static final int result_activity = 2130903047;
	 public static final int share_activity = 2130903048;
	 public static final int twitter_connect_activity = 2130903049;

}
