/*
 * Adds nothing to MyListview; it exists as another name usable in layouts.
 */
package com.healthcare.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 ListView，与 MyListview 相同：展开全部条目
 */
public class NoScrollListview extends MyListview {

	public NoScrollListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
