/*
 * One page of wallet entries: four paging counters plus list, whose rows each carry a type code,
 * text, amount and long time value.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldMallWalletDetailsResponse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListEntity> list;

    public static class ListEntity {
        public int moneyType;
        public String content;
        public double money;
        public long addTime;
    }
}
