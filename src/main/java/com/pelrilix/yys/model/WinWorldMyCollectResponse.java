/*
 * One page of saved product entries: paging counters plus list. Each ListBean pairs a product's
 * id, name, image and two prices with a share title, image, text and URL.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldMyCollectResponse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public int shopId;
        public int productId;
        public String shareTitle;
        public String shareImage;
        public String shareContent;
        public String shareUrl;
        public String productName;
        public String imageUrl;
        public double retailPrice;
        public double marketPrice;
    }
}
