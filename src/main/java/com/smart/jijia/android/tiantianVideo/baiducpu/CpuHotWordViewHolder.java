/*
 * Binds one hot-word ranking row of a card list: rank number, title, a viewer count scaled from
 * the item's score, and a single image. Rows 0 to 2 each get their own rank color and show the
 * icon; later rows reuse the third color and hide the icon. The image view is the only entry given
 * to the base holder's image list, which setImageViews then loads.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder{

    TextView titleTv;
    ImageView iconImg;
    TextView randTv;
    TextView randomTv;
    CardsItemImageView imgView;

    //排行颜色
    private static final int[] mRankColor = new int[]{
            R.color.smart_info_red,
            R.color.smart_info_darkorange,
            R.color.smart_info_khaki
    };

    public CpuHotWordViewHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean switcher, SmartInfoPage newsCardPageIndex) {
        super(context, view, bitmapDisplayManager, switcher, newsCardPageIndex);
        titleTv = (TextView) view.findViewById(R.id.item_title);
        iconImg = (ImageView) view.findViewById(R.id.item_icon);
        randTv = (TextView) view.findViewById(R.id.item_rank);
        randomTv = (TextView) view.findViewById(R.id.item_hotlevel);
        imgView = (CardsItemImageView) view.findViewById(R.id.cards_item_leftText_rightImage_image);
        // Animation off and corners rounded to the base holder's mImageCornerRadius.
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> images) {
        // Replaces whatever the base class collected so only imgView is loaded.
        images.clear();
        images.add(imgView);
    }

    @Override
    public void setNewsBean(NewsCardItem data, int position) {
        super.setNewsBean(data, position);
        CpuNativeDataWrapper cpuNativeData = (CpuNativeCardItem)data;
        // Scales the score by one million and rounds, e.g. a score of 0.0123 becomes 12300.
        long hotData = Math.round(cpuNativeData.getScore() * 1E06);
        randomTv.setText(hotData + "人在看");
        // Rank text is 1-based, so position 0 shows "1".
        randTv.setText(String.valueOf(position + 1));
        titleTv.setText(cpuNativeData.getHotWord());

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
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }

        // The "https:" scheme is prepended to the item's image path before display.
        String imgUrl = "https:"+cpuNativeData.getImage();
        imgView.setImagePath(imgUrl);

        setImageViews();
    }

    @Override
    public int getType() {
        return 1004;
    }
}
