package com.cynotor.model;

/**
 * 广告图片地址，由 NetUrlService 用 Gson 从服务器列表中读出
 */
public class MarketUrl {

    private String url;

    public String getUrl() {
        return url;
    }
}
