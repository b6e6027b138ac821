/*
 * One coin type: id, name, logo, and the amount held in num.
 */
package com.pelrilix.yys.model;

/**
 * 虚拟币及余额
 */
public class WinWorldCoinTypeResponse2 {

    public int currencyId;
    public String currencyName;
    public String currencyLogo;
    public double num;
}
