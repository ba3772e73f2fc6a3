/*
 * Draws the image clipped to the largest centred circle, then strokes an optional border ring just
 * outside that clip.
 */
package com.healthcare.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.healthcare.jiankangguanli.R;

/**
 * 圆形头像：图片裁成圆形，可带边框（border_width、border_color）
 */
public class CircleImageView extends ImageView {

	private Path mPath = new Path();
	private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mBorderWidth;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
		// CENTER_CROP fills the whole view before clipping, so the circle has no empty edges.
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		mPath.reset();
		// For example, a 100x80 view with a border of 4 gives a radius of 40 and a clip radius of
		// 36.
		mPath.addCircle(cx, cy, radius - mBorderWidth, Path.Direction.CW);
		// Saving and restoring the canvas keeps the border drawn below from being clipped.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
		if (mBorderWidth > 0) {
			// The stroke is centred at radius 38 with width 4, so it covers 36 to 40 and sits
			// between the clip and the view's edge.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
