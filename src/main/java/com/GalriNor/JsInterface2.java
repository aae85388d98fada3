package com.GalriNor;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * Exposes toast and package-name calls to page scripts, using the menu activity as context.
 */
public class JsInterface2 {

	public MenuActivity context;
	
	JsInterface2(MenuActivity ctx){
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
