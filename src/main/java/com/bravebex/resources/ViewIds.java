/*
 * Integer constants for view IDs. The 42 values fill 2131230720 to 2131230761 with no gap or
 * repeat, but the fields follow neither value order nor name order, so a new value must be checked
 * against every line.
 */
package com.bravebex.resources;

public final class ViewIds
{
	 public static final int mainImageView = 2131230740;
	 /**
	  * This field and the eleven below it hold exactly 2131230750 to 2131230761, in mixed order.
	  */
	 public static final int serviceTitle = 2131230750;
	 public static final int accountName = 2131230751;
	 /**
	  * Holds the highest value, 2131230761, though it is listed fourth.
	  */
	 public static final int loginButton = 2131230761;
	 public static final int usernameEditText = 2131230758;
	 public static final int passwordEditText = 2131230759;
	 public static final int rememberCheckBox = 2131230760;
	 public static final int charactersTextView = 2131230756;
	 public static final int messageEditText = 2131230755;
	 public static final int thumbImageView = 2131230754;
	 public static final int textLinearLayout = 2131230753;
	 public static final int decoButton = 2131230752;
	 public static final int postButton = 2131230757;
	 public static final int ad = 2131230727;
	 public static final int gridview = 2131230729;
	 public static final int startButton = 2131230730;
	 public static final int infosButton = 2131230728;
	 public static final int imageView1 = 2131230726;
	 public static final int progressbar = 2131230724;
	 public static final int textView1 = 2131230725;
	 /**
	  * animationImageView is also the name that mComputeActivity passes to ResourceIds.viewId.
	  */
	 public static final int animationImageView = 2131230723;
	 public static final int restartButton = 2131230743;
	 public static final int retakeButton = 2131230722;
	 /**
	  * useButton (2131230720) and takeButton below (2131230721) hold the two lowest values, and
	  * retakeButton above follows at 2131230722.
	  */
	 public static final int useButton = 2131230720;
	 public static final int takeButton = 2131230721;
	 public static final int creditsButton = 2131230735;
	 public static final int facebookLinkButton = 2131230732;
	 public static final int logoImageView = 2131230731;
	 public static final int twitterLinkButton = 2131230733;
	 public static final int version = 2131230734;
	 public static final int cameraButton = 2131230736;
	 public static final int chooseButton = 2131230737;
	 public static final int menuTop = 2131230742;
	 public static final int original = 2131230738;
	 public static final int rendered = 2131230739;
	 public static final int shakeImageView = 2131230741;
	 public static final int menuBottom = 2131230745;
	 public static final int deleteButton = 2131230744;
	 public static final int mailButton = 2131230746;
	 public static final int facebookButton = 2131230747;
	 public static final int twitterButton = 2131230748;
	 /**
	  * Last field but not the highest value; it closes the block from 2131230740 to 2131230749
	  * that runs from mainImageView through here.
	  */
	 public static final int saveButton = 2131230749;
}
