/*
 * A delivery address filled from JSON, with province, city and district names and recipient
 * details. isDefault is an int flag.
 */
package com.pelrilix.yys.model;

/**
 * 收货地址
 */
public class AddressEntity {

    public int id;
    public int provinceId;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String recipientName;
    public String recipientPhone;
    public String recipientAddress;
    public int isDefault;
}
