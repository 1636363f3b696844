/*
 * Builds the home screen as a list of sections, using each LayoutModel's sequence as its view
 * type. Sequences 0–3 map to the OA, meeting, notice-or-news and AI rows, and any other value maps
 * to hot apps. setItemLayout and setItemHolder receive the same type, so layout and holder always
 * match. setFragmentActivity must run before the meeting row is created, because that holder gets
 * the activity in its constructor.
 */
package com.renvivel.eduapp.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.hutool.core.util.StrUtil;

import com.renvivel.base.adapter.BaseAdapter;
import com.renvivel.base.adapter.BaseHolder;
import com.renvivel.base.util.Logger;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.adapter.holder.HomeAiHolder;
import com.renvivel.eduapp.adapter.holder.HomeHotAppHolder;
import com.renvivel.eduapp.adapter.holder.HomeMeetingHolder;
import com.renvivel.eduapp.adapter.holder.HomeNewsHolder;
import com.renvivel.eduapp.adapter.holder.HomeNoticeHolder;
import com.renvivel.eduapp.adapter.holder.HomeOAHolder;
import com.renvivel.eduapp.model.LayoutModel;

public class HomeRecycleViewAdapter extends BaseAdapter<LayoutModel> {

    /**
     * This is handed only to HomeMeetingHolder; if it is unset when that row is created, the
     * holder receives null.
     */
    private FragmentActivity fragmentActivity;

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public int setItemLayout(int viewType) {
        // onCreateViewHolder passes the view type here, so layout and holder both follow the
        // sequence.
        switch (viewType){
            case 0:
                return  R.layout.item_fg_main_oa;
            case 1:
                return R.layout.item_fg_main_meeting;
            case 2:
                return R.layout.item_fg_main_notice;
            case 3:
                return R.layout.item_fg_main_ai;
            default:
                return R.layout.item_fg_main_hotapp;
        }

    }

    @NonNull
    @Override
    public BaseHolder<LayoutModel> setItemHolder(@NonNull View view, int type) {
        Logger.d(TAG, "onBindViewHolder: step1");
        HomeOAHolder oaHolder;

        switch (type){
            case 0:
                oaHolder = new HomeOAHolder(view, ctx);
                // Only the OA holder is added to the base adapter's listenerList.
                listenerList.add(oaHolder);
                return oaHolder;
            case 1:
                return new HomeMeetingHolder(view, ctx, fragmentActivity);
            case 2:
                // The user type is read when the holder is created, so "STAFF" users get
                // HomeNewsHolder and everyone else gets HomeNoticeHolder in the notice slot.
                if (StrUtil.equals("STAFF", PublicUtil.getUserData(ctx, "USER_TYPE"))) {
                    return new HomeNewsHolder(view, ctx);
                } else {
                    return new HomeNoticeHolder(view, ctx);
                }
            case 3:
                return new HomeAiHolder(view, ctx);
        }


        // Any other sequence gets the hot-app row, the layout setItemLayout gives it.
        return new HomeHotAppHolder(view, ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<LayoutModel> holder, int position) {
        // The position is set before onBind, so the holder already knows its index while it binds.
        holder.setPosition(position);
        holder.onBind(getData(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The sequence is the view type, so items with equal sequences share a layout and holder
        // kind.
        return getData(position).getSequence();
    }
}
