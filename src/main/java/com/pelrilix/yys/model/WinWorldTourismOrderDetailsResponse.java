/*
 * Flat detail of one tourism order, with status codes, amounts and contact data.
 */
package com.pelrilix.yys.model;

public class WinWorldTourismOrderDetailsResponse {

    public String orderId;
    public int state;
    public int payState;
    public String stateValue;
    public int tourismId;
    public String title;
    public String blockImage;
    public String introduction;
    public String descImage;
    public double price;
    public int buyNumber;
    public double totalAmount;
    public String userName;
    public String userPhone;
    public long setoutTime;
    public String remark;
    /**
     * accountPayment is an int here but a double in WinWorldTourismOrderListResponse.ListEntity.
     * Moving 12.75 from there needs a cast, which yields 12.
     */
    public int accountPayment;
    public int orderState;
}
