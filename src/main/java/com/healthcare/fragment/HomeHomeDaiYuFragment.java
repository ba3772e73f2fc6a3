/*
 * Reuses the notice list and changes only the info type it requests and the adapter type it uses.
 */
package com.healthcare.fragment;

/**
 * 待遇: the notice list (HomeHomeGongGaoFragment) for the benefits category.
 */
public class HomeHomeDaiYuFragment extends HomeHomeGongGaoFragment {

	@Override
	protected String infoType() {
		return "Treatment";
	}

	@Override
	protected int adapterType() {
		return 4;
	}
}
