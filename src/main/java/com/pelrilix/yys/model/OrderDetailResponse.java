/*
 * Holds one order's full detail: ids, state code and text, logistics and recipient address, shop,
 * amounts, creation and delivery times, and its product lines. Its amount fields and accountDeduct
 * have the same names and types as those in RepayOrderPassEntity, which carries them on to the
 * repayment screen.
 */
package com.pelrilix.yys.model;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailResponse {

    public String parentOrderId;
    public String childOrderId;
    /**
     * 1 待付款 2 待收货 3/4/5 可删除
     */
    public int state;
    public String stateValue;
    public String logisticsName;
    public String logisticsNumber;
    public long deliveryTime;
    public String recipientName;
    public String recipientPhone;
    public String recipientProvinceName;
    public String recipientCityName;
    public String recipientDistrictName;
    public String recipientAddress;
    public String shopName;
    public String shopLogo;
    public double totalAmount;
    public double payAmount;
    public double alreadyPaid;
    public double accountPayment;
    public double postage;
    public double couponPayment;
    public boolean accountDeduct;
    public long createTime;
    public List<OrderDetailProductEntity> productList;
}
