/*
 * Two fractional balances, cashAmount and sybAmount, with no other state.
 */
package com.pelrilix.yys.model;

public class WinWorldMyWalletResponse {

    public double cashAmount;
    public double sybAmount;
}
