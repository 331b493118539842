/*
 * Builds the view holder for each item type in the news list. The base adapter gets the first
 * chance, and its holder is used whenever it returns one. Otherwise a switch on the numeric view
 * type inflates the matching row layout. It wraps that layout in a holder given the same type, the
 * page and the channel. A type known to neither leaves the holder null, and that null is returned.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.vh.AdPlaceHolder;
import com.smart.jijia.android.tiantianVideo.newscard.vh.BaseViewHolder;
import com.smart.jijia.android.tiantianVideo.newscard.vh.BigImageHolder;
import com.smart.jijia.android.tiantianVideo.newscard.vh.HotWordHolder;
import com.smart.jijia.android.tiantianVideo.newscard.vh.LeftImgRightTxtHolder;
import com.smart.jijia.android.tiantianVideo.newscard.vh.PureImageHolder;
import com.smart.jijia.android.tiantianVideo.newscard.vh.PureTextHolder;
import com.smart.jijia.android.tiantianVideo.newscard.vh.ThreeImageHolder;
import com.smart.jijia.android.tiantianVideo.newscard.vh.TwoImageHolder;
import com.smart.jijia.android.tiantianVideo.newscard.vh.TxtImgHolder;
import com.smart.jijia.android.tiantianVideo.newscard.vh.VideoHolder;
import com.smart.jijia.android.tiantianVideo.ui.favorite.vh.FavDateViewHolder;

/**
 * Adds the concrete row types on top of BaseMultiItemAdapter; layoutInflater, mPage and
 * mMultiChannel come from the base class.
 */
public class MultiItemAdapter extends BaseMultiItemAdapter {
    private static String TAG = "MultiItemAdapter";

    public MultiItemAdapter(Context context, RecyclerView recyclerView, SmartInfoPage page, MultiChannel mChannel) {
        super(context, recyclerView, page, mChannel);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Types the base class handles never reach the switch, so a code handled in both places is
        // served by the base class.
        BaseViewHolder viewHolder = super.onCreateViewHolder(viewGroup, viewType);
        if (viewHolder != null) {
            return viewHolder;
        }
        switch (viewType) {
            case -21:// 广告
                // Each row is inflated against the parent without attaching it, since RecyclerView
                // attaches rows itself.
                View pureImgLayout1 = layoutInflater.inflate(R.layout.smart_info_rv_item_adplace
                        , viewGroup, false);
                viewHolder = new AdPlaceHolder(pureImgLayout1, viewType, mPage, mMultiChannel);
                break;
            case 1:
                View pureTxtLayout = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_txt, viewGroup, false);
                viewHolder = new PureTextHolder(pureTxtLayout, viewType, mPage, mMultiChannel);
                break;
            case 2:
                View bigImgLayout = layoutInflater.inflate(R.layout.smart_info_rv_item_big_img, viewGroup, false);
                viewHolder = new BigImageHolder(bigImgLayout, viewType, mPage, mMultiChannel);
                break;
            case 3:
                View _2imgLayout = layoutInflater.inflate(R.layout.smart_info_rv_item_2_img, viewGroup, false);
                viewHolder = new TwoImageHolder(_2imgLayout, viewType, mPage, mMultiChannel);
                break;
            case 4:
                View _3imgLayout = layoutInflater.inflate(R.layout.smart_info_rv_item_3_img, viewGroup, false);
                viewHolder = new ThreeImageHolder(_3imgLayout, viewType, mPage, mMultiChannel);
                break;
            case 5://纯图
                View pureImgLayout = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_img, viewGroup, false);
                viewHolder = new PureImageHolder(pureImgLayout, viewType, mPage, mMultiChannel);
                break;
            case 6://文章摘要图-右边图
                // View type 6 takes a separate layout on the favorites page but keeps
                // TxtImgHolder, so that holder must work with both layouts.
                View articleImg_right = layoutInflater.inflate(mPage.isFavoritePage() ? R.layout.smart_info_rv_item_txt_img_fav : R.layout.smart_info_rv_item_txt_img
                        , viewGroup, false);
                viewHolder = new TxtImgHolder(articleImg_right, viewType, mPage, mMultiChannel);
                break;
            case 9://视频
                View videoLayout = layoutInflater.inflate(R.layout.smart_info_rv_item_video, viewGroup, false);
                viewHolder = new VideoHolder(videoLayout, viewType, mPage, mMultiChannel);
                break;
            case 10://热词卡片
                View hotWordLayout = layoutInflater.inflate(R.layout.smart_info_rv_item_hot_word, viewGroup, false);
                viewHolder = new HotWordHolder(hotWordLayout, viewType, mPage, mMultiChannel);
                break;
            case 11:
                //文章摘要图-左边图
                View articleImg_left = layoutInflater.inflate(R.layout.smart_info_rv_item_left_img_right_txt
                        , viewGroup, false);
                viewHolder = new LeftImgRightTxtHolder(articleImg_left, viewType, mPage, mMultiChannel);
                break;
            // Type 103 is a date row from the favorites package whose holder takes the same
            // constructor arguments as the news holders.
            case 103:
                View favDateLayout = layoutInflater.inflate(R.layout.smart_info_rv_item_fav_date, viewGroup, false);
                viewHolder = new FavDateViewHolder(favDateLayout, viewType, mPage, mMultiChannel);
                break;
        }
        // Returns null when neither the base class nor any case above matched the type.
        return viewHolder;
    }
}
