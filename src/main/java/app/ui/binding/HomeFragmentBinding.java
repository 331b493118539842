/*
 * Gives typed access to the home header (search box, avatar, user area, customer-service and
 * income texts), the three tab items and the pager of the home layout. inflate builds the layout
 * detached, adds it to the parent only when asked, then hands its root to bind. bind finds every
 * required view by id and fails fast on the first one missing, so all fields are non-null once a
 * binding exists. The root must be a FrameLayout, because bind casts it.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.TabItemView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of smart_cps_fragment_home: the CPS home header, its three tabs and their pager.
 */
public final class HomeFragmentBinding implements ViewBinding {

    /**
     * Typed as FrameLayout so getRoot needs no cast; bind's cast throws ClassCastException for any
     * other root, and only after every id lookup has passed.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final LinearLayout searchBox;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final LinearLayout userArea;

    @NonNull
    public final TextView customerService;

    @NonNull
    public final TextView monthIncomeText;

    @NonNull
    public final TextView todayIncomeText;

    @NonNull
    public final TabItemView tabHome;

    @NonNull
    public final TabItemView tabLive;

    @NonNull
    public final TabItemView tabMine;

    @NonNull
    public final ViewPager viewPager;

    private HomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout header, @NonNull LinearLayout searchBox, @NonNull CircleImageView avatar, @NonNull LinearLayout userArea, @NonNull TextView customerService, @NonNull TextView monthIncomeText, @NonNull TextView todayIncomeText, @NonNull TabItemView tabHome, @NonNull TabItemView tabLive, @NonNull TabItemView tabMine, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.header = header;
        this.searchBox = searchBox;
        this.avatar = avatar;
        this.userArea = userArea;
        this.customerService = customerService;
        this.monthIncomeText = monthIncomeText;
        this.todayIncomeText = todayIncomeText;
        this.tabHome = tabHome;
        this.tabLive = tabLive;
        this.tabMine = tabMine;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent is not marked non-null: it may be null when attachToParent is false, but a null
     * parent with attachToParent true fails in addView.
     */
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate's return value the layout's own root rather than the parent,
        // which bind needs. The parent is still passed so the root's layout params are built for
        // it.
        View root = inflater.inflate(R.layout.smart_cps_fragment_home, parent, false);
        if (attachToParent) {
            // Attaching by hand after a detached inflate gives the same tree as inflating with
            // attach set to true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first missing id; the message uses
        // getResourceName, so it shows the full resource name of that id, not its number.
        LinearLayout header = rootView.findViewById(R.id.header);
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.header));
        }
        LinearLayout searchBox = rootView.findViewById(R.id.searchBox);
        if (searchBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchBox));
        }
        CircleImageView avatar = rootView.findViewById(R.id.avatar);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.avatar));
        }
        LinearLayout userArea = rootView.findViewById(R.id.userArea);
        if (userArea == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.userArea));
        }
        TextView customerService = rootView.findViewById(R.id.customerService);
        if (customerService == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.customerService));
        }
        TextView monthIncomeText = rootView.findViewById(R.id.monthIncomeText);
        if (monthIncomeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.monthIncomeText));
        }
        TextView todayIncomeText = rootView.findViewById(R.id.todayIncomeText);
        if (todayIncomeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.todayIncomeText));
        }
        TabItemView tabHome = rootView.findViewById(R.id.tabHome);
        if (tabHome == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabHome));
        }
        TabItemView tabLive = rootView.findViewById(R.id.tabLive);
        if (tabLive == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLive));
        }
        TabItemView tabMine = rootView.findViewById(R.id.tabMine);
        if (tabMine == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabMine));
        }
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewPager));
        }
        // Every view was found before the cast, so a missing view is reported ahead of a wrong
        // root type.
        return new HomeFragmentBinding((FrameLayout) rootView, header, searchBox, avatar, userArea, customerService, monthIncomeText, todayIncomeText, tabHome, tabLive, tabMine, viewPager);
    }
}
