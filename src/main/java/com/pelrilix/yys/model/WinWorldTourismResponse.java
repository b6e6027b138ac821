/*
 * Tourism home payload: a title and icon, banner, type and shop lists, and listTour. Each
 * ListTourEntity groups its own listTour of WinWorldListTourEntity items under a showType and
 * title.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class WinWorldTourismResponse {

    public String title;
    public String icoUrl;
    public List<TourismBannerEntity> bannerList;
    public List<TypeListEntity> typeList;
    public List<ShopListEntity> shopList;
    public List<ListTourEntity> listTour;

    public static class ListTourEntity {
        public int showType;
        public String title;
        public String iconUrl;
        public List<WinWorldListTourEntity> listTour;
    }
}
