/*
 * Supplies the load-more strings to AliHeader in the same PULL to FAIL order, so SpringView drives
 * header and footer through one setState.
 */
package com.healthcare.SpringView;

import android.content.Context;

import com.healthcare.jiankangguanli.R;

/**
 * SpringView 的上拉底部：与 AliHeader 相同，提示文字为加载更多
 */
public class AliFooter extends AliHeader {

	public AliFooter(Context context, boolean showLogo) {
		super(context, showLogo, new int[] { R.string.pullup_to_load, R.string.release_to_load,
				R.string.loading, R.string.load_succeed, R.string.load_fail });
	}
}
