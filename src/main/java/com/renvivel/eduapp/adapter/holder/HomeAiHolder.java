/*
 * Home-page block that shows AI entries in a grid and opens AiActivity when its more button is
 * clicked. The constructor connects a MyAiListAdapter of type 0 to a list the holder owns. onBind
 * converts the layout model's data list into AiModel objects and swaps them into that list.
 */
package com.renvivel.eduapp.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.adapter.BaseHolder;
import com.renvivel.eduapp.adapter.MyAiListAdapter;
import com.renvivel.eduapp.databinding.ItemFgMainAiBinding;
import com.renvivel.eduapp.model.AiModel;
import com.renvivel.eduapp.model.LayoutModel;
import com.renvivel.eduapp.view.activity.AiActivity;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.ArrayList;
import java.util.List;

public class HomeAiHolder extends BaseHolder<LayoutModel> {

    ItemFgMainAiBinding binding;
    private final MyAiListAdapter adapter;
    private final List<AiModel> list;

    public HomeAiHolder(View view, Context context) {
        super(view, context);
        list = new ArrayList<>();
        binding = ItemFgMainAiBinding.bind(view);
        adapter = new MyAiListAdapter(list,context);
        adapter.setType(0);
        binding.gridView.setAdapter(adapter);
        // Each click starts AiActivity from the holder's context; the subscription is kept in
        // eventSub, a field inherited from BaseHolder.
        eventSub = RxView.clicks(binding.fgMainAiMore)
                .subscribe(unit->{
                    Intent intent = new Intent(context, AiActivity.class);
                    context.startActivity(intent);
                });

        // The grid swallows touches so the enclosing list handles scrolling
        binding.gridView.setOnTouchListener((v, event) -> true);
    }

    @Override
    public void onBind(LayoutModel layoutModel) {
        // The data list goes through JSON text and back, so its elements of any type are rebuilt
        // as AiModel objects.
        List<AiModel> arr = JSON.parseArray(JSON.toJSONString(layoutModel.getDataList()),AiModel.class);
        // The list is refilled in place so the adapter keeps the same list, then the adapter is
        // notified to redraw; an empty result clears the grid.
        list.clear();
        list.addAll(arr);
        adapter.notifyDataSetChanged();
    }
}
