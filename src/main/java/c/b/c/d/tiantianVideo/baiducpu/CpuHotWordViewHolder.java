/*
 * Binds one row of a ranked hot-word list. The row shows a one-based rank, the hot word, a
 * viewer-count text derived from the item's score and a single thumbnail. The first three
 * positions get a distinct rank color and a visible icon, and later rows share the third color
 * with the icon hidden.
 */
package c.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.infostream.sdk.core.tiantianVideo.R;
import app.infostream.sdk.core.tiantianVideo.SmartInfoPage;
import app.infostream.sdk.core.tiantianVideo.entity.NewsCardItem;
import app.infostream.sdk.core.tiantianVideo.listimageloader.BitmapDisplayManager;
import app.infostream.sdk.core.tiantianVideo.listimageloader.BitmapDisplayView;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {
    /**
     * Indexed by list position 0 to 2; positions from 3 on reuse index 2.
     */
    private static final int[] mRankColor = {R.color.smart_info_red, R.color.smart_info_darkorange, R.color.smart_info_khaki};

    TextView titleTv, randTv, randomTv;
    ImageView iconImg;

    CardsItemImageView imgView;

    public CpuHotWordViewHolder(Context context, View itemView, BitmapDisplayManager bitmapManager, boolean isHeader, SmartInfoPage mSmartInfoPage) {
        super(context, itemView, bitmapManager, isHeader, mSmartInfoPage);
        titleTv = (TextView) itemView.findViewById(R.id.item_title);
        iconImg = (ImageView) itemView.findViewById(R.id.item_icon);
        randTv = (TextView) itemView.findViewById(R.id.item_rank);
        randomTv = (TextView) itemView.findViewById(R.id.item_hotlevel);

        imgView = (CardsItemImageView) itemView.findViewById(R.id.cards_item_leftText_rightImage_image);
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    public int getType() {
        return 1004;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageviewlist) {
        // The list is cleared and given only imgView, so the base class's setImageViews loads
        // exactly one image for this row.
        imageviewlist.clear();
        imageviewlist.add(imgView);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        // Assumes the bean is a CpuNativeCardItem; any other NewsCardItem fails here with
        // ClassCastException.
        CpuNativeDataWrapper wrapper = (CpuNativeCardItem) bean;

        // The score is scaled by one million and rounded, e.g. 0.0123 becomes 12300, shown before
        // the "people watching" suffix.
        long sore = Math.round(wrapper.getScore() * 1E06);
        randomTv.setText(sore + "人在看");
        // Ranks are one-based: position 0 shows "1".
        randTv.setText(String.valueOf(position + 1));
        titleTv.setText(wrapper.getHotWord());

        //设置排名图标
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
            // Both the color and the icon visibility are set on every branch because recycled
            // holders may still carry a top-three state.
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }

        // Prepends only the scheme, so getImage is expected to return a scheme-relative path
        // starting with "//".
        imgView.setImagePath("https:" + wrapper.getImage());
        setImageViews();
    }


    @Override
    public void setTitleColor(int color) {
        //热搜不需要设置颜色
    }

}
