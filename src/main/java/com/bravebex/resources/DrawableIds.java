/*
 * Integer constants for drawable resources, one per name. Each field is static final with a
 * literal initializer, so Java inlines the value into every class that reads it, and a changed
 * value reaches callers only once they are recompiled. The 80 values run from 2130837504 to
 * 2130837583 with no gap or repeat, and they rise in the alphabetical order of the names.
 */
package com.bravebex.resources;

/**
 * Final and holding only static constants, the class serves as a namespace for these values.
 */
public final class DrawableIds 
{
	 /**
	  * Declared first, but its value falls alphabetically between choose_example (2130837525) and
	  * compute_bubble (2130837527), so declaration order here does not follow value order.
	  */
	 public static final int common_background = 2130837526;
	 /**
	  * From here each value is one above the previous line's, starting at 2130837504; the run
	  * skips only 2130837526, which common_background holds.
	  */
	 public static final int ad_bt_close = 2130837504;
	 public static final int camera_bar_background = 2130837505;
	 public static final int camera_bt_retake = 2130837506;
	 public static final int camera_bt_retake_off = 2130837507;
	 public static final int camera_bt_retake_on = 2130837508;
	 public static final int camera_bt_switch = 2130837509;
	 public static final int camera_bt_take = 2130837510;
	 public static final int camera_bt_take_off = 2130837511;
	 public static final int camera_bt_take_on = 2130837512;
	 /**
	  * Several buttons come in triples of a base name plus _off and _on with consecutive values,
	  * as here: 2130837513, 2130837514, 2130837515.
	  */
	 public static final int camera_bt_use = 2130837513;
	 public static final int camera_bt_use_off = 2130837514;
	 public static final int camera_bt_use_on = 2130837515;
	 public static final int camera_face_detection_background = 2130837516;
	 public static final int camera_face_detection_photo = 2130837517;
	 public static final int camera_overlay = 2130837518;
	 public static final int choose_bt_camera = 2130837519;
	 public static final int choose_bt_camera_off = 2130837520;
	 public static final int choose_bt_camera_on = 2130837521;
	 public static final int choose_bt_choose = 2130837522;
	 public static final int choose_bt_choose_off = 2130837523;
	 public static final int choose_bt_choose_on = 2130837524;
	 public static final int choose_example = 2130837525;
	 public static final int compute_bubble = 2130837527;
	 public static final int compute_chin = 2130837528;
	 public static final int compute_chin_shadow = 2130837529;
	 /**
	  * compute_hamburger_1 through compute_hamburger_5 hold the consecutive values 2130837530 to
	  * 2130837534.
	  */
	 public static final int compute_hamburger_1 = 2130837530;
	 public static final int compute_hamburger_2 = 2130837531;
	 public static final int compute_hamburger_3 = 2130837532;
	 public static final int compute_hamburger_4 = 2130837533;
	 public static final int compute_hamburger_5 = 2130837534;
	 public static final int empty = 2130837535;
	 public static final int facebook_icon = 2130837536;
	 public static final int home_background = 2130837537;
	 public static final int home_bt_infos = 2130837538;
	 public static final int home_bt_start = 2130837539;
	 public static final int home_bt_start_off = 2130837540;
	 public static final int home_bt_start_on = 2130837541;
	 public static final int home_default_1 = 2130837542;
	 public static final int home_default_2 = 2130837543;
	 public static final int home_default_3 = 2130837544;
	 public static final int home_default_4 = 2130837545;
	 public static final int home_logo = 2130837546;
	 public static final int home_roll_background = 2130837547;
	 public static final int home_roll_shadow = 2130837548;
	 public static final int icon = 2130837549;
	 public static final int infos_bt_credits = 2130837550;
	 public static final int infos_bt_facebook = 2130837551;
	 public static final int infos_bt_twitter = 2130837552;
	 public static final int infos_hamburger = 2130837553;
	 public static final int infos_logo = 2130837554;
	 public static final int loading_animation = 2130837555;
	 public static final int markers_background = 2130837556;
	 /**
	  * markers_bt_ready has only _off and _on entries, with no base name, unlike the camera,
	  * choose, home and result buttons.
	  */
	 public static final int markers_bt_ready_off = 2130837557;
	 public static final int markers_bt_ready_on = 2130837558;
	 public static final int markers_chin = 2130837559;
	 public static final int markers_eye = 2130837560;
	 public static final int markers_loupe_eye_mask = 2130837561;
	 public static final int markers_loupe_eye_overlay = 2130837562;
	 public static final int markers_loupe_label_background = 2130837563;
	 public static final int markers_loupe_mouth_mask = 2130837564;
	 public static final int markers_loupe_mouth_overlay = 2130837565;
	 public static final int markers_message = 2130837566;
	 public static final int markers_mouth = 2130837567;
	 public static final int result_background_bottom = 2130837568;
	 public static final int result_background_top = 2130837569;
	 public static final int result_bt_delete = 2130837570;
	 public static final int result_bt_facebook = 2130837571;
	 public static final int result_bt_mail = 2130837572;
	 public static final int result_bt_save = 2130837573;
	 public static final int result_bt_start_over = 2130837574;
	 public static final int result_bt_start_over_off = 2130837575;
	 public static final int result_bt_start_over_on = 2130837576;
	 public static final int result_bt_twitter = 2130837577;
	 public static final int result_shake = 2130837578;
	 public static final int share_bt_background = 2130837579;
	 public static final int share_bt_deconnect_background = 2130837580;
	 public static final int share_bt_post_background = 2130837581;
	 public static final int share_bubble = 2130837582;
	 /**
	  * Holds the highest value, 2130837583, and ends the alphabetical run.
	  */
	 public static final int theme_paper = 2130837583;
}
