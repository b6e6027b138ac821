/*
 * Result of an exchange order: a String child order id and a long creation time.
 */
package com.pelrilix.yys.model;

public class WinWorldSureExchangeOrderResponse {

    public String childOrderId;
    public long createTime;
}
