package com.evrabex.epaper.splash;

import java.util.List;

/**
 * The news server's answer to the categories call.
 */
public class CategoryModel {

    private int status;
    private String message;
    private List<Category> categories;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
