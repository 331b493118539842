/*
 * Binds a CpuNativeCardItem as one row of a ranked hot-word list, showing a rank number, the hot
 * word, a viewer count and an image. The constructor looks up the row's views and sets up the
 * image view. setNewsBean fills them based on the zero-based position, then loads the image
 * through setImageViews, which uses the single view supplied by addImageViews.
 */
package com.smart.jijia.app.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {

    public CpuHotWordViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean isSkinMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, isSkinMode, smartInfoPage);
        titleTv = itemView.findViewById(R.id.item_title);
        iconImg = itemView.findViewById(R.id.item_icon);
        randTv = itemView.findViewById(R.id.item_rank);
        randomTv = itemView.findViewById(R.id.item_hotlevel);
        imgView = itemView.findViewById(R.id.cards_item_leftText_rightImage_image);
        // No load animation, and corners are rounded with the base holder's radius.
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);

    }

    /**
     * Rank colors for the first three rows. Rows after the third reuse the third color.
     */
    private static final int[] mRankColor = new int[]{
            R.color.smart_info_red, R.color.smart_info_darkorange, R.color.smart_info_khaki
    };

    TextView titleTv;

    ImageView iconImg;

    TextView randTv;

    TextView randomTv;

    CardsItemImageView imgView;

    @Override
    protected void addImageViews(List<BitmapDisplayView> views) {
        // Clears whatever the base class added, so only imgView gets an image loaded.
        views.clear();
        views.add(imgView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // Any item that isn't a CpuNativeCardItem throws ClassCastException here.
        CpuNativeCardItem item = (CpuNativeCardItem) newsBean;
        final double score = item.getScore();
        // The score is scaled by one million and rounded. For example, 0.0123 gives 12300, shown
        // as "12300人在看".
        String random = String.valueOf(Math.round(score * 1E06));
        randomTv.setText(random + "人在看");
        // Position is zero-based, so the first row displays 1.
        randTv.setText(String.valueOf(position + 1));
        titleTv.setText(item.getHotWord());
        if (position == 0) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.VISIBLE);
        } else {
            // From the fourth row on, the third rank color is used and the icon is hidden.
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }
        imgView.setImagePath("https:" + item.getImage());
        setImageViews();
    }

    @Override
    public int getType() {
        // Fixed view type id for this row layout.
        return 1004;
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    /**
     * Intentionally empty, so title colors passed in from outside are not applied.
     */
    @Override
    public void setTitleColor(int color) {
    }

}
