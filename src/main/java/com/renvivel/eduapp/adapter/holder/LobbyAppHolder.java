/*
 * Binds one app category: its name goes to the title and its app list to a grid, through a new
 * MainAppAdapter built on every bind.
 */
package com.renvivel.eduapp.adapter.holder;

import android.content.Context;
import android.view.View;

import com.renvivel.base.adapter.BaseHolder;
import com.renvivel.eduapp.adapter.MainAppAdapter;
import com.renvivel.eduapp.databinding.ItemLobbyApplistBinding;
import com.renvivel.eduapp.model.AppTypeModel;

public class LobbyAppHolder extends BaseHolder<AppTypeModel> {

    private final ItemLobbyApplistBinding binding;

    public LobbyAppHolder(View view, Context context) {
        super(view, context);
        binding = ItemLobbyApplistBinding.bind(view);
    }

    @Override
    public void onBind(AppTypeModel model) {
        binding.modelName.setText(model.getTypeName());
        // A fresh adapter on each bind replaces whatever the reused grid showed before.
        MainAppAdapter adapter = new MainAppAdapter(model.getAppList(), ctx);
        binding.gridView.setAdapter(adapter);
    }
}
