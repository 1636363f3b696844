/*
 * Per-row holder for BaseListAdapter that keeps the row view and the row's current position and
 * item. It also offers a confirm dialog whose positive button calls a hook that subclasses can
 * override.
 */
package com.renvivel.eduapp.lib.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class BaseListHolder<T> {
    protected String TAG = getClass().getName();
    protected View itemView;
    protected int position;
    protected T item;

    protected BaseListHolder(View itemView) {
        this.itemView = itemView;
        // init runs inside this constructor, before a subclass's own field initializers, so an
        // override cannot rely on those fields yet.
        init();
    }

    protected void init() {
    }

    protected void bindData(T data) {
        item = data;
    }

    protected void dialogPositive(View view) {
    }

    /**
     * Builds and shows a two-button dialog; confirming passes the given view to dialogPositive and
     * then dismisses, while cancelling only dismisses.
     */
    protected void showDialog(String content, final View view, Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(content);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", (dialog, which) -> {
            dialogPositive(view);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }
}
