/*
 * Adapts SpringView to a refresh and load-more API: the constructor installs the header, the
 * footer and this object as SpringView's listener, and SpringView's callbacks are relayed to the
 * OnRefreshListener. The caller must then call refreshFinish or loadmoreFinish, which shows the
 * result and closes the view after a delay.
 */
package com.healthcare.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.healthcare.SpringView.AliFooter;
import com.healthcare.SpringView.AliHeader;
import com.healthcare.SpringView.SpringView;

/**
 * 下拉刷新、上拉加载布局，拉动由 SpringView 完成。
 * 内容实现了 Pullable 时由它决定能否下拉、上拉；完成后调 refreshFinish / loadmoreFinish，
 * 结果（SUCCEED 或 FAIL）显示一秒后收回。
 */
public class PullToRefreshLayout extends SpringView implements SpringView.OnFreshListener {

	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;
	private AliHeader mHeader;
	private AliFooter mFooter;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = new AliHeader(context, false);
		mFooter = new AliFooter(context, false);
		setHeader(mHeader);
		setFooter(mFooter);
		setType(Type.FOLLOW);
		setListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected boolean canPull(View content, boolean down) {
		if (content instanceof Pullable) {
			return down ? ((Pullable) content).canPullDown() : ((Pullable) content).canPullUp();
		}
		return super.canPull(content, down);
	}

	@Override
	public void onRefresh() {
		// With no listener set, the pull is never relayed, and nothing here calls refreshFinish.
		if (mListener != null) {
			mListener.onRefresh(this);
		}
	}

	@Override
	public void onLoadmore() {
		if (mListener != null) {
			mListener.onLoadMore(this);
		}
	}

	public void refreshFinish(int refreshResult) {
		showResult(mHeader, refreshResult);
	}

	public void loadmoreFinish(int loadResult) {
		showResult(mFooter, loadResult);
	}

	/**
	 * Sets the result state, then calls onFinishFreshAndLoad after 1000 ms; both the header and
	 * the footer pass through here, with the footer accepted as an AliHeader.
	 */
	private void showResult(AliHeader view, int result) {
		// Any value other than SUCCEED shows the failure state, not only FAIL; for example, 2
		// shows FAIL.
		view.setState(result == SUCCEED ? AliHeader.SUCCEED : AliHeader.FAIL);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				onFinishFreshAndLoad();
			}
		}, 1000);
	}
}
