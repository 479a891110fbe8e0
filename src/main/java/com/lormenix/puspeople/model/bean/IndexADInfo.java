/*
 * Holds one carousel picture's URL and text; only the URL can be read back through this class.
 */
package com.lormenix.puspeople.model.bean;

/**
 * 轮播图片信息
 */
public class IndexADInfo {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
