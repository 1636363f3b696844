/*
 * Binds one week of meetings. The header shows the date and the week label joined by a space, and
 * the meetings fill a list whose adapter is set to the MEETING_ACTIVITY type with 15 dp of side
 * padding.
 */
package com.renvivel.eduapp.adapter.holder;

import android.content.Context;
import android.view.View;

import com.renvivel.base.adapter.BaseHolder;
import com.renvivel.eduapp.adapter.MyMeetingListAdapter;
import com.renvivel.eduapp.databinding.ItemMeetingRecycleBinding;
import com.renvivel.eduapp.model.WeekMeeting;
import com.renvivel.eduapp.util.DisplayUtils;

public class MeetingHolder extends BaseHolder<WeekMeeting> {

    private static final int MEETING_ACTIVITY = 1;
    private final ItemMeetingRecycleBinding binding;

    public MeetingHolder(View view, Context context) {
        super(view, context);
        binding = ItemMeetingRecycleBinding.bind(view);
    }

    @Override
    public void onBind(WeekMeeting weekMeeting) {
        MyMeetingListAdapter adapter = new MyMeetingListAdapter(weekMeeting.getMeetings(), ctx);
        adapter.setType(MEETING_ACTIVITY);
        binding.meetingWeekList.setAdapter(adapter);
        // dp2px converts 15 dp into pixels for the current screen density, so the inset keeps the
        // same physical size on every device.
        int padding = DisplayUtils.dp2px(ctx, 15.0F);
        binding.meetingWeekList.setPadding(padding, 0, padding, 0);
        String weekName = weekMeeting.getDate() + " " + weekMeeting.getWeek();
        binding.meetingWeekName.setText(weekName);
    }
}
