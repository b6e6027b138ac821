/*
 * One page of score records: paging counters plus list, each row a payment type code, a fractional
 * score, a remark and a long time.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldMyIntegralResponse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListBean> list;

    public static class ListBean {
        public int paymentType;
        public double score;
        public String remark;
        public long createTime;
    }
}
