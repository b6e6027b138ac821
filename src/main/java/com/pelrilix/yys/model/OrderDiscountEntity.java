package com.pelrilix.yys.model;

/**
 * 订单优惠（无字段被读取）
 */
public class OrderDiscountEntity {
}
