/*
 * Plain holder for one platform page, filled field by field by DataSource's fetchHome and
 * getCached. Any field may be null; for example, products is null when no category exists or when
 * the product request failed.
 */
package app.cps.sdk.core.ui.home;

import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.CategoryBean;

import java.util.List;

/**
 * A platform page's data: its activity groups, categories, and the first category's first page.
 */
public class HomeDataBean {

    public List<ActivityGroupBean> activityGroups;
    public List<CategoryBean> categories;
    public List<Object> products;

    public List<ActivityGroupBean> getActivityGroups() {
        return activityGroups;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public List<Object> getProducts() {
        return products;
    }
}
