/*
 * One page of stores, each with location names, images, praise and a product list, with toString
 * at all three levels. Printing the outer object cascades: its list prints each ListEntity, and
 * each ListEntity prints its productList through ProductListEntity.toString.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldStoreResponse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListEntity> list;

    @Override
    public String toString() {
        // Example: currentPage 2, limit 10, totalPage 3, totalRecord 25 and an empty list give
        // WinWorldStoreResponse{currentPage=2, limit=10, totalPage=3, totalRecord=25, list=[]}. A
        // null list prints as list=null.
        return "WinWorldStoreResponse{" +
                "currentPage=" + currentPage +
                ", limit=" + limit +
                ", totalPage=" + totalPage +
                ", totalRecord=" + totalRecord +
                ", list=" + list +
                '}';
    }

    public static class ListEntity {

        @Override
        public String toString() {
            // Strings print in single quotes, so a null shopName shows as shopName='null'. praise
            // is declared below but is not printed, and a new field must be added here by hand.
            return "ListEntity{" +
                    "cityName='" + cityName + '\'' +
                    ", provinceName='" + provinceName + '\'' +
                    ", shopId=" + shopId +
                    ", shopImage='" + shopImage + '\'' +
                    ", shopLogo='" + shopLogo + '\'' +
                    ", shopName='" + shopName + '\'' +
                    ", productList=" + productList +
                    '}';
        }


        public String cityName;
        public String provinceName;
        public int shopId;
        public String shopImage;
        public String shopLogo;
        public String shopName;

        public double praise;

        public List<ProductListEntity> productList;

        public static class ProductListEntity {
            @Override
            public String toString() {
                // Prints all eight product fields. For example, retailPrice 9.9 prints as
                // retailPrice=9.9, and an unset productName prints as productName='null'.
                return "ProductListEntity{" +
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

            public int id;
            public int productId;
            public String productName;
            public double retailPrice;
            public double marketPrice;
            public double profitFirst;
            public double vipPrice;
            public String imageUrl;
        }
    }
}
