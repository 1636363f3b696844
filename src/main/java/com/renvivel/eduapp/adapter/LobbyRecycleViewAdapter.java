/*
 * Renders each AppTypeModel as an item_lobby_applist row with a LobbyAppHolder. There is a single
 * row type, so the viewType argument is ignored throughout.
 */
package com.renvivel.eduapp.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.renvivel.base.adapter.BaseAdapter;
import com.renvivel.base.adapter.BaseHolder;
import com.renvivel.base.util.Logger;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.adapter.holder.LobbyAppHolder;
import com.renvivel.eduapp.model.AppTypeModel;

public class LobbyRecycleViewAdapter extends BaseAdapter<AppTypeModel> {

    @Override
    public int setItemLayout(int viewType) {
        return R.layout.item_lobby_applist;
    }

    @NonNull
    @Override
    public BaseHolder<AppTypeModel> setItemHolder(@NonNull View view, int type) {
        Logger.d(TAG, "onBindViewHolder: step1");
        // ctx from the base adapter is given to every holder so it can reach app resources and
        // start screens.
        return new LobbyAppHolder(view, ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<AppTypeModel> holder, int position) {
        // setPosition comes before onBind, so the holder knows its index while binding.
        holder.setPosition(position);
        holder.onBind(getData(position));
    }

}
