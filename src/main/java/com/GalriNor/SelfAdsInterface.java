/*
 * Gives a page two calls backed by the context passed in: showing a short toast, and reading the
 * app's package name.
 */
package com.GalriNor;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * Exposes toast and package-name calls to page scripts, using the given context.
 */
public class SelfAdsInterface {

	public Context context;
	
	SelfAdsInterface(Context ctx){
		context = ctx;
	}
	
	@JavascriptInterface
	public void showToast(String toast) {
	    Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
	}
	
	@JavascriptInterface
	public String getPackageName(){
		return context.getPackageName();
	}
	
}
