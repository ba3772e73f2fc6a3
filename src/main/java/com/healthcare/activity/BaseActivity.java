package com.healthcare.activity;

/**
 * activity抽象基类: the whole contract (initActivity, titles, loading, startActivity, finish)
 * is in BaseActivityJpush.
 */
public abstract class BaseActivity extends BaseActivityJpush {
}
