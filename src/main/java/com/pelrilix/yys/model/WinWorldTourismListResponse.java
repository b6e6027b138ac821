/*
 * One page of tourism entries. Each row has text, three image fields, price and vipPrice as
 * doubles, a type code, location names and an int discount.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldTourismListResponse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListEntity> list;

    public static class ListEntity {
        public int id;
        public String title;
        public String listImage;
        public double price;
        public double vipPrice;
        public int tourismType;
        public String cityName;
        public String provinceName;
        public String destination;
        public String introduction;
        public String blockImage;
        public String descImage;
        public int discount;
    }
}
