/*
 * One region entry; Gson fills regionName by reflection.
 */
package com.pelrilix.yys.model;

/**
 * 银行卡开户城市
 */
public class AddBankCityResonse {

    private String regionName;

    public String getRegionName() {
        return regionName;
    }
}
