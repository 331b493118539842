/*
 * Gives typed access to the sort bar, result list and error view of one platform card whose layout
 * is a merge. inflate adds the layout's children straight into the caller's parent, and bind then
 * finds them under that parent, so getRoot returns the parent and not a root of the layout's own.
 * bind looks up each required view by id and throws a NullPointerException naming the missing id.
 * A layout change that drops or renames a view therefore fails when the binding is made, not later
 * when the view is used.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.CommonErrorView;
import com.smart.system.cps.ui.widget.MyRecyclerView;
import com.smart.system.cps.ui.widget.SortRadioGroup;

/**
 * Binding of smart_cps_platform_card (a merge): sort bar, results and error view of one platform's search.
 */
public final class CardViewBinding implements ViewBinding {

    /**
     * The view bind was given; after inflate this is the parent the merged views were added to.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final SortRadioGroup sortRadioGroup;

    @NonNull
    public final MyRecyclerView recyclerView;

    @NonNull
    public final CommonErrorView errorView;

    private CardViewBinding(@NonNull View rootView, @NonNull SortRadioGroup sortRadioGroup, @NonNull MyRecyclerView recyclerView, @NonNull CommonErrorView errorView) {
        this.rootView = rootView;
        this.sortRadioGroup = sortRadioGroup;
        this.recyclerView = recyclerView;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The layout is a merge: its views are added to parent. */
    @NonNull
    public static CardViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merge layout has no root of its own, so it can only be inflated into a parent; that is
        // why there is no detached form with an attachToParent flag.
        inflater.inflate(R.layout.smart_cps_platform_card, parent);
        return bind(parent);
    }

    @NonNull
    public static CardViewBinding bind(@NonNull View rootView) {
        // Lookups search the whole subtree of rootView, so if the parent already holds another
        // view with one of these ids, the first one found is the one bound.
        SortRadioGroup sortRadioGroup = rootView.findViewById(R.id.sortRadioGroup);
        if (sortRadioGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sortRadioGroup));
        }
        MyRecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
        }
        CommonErrorView errorView = rootView.findViewById(R.id.errorView);
        if (errorView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.errorView));
        }
        return new CardViewBinding(rootView, sortRadioGroup, recyclerView, errorView);
    }
}
