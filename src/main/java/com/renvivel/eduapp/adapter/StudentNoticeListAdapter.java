/*
 * Shows NoticeItem entries either as full notice rows or as compact home rows, and setType chooses
 * the form for the whole list. setItemView and setHolder branch on the same view type, pairing
 * item_notice_list with ViewHolder and item_fg_main_notice_list with HomeViewHolder. Full rows
 * show title, created time and department. Compact rows show the same fields and hide a top line
 * at position 0.
 */
package com.renvivel.eduapp.adapter;

import android.content.Context;
import android.view.View;

import com.renvivel.base.adapter.BaseListAdapter;
import com.renvivel.base.adapter.BaseListHolder;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.databinding.ItemFgMainNoticeListBinding;
import com.renvivel.eduapp.databinding.ItemNoticeListBinding;
import com.renvivel.eduapp.model.NoticeItem;

import java.util.List;

public class StudentNoticeListAdapter  extends BaseListAdapter<NoticeItem> {

    /**
     * Returned as the view type of every position; 0 gives full rows and any other value gives
     * compact rows.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public StudentNoticeListAdapter(List<NoticeItem> dataList, Context context) {
        super(dataList, context);
    }

    /**
     * Layout is chosen by the view type (set by setType) and must match the holder built in
     * setHolder for the same type.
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
        // Two types keep recycled views of each layout apart, so each holder only meets the layout
        // it binds.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    protected BaseListHolder<NoticeItem> setHolder(View view, int viewType) {
        // View type 0 binds as ItemNoticeListBinding and the other as ItemFgMainNoticeListBinding,
        // matching setItemView.
        if(viewType==0){
            return new ViewHolder(view);
        }
        return new HomeViewHolder(view);
    }

    /**
     * Binds the full layout; item_notice_list's noticeCount view is not set here.
     */
    static class ViewHolder extends BaseListHolder<NoticeItem> {

        ItemNoticeListBinding binding;

        protected ViewHolder(View itemView) {
            super(itemView);
            binding = ItemNoticeListBinding.bind(itemView);
        }

        @Override
        protected void bindData(NoticeItem data) {
            super.bindData(data);
            binding.noticeTitle.setText(data.getTitle());
            binding.noticeTime.setText(data.getCreatedTime());
            binding.noticeDept.setText(data.getDeptName());
        }
    }

    /**
     * Binds the compact home layout, showing department, title and created time.
     */
    static class HomeViewHolder extends BaseListHolder<NoticeItem>{

        ItemFgMainNoticeListBinding binding;

        protected HomeViewHolder(View itemView) {
            super(itemView);
            binding = ItemFgMainNoticeListBinding.bind(itemView);
        }

        @Override
        protected void bindData(NoticeItem data) {
            super.bindData(data);
            // Only position 0 hides noticeFirstLine; INVISIBLE keeps the line's space in the
            // layout.
            if(position==0){
                binding.noticeFirstLine.setVisibility(View.INVISIBLE);
            }
            binding.noticeItemDept.setText(data.getDeptName());
            binding.noticeItemTitle.setText(data.getTitle());
            binding.noticeItemTime.setText(data.getCreatedTime());
        }
    }
}
