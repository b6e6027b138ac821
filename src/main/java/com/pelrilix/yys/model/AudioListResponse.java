/*
 * Audio list wrapper. Gson fills it, and each entry exposes an id, title, content, image and type
 * through read-only getters. list may be null when the reply omits it.
 */
package com.pelrilix.yys.model;

import java.util.List;

public class AudioListResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String content;
        private String image;
        /**
         * 1 为付费
         */
        private int type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }
    }
}
