/*
 * One page of message records: the four paging counters describe the page and list holds its rows.
 * Each ListEntity is a flat record of ids, text, link data, a state code and a long creation time.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldMessageCenterResponse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListEntity> list;

    public static class ListEntity {
        public int id;
        public String coverImg;
        public String title;
        public String description;
        public int noticeType;
        public int linkType;
        public String linkUrl;
        public double readCount;
        public int shopId;
        public int customerId;
        public int receive;
        public String createUser;
        public long createTime;
        public int state;
    }
}
