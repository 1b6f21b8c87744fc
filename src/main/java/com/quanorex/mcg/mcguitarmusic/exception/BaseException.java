package com.quanorex.mcg.mcguitarmusic.exception;

import android.app.Activity;
import android.content.Context;

public class BaseException extends Exception {
	
	/**
	 * Fields
	 */
	private Context mContext;
	private Activity mActivity;
	private Object mResult;
	
	//Construct
	public BaseException(Context context){
		// The context must be an Activity. Any other Context makes this cast throw
		// ClassCastException.
		mContext = context;
		mActivity = (Activity) mContext;
	}
	
	/**
	 * Store and return the exception result
	 * 
	 * @param result - exception result object
	 */
	public Object exceptionResult(Object result){
		mResult = result;
		return mResult;
	}
}
