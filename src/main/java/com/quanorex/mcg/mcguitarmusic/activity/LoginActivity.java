/*
 * Signs a user in, either by email and password or through Facebook, and hands the outcome back to
 * the calling screen. The email button checks connectivity and the fields, encrypts the password
 * to hex and posts it to the login endpoint. mOnUserLoginAPIListener stores the returned profile
 * as user type 1. The Facebook path runs from onFacebookManagerCallBack to
 * saveFacebookProfilePicture, which downloads the profile picture on a worker thread and then
 * calls addUser on the UI thread. addUser registers the account through the register endpoint, and
 * onUserAPIListener stores the profile as type 0. Both successful paths end in closeActivity,
 * which returns RESULT_OK with the login-screen status.
 */
package com.quanorex.mcg.mcguitarmusic.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.loopj.android.http.RequestParams;
import com.quanorex.mcg.R;
import com.quanorex.mcg.framework.ads.ADSManager;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.api.UserAPI;
import com.quanorex.mcg.mcguitarmusic.api.UserLoginAPI;
import com.quanorex.mcg.mcguitarmusic.constant.Constant;
import com.quanorex.mcg.mcguitarmusic.customizeview.ActionBarCustomize;
import com.quanorex.mcg.mcguitarmusic.db.DbConfig;
import com.quanorex.mcg.mcguitarmusic.facebook.FacebookManager;
import com.quanorex.mcg.mcguitarmusic.model.MenuLeft;
import com.quanorex.mcg.mcguitarmusic.model.Users;
import com.quanorex.mcg.mcguitarmusic.anim.ScreenAnimation;
import com.quanorex.mcg.mcguitarmusic.utils.AppSharedpreferences;
import com.quanorex.mcg.mcguitarmusic.utils.EncryptDecrypt;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;
import com.quanorex.mcg.mcguitarmusic.utils.InternetConnection;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;
import com.quanorex.mcg.mcguitarmusic.utils.Validation;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomProgressDialog;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomToast;

