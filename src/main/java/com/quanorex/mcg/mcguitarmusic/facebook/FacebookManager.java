package com.quanorex.mcg.mcguitarmusic.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.quanorex.mcg.mcguitarmusic.view.dialog.CustomToast;

import java.util.Arrays;
import java.util.List;

/**
 * Wraps the Facebook session for login, logout and sharing a feed post, and passes the loaded user
 * to an optional listener.
 */
public class FacebookManager {
	/**
	 * List of fields
	 */
	private boolean status_fb = true;
	public UiLifecycleHelper uiHelper;
	private Activity mActivity;
	private Context mContext;		
	private boolean status_screen = false;
	private OnFacebookManager mOnFacebookInterface;
	
	/**
	 * Listener receiving the loaded Facebook user
	 */
	public static interface OnFacebookManager {
		public void onFacebookManagerResult(GraphUser user);
	}
		
	/**
	 * Constructor
	 * @param context - context activity
	 * @param savedInstanceState - bundle instance saved
	 * @param status - for check status validate get profile
	 */
	public FacebookManager(Context context, Bundle savedInstanceState, boolean status){
		// statusCallback is set by a field initializer, so it already exists when the constructor
		// body runs. The context must be an Activity.
		uiHelper = new UiLifecycleHelper((Activity) context, statusCallback);
		mContext = context;
		mActivity = (Activity) mContext;
		status_screen = status;
		uiHelper.onCreate(savedInstanceState);
	}
	
	/**
	 * Callback from session result
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	
	/**
	 * Process from state callback
	 * 
	 * @param session - session active
	 * @param state opened or closed
	 * @param exception from register
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception){
		
		// Once the session opens, the user profile is fetched asynchronously. The listener is told
		// only when status_screen was true at construction.
		if (state.isOpened()) {
			Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
				
				@Override
				public void onCompleted(GraphUser user, Response response) {
					if (user != null) {
						Log.d("MainActivity", "Facebook session opened.");
						if(mOnFacebookInterface != null){
							if(status_screen){
								mOnFacebookInterface.onFacebookManagerResult(user);
							}
						}
						
						// status_fb is false only while a share waits for the session to open, so
						// that share carries on once the session opens.
						if(!status_fb){
							publicFeed();
						}
					}
				}
			});
			request.executeAsync();
		} else if (state.isClosed()) {
		}
	}
	
	/**
	 * Open UI for session active
	 * 
	 * @param context - context activity
	 * @param allowLoginUI - allow login
	 * @param permission - get on behalf user read access
	 * @param callback - session from state call back
	 * @return session new build
	 */
	private static Session openActiveSession(Activity context, boolean allowLoginUI, List permission, Session.StatusCallback callback) {
	    Session.OpenRequest openrequest = new Session.OpenRequest(context).setPermissions(permission).setCallback(callback);
	    Session session = new Session.Builder(context).build();
	    // A session is opened only if a token is cached or login UI is allowed. Otherwise nothing
	    // is opened and null is returned.
	    if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || allowLoginUI) {
	        Session.setActiveSession(session);
	        session.openForRead(openrequest);
	        return session;
	    }
	    return null;
	}
	
	/**
	 * Do log out of facebook.
	 */
	public void logoutFacebook(){
		Session session = Session.getActiveSession();
	    if (session != null) {
	        session.closeAndClearTokenInformation();
	    }
	}
	public void loginFacebook() {
		status_fb = true;
		// Resets the share flag so a plain login does not post to the feed.
		openActiveSession(mActivity, true, Arrays.asList("basic_info", "email"),statusCallback);
	}
	
	/**
	 * Public share feed of this app for the specific user
	 */
	public void publicFeed() {
		Session session = Session.getActiveSession();
		status_fb = false;
		if (session != null) {
			// A cached token is opened first without a prompt, so the isOpened check below can
			// skip the login dialog.
			if (session.getState() == SessionState.CREATED_TOKEN_LOADED) {
				session.openForRead(null);
			}
			if (session.isOpened()) {
				// Published now, so the session-open callback does not publish again.
				status_fb = true;
				publishOnFacebook();
			} else {
				openActiveSession(mActivity, true, Arrays.asList("basic_info", "email"),statusCallback);
			}
		}else{
			openActiveSession(mActivity, true, Arrays.asList("basic_info", "email"),statusCallback);
		}
	}
	
	/**
	 * Publish process code
	 */
	private void publishOnFacebook(){
		Session session = Session.getActiveSession();
		if (session != null) {
			Bundle params = new Bundle();
			params.putString("name", "MC Guitar Music");
			params.putString("caption", "The MC guitar music provide chord name, chord and song.");
			params.putString("description", "MC Guitar Music is avariable on Play Store now.");
			params.putString("link",
					"https://play.google.com/store/apps/details?id=com.example.guitarapp");
			params.putString("picture",
					"http://guitarapp.example/api/logo.png");
			WebDialog feedDialog = (new WebDialog.FeedDialogBuilder( mActivity,
					Session.getActiveSession(), params)).setOnCompleteListener(
					new WebDialog.OnCompleteListener() {
						@Override
						public void onComplete(Bundle values,
								FacebookException error) {
							if (error == null) {
								final String postId = values
										.getString("post_id");
								// A result with no error but no post_id is treated as a cancel,
								// the same as an explicit cancellation.
								if (postId != null) {
									CustomToast.getInstance(mContext).showToast(
											mContext, "Shared Successful");
								} else {
									CustomToast.getInstance(mContext).showToast(
											mContext, "Publish cancelled");
								}
							} else if (error instanceof FacebookOperationCanceledException) {
								CustomToast.getInstance(mContext).showToast(
										mContext, "Publish cancelled");
							} else {
								CustomToast.getInstance(mContext).showToast(
										mContext, "Can't share try later");
							}
						}

					}).build();
			feedDialog.show();
		}
	}
	/**
	 * Setter listener for interface
	 * 
	 * @param onFacebookInterface - listener notified with the loaded user
	 */
	public void setOnFacebookManagerListener(OnFacebookManager onFacebookInterface){
		this.mOnFacebookInterface  = onFacebookInterface;
	}
}
