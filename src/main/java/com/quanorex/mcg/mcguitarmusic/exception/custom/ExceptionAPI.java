/*
 * Declares an exception type that only hands its context up to BaseException.
 */
package com.quanorex.mcg.mcguitarmusic.exception.custom;

import android.content.Context;

import com.quanorex.mcg.mcguitarmusic.exception.BaseException;

/**
 * Exception for API errors
 */
public class ExceptionAPI extends BaseException{

	/**
	 * The context must be an Activity, since BaseException's constructor casts it to one.
	 */
	public ExceptionAPI(Context context) {
		super(context);
		
	}
	
}