import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for Enter key presses, which trigger the same login click as the button.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,View.OnKeyListener{
	private ActionBarCustomize mActionBar;
	private EditText mEdtUserEmail,mEdtUserPassword;
	private Button mBtnLogin,mBtnLoginAsFacebook;
	private ScreenAnimation mScreenAnimation;
	private FacebookManager mFBManager;
	private LoginButton loginBtn;
	private UiLifecycleHelper uiHelper;
	@SuppressWarnings("unused")
	private TextView username;
	@SuppressWarnings("unused")
	private ImageDownloader mImgDownloader;
	/**
	 * Attached to onProgressDialogListener, so hiding this dialog closes the screen.
	 */
	private CustomProgressDialog mCustomProgress;
	/**
	 * Shown when a returned activity result has code 1, and hidden once the register response
	 * arrives.
	 */
	private CustomProgressDialog mCustomDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and lifts the thread policy, so network calls are permitted
		// on the main thread from API 10 upward.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		    } 
		super.onCreate(savedInstanceState);
		mCustomDialog = new CustomProgressDialog(LoginActivity.this);
		// Created before setContentView and given the saved state; its uiHelper also receives
		// onActivityResult and onSaveInstanceState below.
		mFBManager = new FacebookManager(LoginActivity.this, savedInstanceState,true);
		mFBManager.setOnFacebookManagerListener(onFacebookManagerCallBack);
		setContentView(R.layout.login_activity);
		mEdtUserEmail = (EditText) findViewById(R.id.userEmail);
		mEdtUserPassword = (EditText) findViewById(R.id.userPass);
		mEdtUserPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter on a hardware keyboard or Done on the soft keyboard submits the form.
                // mBtnLogin is assigned further down, but only after this listener is set and
                // before any key can arrive.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                	mBtnLogin.performClick();
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
		logKeyHash();
		mBtnLogin = (Button) findViewById(R.id.btnLogin);
		mBtnLogin.setOnClickListener(this);
		mBtnLoginAsFacebook = (Button) findViewById(R.id.btnLoginAsFacebook);
		mBtnLoginAsFacebook.setOnClickListener(this);
		View viewActionBar = getLayoutInflater().inflate(R.layout.title_actionbar, null);
		TextView textviewTitle = (TextView) viewActionBar.findViewById(R.id.title);
		
		//ADS LOGIC 
		View adsView = findViewById(R.id.adView);
		// The shared banner is bound to this layout only if the ad manager already holds an ad
		// view.
		if(ADSManager.getConstance().getAdView() != null){
			ADSManager.getConstance().setADS(adsView);
		}
		
		textviewTitle.setText("LOGIN");
		mActionBar = new ActionBarCustomize(LoginActivity.this);
		mActionBar.setActionBarBackground(new ColorDrawable(getResources().getColor(R.color.color_bg_header)));
		mActionBar.setActionBarCustomVeiew(viewActionBar);
		mActionBar.setActionBarIcon(R.drawable.menu_ic);
		mActionBar.setVisibleActionBar(true, false, true, true, true);
		// The menu icon set just above is replaced by a transparent drawable, so only the
		// home-as-up control shows.
		mActionBar.setActionBarIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		mActionBar.setHomeAsUp();
		mScreenAnimation = new ScreenAnimation(LoginActivity.this);
		mScreenAnimation.onScreenCreate(savedInstanceState);
		mCustomProgress = new CustomProgressDialog(LoginActivity.this);
		mCustomProgress.setOnProgressDialogListener(onProgressDialogListener);
	}
	@Override
	protected void onStart() {

		super.onStart();
		hideSoftKeyboard();
		mScreenAnimation.screenOnStart();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
					hideSoftKeyboard();
					finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public FacebookManager.OnFacebookManager onFacebookManagerCallBack = new FacebookManager.OnFacebookManager() {
		
		
		@Override
		public void onFacebookManagerResult(GraphUser user) {
			// A null user means Facebook returned no profile, so nothing is registered.
			if(user!=null){
				saveFacebookProfilePicture(user);
			}
		}
	};
	/**
	 * Runs the download on a new thread because it opens a network stream. The picture is saved
	 * under the user id with ".jpg". If any step throws, the exception is swallowed and addUser is
	 * never reached.
	 */
	private void saveFacebookProfilePicture(final GraphUser user){
		Thread thread = new Thread(new Runnable() {
		    @Override
		    public void run() {
		        try {
		            URL imageURL = new URL("https://graph.facebook.com/"+user.getId()+"/picture?type=large");
		            Bitmap bitmap = BitmapFactory.decodeStream(imageURL.openConnection().getInputStream());
		            ImageDownloader.saveImage(bitmap, ""+user.getId()+".jpg");
		            
		            // addUser builds the request and starts the API call, so it is posted back to
		            // the UI thread.
		            runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The email is read from the Graph user's "email" property. The image
							// value passed is the lower-cased id plus ".jpg", not the download
							// URL.
							addUser(user.getFirstName(),user.getLastName(),"",user.getProperty("email").toString(),user.getId().toLowerCase()+".jpg");
						}
					});
		        } catch(Exception e) {
		        }
		    }
		});
		thread.start();
	}
	/**
	 * Builds a body of the form {"data":[{...}]}, with keys taken from the lower-cased names of
	 * the user table enum. The address is always sent as "", whatever is passed in. user_type is
	 * fixed to 0 for Facebook accounts. Any exception, including a JSON or entity error, is
	 * printed and no request is sent.
	 */
	private void addUser(String fname,String lname,String address,String email,String userImageUrl) {
		JSONObject root = new JSONObject();
		JSONArray data = new JSONArray();
		
		JSONObject item = new JSONObject();
		try {
			item.put(DbConfig.TableUsers.USER_FIRSTNAME.name().toLowerCase(), fname);
			item.put(DbConfig.TableUsers.USER_LASTNAME.name().toLowerCase(), lname);
			item.put(DbConfig.TableUsers.USER_ADDRESS.name().toLowerCase(), "");
			item.put(DbConfig.TableUsers.USER_EMAIL.name().toLowerCase(), email);
			item.put(DbConfig.TableUsers.USER_TYPE.name().toLowerCase(), 0);
			item.put(DbConfig.TableUsers.USER_IMG_URL.name().toLowerCase(), userImageUrl);
			data.put(item);
			root.put("data", data);
			UserAPI mUserAPI = new UserAPI(LoginActivity.this);
			mUserAPI.setOnUserAPIListener(onUserAPIListener);
			StringEntity entity = new StringEntity(root.toString());
			mUserAPI.onRegister("/api/v1/users/register/", entity);
			Logger.startLog("Register", root.toString());
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public UserAPI.OnUserAPI onUserAPIListener = new UserAPI.OnUserAPI() {
		
		@Override
		public void onUserResultCompleted(Object data, int status_code) {
			Log.d("test","test");
			// Reads the shared static status from API rather than the status_code argument; codes
			// 1 and 6 are both treated as success here.
			if(API.getStatusCode()==1 || API.getStatusCode()==6){
				if(data!=null){
					// Each element of the returned array is stored and then closes the screen. A
					// JSON error in one element is logged and skips only that element.
					for(int i=0;i<((JSONArray) data).length();i++){
						try {
							JSONObject userInfo = ((JSONArray) data).getJSONObject(i);
							Users user = new Users();
							// If encrypting user_id fails, the user is still saved, just without
							// an id.
							try {
								String user_id = EncryptDecrypt.bytesToHex(
										EncryptDecrypt.getConstant().encrypt(userInfo.getString("user_id")));
								user.setUserId(user_id);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							user.setUserName(userInfo.getString("user_name"));
							user.setUserEmail(userInfo.getString("user_email"));
							user.setUserFirstName(userInfo.getString(DbConfig.TableUsers.USER_FIRSTNAME.name().toLowerCase()));
							user.setUserLastname(userInfo.getString(DbConfig.TableUsers.USER_LASTNAME.name().toLowerCase()));
							user.setUserActive(true);
							user.setUserImgUrl(userInfo.getString(DbConfig.TableUsers.USER_IMG_URL.name().toLowerCase()));
							user.setUserType(0);
							AppSharedpreferences.getConstant(LoginActivity.this).saveUserInfo(user);
							closeActivity(Constant.SKIP_ACTIVITY_NO,MenuLeft.LOGIN_SCREEN);
						} catch (JSONException e) {
							Logger.startLog(getClass().getName(), e.toString());
						}
					}
					Logger.startLog(getClass().getName(), data.toString());
				}
			}
			// Runs for every response, whatever the status, and hides the "Updating..." dialog.
			mCustomDialog.showCustomProgressDialog(false,"Updating...");
			
		}
	};
	/**
	 * For each signing certificate of the named package, hashes the certificate bytes with SHA and
	 * logs the digest in Base64. A missing package or algorithm is ignored silently.
	 */
	private void logKeyHash(){
		try {
	        PackageInfo info = getPackageManager().getPackageInfo("com.quanorex", PackageManager.GET_SIGNATURES);
	        for (Signature signature : info.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
	        }
	    } catch (PackageManager.NameNotFoundException e) {

	    } catch (NoSuchAlgorithmException e) {

	    }
	}
	
	@Override
	public void onPause() {
		// The ad view is paused before super.onPause and resumed after super.onResume, so it is
		// only active while the screen is in the foreground.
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // The result is forwarded to the Facebook helper so it can finish a login started from
	    // this screen.
	    mFBManager.uiHelper.onActivityResult(requestCode, resultCode, data);
	    // Result code 1 is compared as a raw number, not RESULT_OK, which is -1.
	    if(resultCode==1){
	    	mCustomDialog.showCustomProgressDialog(true,"Updating...");
	    }
	}
	@Override
	public void onSaveInstanceState(Bundle savedState) {
	    super.onSaveInstanceState(savedState);
	    mFBManager.uiHelper.onSaveInstanceState(savedState);
	}

	public UserLoginAPI.OnUserLoginAPI mOnUserLoginAPIListener = new UserLoginAPI.OnUserLoginAPI() {
		
		@Override
		public void onUserLoginAPIResult(JSONArray data) {
			// Only status 1 counts as success here. Profiles from email login are stored with user
			// type 1, against 0 on the Facebook path.
			if(API.getStatusCode()==1){
				if(data!=null){
					for(int i=0;i<data.length();i++){
						try {
							JSONObject userInfo = data.getJSONObject(i);
							Users user = new Users();
							try {
								String user_id = EncryptDecrypt.bytesToHex(
										EncryptDecrypt.getConstant().encrypt(userInfo.getString("user_id")));
								user.setUserId(user_id);
							} catch (Exception e) {
								e.printStackTrace();
							}
							user.setUserName(userInfo.getString("user_name"));
							user.setUserEmail(userInfo.getString("user_email"));
							user.setUserFirstName(userInfo.getString(DbConfig.TableUsers.USER_FIRSTNAME.name().toLowerCase()));
							user.setUserLastname(userInfo.getString(DbConfig.TableUsers.USER_LASTNAME.name().toLowerCase()));
							user.setUserActive(true);
							user.setUserImgUrl(userInfo.getString(DbConfig.TableUsers.USER_IMG_URL.name().toLowerCase()));
							user.setUserType(1);
							AppSharedpreferences.getConstant(LoginActivity.this).saveUserInfo(user);
							closeActivity(Constant.SKIP_ACTIVITY_NO,MenuLeft.LOGIN_SCREEN);
						} catch (JSONException e) {
							Logger.startLog(getClass().getName(), e.toString());
						}
					}
					Logger.startLog(getClass().getName(), data.toString());
				}
			}
			
		}
	};
	public CustomProgressDialog.OnProgressDialog onProgressDialogListener = new CustomProgressDialog.OnProgressDialog() {
		
		@Override
		public void onProgressDialogResult(CustomProgressDialog.ProgressDialogEvent eventType) {
			// Any other dialog event is ignored; only HIDE returns to the caller.
			if(eventType.equals(CustomProgressDialog.ProgressDialogEvent.HIDE)){
				closeActivity(Constant.SKIP_ACTIVITY_NO,MenuLeft.LOGIN_SCREEN);
			}
		}
	};
	@Override
	public void onClick(View v) {
		if (v==mBtnLogin) {
			// The order of checks is connectivity, email present, password present, then email
			// format. The first failure shows a toast, focuses the field where one applies, and
			// stops.
			if (!InternetConnection.getInstance().checkConnection(LoginActivity.this)){
				CustomToast.getInstance(LoginActivity.this).showToast(LoginActivity.this, getString(R.string.lbl_message_no_internet_connection));
				return;
			}
			if(!Validation.getConstant(LoginActivity.this).isTextEditor(mEdtUserEmail.getText().toString())){
				CustomToast.getInstance(LoginActivity.this).showToast(LoginActivity.this, getString(R.string.lbl_message_email_field_required));
				mEdtUserEmail.requestFocus();
				return;
			}else if(!Validation.getConstant(LoginActivity.this).isTextEditor(mEdtUserPassword.getText().toString())){
				CustomToast.getInstance(LoginActivity.this).showToast(LoginActivity.this, getString(R.string.lbl_message_password_field_required));
				mEdtUserPassword.requestFocus();
				return;
			}else if(!Validation.getConstant(LoginActivity.this).isEmailValid(mEdtUserEmail.getText().toString())){
				CustomToast.getInstance(LoginActivity.this).showToast(LoginActivity.this, getString(R.string.lbl_message_incorrect_email));
				mEdtUserEmail.requestFocus();
				return;
			}
			UserLoginAPI mUserLoginAPI = new UserLoginAPI(LoginActivity.this);
			mUserLoginAPI.setOnUserLoginAPIListener(mOnUserLoginAPIListener);
			RequestParams params = new RequestParams();
			// If encryption throws, the request still goes out with "pass" set to the empty
			// string.
			String encrypted = "";
			try {
				encrypted = EncryptDecrypt.bytesToHex(
						EncryptDecrypt.getConstant().encrypt(mEdtUserPassword.getText().toString().trim()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The email is lower-cased before sending, so mixed-case input matches the same
			// account.
			params.put("email",mEdtUserEmail.getText().toString().toLowerCase());
			params.put("pass",encrypted);
			// The response comes back through mOnUserLoginAPIListener, set just above.
			mUserLoginAPI.onLogin("/api/v1/users/login/", params, null, false);
			
		}else if(v==mBtnLoginAsFacebook){
			mFBManager.loginFacebook();
		}
	}
	/**
	 * Reports RESULT_OK with the skip flag under Constant.SKIP_ACTIVITY_SCREEN and the screen code
	 * under "status", then finishes.
	 */
	private void closeActivity(int skip_activity,int status){
		Intent returnIntent = new Intent();
		returnIntent.putExtra(Constant.SKIP_ACTIVITY_SCREEN, skip_activity);
		returnIntent.putExtra("status", status);
		setResult(RESULT_OK, returnIntent);
		finish();	
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN counts, so one Enter press submits once and not again on key-up; the
		// consumed event returns true.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
			mBtnLogin.performClick();
			return true;
		}
		return false;
	}
	
}
