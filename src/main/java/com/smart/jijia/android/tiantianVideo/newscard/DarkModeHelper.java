/*
 * Picks day or dark colours for list views. Every setter takes the same darkMode flag. When it is
 * set, the setter applies a fixed dark ARGB constant. Otherwise it applies a day constant,
 * Color.GRAY or the card background colour resource. Rows pick the read or unread title setter by
 * read state, and setHolderTitleColor applies the read setter to any holder's title.
 */
package com.smart.jijia.android.tiantianVideo.newscard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemBaseViewHolder;

/** Colours of the list in day and dark mode. */
public class DarkModeHelper {

    /**
     * Opaque ARGB values (alpha 0xFF); the DARK_ ones are used only when darkMode is true.
     */
    private static final int DARK_BG = 0xFF1B1B1B;
    private static final int DARK_TEXT = 0xFFBBBBBB;
    private static final int DARK_READ_TEXT = 0xFF666666;
    private static final int READ_TEXT = 0xFF999999;
    private static final int TEXT = 0xFF222222;

    public static void setCardContainerBackgroundColor(Context context, View view, boolean darkMode) {
        // Only the day branch reads resources, so context matters only when darkMode is false.
        view.setBackgroundColor(darkMode ? DARK_BG : context.getResources().getColor(R.color.smart_info_card_background_color));
    }

    public static void setLoadingFailTextColor(Context context, TextView tv, boolean darkMode) {
        tv.setTextColor(darkMode ? DARK_TEXT : Color.GRAY);
    }

    public static void setLoadingTextColor(Context context, TextView tv, boolean darkMode) {
        tv.setTextColor(darkMode ? DARK_TEXT : Color.GRAY);
    }

    public static void setAlreadlyReadTextColor(Context context, TextView tv, boolean darkMode) {
        tv.setTextColor(darkMode ? DARK_READ_TEXT : READ_TEXT);
    }

    public static void setNoReadTextColor(Context context, TextView tv, boolean darkMode) {
        tv.setTextColor(darkMode ? DARK_TEXT : TEXT);
    }

    /** Marks the holder's title as read. */
    public static void setHolderTitleColor(Context context, CardsItemBaseViewHolder holder, boolean darkMode) {
        TextView title = holder.getTitleTextView();
        // Holders without a title view are left alone instead of failing.
        if (title != null) {
            setAlreadlyReadTextColor(context, title, darkMode);
        }
    }
}
