/*
 * One row of the order list: order ids, shop, product name, state code and text, paid amount and
 * image URLs.
 */
package com.pelrilix.yys.model;

import java.util.List;

/**
 * 订单列表条目
 */
public class OrderEntity {

    public String parentOrderId;
    public String childOrderId;
    public String shopName;
    public String shopLogo;
    public String productName;
    public int state;
    public String stateValue;
    public double payAmount;
    public List<String> productImageList;
}
