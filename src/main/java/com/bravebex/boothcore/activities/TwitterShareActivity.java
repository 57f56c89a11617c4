/*
 * Lets the user post the current photo to Twitter. It reads username, password and remember from
 * the launching Intent, and shows the account name and a thumbnail of the photo in the current
 * display mode. The message is limited to a counted number of characters. Posting shows a progress
 * dialog and runs TwitterShareTask with this activity; disconnecting clears the stored credentials
 * and finishes.
 */
package com.bravebex.boothcore.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravebex.common.AppConstants;
import com.bravebex.common.ResourceIds;
import com.bravebex.boothcore.exceptions.BoothException;
import com.bravebex.boothcore.util.BitmapFiles;
import com.bravebex.boothcore.util.DialogFactory;
import com.bravebex.boothcore.util.Preferences;

public class TwitterShareActivity extends Activity implements View.OnClickListener {
	
	private Button decoButton, postButton;
	private TextView accountNameView;
	TextView charactersTextView;
	EditText messageEditText;
	Dialog sendingDialog;
	/**
	 * Starts at the message limit; the same number sizes the length filter and the first counter
	 * text, and CharacterCounterWatcher receives this activity.
	 */
	int charactersLeft;
	String username, password;
	boolean remember;
	
	@Override
	public void onClick(View v) {
		
		//Check if the decoButton has been clicked
		if(v.getId() == decoButton.getId()) {
			
			//Clear credentials
			Preferences.getInstance(getApplicationContext()).setTwitterUsername(null);
			// Username and password become null and remember false, so TwitterConnectShareActivity
			// shows its form next time.
			Preferences.getInstance(getApplicationContext()).setTwitterPassword(null);
			Preferences.getInstance(getApplicationContext()).setTwitterRemembered(false);
			
			//End activity
			finish();
			
		}
		//Check if the postButton was clicked
		else if(v.getId() == postButton.getId()) {
			
			sendingDialog = DialogFactory.createProgressDialog(this, getString(ResourceIds.stringId("sending")));
			// The dialog is shown before the task starts; the field stays package-visible, and
			// TwitterShareTask is handed this activity.
			sendingDialog.show();
			
			//Start asynchronous share
			new TwitterShareTask(this).execute();
			
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		//Hide notification bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceIds.layoutId("share_activity"));
		
		//Read extra parameters
		username = (String)getIntent().getExtras().get("username");
		password = (String)getIntent().getExtras().get("password");
		// The remember extra is unboxed to boolean, so it must be present; a missing one, or
		// missing extras, throws here.
		remember = (Boolean)getIntent().getExtras().get("remember");
		
		//Get reference to the decoButton
		decoButton = (Button)findViewById(ResourceIds.viewId("decoButton"));
		//Register decoButton listener
		decoButton.setOnClickListener(this);
		
		//Get reference to the postButton
		postButton = (Button)findViewById(ResourceIds.viewId("postButton"));
		//Register postButton listener
		postButton.setOnClickListener(this);
		
		// With 102, the counter first reads 102, and the filter below rejects input past 102
		// characters.
		charactersLeft = 102;
		//Get reference to charactersTextView
		charactersTextView = (TextView)findViewById(ResourceIds.viewId("charactersTextView"));
		charactersTextView.setVisibility(View.VISIBLE);
		charactersTextView.setText(String.format(getString(ResourceIds.stringId("characters_left")), charactersLeft));
		//Get reference to messageEditText
		messageEditText = (EditText)findViewById(ResourceIds.viewId("messageEditText"));
		//Assign Twitter message filter
		InputFilter[] filters = new InputFilter[1];
		// LengthFilter drops characters beyond the limit, pasted text included, so the message
		// never grows past charactersLeft.
		filters[0] = new InputFilter.LengthFilter(charactersLeft);
		messageEditText.setFilters(filters);
		//Assign message watcher updating character counter
		messageEditText.addTextChangedListener(new CharacterCounterWatcher(this));
		
		//Get reference to the TextView
		TextView serviceTitle = (TextView)findViewById(ResourceIds.viewId("serviceTitle"));
		//Set title to "Twitter"
		serviceTitle.setText(getString(ResourceIds.stringId("twitter")));
		
		//Get reference to accountNameView
		accountNameView = (TextView)findViewById(ResourceIds.viewId("accountName"));
		//Set Twitter account to Twitter username
		accountNameView.setText(username);
		
		// Follows the same mode rule as the result screen: "rendered" reads _r.jpg and anything
		// else reads _o.jpg. A BoothException leaves the thumbnail empty while the rest of the
		// screen still works.
		try {
			
			//Get reference to the thumbnail ImageView
			ImageView thumbImageView = (ImageView)findViewById(ResourceIds.viewId("thumbImageView"));
			
			//Check if rendered photo is displayed
			if(Preferences.getInstance(getApplicationContext()).getDisplayMode().equals("rendered")) {
				
				//Read rendered thumbnail
				thumbImageView.setImageBitmap(BitmapFiles.readBitmap(AppConstants.workDirectory +
						Preferences.getInstance(getApplicationContext()).getPhotoName() + "_r.jpg", 0));
				
			}
			//Original photo is displayed
			else {
				
				//Read original thumbnail
				thumbImageView.setImageBitmap(BitmapFiles.readBitmap(AppConstants.workDirectory +
						Preferences.getInstance(getApplicationContext()).getPhotoName() + "_o.jpg", 0));
				
			}
			
		}
		catch(BoothException e) {
			
		}
		
	}

}
