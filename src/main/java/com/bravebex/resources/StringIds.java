/*
 * Integer constants for string resources, written in hex unlike the other ID classes. The 38
 * values cover 0x7f060000 to 0x7f060025 with no gap or repeat, but the declaration order does not
 * follow the values.
 */
package com.bravebex.resources;

public final class StringIds
{
	public static final int app_name = 0x7f060000;
	public static final int message_face_dection = 0x7f060001;
	public static final int error_read_sd_card = 0x7f060002;
	public static final int error_write_sd_card = 0x7f060003;
	public static final int no_faces_detected_title = 0x7f060004;
	public static final int no_faces_detected_description = 0x7f060005;
	public static final int no_faces_detected_cancel = 0x7f060006;
	public static final int no_faces_detected_try = 0x7f060007;
	public static final int markers_info_popup_one = 0x7f060008;
	public static final int markers_info_popup_two = 0x7f060009;
	public static final int markers_left_eye = 0x7f06000a;
	public static final int markers_right_eye = 0x7f06000b;
	public static final int markers_mouth = 0x7f06000c;
	public static final int markers_chin = 0x7f06000d;
	public static final int facebook_link = 0x7f06000e;
	public static final int twitter_link = 0x7f06000f;
	/**
	 * Declared before credits, yet it holds the higher value, 0x7f060011 against 0x7f060010.
	 */
	public static final int copyrights = 0x7f060011;
	public static final int credits = 0x7f060010;
	/**
	 * message through save_message take 0x7f060015 to 0x7f060021, skipping 0x7f060012 to
	 * 0x7f060014, which disconnect, facebook and twitter hold further down.
	 */
	public static final int message = 0x7f060015;
	public static final int post = 0x7f060016;
	public static final int sending = 0x7f060017;
	public static final int username = 0x7f060018;
	public static final int password = 0x7f060019;
	public static final int rememberme = 0x7f06001a;
	public static final int login = 0x7f06001b;
	public static final int required = 0x7f06001c;
	public static final int twitter_notice = 0x7f06001d;
	public static final int twitter_username_error = 0x7f06001e;
	public static final int characters_left = 0x7f06001f;
	public static final int delete_message = 0x7f060020;
	public static final int save_message = 0x7f060021;
	public static final int disconnect = 0x7f060012;
	public static final int facebook = 0x7f060013;
	public static final int twitter = 0x7f060014;
	/**
	 * Resumes at 0x7f060022 after save_message's 0x7f060021, and twitter_app ends the run at
	 * 0x7f060025.
	 */
	public static final int email_subject = 0x7f060022;
	public static final int email_body = 0x7f060023;
	public static final int ads_url = 0x7f060024;
	public static final int twitter_app = 0x7f060025;
}
