/*
 * Holds one trade record, read through getters. Price, quantity and amount are Strings rather than
 * numbers, so callers must parse them before doing any arithmetic.
 */
package com.pelrilix.yys.model;

/**
 * 交易记录
 */
public class MyRecordResponse {

    private String trade_no;
    /**
     * 毫秒时间戳
     */
    private String add_time;
    /**
     * buy / sell
     */
    private String type;
    private String price;
    private String num;
    private String money;

    public String getTrade_no() {
        return trade_no;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }
}
