/*
 * One shop card: id, image URL, description and address.
 */
package com.pelrilix.yys.model;

/**
 * 首页店铺卡片
 */
public class ShopListEntity {

    public int id;
    public String imageUrl;
    public String shopDescription;
    public String address;
}
