/*
 * Shows a grid of apps, each with a name and an icon fetched through ImageUtil.
 * NetUtil.getImageUrl builds the icon URL, and the request carries the stored access token.
 * Tapping a tile opens GeneralWebActivity with the app's URL as "URL" and its name as "TITLE", but
 * only when the URL is non-empty. The click subscription is made once per holder and reads item at
 * tap time, so a recycled tile opens the app it currently shows.
 */
package com.renvivel.eduapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renvivel.base.adapter.BaseListAdapter;
import com.renvivel.base.adapter.BaseListHolder;
import com.renvivel.base.util.ImageUtil;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.ItemMainGridviewBinding;
import com.renvivel.eduapp.model.AppModel;
import com.renvivel.eduapp.util.TokenUtil;
import com.renvivel.eduapp.view.activity.GeneralWebActivity;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.List;

public class MainAppAdapter extends BaseListAdapter<AppModel> {
    public MainAppAdapter(List<AppModel> list, Context mCtx) {
        super(list, mCtx);
    }

    @Override
    protected int setItemView(int viewType) {
        return R.layout.item_main_gridview;
    }

    @Override
    protected BaseListHolder<AppModel> setHolder(View v, int viewType) {
        return new ViewHolder(v, ctx);
    }

    static class ViewHolder extends BaseListHolder<AppModel> {
        ItemMainGridviewBinding binding;
        Context context;

        protected ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            binding = ItemMainGridviewBinding.bind(view);
            // This subscription has no throttle, unlike the one in the address rows.
            RxView.clicks(view).subscribe(
                    unit -> {
                        // Apps with an empty or missing URL ignore taps.
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            Intent intent = new Intent(context, GeneralWebActivity.class);
                            intent.putExtra("URL", item.getUrl());
                            intent.putExtra("TITLE",item.getName());
                            context.startActivity(intent);
                        }
                    }
            );
        }

        @Override
        protected void bindData(AppModel data) {
            super.bindData(data);

            // A null entry skips binding entirely, so the tile keeps whatever it showed before.
            if (data != null) {
                binding.itemText.setText(data.getName());
                // getIcon holds a path that NetUtil.getImageUrl turns into the full address, and
                // the access token is passed along for the image request.
                ImageUtil.glideLoadIcon(context, NetUtil.getImageUrl(data.getIcon()), TokenUtil.getAccessToken(context), binding.itemLogo);
            }

        }
    }

}
