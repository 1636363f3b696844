/*
 * Shows the user's feedback records, one item_feedback_list row each, with content, creation time
 * and status. The text comes from FeedbackRecord's display getters, and the holder copies it
 * unchanged into the three views. setHolder creates one ViewHolder per inflated row, and that
 * holder keeps its binding for later rebinds.
 */
package com.renvivel.eduapp.adapter;

import android.content.Context;
import android.view.View;

import com.renvivel.base.adapter.BaseListAdapter;
import com.renvivel.base.adapter.BaseListHolder;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.databinding.ItemFeedbackListBinding;
import com.renvivel.eduapp.model.FeedbackRecord;

import java.util.List;

public class FeedbackListAdapter extends BaseListAdapter<FeedbackRecord> {

    public FeedbackListAdapter(List<FeedbackRecord> list, Context mCtx) {
        super(list, mCtx);
    }

    @Override
    protected int setItemView(int viewType) {
        return R.layout.item_feedback_list;
    }

    @Override
    protected BaseListHolder<FeedbackRecord> setHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    static class ViewHolder extends BaseListHolder<FeedbackRecord> {
        private final ItemFeedbackListBinding binding;

        protected ViewHolder(View view) {
            super(view);
            // The binding is resolved once and kept final, since a recycled row reuses the same
            // views.
            this.binding = ItemFeedbackListBinding.bind(view);
        }

        @Override
        protected void bindData(FeedbackRecord data) {
            super.bindData(data);
            // The holder does no formatting or empty checks, so what each row shows is exactly
            // what the display getters return.
            binding.feedbackItemContent.setText(data.getDisplayContent());
            binding.feedbackItemTime.setText(data.getDisplayCreateTime());
            binding.feedbackItemStatus.setText(data.getDisplayStatus());
        }
    }
}
