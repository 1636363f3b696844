/*
 * Shows MeetingModel items in one of two row layouts, and setType chooses that layout for the
 * whole list. Every position reports the same view type, and one ViewHolder binds either layout
 * through ItemFgListItemBinding. It fills in the attendees, location, chairman, title and planned
 * time.
 */
package com.renvivel.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvivel.base.adapter.BaseListAdapter;
import com.renvivel.base.adapter.BaseListHolder;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.databinding.ItemFgListItemBinding;
import com.renvivel.eduapp.model.MeetingModel;

import java.util.List;

public class MyMeetingListAdapter extends BaseListAdapter<MeetingModel> {

    /**
     * Returned as the view type of every position; 0 selects item_fg_list_item and any other value
     * selects the second layout.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public MyMeetingListAdapter(List<MeetingModel> dataList, Context context) {
        super(dataList, context);
    }

    /**
     * Called with the view type (set by setType): type 0 inflates item_fg_list_item and type 1 the
     * other layout, which has the same ids, so ViewHolder binds both as ItemFgListItemBinding.
     */
    @Override
    protected int setItemView(int viewType) {
        if (viewType == 0) {
            return R.layout.item_fg_list_item;
        }
        return R.layout.item_act_meeting_list_item;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list keep recycled views of each layout apart, so a view of one layout
        // is not reused for the other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    protected BaseListHolder<MeetingModel> setHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseListHolder<MeetingModel> {

        ItemFgListItemBinding binding;

        protected ViewHolder(View itemView) {
            super(itemView);
            binding = ItemFgListItemBinding.bind(itemView);
        }

        @Override
        protected void bindData(MeetingModel data) {
            super.bindData(data);
            // The attendee and chairman lines are a fixed label plus the value; emptyToBlank turns
            // null or empty into "", so the label shows alone instead of followed by "null".
            String attendMan = "参加部门及人员:"+emptyToBlank(data.getAttendMan());
            binding.itemMeetingAttend.setText(attendMan);
            binding.itemMeetingLocation.setText(data.getLocationName());
            String chairman = "参加校领导:"+emptyToBlank(data.getChairmanName());
            binding.itemMeetingPreside.setText(chairman);
            binding.itemMeetingTitle.setText(emptyToBlank(data.getContent()));
            binding.itemMeetingTime.setText(data.getPlanTime());
        }

        /**
         * Returns "" for null or empty input and the input unchanged otherwise.
         */
        private String emptyToBlank(String content){
            return TextUtils.isEmpty(content)?"":content;
        }
    }
}
