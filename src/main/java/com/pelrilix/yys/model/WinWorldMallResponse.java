/*
 * Holds one mall home-page payload as public fields with no behaviour. It has a title and icon
 * URL, then four lists. Each HomeProductEntity nests a further productList of products. Nothing is
 * validated or defaulted, so unset lists stay null and unset numbers stay 0.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldMallResponse {

    public String title;
    public String icoUrl;
    public List<HomeTopIcoEntity> homeTopIco;
    public List<BannerListEntity> bannerList;
    /**
     * ShopListEntity is not nested here, and only java.util.List is imported, so it resolves to a
     * type in this package.
     */
    public List<ShopListEntity> shopList;
    public List<HomeProductEntity> homeProduct;

    public static class HomeTopIcoEntity {
        public int id;
        public String iconUrl;
        public String title;
    }

    public static class BannerListEntity {
        public int id;
        public String title;
        public String imageUrl;
        public String linkUrl;
        public int provinceId;
        public int cityId;
        public int showType;
        public String objectId;
    }

    public static class HomeProductEntity {
        public int id;
        public String title;
        public String iconUrl;
        public String bannerUrl;
        public int linkType;
        public String linkUrl;
        public List<ProductListEntity> productList;

        public static class ProductListEntity {
            public int id;
            public int productId;
            public String productName;

            public double retailPrice;
            public double marketPrice;
            public double profitFirst;
            public double vipPrice;
            public String imageUrl;
            public int quantity;
        }
    }
}
