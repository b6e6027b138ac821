/*
 * Order confirmation data: totals as doubles, except totalPostage, which is an int. It also holds
 * a delivery address, a delivery flag, currency options and the cart lines being ordered.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldSureOrderResponse {

    public double totalAmount;
    public double discountAmount;
    public double payAmount;
    public int totalPostage;
    public double cashAmount;

    public AddressEntity address;

    public boolean isDelivery;

    /**
     * WinWorldCoinTypeResponse2 and AddressEntity resolve to types in this package, since only
     * List is imported.
     */
    public List<WinWorldCoinTypeResponse2> currencyList;
    public List<ShopCartsEntity> shopCarts;

    public static class ShopCartsEntity {
        public int id;
        public int shopId;
        public int productId;
        public int productPriceId;
        public int quantity;
        public int activityType;
        public int activityId;
        public long addCartTime;
        public int productNumber;
        public String productName;
        public String sku;
        public double retailPrice;
        public String imageUrl;
        public int productState;
        public String productStateValue;
    }
}
