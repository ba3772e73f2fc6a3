package com.tencent.mm.sdk.modelbase;

/**
 * STAND-IN for the old WeChat SDK's request base type (no registry serves the SDK).
 */
public abstract class BaseReq {
}
