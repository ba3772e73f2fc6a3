/*
 * A single callback whose int says which option was chosen, for example 1 to 3 from BindDialog.
 */
package com.healthcare.interfaces;

/**
 * 对话框按钮回调，参数为所点的选项
 */
public interface onDialogClickListener {

	void onclickIntBack(int index);
}
