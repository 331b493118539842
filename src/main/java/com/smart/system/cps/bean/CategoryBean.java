/*
 * Gson model of a category with value equality over id, name and showFilter, so two lists fetched
 * separately can be compared item by item.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A product category of a platform; showFilter 1 shows the sort bar for it.
 */
@Keep
public class CategoryBean {

    @SerializedName("categoryId")
    public int categoryId;
    @SerializedName("categoryName")
    public String categoryName;
    @SerializedName("showFilter")
    public int showFilter;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getShowFilter() {
        return showFilter;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof CategoryBean)) {
            return false;
        }
        CategoryBean other = (CategoryBean) o;
        return categoryId == other.categoryId && showFilter == other.showFilter
                && (categoryName == null ? other.categoryName == null : categoryName.equals(other.categoryName));
    }

    @Override
    public int hashCode() {
        // Hashing on categoryId alone stays consistent with equals, because equal beans share an
        // id; beans that differ only in name or showFilter share a hash bucket.
        return categoryId;
    }
}
