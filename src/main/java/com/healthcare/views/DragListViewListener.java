/*
 * Callbacks DragListView fires when a refresh or load-more starts.
 */
package com.healthcare.views;

/**
 * DragListView 的下拉刷新和上拉加载回调
 */
public interface DragListViewListener {

	void onRefresh();

	void onLoadMore();
}
