package com.evrabex.epaper.splash;

import java.io.Serializable;

/**
 * One edition: id opens its pages, categoryId is its series (city), catId its category. An item
 * with ad set is a list slot for a native ad; one with neither id nor ad is a category header.
 */
public class SubCategory implements Serializable {

    private String id;
    private String title;
    private String date;
    private String image;
    private String categoryId;
    private String catId;
    private String catTitle;
    private String pageNo;
    private boolean ad;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCatId() {
        return catId;
    }

    public void setcatId(String catId) {
        this.catId = catId;
    }

    public String getCatTitle() {
        return catTitle;
    }

    public void setCatTitle(String catTitle) {
        this.catTitle = catTitle;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }
}
