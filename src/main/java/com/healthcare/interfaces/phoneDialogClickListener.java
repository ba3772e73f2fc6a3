/*
 * Works like onDialogClickListener but also passes the phone number tied to the chosen option.
 */
package com.healthcare.interfaces;

/**
 * 电话对话框回调：选项和对应的电话号码
 */
public interface phoneDialogClickListener {

	void onclickIntBack(int index, String phoneNum);
}
