/*
 * One bank card: bank name and card number.
 */
package com.pelrilix.yys.model;

/**
 * 银行卡
 */
public class WinWorldBankCardListResponse {

    public String bankName;
    public String cardNumber;
}
