/*
 * One product line of an order detail: id, name, quantity, sku, unit price and image.
 */
package com.pelrilix.yys.model;

public class OrderDetailProductEntity {

    public int productId;
    public String productName;
    public int productNumber;
    public String sku;
    public double productPrice;
    public String imageUrl;
}
