/*
 * One page of listing summaries whose price and area are Strings.
 */
package com.pelrilix.yys.model;

import java.io.Serializable;
import java.util.List;

/**
 * Only ListEntity is Serializable. Writing this outer object with ObjectOutputStream throws
 * NotSerializableException, but a single entry can be written on its own.
 */
public class WinWorldRuralBuyerResponse {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListEntity> list;

    public static class ListEntity implements Serializable {
        public int id;
        public String image;
        public String name;
        public String address;
        public String price;
        public String area;
    }
}
