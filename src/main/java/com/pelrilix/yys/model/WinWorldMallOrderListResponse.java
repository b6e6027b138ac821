/*
 * Holds a list of mall orders. Each ListEntity has the same fields as OrderEntity except
 * productName, so code that handles both must not expect a product name here.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldMallOrderListResponse {

    public List<ListEntity> list;

    public static class ListEntity {
        public String parentOrderId;
        public String childOrderId;
        public String shopName;
        public String shopLogo;
        public int state;
        public String stateValue;
        public double payAmount;
        public List<String> productImageList;
    }
}
