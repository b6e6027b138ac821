/*
 * Audio details filled by Gson reflection and exposed through read-only getters. They include a
 * url, image, title, text, author head and nick, and a flag. createTime is a long number whose
 * unit is not stated.
 */
package com.pelrilix.yys.model;

/**
 * 音频详情，flag 为 true 时需付费
 */
public class AudioDetailResponse {

    private String url;
    private String image;
    private String title;
    private String content;
    private String head;
    private String nick;
    private long createTime;
    private boolean flag;

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHead() {
        return head;
    }

    public String getNick() {
        return nick;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isFlag() {
        return flag;
    }
}
