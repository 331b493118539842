/*
 * Binds one ranked hot-word row: the rank number, the title, a watcher count derived from the
 * item's score, and one image handled through the base holder. Rows 1 to 3 get their own rank
 * colours and show the icon; later rows reuse the third colour and hide the icon.
 */
package com.android.jijia.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jijia.tiantianVideo.R$color;
import com.android.jijia.tiantianVideo.R$id;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayView;
import com.android.jijia.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import com.android.jijia.tiantianVideo.newscard.item.CardsItemImageView;

import java.util.List;

/**
 * 热词item 样式
 */
public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {
    /**
     * Rank colours indexed by position; only the first three positions have their own entry.
     */
    private static final int[] mRankColor = {
            R$color.smart_info_red,
            R$color.smart_info_darkorange,
            R$color.smart_info_khaki,
    };
    TextView titleTv;
    ImageView iconImg;
    TextView randTv;
    TextView randomTv;
    CardsItemImageView imgView;



    public CpuHotWordViewHolder(Context context, View parent, BitmapDisplayManager bitmapDisplayManager, boolean isNeedAnim, SmartInfoPage smartInfoPage) {
        super(context, parent, bitmapDisplayManager, isNeedAnim, smartInfoPage);
        titleTv = (TextView)parent.findViewById(R$id.item_title);
        iconImg = (ImageView)parent.findViewById(R$id.item_icon);
        randTv = (TextView)parent.findViewById(R$id.item_rank);
        randomTv = (TextView)parent.findViewById(R$id.item_hotlevel);
        imgView = (CardsItemImageView) parent.findViewById(R$id.cards_item_leftText_rightImage_image);
        // The row image has animation turned off and corners rounded to the base holder's radius.
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }


    /**
     * The list is rebuilt to hold exactly this row's image, so the base holder works with that
     * view alone.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        list.clear();
        list.add(imgView);
    }

    /**
     * Requires a CpuNativeCardItem; any other NewsCardItem type fails at the cast. The watcher
     * count is the score times one million, rounded, so a score of 0.0345 shows 34500. The rank
     * shown is i + 1, so position 0 shows 1.
     */
    @Override
    public void setNewsBean(NewsCardItem cardsItemBean, int i) {
        super.setNewsBean(cardsItemBean, i);
        CpuNativeCardItem newsCardCpuItem = (CpuNativeCardItem)cardsItemBean;
        randomTv.setText(Math.round(1000000.0 * newsCardCpuItem.getScore()) + "人在看");
        randTv.setText(String.valueOf(i + 1));
        titleTv.setText(newsCardCpuItem.getHotWord());
        if (i == 0) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.VISIBLE);
        } else {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }
        // The https: scheme is prepended, so the item's image value is expected to come without
        // one.
        imgView.setImagePath("https:" + newsCardCpuItem.getImage());
        setImageViews();

    }


    @Override
    public int getType() {
        return 1004;


    }

    /**
     * Left empty, so calls to set a title colour leave this row unchanged.
     */
    @Override
    public void setTitleColor(int i) {
    }


}
