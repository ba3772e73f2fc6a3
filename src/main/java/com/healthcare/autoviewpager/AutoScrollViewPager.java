/*
 * startAutoScroll posts a delayed message to a main-looper handler; each message runs scrollOnce
 * and posts the next, so the loop goes on until stopAutoScroll removes the pending message.
 * scrollOnce picks the next page from direction, wraps at either end only when cycling is on, and
 * sets the replaced Scroller's factor for that one scroll only. dispatchTouchEvent pauses and
 * resumes the loop around a touch.
 */
package com.healthcare.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager：每隔 interval 毫秒翻一页。
 * direction 1 向后翻、0 向前翻；cycle 为 true 时到头后回到另一端（borderAnimation 决定回转时是否有动画）；
 * 自动翻页的动画时长乘以 durationFactor；stopScrollWhenTouch 为 true 时手指按住暂停、松开继续。
 * 设置方法可在任意线程调用，翻页都在主线程进行。
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int SCROLL_WHAT = 0;

	private long interval = 1500;
	private int direction = 1;
	private boolean isCycle = true;
	private boolean isBorderAnimation = true;
	private boolean stopScrollWhenTouch = true;
	/**
	 * Stretches only scrolls started by scrollOnce; user swipes keep the normal duration.
	 */
	private double autoScrollFactor = 1.0;
	private boolean isAutoScroll = false;
	private boolean isStopByTouch = false;
	private FactorScroller scroller;

	/**
	 * Bound to the main looper, so scrollOnce always runs on the main thread, whichever thread
	 * started the loop.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			scrollOnce();
			// Reposts even when scrollOnce did nothing, so a pager that gains a second page later
			// starts moving without another start call.
			sendEmptyMessageDelayed(SCROLL_WHAT, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 换掉 ViewPager 的 Scroller，才能放慢自动翻页的动画
		try {
			// Reflection on the private field; if it fails, scroller stays null and the factor is
			// ignored, but paging still works.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			scroller = new FactorScroller(context);
			field.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void setBorderAnimation(boolean isBorderAnimation) {
		this.isBorderAnimation = isBorderAnimation;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void setAutoScrollDurationFactor(double factor) {
		this.autoScrollFactor = factor;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing first means repeated calls restart the wait instead of running two loops.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, interval);
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(SCROLL_WHAT);
	}

	/** 翻一页 */
	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		// With no adapter or a single page there is nothing to turn to.
		if (count <= 1) {
			return;
		}
		int next = direction == 0 ? getCurrentItem() - 1 : getCurrentItem() + 1;
		if (scroller != null) {
			scroller.factor = autoScrollFactor;
		}
		// With 5 pages and direction 1: from page 3 next is 4 and scrolls with animation; from
		// page 4 next is 5, which wraps to 0 when cycling and otherwise stays on 4.
		if (next < 0) {
			if (isCycle) {
				setCurrentItem(count - 1, isBorderAnimation);
			}
		} else if (next == count) {
			if (isCycle) {
				setCurrentItem(0, isBorderAnimation);
			}
		} else {
			setCurrentItem(next, true);
		}
		if (scroller != null) {
			// Reset right after the page change, so only that one scroll is stretched.
			scroller.factor = 1;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			int action = ev.getActionMasked();
			// Only a running loop is paused, and only a loop paused by touch resumes on release,
			// so touching a stopped pager never starts it.
			if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
				isStopByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					&& isStopByTouch) {
				isStopByTouch = false;
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 动画时长乘以 factor 的 Scroller */
	private static class FactorScroller extends Scroller {

		double factor = 1;

		FactorScroller(Context context) {
			super(context, new DecelerateInterpolator());
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// With factor 2 a 250ms scroll takes 500ms; the int cast drops any fraction.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
