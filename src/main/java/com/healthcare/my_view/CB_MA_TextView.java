/*
 * TextView that shrinks and fades while pressed and springs back on release or cancel, by way of
 * CB_MA.
 */
package com.healthcare.my_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class CB_MA_TextView extends TextView {

	private float alphaNow;
	private float scaleNow;

	public CB_MA_TextView(Context context) {
		super(context);
	}

	public CB_MA_TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CB_MA_TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// The start values are read from the view itself, so an interrupted release animation
			// continues smoothly into the press.
			this.alphaNow = this.getAlpha();
			this.scaleNow = this.getScaleX();
			CB_MA.froBig_ToSmall(CB_MA_TextView.this, alphaNow, scaleNow);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.alphaNow = this.getAlpha();
			this.scaleNow = this.getScaleX();
			CB_MA.froSmall_ToBig(CB_MA_TextView.this, alphaNow, scaleNow);
			break;
		default:
			break;
		}
		// The superclass decides whether the event is consumed, so click listeners still fire.
		return super.onTouchEvent(ev);
	}

}
