/*
 * One page of products with prices, praise and buy count, plus toString methods for logging. The
 * outer toString prints the paging counters and hands the list to List.toString, which calls
 * ListEntity.toString for each entry.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldSalesResponse {

    @Override
    public String toString() {
        // Example: page 1 of 3, limit 10, 25 records and an empty list give
        // WinWorldSalesResponse{currentPage=1, limit=10, totalPage=3, totalRecord=25, list=[]}. A
        // null list prints list=null.
        return "WinWorldSalesResponse{" +
                "currentPage=" + currentPage +
                ", limit=" + limit +
                ", totalPage=" + totalPage +
                ", totalRecord=" + totalRecord +
                ", list=" + list +
                '}';
    }

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListEntity> list;

    public static class ListEntity {
        public int id;
        public String imageUrl;
        public double marketPrice;
        public int productId;
        public String productName;
        public double profitFirst;
        public double retailPrice;
        public double vipPrice;

        @Override
        public String toString() {
            // Prints the eight fields declared above it but not praise or buyCount, so any new
            // field must be added here by hand.
            return "ListEntity{" +
                    "id=" + id +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", marketPrice=" + marketPrice +
                    ", productId=" + productId +
                    ", productName='" + productName + '\'' +
                    ", profitFirst=" + profitFirst +
                    ", retailPrice=" + retailPrice +
                    ", vipPrice=" + vipPrice +
                    '}';
        }

        public double praise;
        public int buyCount;
    }
}
