/*
 * Holder for a ListView row that keeps the row view, the bound item and its position. Subclasses
 * find their views in init and act on a confirmed dialog in dialogPositive.
 */
package com.renvivel.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class BaseListHolder<T> {
    protected String TAG = getClass().getName();
    protected T item;
    protected View itemView;
    protected int position;

    protected BaseListHolder(View itemView) {
        this.itemView = itemView;
        // init runs inside the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        init();
    }

    protected void init() {

    }

    protected void bindData(T item) {
        this.item = item;
    }

    protected void showDialog(String content, View view, Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(content);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", (dialog, which) -> {
            // The view passed to showDialog reaches dialogPositive only when the positive button
            // is pressed.
            dialogPositive(view);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    protected void dialogPositive(View view) {

    }
}
