/*
 * Shows the week's meetings, one item_meeting_recycle row per WeekMeeting, each handled by a
 * MeetingHolder. There is a single row type, and each bind sets the position before handing the
 * data to onBind.
 */
package com.renvivel.eduapp.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.renvivel.base.adapter.BaseAdapter;
import com.renvivel.base.adapter.BaseHolder;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.adapter.holder.MeetingHolder;
import com.renvivel.eduapp.model.WeekMeeting;

public class MeetingRecycleAdapter extends BaseAdapter<WeekMeeting> {

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_meeting_recycle;
    }

    @NonNull
    @Override
    public BaseHolder<WeekMeeting> setItemHolder(@NonNull View view, int type) {
        // Every holder receives ctx from the base adapter.
        return new MeetingHolder(view, ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<WeekMeeting> holder, int position) {
        holder.setPosition(position);
        // The position is set first, so it is already available while onBind runs.
        holder.onBind(getData(position));
    }
}
