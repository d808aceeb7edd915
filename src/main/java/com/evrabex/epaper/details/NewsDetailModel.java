/*
 * Response body with a status, a message and an edition's pages as News items. It has getters
 * only.
 */
package com.evrabex.epaper.details;

import java.util.List;

public class NewsDetailModel {

    private int status;
    private String message;
    private List<News> newsList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<News> getNewsList() {
        return newsList;
    }
}
