/*
 * Shows NewsModel items either as full notice rows or as compact home rows, and setType chooses
 * the form for the whole list. setItemView and setHolder both branch on the same view type. They
 * pair item_notice_list with ViewHolder and item_fg_main_notice_list with HomeViewHolder. Full
 * rows also show a read count, and compact rows hide a top line on the first position.
 */
package com.renvivel.eduapp.adapter;

import android.content.Context;
import android.view.View;

import com.renvivel.base.adapter.BaseListAdapter;
import com.renvivel.base.adapter.BaseListHolder;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.databinding.ItemFgMainNoticeListBinding;
import com.renvivel.eduapp.databinding.ItemNoticeListBinding;
import com.renvivel.eduapp.model.NewsModel;

import java.util.List;

public class MyNoticeListAdapter extends BaseListAdapter<NewsModel> {

    /**
     * Returned as the view type of every position; 0 gives full rows and any other value gives
     * compact rows.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public MyNoticeListAdapter(List<NewsModel> dataList, Context context) {
        super(dataList, context);
    }

    /**
     * Layout and holder are both chosen by the view type (set by setType), so setItemView and
     * setHolder must stay in step.
     */
    @Override
    protected int setItemView(int viewType) {
        if(viewType==0){
            return R.layout.item_notice_list;
        }
        return R.layout.item_fg_main_notice_list;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep recycled rows of each layout apart, so a view is only reused with the
        // holder class that bound it.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    protected BaseListHolder<NewsModel> setHolder(View view, int viewType) {
        // Matches setItemView: view type 0 gets the item_notice_list holder and the other type
        // gets HomeViewHolder.
        if(viewType==0){
            return new ViewHolder(view);
        }
        return new HomeViewHolder(view);
    }

    static class ViewHolder extends BaseListHolder<NewsModel> {

        ItemNoticeListBinding binding;

        protected ViewHolder(View itemView) {
            super(itemView);
            binding = ItemNoticeListBinding.bind(itemView);
        }

        @Override
        protected void bindData(NewsModel data) {
            super.bindData(data);
            binding.noticeTitle.setText(data.getTitle());
            binding.noticeTime.setText(data.getTime());
            binding.noticeDept.setText(data.getDeptName());
            // The count is turned into text first, because TextView.setText with an int argument
            // would look up a string resource instead.
            binding.noticeCount.setText(String.valueOf(data.getReadCount()));
        }
    }

    /**
     * Binds the compact home layout, showing department, title and time.
     */
    static class HomeViewHolder extends BaseListHolder<NewsModel>{

        ItemFgMainNoticeListBinding binding;

        protected HomeViewHolder(View itemView) {
            super(itemView);
            binding = ItemFgMainNoticeListBinding.bind(itemView);
        }

        @Override
        protected void bindData(NewsModel data) {
            super.bindData(data);
            // Only the row at position 0 hides noticeFirstLine; INVISIBLE keeps the line's space
            // in the layout.
            if(position==0){
                binding.noticeFirstLine.setVisibility(View.INVISIBLE);
            }
            binding.noticeItemDept.setText(data.getDeptName());
            binding.noticeItemTitle.setText(data.getTitle());
            binding.noticeItemTime.setText(data.getTime());
        }
    }
}
