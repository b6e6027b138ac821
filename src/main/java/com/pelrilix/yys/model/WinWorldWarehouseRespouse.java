/*
 * One page of amount records, each a payment type code, a double amount, a long time and a remark.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldWarehouseRespouse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListBean> list;

    public static class ListBean {
        public int paymentType;
        public double amount;

        public long createTime;
        public String remark;
    }
}
