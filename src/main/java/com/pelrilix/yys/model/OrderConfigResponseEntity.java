/*
 * Has the same fields as CreateOrderResponse except url, and is Serializable so it can be put into
 * an Intent extra for the payment screen.
 */
package com.pelrilix.yys.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 传给支付页面的下单结果
 */
public class OrderConfigResponseEntity implements Serializable {

    public String rechargeId;
    public double totalAmount;
    public double paymentAmount;
    public double deductAmount;
    public long surplusValidTime;
    public String orderDescribe;
    public Map<String, String> paramMap;
}
