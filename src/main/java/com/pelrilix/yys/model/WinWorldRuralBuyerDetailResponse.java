/*
 * Detail of one listing: text fields, a flag, indoor and outdoor image lists, and designers who
 * each carry their own indoor and outdoor images. price, area and leaseTerm are Strings, so
 * numeric use needs parsing, and Double.parseDouble throws on non-numeric text.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldRuralBuyerDetailResponse {

    public int id;
    public String address;
    public String image;
    public String name;
    public String phone;
    public String leaseTerm;
    public String price;
    public String area;
    public String description;
    public boolean flag;

    public String apartmentLayout;
    public List<DesignerListBean> designerList;
    public List<String> indoorImg;
    public List<String> outdoorImg;

    public static class DesignerListBean {
        public int id;
        public String name;
        public String mark;
        public String description;
        public String headSculpture;

        public List<String> indoorImg;
        public List<String> outdoorImg;
    }
}
