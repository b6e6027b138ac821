/*
 * A list of hot search terms, with each ListEntity holding one name.
 */
package com.pelrilix.yys.model;

import java.util.List;

/**
 * 热搜词
 */
public class TourismSearchResponse {

    public List<ListEntity> list;

    public static class ListEntity {
        public String name;
    }
}
