/*
 * A ListView with pull-to-refresh at the top and pull- or tap-to-load-more at the bottom.
 * onTouchEvent grows the header height or the footer bottom margin as the finger moves, then on
 * release either snaps back or enters a refreshing or loading state and calls the listener.
 * mPullRefreshing and mPullLoading block new pulls until stopRefresh or stopLoadMore clears them.
 * Header height and footer pull are kept in layout params, so they are the single source of how
 * far each is open.
 */
package com.healthcare.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;

/**
 * 可下拉刷新、上拉加载更多的 ListView。
 * 顶部下拉超过头部高度松手时回调 onRefresh，底部上拉超过一定距离松手或点击底部时回调 onLoadMore；
 * 界面拿到数据后调 stopRefresh / stopLoadMore 恢复原样。
 */
public class DragListView extends ListView {

	/** 手指移动距离与头部、底部拉开距离之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private DragListViewListener mListener;
	/**
	 * -1 marks that no gesture is in progress; MOVE uses it to restart tracking when it arrives
	 * without a DOWN.
	 */
	private float mLastY = -1;

	private View mHeaderView;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * The height at which a release starts a refresh and where the header rests while refreshing.
	 * It is read from the layout, so the layout must give the content a fixed pixel height.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	/**
	 * Current bottom margin of the footer content, in pixels; 0 means the footer is not pulled.
	 */
	private int mFooterPull;
	private int mLoadDistance;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = inflater.inflate(R.layout.pagination_listview_header, null);
		// a list takes a header's height as exact only when it is positive: a wrapper holds it at 0
		LinearLayout headerWrapper = new LinearLayout(context);
		headerWrapper.addView(mHeaderView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = mHeaderView.findViewById(R.id.pagination_header_content);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.pagination_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pagination_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.pagination_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.pagination_header_time);
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		addHeaderView(headerWrapper, null, false);

		View footer = inflater.inflate(R.layout.pagination_listview_footer, null);
		mFooterContent = footer.findViewById(R.id.pagination_footer_content);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.pagination_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.pagination_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// 50dp in pixels: on a density-2 screen this is 100 px, so with OFFSET_RADIO the finger
		// must travel over 180 px upward.
		mLoadDistance = (int) (50 * getResources().getDisplayMetrics().density);
		addFooterView(footer, null, false);
		// Load-more starts disabled: the footer content is GONE until the screen enables it.
		setPullLoadEnable(false);
	}

	public void setDragListViewListener(DragListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE rather than GONE keeps the content's height, so the header wrapper still
		// measures as before.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		// GONE removes the footer's space entirely; this call also clears any loading state left
		// over.
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		setFooterState(false);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	/**
	 * Only a running refresh is undone, so extra calls are harmless; the header collapses to 0 and
	 * shows its idle hint.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(false);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			// Raw screen coordinates are used so that setSelection(0) shifting the list does not
			// distort the next delta.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int visible = mHeaderView.getLayoutParams().height;
			// Header pulling applies when the header row is showing and either it is already open
			// or the finger moves down while the list cannot scroll further up.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (visible > 0 || (deltaY > 0 && !canScrollVertically(-1)))) {
				// Finger travel is damped by OFFSET_RADIO: a 90 px downward move opens the header
				// by 50 px. Moving back up shrinks it, never below 0.
				setHeaderHeight((int) Math.max(0, visible + deltaY / OFFSET_RADIO));
				setHeaderState(mHeaderView.getLayoutParams().height > mHeaderHeight);
				// Keeps the list pinned at its top so the rows do not scroll while the header
				// grows.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || (deltaY < 0 && !canScrollVertically(1)))) {
				// deltaY is negative for an upward move, so subtracting it enlarges the bottom
				// margin.
				setFooterPull((int) Math.max(0, mFooterPull - deltaY / OFFSET_RADIO));
				setFooterState(mFooterPull > mLoadDistance);
			}
			break;
		// Every other action, including UP and CANCEL, counts as a release and ends the gesture.
		default:
			mLastY = -1;
			// A header opened past mHeaderHeight starts a refresh and stays at that height until
			// stopRefresh; a shorter pull collapses to 0.
			if (!mPullRefreshing && mHeaderView.getLayoutParams().height > 0) {
				if (mHeaderView.getLayoutParams().height > mHeaderHeight) {
					// 拉过头部高度：停在头部高度，开始刷新
					mPullRefreshing = true;
					mHeaderArrow.setVisibility(View.INVISIBLE);
					mHeaderProgress.setVisibility(View.VISIBLE);
					mHeaderHint.setText(R.string.pagination_header_hint_loading);
					setHeaderHeight(mHeaderHeight);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			// The decision is taken before the margin is reset, since setFooterPull(0) clears
			// mFooterPull.
			if (mFooterPull > 0) {
				boolean load = mFooterPull > mLoadDistance;
				setFooterPull(0);
				if (load) {
					startLoadMore();
				} else {
					setFooterState(false);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Shared by the pull release and the footer click, so a second trigger while loading, or
		// one with load-more disabled, fires nothing.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setVisibility(View.GONE);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = height;
		mHeaderView.setLayoutParams(lp);
	}

	/** ready 为 true 表示已拉够，松手即刷新 */
	private void setHeaderState(boolean ready) {
		mHeaderArrow.setVisibility(View.VISIBLE);
		mHeaderArrow.setRotation(ready ? 180 : 0);
		mHeaderProgress.setVisibility(View.INVISIBLE);
		mHeaderHint.setText(ready ? R.string.pagination_header_hint_ready
				: R.string.pagination_header_hint_normal);
	}

	private void setFooterPull(int pull) {
		mFooterPull = pull;
		// The cast requires the footer content's parent in the footer layout to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = pull;
		mFooterContent.setLayoutParams(lp);
	}

	/** ready 为 true 表示已拉够，松手即加载 */
	private void setFooterState(boolean ready) {
		mFooterProgress.setVisibility(View.INVISIBLE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(ready ? R.string.pagination_footer_hint_ready
				: R.string.pagination_footer_hint_normal);
	}
}
