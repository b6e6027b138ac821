/*
 * Serializable share payload with a type code, title, text, image URL and link.
 */
package com.pelrilix.yys.model;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareEntity implements Serializable {

    public int shareType;
    public String title;
    public String content;
    public String imageUrl;
    public String url;
}
