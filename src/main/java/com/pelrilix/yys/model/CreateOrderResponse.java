/*
 * Holds the result of placing or re-paying an order: the amounts, the remaining valid time, a
 * description, third-party parameters in paramMap and a payment address in url.
 */
package com.pelrilix.yys.model;

import java.util.Map;

/**
 * 下单/重新支付结果，rechargeId 为空表示已用余额付清
 */
public class CreateOrderResponse {

    public String rechargeId;
    public double totalAmount;
    public double paymentAmount;
    public double deductAmount;
    public long surplusValidTime;
    public String orderDescribe;
    /**
     * 第三方支付参数
     */
    public Map<String, String> paramMap;
    /**
     * 翼支付地址
     */
    public String url;
}
