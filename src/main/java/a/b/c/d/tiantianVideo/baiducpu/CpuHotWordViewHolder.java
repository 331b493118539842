/*
 * Binds one row of a ranked hot-word list. The rank number comes from the adapter position, the
 * title from the item's hot word, and a viewer count is derived from the item's score. A thumbnail
 * is registered with the base holder's image handling. The top three rows each get their own rank
 * colour and a visible icon, while later rows reuse the third colour and hide the icon.
 */
package a.b.c.d.tiantianVideo.baiducpu;

import a.b.c.d.tiantianVideo.R;
import a.b.c.d.tiantianVideo.SmartInfoPage;
import a.b.c.d.tiantianVideo.entity.NewsCardItem;
import a.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import a.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import a.b.c.d.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import a.b.c.d.tiantianVideo.newscard.item.CardsItemImageView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {
    /**
     * Indexed by positions 0 to 2; positions 3 and above reuse the last entry.
     */
    private static final int[] mRankColor = {
            R.color.smart_info_red,
            R.color.smart_info_darkorange,
            R.color.smart_info_khaki
    };
    TextView titleTv;
    ImageView iconImg;
    TextView randTv;
    TextView randomTv;
    CardsItemImageView imgView;
    /**
     * get item type value
     */
    @Override
    public int getType(){
        return 1004;
    }
    @Override
    protected boolean supportLabel() {
        return false;
    }
    public CpuHotWordViewHolder(Context context, View view, BitmapDisplayManager manager, boolean isHiddenBottomDivider, SmartInfoPage smartInfoPage) {
        super(context, view, manager, isHiddenBottomDivider, smartInfoPage);
        titleTv = (TextView) view.findViewById(R.id.item_title);
        iconImg = view.findViewById(R.id.item_icon);
        randTv = view.findViewById(R.id.item_rank);
        randomTv = view.findViewById(R.id.item_hotlevel);
        // The only image view that addImageViews reports to the base class.
        imgView = view.findViewById(R.id.cards_item_leftText_rightImage_image);
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);
    }
    @Override
    protected void addImageViews(@NonNull List<BitmapDisplayView> list) {
        list.clear();
        list.add(imgView);
    }
    @Override
    public void setNewsBean(NewsCardItem feed, int position) {
        super.setNewsBean(feed, position);
        // Every item bound here must be a CpuNativeCardItem, or the cast throws
        // ClassCastException.
        CpuNativeCardItem cpuItem = (CpuNativeCardItem) feed;
        // The score is scaled by one million and rounded: a score of 0.0123 gives 12300, shown as
        // "12300人在看".
        long level = Math.round(cpuItem.getScore() * 1E06);
        randomTv.setText(level + "人在看");
        // Ranks are 1-based: position 0 shows "1".
        randTv.setText(String.valueOf(position+1));
        titleTv.setText(cpuItem.getHotWord());
        if (position ==0) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (position ==1){
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (position ==2){
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.VISIBLE);
        } else {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }
        // The image value is treated as scheme-relative, so a path beginning with "//" becomes an
        // https address.
        String imagePath = "https:" + cpuItem.getImage();
        imgView.setImagePath(imagePath);
        setImageViews();
    }
    @Override
    public void setTitleColor(int isDefaultTheme) {
    }
}
