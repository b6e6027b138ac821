/*
 * Holds one page of top-up records. totalPage is the page count. Each PayInfoBean gives the
 * account, the amount, a millisecond timestamp kept as a String and a status code String, through
 * getters only.
 */
package com.pelrilix.yys.model;

import java.util.List;

/**
 * 转入记录
 */
public class BalanceOfPayResponse {

    public int totalPage;
    public List<PayInfoBean> list;

    public static class PayInfoBean {
        private String account;
        private double money;
        /**
         * 毫秒时间戳
         */
        private String add_time;
        /**
         * 0 审核中 1 到账 2 撤销
         */
        private String status;

        public String getAccount() {
            return account;
        }

        public double getMoney() {
            return money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
