/*
 * LinearLayout that shrinks and fades while pressed and springs back on release or cancel, by way
 * of CB_MA.
 */
package com.healthcare.my_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CB_MA_LinearLayout extends LinearLayout {

	private float alphaNow;
	private float scaleNow;

	public CB_MA_LinearLayout(Context context) {
		super(context);
	}

	public CB_MA_LinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CB_MA_LinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// The animation starts from the view's present alpha and scale, so repeated quick taps
			// do not snap back to the resting size.
			this.alphaNow = this.getAlpha();
			this.scaleNow = this.getScaleX();
			CB_MA.froBig_ToSmall(CB_MA_LinearLayout.this, alphaNow, scaleNow);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.alphaNow = this.getAlpha();
			this.scaleNow = this.getScaleX();
			CB_MA.froSmall_ToBig(CB_MA_LinearLayout.this, alphaNow, scaleNow);
			break;
		default:
			break;
		}
		// Touch handling is left to the superclass; the animation does not consume the event.
		return super.onTouchEvent(ev);
	}
}
