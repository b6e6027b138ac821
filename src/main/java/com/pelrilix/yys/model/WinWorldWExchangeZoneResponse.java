/*
 * One page of exchange products, each with row and product ids, an image, a name and a double
 * retailPrice.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldWExchangeZoneResponse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListEntity> list;

    public static class ListEntity {
        public int id;
        public int productId;
        public String imageUrl;
        public String productName;
        public double retailPrice;
    }
}
