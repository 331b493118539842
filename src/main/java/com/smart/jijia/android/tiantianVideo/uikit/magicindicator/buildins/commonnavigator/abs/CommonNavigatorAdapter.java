/*
 * Abstract source that CommonNavigator reads on every build. It asks for getCount() titles by
 * index from 0, then for one indicator.
 */
package com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies the titles and the indicator of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * @return the indicator, or null for none
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
