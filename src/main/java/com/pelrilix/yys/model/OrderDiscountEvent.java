/*
 * Carries a list of OrderDiscountEntity, and that list is the event's whole payload.
 */
package com.pelrilix.yys.model;

import java.util.List;

/**
 * EventBus 事件：选中的订单优惠
 */
public class OrderDiscountEvent {

    public List<OrderDiscountEntity> list;
}
