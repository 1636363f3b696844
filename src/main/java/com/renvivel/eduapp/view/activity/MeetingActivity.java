/*
 * Shows one week's schedule of meetings, with offset counting weeks from the current one. The
 * previous, now and next buttons change offset and call loadData. loadData computes the week's
 * bounds, shows the date range and sends two requests: one sets the heading text and one fetches
 * the meetings. dispatchData groups the meetings by weekday, keeping only days that have any. For
 * the current week only, the list then scrolls to today's group.
 */
package com.renvivel.eduapp.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseActivity;
import com.renvivel.eduapp.adapter.MeetingRecycleAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.config.SpacesItemDecoration;
import com.renvivel.eduapp.databinding.ActivityMeetingBinding;
import com.renvivel.eduapp.model.MeetingModel;
import com.renvivel.eduapp.model.WeekMeeting;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 主要公务安排
 */
public class MeetingActivity extends BaseActivity<ActivityMeetingBinding> {

    /**
     * Monday-to-Sunday order; getPosition indexes into it and dispatchData emits groups in this
     * order.
     */
    private static final String[] WEEKS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private MeetingRecycleAdapter adapter;
    /**
     * Zero is the current week, and only then does scrollToday act.
     */
    private int offset = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("公务安排", binding.header.title, binding.header.left, binding.header.statusBar, binding.header.rightText);
        // A heading built from the WEEK_NAME extra; it is replaced when the weekSchedule response
        // arrives.
        String weekName = getIntent().getStringExtra("WEEK_NAME") + "主要公务安排";
        binding.meetingName.setText(weekName);
        binding.actMeetingPrevious.setText("上周回看");
        binding.actMeetingNow.setText("本周安排");
        binding.actMeetingNext.setText("下周安排");
        eventSub = RxView.clicks(binding.actMeetingPrevious).subscribe(u -> {
            offset--;
            // Each press moves one week further back from today, e.g. two presses give offset -2.
            loadData(DateUtil.offsetWeek(new Date(), offset));
        });
        eventSub = RxView.clicks(binding.actMeetingNext).subscribe(u -> {
            offset++;
            loadData(DateUtil.offsetWeek(new Date(), offset));
        });
        eventSub = RxView.clicks(binding.actMeetingNow).subscribe(u -> {
            // Returns to the current week, which also lets scrollToday run again.
            offset = 0;
            loadData(new Date());
        });
        adapter = new MeetingRecycleAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(act, RecyclerView.VERTICAL, false);
        binding.meetingContent.setLayoutManager(layoutManager);
        binding.meetingContent.setAdapter(adapter);
        // 设置列表项间隔
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(40);
        binding.meetingContent.addItemDecoration(itemDecoration);
        // The current week is loaded on entry.
        loadData(new Date());
    }

    private void loadData(Date date) {
        // Hutool's week bounds, starting on Monday by default, cover the whole week containing the
        // date.
        DateTime begin = DateUtil.beginOfWeek(date);
        DateTime end = DateUtil.endOfWeek(date);
        String beginStr = begin.toDateStr();
        String endStr = end.toDateStr();
        String title = beginStr + "至" + endStr;
        binding.weekName.setText(title);
        // The two requests are independent and may complete in either order.
        getWeekSchedule(begin, end);
        getMeetingData(begin, end);
    }

    private void getWeekSchedule(DateTime begin, DateTime end) {
        NetUtil.lobby(act).weekSchedule(begin.toDateStr(), end.toDateStr()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<String>>(TAG) {
                    @Override
                    public void onNextReal(Root<String> root) {
                        // The response message is used as the week's name without checking its
                        // error code.
                        String text = root.getMessage() + "主要公务安排";
                        binding.meetingName.setText(text);
                    }
                });
    }

    @Override
    protected ActivityMeetingBinding setLayout() {
        return ActivityMeetingBinding.inflate(this.getLayoutInflater());
    }

    private void getMeetingData(DateTime begin, DateTime end) {
        NetUtil.lobby(act).meetingList(begin.toDateStr(), end.toDateStr()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<Object>>(TAG) {
                    @Override
                    public void onNextReal(Root<Object> root) {
                        // Only a success code replaces the list; otherwise the server message is
                        // toasted and the old rows stay.
                        if (root.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            // The generic data is serialised back to JSON so it can be parsed as a
                            // typed MeetingModel list.
                            String jsonStr = JSON.toJSONString(root.getData());
                            List<MeetingModel> dataList = JSON.parseArray(jsonStr, MeetingModel.class);
                            adapter.setDataList(dispatchData(dataList));
                            adapter.notifyDataSetChanged();
                            // Runs after notify so the item count and lookups see the new groups.
                            scrollToday();
                        } else {
                            ToastUtil.show(act, root.getMessage());
                        }
                    }
                });
    }

    private void scrollToday() {
        if (offset == 0) {
            int pos = getPosition();
            // Days without meetings are left out of the list, so today's entry is looked up by its
            // weekday name; if today has no entry, the list scrolls to its last item.
            int i = adapter.getItemCount() - 1;
            while (i >= 0 && !WEEKS[pos].equals(adapter.getData(i).getWeek())) i--;
            pos = i;
            if (adapter.getData(pos) == null) {
                pos = adapter.getItemCount() - 1;
            }
            // Offset 0 places the chosen group at the top of the list.
            if (binding.meetingContent.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) binding.meetingContent.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
            }
        }
    }

    private int getPosition() {
        // Hutool returns Calendar numbering (1 Sunday to 7 Saturday); Sunday maps to 6 and other
        // days subtract 2, e.g. Monday 2 to 0 and Saturday 7 to 5.
        int dayOfWeek = DateUtil.thisDayOfWeek();
        if (dayOfWeek == 1) {
            dayOfWeek = 6;
        } else {
            dayOfWeek = dayOfWeek - 2;
        }
        return dayOfWeek;
    }

    /**
     * Each weekday in WEEKS collects the models whose week matches it; days without any are
     * dropped, so meetings on Tuesday and Friday yield two groups.
     */
    private List<WeekMeeting> dispatchData(List<MeetingModel> data) {
        List<WeekMeeting> list = new ArrayList<>();
        for (String week : WEEKS) {
            WeekMeeting meeting = new WeekMeeting();
            meeting.setWeek(week);
            List<MeetingModel> dataList = new ArrayList<>();
            for (MeetingModel model : data) {
                if (Objects.equals(model.getWeek(), week)) {
                    // Overwritten on every match, so a group's date comes from its last matching
                    // model.
                    meeting.setDate(model.getPlanDate());
                    dataList.add(model);
                }
            }
            if (!CollectionUtil.isEmpty(dataList)) {
                meeting.setMeetings(dataList);
                list.add(meeting);
            }
        }
        return list;
    }

}
