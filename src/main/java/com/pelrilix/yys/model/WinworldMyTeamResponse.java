/*
 * One page of team records. Each ListBean matches WinWorldMyTeamNumResponse field for field and
 * adds a double achievement. Nothing initialises them, so unset ints read 0 and unset strings read
 * null.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinworldMyTeamResponse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public int customerId;
        public String customerName;
        public int teamNumber;
        public int recommendCustomerId;
        public String headSculpture;
        public long lastUpdateTime;
        public double achievement;
    }
}
