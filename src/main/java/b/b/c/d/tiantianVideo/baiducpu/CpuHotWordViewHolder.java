/*
 * Binds one entry of a ranked hot-word list. It shows the rank, a viewer count derived from the
 * item's score, the hot word, an icon for the top three, and one image that the base holder loads.
 */
package b.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.stream.sdk.tiantianVideo.R;
import com.info.stream.sdk.tiantianVideo.SmartInfoPage;
import com.info.stream.sdk.tiantianVideo.entity.NewsCardItem;
import com.info.stream.sdk.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.info.stream.sdk.tiantianVideo.listimageloader.BitmapDisplayView;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {

    TextView titleTv;
    ImageView iconImg;
    TextView randTv;
    TextView randomTv;
    CardsItemImageView imgView;
    /**
     * Colors for ranks one to three; every lower rank reuses the third color.
     */
    private static final int[] mRankColor = new int[]{R.color.smart_info_red, R.color.smart_info_darkorange, R.color.smart_info_khaki};

    public CpuHotWordViewHolder(Context context, View itemView, BitmapDisplayManager displayManager, boolean isNightMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, displayManager, isNightMode, smartInfoPage);
        titleTv = (TextView) itemView.findViewById(R.id.item_title);
        iconImg = (ImageView) itemView.findViewById(R.id.item_icon);
        randTv = (TextView) itemView.findViewById(R.id.item_rank);
        randomTv = (TextView) itemView.findViewById(R.id.item_hotlevel);
        imgView = (CardsItemImageView) itemView.findViewById(R.id.cards_item_leftText_rightImage_image);
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> bitmapDisplayViews) {
        // Replaces the base class's image list, so imgView is the only image loaded for this item.
        bitmapDisplayViews.clear();
        bitmapDisplayViews.add(imgView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // The item must be a CpuNativeCardItem; any other NewsCardItem makes this cast throw
        // ClassCastException.
        CpuNativeCardItem item = (CpuNativeCardItem) newsBean;
        int rand = position + 1;
        double score = item.getScore();
        // The score is scaled by one million and rounded, so 0.0123 gives 12300, and then a fixed
        // Chinese suffix is appended.
        randomTv.setText(Math.round(score * 1E06) + "人在看");
        randTv.setText(String.valueOf(rand));
        titleTv.setText(item.getHotWord());
        // Positions 0, 1 and 2 show ranks 1 to 3, each with its own color and the icon visible.
        // From position 3 on, the third color is kept and the icon is hidden, which also clears a
        // VISIBLE state left behind by a reused holder.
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

        imgView.setImagePath("https:" + item.getImage());
        setImageViews();
    }

    @Override
    public int getType() {
        return 1004;
    }

    @Override
    protected boolean supportLabel() {
        // No label is shown for hot-word items.
        return false;
    }

    @Override
    public void setTitleColor(int color) {

    }
}
