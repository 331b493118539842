/*
 * Creates list item holders by view type, giving the base adapter the first chance; any holder it
 * returns is used as is. Otherwise a switch maps each type code to a row layout and holder class,
 * and every holder gets the same page and channel. A type that neither the base adapter nor the
 * switch handles leaves the holder null.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.app.tiantianVideo.R$layout;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.newscard.vh.AdPlaceHolder;
import com.smart.jijia.app.tiantianVideo.newscard.vh.BaseViewHolder;
import com.smart.jijia.app.tiantianVideo.newscard.vh.BigImageHolder;
import com.smart.jijia.app.tiantianVideo.newscard.vh.HotWordHolder;
import com.smart.jijia.app.tiantianVideo.newscard.vh.LeftImgRightTxtHolder;
import com.smart.jijia.app.tiantianVideo.newscard.vh.PureImageHolder;
import com.smart.jijia.app.tiantianVideo.newscard.vh.PureTextHolder;
import com.smart.jijia.app.tiantianVideo.newscard.vh.ThreeImageHolder;
import com.smart.jijia.app.tiantianVideo.newscard.vh.TwoImageHolder;
import com.smart.jijia.app.tiantianVideo.newscard.vh.TxtImgHolder;
import com.smart.jijia.app.tiantianVideo.newscard.vh.VideoHolder;
import com.smart.jijia.app.tiantianVideo.ui.favorite.vh.FavDateViewHolder;

public class MultiItemAdapter extends BaseMultiItemAdapter {

    private static String TAG = "MultiItemAdapter";

    public MultiItemAdapter(Context context, RecyclerView recyclerView, SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(context, recyclerView, smartInfoPage, multiChannel);
    }

    /**
     * The base adapter is asked first, so a type it handles never reaches the switch below, even
     * if a case here lists it. Each layout is inflated with attachToRoot false, because the list
     * adds the row to the parent itself.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (holder != null) {
            return holder;
        }

        switch (viewType) {
            case 1: {

                View view = layoutInflater.inflate(R$layout.smart_info_rv_item_pure_txt, parent, false);
                holder = new PureTextHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            // Type 6 uses the same holder class on the favorites page but a separate layout,
            // chosen by asking the page whether it is the favorites page.
            case 6: {

                int layoutId = R$layout.smart_info_rv_item_txt_img;
                if (mPage.isFavoritePage()) {
                    layoutId = R$layout.smart_info_rv_item_txt_img_fav;
                }

                View view = layoutInflater.inflate(layoutId, parent, false);
                holder = new TxtImgHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 2: {

                View view = layoutInflater.inflate(R$layout.smart_info_rv_item_big_img, parent, false);
                holder = new BigImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 3: {

                View view = layoutInflater.inflate(R$layout.smart_info_rv_item_2_img, parent, false);
                holder = new TwoImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 4: {

                View view = layoutInflater.inflate(R$layout.smart_info_rv_item_3_img, parent, false);
                holder = new ThreeImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 5: {

                View view = layoutInflater.inflate(R$layout.smart_info_rv_item_pure_img, parent, false);
                holder = new PureImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 9: {
                View view = layoutInflater.inflate(R$layout.smart_info_rv_item_video, parent, false);
                holder = new VideoHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            // Type 103 builds a date row holder taken from the favorites screen, using the same
            // constructor arguments as the news holders.
            case 103: {
                View view = layoutInflater.inflate(R$layout.smart_info_rv_item_fav_date, parent, false);
                holder = new FavDateViewHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            // The only negative type code handled here; it inflates the ad placeholder row.
            case -21: {
                View view = layoutInflater.inflate(R$layout.smart_info_rv_item_adplace, parent, false);
                holder = new AdPlaceHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 10: {
                View view = layoutInflater.inflate(R$layout.smart_info_rv_item_hot_word, parent, false);
                holder = new HotWordHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
            case 11: {
                View view = layoutInflater.inflate(R$layout.smart_info_rv_item_left_img_right_txt, parent, false);
                holder = new LeftImgRightTxtHolder(view, viewType, mPage, mMultiChannel);
                break;
            }
        }
        // Holds the switch's holder, or null when no case matched the type.
        return holder;
    }
}
