/*
 * Describes one recording by name, date string and absolute path, all set only by the constructor.
 */
package com.pelrilix.yys.model;

/**
 * 本地录音文件
 */
public class RecordBean {

    /**
     * There are no setters, so a renamed or moved file needs a new RecordBean.
     */
    private String name;
    /**
     * yyyy-MM-dd
     */
    private String date;
    private String absolutePath;

    public RecordBean(String name, String date, String absolutePath) {
        this.name = name;
        this.date = date;
        this.absolutePath = absolutePath;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }
}
