/*
 * RelativeLayout that shrinks and fades while pressed and springs back on release or cancel, by
 * way of CB_MA.
 */
package com.healthcare.my_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CB_MA_RelativeLayout extends RelativeLayout {

	private float alphaNow;
	private float scaleNow;

	public CB_MA_RelativeLayout(Context context) {
		super(context);
	}

	public CB_MA_RelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CB_MA_RelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Reading the live alpha and scale lets the press animation begin from any state the
			// previous animation left behind.
			this.alphaNow = this.getAlpha();
			this.scaleNow = this.getScaleX();
			CB_MA.froBig_ToSmall(CB_MA_RelativeLayout.this, alphaNow, scaleNow);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.alphaNow = this.getAlpha();
			this.scaleNow = this.getScaleX();
			CB_MA.froSmall_ToBig(CB_MA_RelativeLayout.this, alphaNow, scaleNow);
			break;
		default:
			break;
		}
		// Returning the superclass result keeps normal click handling working alongside the
		// animation.
		return super.onTouchEvent(ev);
	}
}
