/*
 * Adapts a mixed list of news items and a loading placeholder to a RecyclerView. getItemViewType
 * maps each item to one of four view types, and onCreateViewHolder builds the matching holder when
 * the base adapter supplies none. addData appends new pages while keeping the placeholder last.
 * The footer view created for the placeholder is kept, so callers can drive it through
 * getLoadMoreView.
 */
package com.smart.system.pureinfo.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.util.SimpleLogger;
import com.smart.system.commonlib.widget.BaseMultiItemAdapter;
import com.smart.system.commonlib.widget.BaseViewHolder;
import com.smart.system.pureinfo.bean.InfoNewsBean;
import com.smart.system.pureinfo.bean.LoadingItemBean;
import com.smart.system.pureinfo.binding.ItemImg3Binding;
import com.smart.system.pureinfo.binding.ItemLeftTxtRightImgBinding;
import com.smart.system.pureinfo.binding.ItemVideoBinding;

import java.util.List;

public class NewsListAdapter extends BaseMultiItemAdapter {
    /**
     * Holds the footer created most recently in onCreateViewHolder; it is null until a load-more
     * holder has been created.
     */
    protected LoadMoreView loadMoreView;

    public NewsListAdapter(Context context) {
        super(context);
    }
    
    public void addData(@Nullable List list) {
        SimpleLogger.log("HomeListAdapter", "addData  :" + CommonUtils.size(list));
        if(!CommonUtils.isEmpty(list)){
            int positionStart = items.size();
            final int itemCount = list.size();

            // Keep a trailing loading item at the end of the list
            Object tmp = CommonUtils.getItem(items, items.size() - 1);
            if (tmp instanceof LoadingItemBean) {
                // Example: with items [a, b, loading] and two new items, positionStart becomes 2,
                // items become [a, b, x, y, loading], and rows 2 and 3 are reported as inserted.
                positionStart--;
                items.addAll(positionStart, list);
            } else {
                items.addAll(list);
            }

            // Without a placeholder, positionStart stays at the old size, so the insert is
            // reported at the end.
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SimpleLogger.log("HomeListAdapter", "onCreateViewHolder viewType:" + viewType);
        // The base adapter gets the first chance at every view type; the switch below runs only
        // when it returns null.
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        if (viewHolder != null) {
            return viewHolder;
        }

        switch (viewType) {
            case ViewType.VIEW_TYPE_VIDEO:
                viewHolder = new VideoViewHolder(context, ItemVideoBinding.inflate(inflater, parent, false));
                break;
            case ViewType.VIEW_TYPE_LEFT_TEXT_RIGHT_IMAGE:
                viewHolder = new LeftTxtRightImgViewHolder(context, ItemLeftTxtRightImgBinding.inflate(inflater, parent, false));
                break;
            case ViewType.VIEW_TYPE_IMG3:
                viewHolder = new Img3ViewHolder(context, ItemImg3Binding.inflate(inflater, parent, false));
                break;
            case ViewType.VIEW_TYPE_LOADMORE:
                // A new footer is made for each load-more holder and replaces the stored one, so
                // getLoadMoreView returns the latest.
                loadMoreView = new LoadMoreView(context);
                loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new LoadMoreViewHolder(context, loadMoreView);
                break;
            // An unknown view type leaves viewHolder null, and null is returned.
            default:
                break;
        }
        return viewHolder;
    }

    public FooterUIHandler getLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);
        if(o instanceof InfoNewsBean){
            InfoNewsBean infoNewsBean = (InfoNewsBean) o;
            // Bean types are not the view type numbers: type 3 gives video (1), type 1 gives left
            // text with right image (2), type 2 gives three images (3), and any other type falls
            // back to left text with right image.
            if (infoNewsBean.getType() == 3) {
                return ViewType.VIEW_TYPE_VIDEO;
            } else if (infoNewsBean.getType() == 1) {
                return ViewType.VIEW_TYPE_LEFT_TEXT_RIGHT_IMAGE;
            } else if (infoNewsBean.getType() == 2) {
                return ViewType.VIEW_TYPE_IMG3;
            }else{
                return ViewType.VIEW_TYPE_LEFT_TEXT_RIGHT_IMAGE;
            }
        }else if(o instanceof LoadingItemBean){
            return ViewType.VIEW_TYPE_LOADMORE;
        }

        // 0 matches no ViewType case, so only the base adapter can create a holder for such an
        // item.
        return 0;
    }
    
    private interface ViewType {
        /**
         * 视频
         */
        int VIEW_TYPE_VIDEO = 1;

        /**
         * 左文字右图片,类型1
         */
        int VIEW_TYPE_LEFT_TEXT_RIGHT_IMAGE = 2;

        /**
         * 3张图类型2
         */
        int VIEW_TYPE_IMG3 = 3;


        /**
         * 滚动到尾
         */
        int VIEW_TYPE_LOADMORE = 4;
    }
}
