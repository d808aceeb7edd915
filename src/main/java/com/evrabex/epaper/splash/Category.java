/*
 * Serializable category holding an id, a title and its editions as SubCategory items, so it can
 * travel whole in Intent extras. Every item in its list is Serializable too.
 */
package com.evrabex.epaper.splash;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {

    private String id;
    private String title;
    private List<SubCategory> subCategories;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<SubCategory> subCategories) {
        this.subCategories = subCategories;
    }
}
