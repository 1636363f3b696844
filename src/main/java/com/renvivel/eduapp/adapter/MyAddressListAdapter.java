/*
 * Shows a list of DeptInfo entries, each row displaying the entry's name next to a fixed drawable.
 * The base list adapter inflates the row layout given by setItemView, builds a ViewHolder through
 * setHolder, and calls bindData each time a row is shown.
 */
package com.renvivel.eduapp.adapter;

import android.content.Context;
import android.view.View;

import com.renvivel.base.adapter.BaseListAdapter;
import com.renvivel.base.adapter.BaseListHolder;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.databinding.ItemAddressListBinding;
import com.renvivel.eduapp.model.DeptInfo;

import java.util.List;

public class MyAddressListAdapter extends BaseListAdapter<DeptInfo> {

    public MyAddressListAdapter(List<DeptInfo> dataList, Context ctx) {
        super(dataList, ctx);
    }

    @Override
    protected BaseListHolder<DeptInfo> setHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int setItemView(int viewType) {
        return R.layout.item_address_list;
    }

    static class ViewHolder extends BaseListHolder<DeptInfo>{
        ItemAddressListBinding binding;
        protected ViewHolder(View itemView) {
            super(itemView);
            // The binding is created once per inflated row, so later bindData calls only reset
            // text and image on the cached views.
            binding = ItemAddressListBinding.bind(itemView);
        }

        @Override
        protected void bindData(DeptInfo item) {
            // Keeps the base class's item field in step with the entry this row now shows.
            super.bindData(item);
            binding.addressItemTitle.setText(item.getName());
            binding.img.setImageResource(R.drawable.right_click);
        }
    }
}
