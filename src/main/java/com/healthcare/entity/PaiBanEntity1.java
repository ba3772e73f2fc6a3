package com.healthcare.entity;

/**
 * 排班信息（只有字段声明用到此类型）
 */
public class PaiBanEntity1 {
}
