/*
 * Binding for the search-box merge layout, which exposes no views by id. inflate adds the layout's
 * children into the parent and bind simply wraps the view it is given.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import com.smart.system.cps.R;

/**
 * Binding of smart_cps_search_box (a merge): the search box look.
 */
public final class SearchBoxBinding implements ViewBinding {

    /**
     * After inflate, this is the parent that now holds the merged views.
     */
    @NonNull
    private final View rootView;

    private SearchBoxBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The layout is a merge: its views are added to parent. */
    @NonNull
    public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.smart_cps_search_box, parent);
        return bind(parent);
    }

    @NonNull
    public static SearchBoxBinding bind(@NonNull View rootView) {
        // No lookups are made, so bind cannot fail and accepts any view.
        return new SearchBoxBinding(rootView);
    }
}
