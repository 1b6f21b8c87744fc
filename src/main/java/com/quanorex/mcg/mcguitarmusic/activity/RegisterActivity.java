/*
 * Collects sign-up details, checks them in a fixed order, and sends them to the register endpoint.
 * onClick runs the checks and shows a toast for the first failed one. Once all checks pass,
 * registerUser builds a {"data":[{...}]} JSON body with the password encrypted to hex and posts it
 * through UserAPI. onUserAPIListener reacts to the returned status code, showing the server
 * message on failure or a success toast and closing the screen. The action-bar home button closes
 * the screen with RESULT_OK after hiding the keyboard.
 */
package com.quanorex.mcg.mcguitarmusic.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.framework.ads.ADSManager;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.api.UserAPI;
import com.quanorex.mcg.mcguitarmusic.customizeview.ActionBarCustomize;
import com.quanorex.mcg.mcguitarmusic.db.DbConfig;
import com.quanorex.mcg.mcguitarmusic.anim.ScreenAnimation;
import com.quanorex.mcg.mcguitarmusic.utils.EncryptDecrypt;
import com.quanorex.mcg.mcguitarmusic.utils.Validation;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomToast;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	private ActionBarCustomize mActionBar;
	private EditText mEdtFirstName,mEdtLastName,mEdtEmailAddress,mEdtPassword,mEdtRepeatPassword,mEdtAddress;
	private Button mBtnRegister;
	private ScreenAnimation mScreenAnimation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		View viewActionBar = getLayoutInflater().inflate(R.layout.title_actionbar, null);
		TextView textviewTitle = (TextView) viewActionBar.findViewById(R.id.title);
		textviewTitle.setText("REGISTER");
		
		//ADS LOGIC 
		View adsView = findViewById(R.id.adView);
		// The shared ad banner is attached only when the ad manager already holds one.
		if(ADSManager.getConstance().getAdView() != null){
			ADSManager.getConstance().setADS(adsView);
		}
		mEdtFirstName = (EditText) findViewById(R.id.edtFirstName);
		mEdtLastName = (EditText) findViewById(R.id.edtLastName);
		mEdtAddress = (EditText) findViewById(R.id.edtAddress);
		mEdtEmailAddress = (EditText) findViewById(R.id.edtEmail);
		mEdtPassword = (EditText) findViewById(R.id.edtPassword);
		mEdtRepeatPassword = (EditText) findViewById(R.id.edtPasswordRepeat);
		mBtnRegister = (Button) findViewById(R.id.btnRegister);
		mBtnRegister.setOnClickListener(this);
		mActionBar = new ActionBarCustomize(RegisterActivity.this);
		mActionBar.setActionBarBackground(new ColorDrawable(getResources().getColor(R.color.color_bg_header)));
		mActionBar.setActionBarCustomVeiew(viewActionBar);
		mActionBar.setActionBarIcon(R.drawable.menu_ic);
		mActionBar.setVisibleActionBar(true, false, true, true, true);
		// The menu icon is immediately replaced by a transparent drawable, leaving only the up
		// arrow visible.
		mActionBar.setActionBarIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		mActionBar.setHomeAsUp();
		mScreenAnimation = new ScreenAnimation(RegisterActivity.this);
		mScreenAnimation.onScreenCreate(savedInstanceState);
	}
	@Override
	protected void onStart() {
		super.onStart();
		mScreenAnimation.screenOnStart();
	}
	/**
	 * Used only by the home button; the successful-register path calls finish directly without
	 * setting a result.
	 */
	public void closeActivity(){
		Intent newIntent = new Intent();
		setResult(RESULT_OK, newIntent);
		hideSoftKeyboard();
		finish();	
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
					closeActivity();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onPause() {
		// The ad is paused before super.onPause and destroyed before super.onDestroy, so it does
		// not outlive the screen.
		if(ADSManager.getConstance().getAdView() != null){
			ADSManager.getConstance().getAdView().pause();
		}
	    super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		if(ADSManager.getConstance().getAdView() != null){
			ADSManager.getConstance().getAdView().resume();
		}
	}
	@Override
	public void onDestroy() {
		if(ADSManager.getConstance().getAdView() != null){
			ADSManager.getConstance().getAdView().destroy();
		}
	    super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		if(v==mBtnRegister){
			// Checks run in the order first name, last name, email present, email format, password
			// present, password length, password match. The first failure shows its toast and
			// returns, so later fields are not checked.
			if(!Validation.getConstant(RegisterActivity.this).isTextEditor(mEdtFirstName.getText().toString())){
				CustomToast.getInstance(RegisterActivity.this).showToast(RegisterActivity.this, getString(R.string.lbl_message_firstname_field_required));
				return;
			}else if(!Validation.getConstant(RegisterActivity.this).isTextEditor(mEdtLastName.getText().toString())){
				CustomToast.getInstance(RegisterActivity.this).showToast(RegisterActivity.this, getString(R.string.lbl_message_lastname_field_required));
				return;
			}else if(!Validation.getConstant(RegisterActivity.this).isTextEditor(mEdtEmailAddress.getText().toString())){
				CustomToast.getInstance(RegisterActivity.this).showToast(RegisterActivity.this, getString(R.string.lbl_message_email_field_required));
				return;
			}else if(!Validation.getConstant(RegisterActivity.this).isEmailValid(mEdtEmailAddress.getText().toString())){
				CustomToast.getInstance(RegisterActivity.this).showToast(RegisterActivity.this, getString(R.string.lbl_message_incorrect_email));
				return;
			}else if(!Validation.getConstant(RegisterActivity.this).isTextEditor(mEdtPassword.getText().toString())){
				CustomToast.getInstance(RegisterActivity.this).showToast(RegisterActivity.this, getString(R.string.lbl_message_password_field_required));
				return;
			}else if(mEdtPassword.getText().toString().trim().length()<8){
				CustomToast.getInstance(RegisterActivity.this).showToast(RegisterActivity.this, getString(R.string.lbl_message_password_length));
				return;
			}else if(!mEdtPassword.getText().toString().trim().equals(mEdtRepeatPassword.getText().toString().trim())){
				CustomToast.getInstance(RegisterActivity.this).showToast(RegisterActivity.this, getString(R.string.lbl_message_password_repeat_password));
				return;
			}else{
				registerUser();
			}
		}
		
	}
	/**
	 * Keys are the lower-cased names of the user table enum. The password is trimmed, encrypted
	 * and hex-encoded before it goes into the body. Unlike the Facebook path, no user type is
	 * sent. Any exception, including an encryption failure, is printed and no request is made.
	 */
	private void registerUser() {
		JSONObject root = new JSONObject();
		JSONArray data = new JSONArray();
		
		JSONObject item = new JSONObject();
		try {
			item.put(DbConfig.TableUsers.USER_FIRSTNAME.name().toLowerCase(), mEdtFirstName.getText().toString());
			item.put(DbConfig.TableUsers.USER_LASTNAME.name().toLowerCase(), mEdtLastName.getText().toString());
			item.put(DbConfig.TableUsers.USER_ADDRESS.name().toLowerCase(), mEdtAddress.getText().toString());
			item.put(DbConfig.TableUsers.USER_EMAIL.name().toLowerCase(), mEdtEmailAddress.getText().toString());
			String encrypted = EncryptDecrypt.bytesToHex(
					EncryptDecrypt.getConstant().encrypt(mEdtPassword.getText().toString().trim()));
			item.put(DbConfig.TableUsers.USER_PASSWORD.name().toLowerCase(), encrypted);
			data.put(item);
			root.put("data", data);
			UserAPI mUserAPI = new UserAPI(RegisterActivity.this);
			mUserAPI.setOnUserAPIListener(onUserAPIListener);
			StringEntity entity = new StringEntity(root.toString());
			mUserAPI.onRegister("/api/v1/users/register/", entity);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public UserAPI.OnUserAPI onUserAPIListener = new UserAPI.OnUserAPI() {
		
		@Override
		public void onUserResultCompleted(Object data, int status_code) {
			// 0 shows the server's message from API and keeps the form open for correction. 1
			// shows a success toast and finishes. Any other code does nothing.
			if(status_code==0){
				CustomToast.getInstance(RegisterActivity.this).showToast(RegisterActivity.this, API.getMessage());
			}else if(status_code==1){
				CustomToast.getInstance(RegisterActivity.this).showToast(RegisterActivity.this, getString(R.string.lbl_message_success_register));
				finish();
			}
		}
	};
	
}
