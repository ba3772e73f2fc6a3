/*
 * A horizontally scrolling AdapterView that creates one child per adapter item and lays them out
 * left to right. A GestureDetector turns touches into drags, flings and taps; drags and flings
 * move the view's own scroll offset, which scrollTo clamps to 0..mMaxScrollX. onLayout recomputes
 * that limit each pass. Adapter changes reach fillViews through mObserver, which rebuilds the
 * children and requests a new layout.
 */
package com.healthcare.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：按适配器的条目从左到右排列，可左右滑动、惯性滚动，点击条目回调 OnItemClickListener
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mSelection = INVALID_POSITION;
	private int mMaxScrollX;
	private Scroller mScroller;
	private GestureDetector mGesture;

	/**
	 * Both a change and an invalidation simply rebuild the children from the adapter's current
	 * count.
	 */
	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// 横向滑动时不让外层列表抢走事件
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is positive when the finger moves left, which increases the scroll
				// offset and reveals later items.
				scrollTo(getScrollX() + (int) distanceX, 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because a leftward fling has negative velocityX but must
				// increase scrollX; the range 0..mMaxScrollX keeps the fling inside the content.
				mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// The tap position is converted to content coordinates by adding the scroll
				// offset, so it can be compared with child bounds.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// Child index equals adapter position because fillViews creates exactly
						// one child per item in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered first so its later changes no longer rebuild this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		removeAllViewsInLayout();
		// Goes through the clamping scrollTo; resetting to 0 is always allowed.
		scrollTo(0, 0);
		fillViews();
	}

	/** 每个条目一个子 View，已有的子 View 交给适配器复用 */
	private void fillViews() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// The child already at index i is offered to the adapter as convertView; if it returns
			// that same view, nothing is added or removed.
			View old = i < getChildCount() ? getChildAt(i) : null;
			View child = mAdapter.getView(i, old, this);
			if (child != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, i, lp, true);
			}
		}
		// When the count shrinks, children beyond it are removed from the end.
		while (getChildCount() > count) {
			removeViewInLayout(getChildAt(count));
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Children may be at most as tall as the given height, unless the parent places no limit
		// on it; their width is always unmeasured.
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
						MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// An exact height is honoured; otherwise the view is as tall as its tallest child plus
		// vertical padding.
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: maxHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// With three 200 px children, no padding and a 500 px width, x ends at 600 and the limit
		// is 100; content narrower than the view gives 0.
		mMaxScrollX = Math.max(0, x + getPaddingRight() - getWidth());
		// Re-clamps the current offset in case the content became narrower.
		scrollTo(getScrollX(), 0);
	}

	@Override
	public void scrollTo(int x, int y) {
		// Every scroll path, including flings and external calls, passes through this clamp, and y
		// is always 0.
		super.scrollTo(Math.max(0, Math.min(x, mMaxScrollX)), 0);
	}

	@Override
	public void computeScroll() {
		// Advances a running fling or startScroll by one frame and schedules the next.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children receive the event first; the gesture detector then sees every event regardless,
		// and the event counts as handled if either used it.
		boolean handled = super.dispatchTouchEvent(ev);
		return mGesture.onTouchEvent(ev) || handled;
	}

	@Override
	public View getSelectedView() {
		return mSelection == INVALID_POSITION ? null : getChildAt(mSelection);
	}

	/** 选中一个条目，并滚动到它完整可见 */
	@Override
	public void setSelection(int position) {
		mSelection = position;
		View child = getChildAt(position);
		if (child == null) {
			return;
		}
		// Scrolls just enough to show the child fully: to its left edge if it starts left of the
		// view, or so its right edge meets the view's if it ends past it.
		if (child.getLeft() < getScrollX()) {
			mScroller.startScroll(getScrollX(), 0, child.getLeft() - getScrollX(), 0);
		} else if (child.getRight() > getScrollX() + getWidth()) {
			mScroller.startScroll(getScrollX(), 0, child.getRight() - getScrollX() - getWidth(), 0);
		}
		postInvalidateOnAnimation();
	}
}
