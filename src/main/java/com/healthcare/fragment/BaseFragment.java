/*
 * Only declares the hooks, and Fragment's lifecycle never invokes them, so any hook a subclass
 * leaves uncalled in onCreateView never runs.
 */
package com.healthcare.fragment;

import android.support.v4.app.Fragment;

/**
 * fragment抽象基类. Each subclass inflates its view in onCreateView and calls these hooks there
 * itself, in the order it needs.
 */
public abstract class BaseFragment extends Fragment {

	protected abstract void findViewById();

	protected abstract void initData();

	protected abstract void setListener();
}
