/*
 * Is Serializable so it fits in an Intent extra. It holds the parent order id and the amount
 * fields needed to pay an order again.
 */
package com.pelrilix.yys.model;

import java.io.Serializable;

/**
 * 订单详情传给重新支付页面的数据
 */
public class RepayOrderPassEntity implements Serializable {

    public String parentOrderId;
    public double totalAmount;
    public double payAmount;
    public double alreadyPaid;
    public double accountPayment;
    public double postage;
    public double couponPayment;
    public boolean accountDeduct;
}
