/*
 * Declares four fixed enum constants, NONE among them, with no behavior attached.
 */
package com.google.zxing.client.android.activity;

enum IntentSource {
	 
	  NATIVE_APP_INTENT,
	 
	  PRODUCT_SEARCH_LINK,
	 
	  ZXING_LINK,
	 
	  NONE
	}
