/*
 * A centred row of optional logo plus one TextView, whose text follows the state constants passed
 * to setState. The constructor that takes a text array lets AliFooter reuse the layout with other
 * strings.
 */
package com.healthcare.SpringView;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;

/**
 * SpringView 的下拉头部：一行提示文字，showLogo 为 true 时文字前带 logo
 */
public class AliHeader extends LinearLayout {

	/** 提示状态：下拉中、可松手、刷新中、成功、失败 */
	public static final int PULL = 0;
	public static final int RELEASE = 1;
	public static final int REFRESHING = 2;
	public static final int SUCCEED = 3;
	public static final int FAIL = 4;

	private TextView mText;
	/**
	 * String resource ids indexed by the state constants, so the array needs five entries in PULL
	 * to FAIL order.
	 */
	private int[] mTexts;

	public AliHeader(Context context, boolean showLogo) {
		this(context, showLogo, new int[] { R.string.pull_to_refresh, R.string.release_to_refresh,
				R.string.refreshing, R.string.refresh_succeed, R.string.refresh_fail });
	}

	AliHeader(Context context, boolean showLogo, int[] texts) {
		super(context);
		mTexts = texts;
		setGravity(Gravity.CENTER);
		// 15dp in pixels: at density 2 this gives 30px of padding on every side and 15px between
		// logo and text.
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		if (showLogo) {
			ImageView logo = new ImageView(context);
			logo.setImageResource(R.drawable.ali);
			logo.setPadding(0, 0, padding / 2, 0);
			addView(logo);
		}
		mText = new TextView(context);
		addView(mText);
		setState(PULL);
	}

	public void setState(int state) {
		// A state outside 0 to 4 throws ArrayIndexOutOfBoundsException.
		mText.setText(mTexts[state]);
	}
}
