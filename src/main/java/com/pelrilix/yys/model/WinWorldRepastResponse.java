/*
 * One page of shops with price, coordinates and distance. Both levels are Serializable, so the
 * whole page can pass through Java serialization.
 */
package com.pelrilix.yys.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any field change alters the derived id and breaks reading
 * older serialized copies.
 */
public class WinWorldRepastResponse implements Serializable {

    public int totalRecord;
    public int totalPage;
    public int limit;
    public int currentPage;
    public List<ListEntity> list;

    public static class ListEntity implements Serializable {
        public int id;
        public String shopImage;
        public String shopName;
        public String shopAddress;
        public String serverPhone;
        public double avgPrice;
        public double longitude;
        public double latitude;
        public int distance;
        public int districtId;
    }
}
