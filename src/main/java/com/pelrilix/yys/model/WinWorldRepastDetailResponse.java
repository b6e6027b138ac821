/*
 * Describes one shop, its images and a two-level menu: list groups products by category, and each
 * category's productList holds a name, an image and a price. The classes are static nested, so a
 * ProductListBean needs no enclosing ListBean instance.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldRepastDetailResponse {

    public int id;
    public String head;
    public String nick;
    public int customerId;
    public double avgPrice;
    public String shopName;
    public String shopAddress;
    public String serverPhone;
    public List<String> imageList;

    public List<ListBean> list;

    public static class ListBean {
        public int categoryId;
        public String categoryName;

        public List<ProductListBean> productList;

        public static class ProductListBean {
            public String productName;
            public String imageUrl;
            public double retailPrice;
        }
    }
}
