/*
 * Lists AI tools in one of two row layouts, chosen adapter-wide by setType rather than per item.
 * Both layouts are bound through ItemAilistShowBinding to show a name and an icon, which is loaded
 * with the access token. Tapping a row opens GeneralWebActivity with the tool's URL and name.
 */
package com.renvivel.eduapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvivel.base.adapter.BaseListAdapter;
import com.renvivel.base.adapter.BaseListHolder;
import com.renvivel.base.util.ImageUtil;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.databinding.ItemAilistShowBinding;
import com.renvivel.eduapp.model.AiModel;
import com.renvivel.eduapp.util.TokenUtil;
import com.renvivel.eduapp.view.activity.GeneralWebActivity;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class MyAiListAdapter extends BaseListAdapter<AiModel> {

    /**
     * This must be 0 or 1, because getViewTypeCount reports 2 and ListView requires every view
     * type to be below that count; set it before rows are created.
     */
    private int type = 0;
    public void setType(int type) {
        this.type = type;
    }

    public MyAiListAdapter(List<AiModel> list, Context mCtx) {
        super(list, mCtx);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the same type, so all rows of one list share a layout.
        return type;
    }

    @Override
    protected int setItemView(int viewType) {
        // The argument is the view type from getItemViewType (set by setType), so every row of a
        // type-0 list uses item_ailist_show.
        if (viewType == 0) {
            return R.layout.item_ailist_show;
        } else {
            // This layout is also bound with ItemAilistShowBinding, so it must contain the same
            // view ids; otherwise bind throws.
            return R.layout.item_ailist_act_item;
        }

    }

    @Override
    protected BaseListHolder<AiModel> setHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    class ViewHolder extends BaseListHolder<AiModel> {
        ItemAilistShowBinding binding;

        Disposable eventSub;

        protected ViewHolder(View view) {
            super(view);
            binding = ItemAilistShowBinding.bind(view);

            // The tap reads item when it fires, so a recycled row opens the tool it currently
            // shows.
            eventSub = RxView.clicks(view).subscribe(
                    unit -> {
                        Intent intent =
                                new Intent(ctx, GeneralWebActivity.class);
                        intent.putExtra("URL", item.getUrl());
                        intent.putExtra("TITLE", item.getName());
                        ctx.startActivity(intent);
                    }
            );
        }

        @Override
        protected void bindData(AiModel data) {
            super.bindData(data);

            binding.itemAiName.setText(data.getName());

            // The icon path goes to ImageUtil unchanged, with a 36 by 36 size and the current
            // access token.
            ImageUtil.glideLoadImg(ctx, data.getIcon(), TokenUtil.getAccessToken(ctx), binding.itemAiIcon, 36, 36);
        }
    }
}
