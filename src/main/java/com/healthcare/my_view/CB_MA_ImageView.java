/*
 * ImageView that shrinks and fades while pressed and springs back on release or cancel, by way of
 * CB_MA.
 */
package com.healthcare.my_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CB_MA_ImageView extends ImageView {

	private float alphaNow;
	private float scaleNow;

	public CB_MA_ImageView(Context context) {
		super(context);
	}

	public CB_MA_ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CB_MA_ImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// The current alpha and scale become the start values, so a new press picks up from
			// wherever the last animation stopped.
			this.alphaNow = this.getAlpha();
			this.scaleNow = this.getScaleX();
			CB_MA.froBig_ToSmall(CB_MA_ImageView.this, alphaNow, scaleNow);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.alphaNow = this.getAlpha();
			this.scaleNow = this.getScaleX();
			CB_MA.froSmall_ToBig(CB_MA_ImageView.this, alphaNow, scaleNow);
			break;
		default:
			break;
		}
		// The super result is returned unchanged, so click and long-press handling still run
		// alongside the animation.
		return super.onTouchEvent(ev);
	}

}
