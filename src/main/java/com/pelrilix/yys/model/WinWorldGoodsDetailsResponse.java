/*
 * Product detail: id, name, image, member and retail prices, shop name and a detail page URL.
 */
package com.pelrilix.yys.model;

/**
 * 商品详情（yProductDetail）
 */
public class WinWorldGoodsDetailsResponse {

    public int productId;
    public String productName;
    public String imageUrl;
    public double vipPrice;
    public double retailPrice;
    public String shopName;
    public String detailUrl;
}
