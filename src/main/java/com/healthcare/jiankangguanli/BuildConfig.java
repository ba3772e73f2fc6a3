package com.healthcare.jiankangguanli;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
