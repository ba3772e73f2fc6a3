/*
 * Plays the press feedback shared by the CB_MA_* views: a shrink and fade on touch down, then a
 * return to full size and opacity on release. Both methods animate alpha, scaleX and scaleY
 * together from the values passed in, so a release during the press animation reverses from where
 * the view currently is, without a jump. The public static fields are shared by every caller, so
 * changing them alters all press animations.
 */
package com.healthcare.my_view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class CB_MA {

	/**
	 * Duration of each animation in milliseconds.
	 */
	public static int animSpeed = 300;
	public static float scaleEnd = 0.95f;
	public static float alphaEnd = 0.8f;
	private static OvershootInterpolator interpolator = new OvershootInterpolator();

	/**
	 * For example, from alpha 1.0 and scale 1.0 the view reaches alpha 0.8 and scale 0.95 over 300
	 * ms, overshooting slightly before it settles.
	 */
	public static void froBig_ToSmall(View v, float alphaNow, float scaleNow) {
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha",
				alphaNow, alphaEnd);
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX",
				scaleNow, scaleEnd);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY",
				scaleNow, scaleEnd);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(v,
				new PropertyValuesHolder[] { pvhAlpha, pvhX, pvhY }).setDuration(
				animSpeed);
		anim.setInterpolator(interpolator);
		anim.start();
	}

	/**
	 * Always ends at alpha 1.0 and scale 1.0, whatever alphaEnd and scaleEnd hold.
	 */
	public static void froSmall_ToBig(View v, float alphaNow,
			float scaleNow) {
		PropertyValuesHolder pvhAlpha_2 = PropertyValuesHolder.ofFloat("alpha",
				alphaNow, 1.0f);
		PropertyValuesHolder pvhX_2 = PropertyValuesHolder.ofFloat("scaleX",
				scaleNow, 1.0f);
		PropertyValuesHolder pvhY_2 = PropertyValuesHolder.ofFloat("scaleY",
				scaleNow, 1.0f);
		ObjectAnimator anim_2 = ObjectAnimator.ofPropertyValuesHolder(
				v,
				new PropertyValuesHolder[] { pvhAlpha_2, pvhX_2, pvhY_2 })
				.setDuration(animSpeed);
		anim_2.setInterpolator(interpolator);
		anim_2.start();
	}

}
