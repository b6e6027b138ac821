/*
 * Limits max, min and num, plus a list of currency entries with prices, amounts and a flag.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldRedPacketWayResponse {

    /**
     * max is an int while min is a double, so only min can hold a fraction such as 0.5.
     */
    public int max;
    public double min;
    public int num;

    public List<CurrencyListBean> currencyList;

    public static class CurrencyListBean {
        public int currencyId;
        public String currencyLogo;
        public String currencyName;
        public String currencyMark;
        public double price;
        public double num;
        public double orderNum;
        public double discountAmount;
        public boolean flag;
    }
}
