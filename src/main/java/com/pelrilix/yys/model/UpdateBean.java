package com.pelrilix.yys.model;

/**
 * 版本更新，flag 为 true 时强制更新
 */
public class UpdateBean {

    public String version;
    public String url;
    public boolean flag;
}
