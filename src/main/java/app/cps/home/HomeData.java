/*
 * Collects the home feed's activity groups, categories and products as their answers arrive, one
 * setter per part.
 */
package app.cps.home;

import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.CategoryBean;
import com.smart.system.cps.bean.ProductOrActivityInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed's three parts. A part is null until its answer arrives; a failed part arrives as an
 * empty list. groupList/categoryList/productList and activityGroups/categories name the same lists.
 */
public class HomeData {

    public List<ActivityGroupBean> groupList;
    public List<CategoryBean> categoryList;
    public List<ProductOrActivityInfoBean> productList;
    public List<ActivityGroupBean> activityGroups;
    public List<CategoryBean> categories;

    public void setActivityGroups(boolean ok, List<ActivityGroupBean> list) {
        // Both names get the same list. A failed answer gets a new empty list, so null still means
        // not yet answered, unless a successful answer carried a null list.
        groupList = activityGroups = ok ? list : new ArrayList<>();
    }

    public void setCategories(boolean ok, List<CategoryBean> list) {
        categoryList = categories = ok ? list : new ArrayList<>();
    }

    public void setProducts(boolean ok, List<ProductOrActivityInfoBean> list) {
        productList = ok ? list : new ArrayList<>();
    }

    public List<ProductOrActivityInfoBean> getProducts() {
        return productList;
    }
}
