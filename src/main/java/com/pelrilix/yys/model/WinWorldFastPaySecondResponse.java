/*
 * Holds the cash amount and the payment id from the first scan-pay step.
 */
package com.pelrilix.yys.model;

/**
 * 扫码付款第一步结果
 */
public class WinWorldFastPaySecondResponse {

    public double cashAmount;
    public int payId;
}
