/*
 * Collects Twitter credentials and passes them, with the remember choice, to
 * mTwitterShareActivity, then finishes so back does not return to the form. When Preferences says
 * the credentials are remembered, onCreate forwards the stored ones at once and the form is never
 * used.
 */
package com.bravebex.boothcore.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bravebex.common.ResourceIds;
import com.bravebex.app.activities.mTwitterShareActivity;
import com.bravebex.boothcore.util.DialogFactory;
import com.bravebex.boothcore.util.Preferences;

public class TwitterConnectShareActivity extends Activity implements View.OnClickListener {
	
	private Button loginButton;
	private EditText usernameEditText, passwordEditText;
	private CheckBox rememberCheckBox;
	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == loginButton.getId()) {
			
			// Both fields must be non-empty, or the twitter_notice dialog shows and the form
			// stays. The text is compared as entered, so a field of spaces passes.
			if (!usernameEditText.getText().toString().equals("") && !passwordEditText.getText().toString().equals("")) {
				
				Intent intent = new Intent(this, mTwitterShareActivity.class);
				intent.putExtra("username", usernameEditText.getText().toString());
				intent.putExtra("password", passwordEditText.getText().toString());
				intent.putExtra("remember", rememberCheckBox.isChecked());
				startActivity(intent);
				finish();
				
			} else {
				
				DialogFactory.createAlertDialog(this, getString(ResourceIds.stringId("twitter_notice"))).show();
				
			}
			
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		//Hide notification bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceIds.layoutId("twitter_connect_activity"));
		//Get reference to login button
		loginButton = (Button)findViewById(ResourceIds.viewId("loginButton"));
		//Register login button listener
		loginButton.setOnClickListener(this);
		//Get references to EditText fields
		usernameEditText = (EditText)findViewById(ResourceIds.viewId("usernameEditText"));
		passwordEditText = (EditText)findViewById(ResourceIds.viewId("passwordEditText"));
		//Get reference to CheckBox
		rememberCheckBox = (CheckBox)findViewById(ResourceIds.viewId("rememberCheckBox"));
		
		//Check if credentials must be remembered
		if(Preferences.getInstance(getApplicationContext()).isTwitterRemembered()) {
			
			Intent intent = new Intent(this, mTwitterShareActivity.class);
			intent.putExtra("username", Preferences.getInstance(getApplicationContext()).getTwitterUsername());
			intent.putExtra("password", Preferences.getInstance(getApplicationContext()).getTwitterPassword());
			intent.putExtra("remember", Preferences.getInstance(getApplicationContext()).isTwitterRemembered());
			startActivity(intent);
			finish();
			
		}
		
	}

}
