/*
 * Holds one page of coupons: totalPage plus ListBean entries that expose amount, name, code,
 * validity start and end, state code and state text through getters only.
 */
package com.pelrilix.yys.model;

import java.util.List;

/**
 * 优惠券列表
 */
public class TicketListResponse {

    public int totalPage;
    public List<ListBean> list;

    public static class ListBean {
        private double couponMoney;
        private String couponName;
        private String couponCode;
        /**
         * DateUtil's getDayTime methods take milliseconds, while stamp2string takes seconds, so
         * the unit of these values decides which method to use.
         */
        private long beginTime;
        private long endTime;
        /**
         * 1 可用
         */
        private int state;
        private String stateValue;

        public double getCouponMoney() {
            return couponMoney;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getState() {
            return state;
        }

        public String getStateValue() {
            return stateValue;
        }
    }
}
