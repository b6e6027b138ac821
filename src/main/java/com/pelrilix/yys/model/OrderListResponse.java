/*
 * One page of orders, together with the total page count.
 */
package com.pelrilix.yys.model;

import java.util.List;

/**
 * 订单列表（分页）
 */
public class OrderListResponse {
    public int totalPage;
    public List<OrderEntity> list;
}
