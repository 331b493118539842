/*
 * Creates list item view holders by item view type, and lets the base adapter handle any type it
 * recognizes first. When the base returns null, a fixed switch picks a layout and a holder class.
 * Each holder is built with the same view type, page and channel. Type 6 uses a separate layout on
 * favorite pages, and any type not in the switch yields null.
 */
package com.quatalio.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quatalio.android.tiantianVideo.R$layout;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.newscard.vh.AdPlaceHolder;
import com.quatalio.android.tiantianVideo.newscard.vh.BaseViewHolder;
import com.quatalio.android.tiantianVideo.newscard.vh.BigImageHolder;
import com.quatalio.android.tiantianVideo.newscard.vh.HotWordHolder;
import com.quatalio.android.tiantianVideo.newscard.vh.LeftImgRightTxtHolder;
import com.quatalio.android.tiantianVideo.newscard.vh.PureImageHolder;
import com.quatalio.android.tiantianVideo.newscard.vh.PureTextHolder;
import com.quatalio.android.tiantianVideo.newscard.vh.ThreeImageHolder;
import com.quatalio.android.tiantianVideo.newscard.vh.TwoImageHolder;
import com.quatalio.android.tiantianVideo.newscard.vh.TxtImgHolder;
import com.quatalio.android.tiantianVideo.newscard.vh.VideoHolder;
import com.quatalio.android.tiantianVideo.ui.favorite.vh.FavDateViewHolder;

public class MultiItemAdapter extends BaseMultiItemAdapter {

    private static String TAG = "MultiItemAdapter";


    public MultiItemAdapter(Context context, RecyclerView recyclerView, SmartInfoPage page, MultiChannel multiChannel) {
        super(context, recyclerView, page, multiChannel);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The base adapter gets first pick, and any non-null holder it returns is used as is, so a
        // type it handles never reaches the switch below.
        BaseViewHolder viewholder = super.onCreateViewHolder(parent, viewType);
        if (null != viewholder) {
            return viewholder;
        } else {
            // Each case inflates without attaching to the parent, because RecyclerView attaches
            // item views itself. Types need not be contiguous: 7 and 8 are absent, and 103 and -21
            // sit outside the 1 to 11 range.
            switch (viewType) {
                case 1:
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_pure_txt, parent, false);
                    viewholder = new PureTextHolder(view, viewType, mPage, mMultiChannel);
                    break;
                case 2:
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_big_img, parent, false);
                    viewholder = new BigImageHolder(view, viewType, mPage, mMultiChannel);
                    break;
                case 3:
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_2_img, parent, false);
                    viewholder = new TwoImageHolder(view, viewType, mPage, mMultiChannel);
                    break;
                case 4:
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_3_img, parent, false);
                    viewholder = new ThreeImageHolder(view, viewType, mPage, mMultiChannel);
                    break;
                case 5:
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_pure_img, parent, false);
                    viewholder = new PureImageHolder(view, viewType, mPage, mMultiChannel);
                    break;
                case 6:
                    // On favorite pages the text-image type uses its favorite layout; the holder
                    // class stays TxtImgHolder in both cases.
                    view = layoutInflater.inflate((mPage.isFavoritePage()) ? (R$layout.smart_info_rv_item_txt_img_fav) : (R$layout.smart_info_rv_item_txt_img), parent, false);
                    viewholder = new TxtImgHolder(view, viewType, mPage, mMultiChannel);
                    break;
                case 9:
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_video, parent, false);
                    viewholder = new VideoHolder(view, viewType, mPage, mMultiChannel);
                    break;
                case 10:
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_hot_word, parent, false);
                    viewholder = new HotWordHolder(view, viewType, mPage, mMultiChannel);
                    break;
                case 11:
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_left_img_right_txt, parent, false);
                    viewholder = new LeftImgRightTxtHolder(view, viewType, mPage, mMultiChannel);
                    break;
                case 103:
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_fav_date, parent, false);
                    viewholder = new FavDateViewHolder(view, viewType, mPage, mMultiChannel);
                    break;
                case -21:
                    view = layoutInflater.inflate(R$layout.smart_info_rv_item_adplace, parent, false);
                    viewholder = new AdPlaceHolder(view, viewType, mPage, mMultiChannel);
                    break;
            }
        }
        // Null for any view type that neither the base adapter nor this switch handles.
        return viewholder;
    }

}
