/*
 * One page of exchange orders. Each has a state code and text, a shop name and logo, a pay amount,
 * a product name, parent and child order ids, and a list of product image strings.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinworldExchangeZoneListResponse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListBean> list;

    public static class ListBean {
        public int state;
        public String stateValue;
        public String shopName;
        public String shopLogo;
        public double payAmount;
        public String productName;
        public String parentOrderId;
        public String childOrderId;
        public List<String> productImageList;
    }
}
