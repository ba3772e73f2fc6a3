/*
 * A single callback that receives only the chosen position, not the item itself.
 */
package com.healthcare.interfaces;

/**
 * 下拉选择框回调，参数为选中条目的下标
 */
public interface onSpinnerItemSelected {

	void OnItemSelectedBack(int position);
}
