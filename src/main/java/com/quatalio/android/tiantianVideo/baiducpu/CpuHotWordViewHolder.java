/*
 * Binds one ranked hot-word row in a card list. The row shows the rank number, a heat count, the
 * hot word and a single thumbnail. The top three ranks get their own colors and a visible icon.
 */
package com.quatalio.android.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.quatalio.android.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import com.quatalio.android.tiantianVideo.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {

    /**
     * Rank text colors for positions 0, 1 and 2; every later position reuses the last entry.
     */
    private static final int[] mRankColor = new int[] {
            R.color.smart_info_red,
            R.color.smart_info_darkorange,
            R.color.smart_info_khaki,
    };

    TextView titleTv;
    ImageView iconImg;
    TextView randTv;
    TextView randomTv;
    CardsItemImageView imgView;

    public CpuHotWordViewHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean isDarkMode, SmartInfoPage smartInfoPage) {
        super(context, view, bitmapDisplayManager, isDarkMode, smartInfoPage);
        titleTv = (TextView) view.findViewById(R.id.item_title);
        iconImg = (ImageView) view.findViewById(R.id.item_icon);
        randTv = (TextView) view.findViewById(R.id.item_rank);
        randomTv = (TextView) view.findViewById(R.id.item_hotlevel);
        imgView = (CardsItemImageView)view.findViewById(R.id.cards_item_leftText_rightImage_image);
        // Animation off and corners rounded using the base holder's radius.
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);
    }


    @Override
    public int getType() {
        return 1004;
    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageList) {
        // Replaces whatever the list held with this row's single image view.
        imageList.clear();
        imageList.add(imgView);
    }

    @Override
    public void setNewsBean(NewsCardItem news, int position) {
        super.setNewsBean(news, position);

        // Any item bound to this holder must be a CpuNativeCardItem, or this cast throws.
        CpuNativeCardItem cpuNewsCard = (CpuNativeCardItem)news;

        // The score is scaled by one million and rounded to form the shown count; for example,
        // 0.0123 becomes 12300.
        long score = Math.round(cpuNewsCard.getScore() * 1000000.0);
        randomTv.setText(score+"人在看");
        // Rank is 1-based: position 4 shows "5".
        randTv.setText(String.valueOf(position+1));
        titleTv.setText(cpuNewsCard.getHotWord());
        if(position == 0) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            iconImg.setVisibility(View.VISIBLE);
        } else if(position == 1) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            iconImg.setVisibility(View.VISIBLE);
        } else if(position == 2) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.VISIBLE);
        } else {
            // From the fourth row on, the icon is hidden and the third color is reused.
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }
        // The "https:" scheme is prepended, so the stored image value must not already contain
        // one.
        String imageUrl = "https:" + cpuNewsCard.getImage();
        imgView.setImagePath(imageUrl);
        setImageViews();
    }
}
