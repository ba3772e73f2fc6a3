/*
 * Activity whose initActivity override is empty.
 */
package com.healthcare.activity;

public class TestExpandListviewActivity extends BaseActivity {

	@Override
	protected void initActivity() {
	}

}
