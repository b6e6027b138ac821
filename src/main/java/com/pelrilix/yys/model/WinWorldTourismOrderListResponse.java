/*
 * One page of tourism order summaries, each with order and shop ids, state codes, text, a long
 * setout time, a total and a double accountPayment.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldTourismOrderListResponse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListEntity> list;

    public static class ListEntity {
        public String orderId;
        public int shopId;
        public int state;
        public int payState;
        public String title;
        public String blockImage;
        public String introduction;
        public long setoutTime;
        public double totalAmount;
        public int tourismId;
        public double accountPayment;
    }
}
