/*
 * Response body for a category's editions, with a status where 1 means success and a message shown
 * on failure.
 */
package com.evrabex.epaper.details;

import com.evrabex.epaper.splash.SubCategory;

import java.util.List;

public class CategoryNewsModel {

    private int status;
    private String message;
    private List<SubCategory> newsList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SubCategory> getNewsList() {
        return newsList;
    }
}
