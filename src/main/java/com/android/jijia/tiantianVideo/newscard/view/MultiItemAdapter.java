/*
 * Builds the view holders for a news RecyclerView from an integer item type. The base adapter gets
 * the first chance, and only when it returns null does the switch here map a type code to a holder
 * class. Each holder inflates its own row layout with the parent unattached and receives the type,
 * page and channel. A type that neither the base adapter nor the switch knows yields null.
 */
package com.android.jijia.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.jijia.tiantianVideo.R$layout;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.newscard.vh.AdPlaceHolder;
import com.android.jijia.tiantianVideo.newscard.vh.BaseViewHolder;
import com.android.jijia.tiantianVideo.newscard.vh.BigImageHolder;
import com.android.jijia.tiantianVideo.newscard.vh.HotWordHolder;
import com.android.jijia.tiantianVideo.newscard.vh.LeftImgRightTxtHolder;
import com.android.jijia.tiantianVideo.newscard.vh.PureImageHolder;
import com.android.jijia.tiantianVideo.newscard.vh.PureTextHolder;
import com.android.jijia.tiantianVideo.newscard.vh.ThreeImageHolder;
import com.android.jijia.tiantianVideo.newscard.vh.TwoImageHolder;
import com.android.jijia.tiantianVideo.newscard.vh.TxtImgHolder;
import com.android.jijia.tiantianVideo.newscard.vh.VideoHolder;
import com.android.jijia.tiantianVideo.ui.favorite.vh.FavDateViewHolder;

/**
 * 新的资讯多类型布局适配器，主要包括标题三图和文章全图,视频
 */
public class MultiItemAdapter extends BaseMultiItemAdapter {

    private static String TAG = "MultiItemAdapter";

    public MultiItemAdapter(Context context, RecyclerView parent, SmartInfoPage page, MultiChannel multiChannel) {
        super(context, parent, page, multiChannel);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Types that the base adapter handles take precedence over any case below with the same
        // code.
        BaseViewHolder viewHolder = super.onCreateViewHolder(viewGroup, type);
        if (viewHolder != null) {
            return viewHolder;
        }
        // Only the listed type codes create a holder here; any other code falls through and
        // returns null from this method.
        switch (type) {
            case 10: {
                viewHolder = new HotWordHolder(layoutInflater.inflate(R$layout.smart_info_rv_item_hot_word, viewGroup, false), type, mPage, mMultiChannel);
                break;
            }
            case 103: {
                // Type 103 uses a holder class from the favorites UI package, not from the
                // newscard holder package.
                viewHolder = new FavDateViewHolder(layoutInflater.inflate(R$layout.smart_info_rv_item_fav_date, viewGroup, false), type, mPage, mMultiChannel);
                break;
            }
            case -21: {
                // Negative type codes are accepted too; -21 maps to an AdPlaceHolder row.
                viewHolder = new AdPlaceHolder(layoutInflater.inflate(R$layout.smart_info_rv_item_adplace, viewGroup, false), type, mPage, mMultiChannel);
                break;
            }
            case 2: {
                viewHolder = new BigImageHolder(layoutInflater.inflate(R$layout.smart_info_rv_item_big_img, viewGroup, false), type,
                    mPage, mMultiChannel);
                break;
            }

            case 4: {
                viewHolder = new ThreeImageHolder(layoutInflater.inflate(R$layout.smart_info_rv_item_3_img, viewGroup, false), type,
                    mPage, mMultiChannel);
                break;
            }
            case 3: {
                viewHolder = new TwoImageHolder(layoutInflater.inflate(R$layout.smart_info_rv_item_2_img, viewGroup, false), type,
                    mPage, mMultiChannel);
                break;
            }

            case 9: {
                viewHolder = new VideoHolder(layoutInflater.inflate(R$layout.smart_info_rv_item_video, viewGroup, false), type,
                    mPage, mMultiChannel);
                break;

            }
            case 1: {
                viewHolder = new PureTextHolder(layoutInflater.inflate(R$layout.smart_info_rv_item_pure_txt, viewGroup, false),
                    type, mPage, mMultiChannel);
                break;
            }
            case 11: {
                viewHolder = new LeftImgRightTxtHolder(layoutInflater.inflate(R$layout.smart_info_rv_item_left_img_right_txt, viewGroup,
                    false), type, mPage, mMultiChannel);
                break;
            }
            case 5: {
                viewHolder = new PureImageHolder(layoutInflater.inflate(R$layout.smart_info_rv_item_pure_img, viewGroup, false), type,
                    mPage, mMultiChannel);
                break;
            }
            case 6: {
                // Type 6 uses the same holder class on every page, but inflates a separate layout
                // variant when the page is a favorites page.
                viewHolder = new TxtImgHolder(layoutInflater.inflate(mPage.isFavoritePage() ? R$layout.smart_info_rv_item_txt_img_fav : R$layout.smart_info_rv_item_txt_img, viewGroup, false), type, mPage, mMultiChannel);
                break;
            }
        }
        return viewHolder;
    }
}
