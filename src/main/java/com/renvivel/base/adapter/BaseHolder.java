package com.renvivel.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.Logger;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Holder that routes clicks on the whole root view to the listener from getOnRecyclerViewListener,
 * and subscribes to MyEvent on creation.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
    private BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener;
    protected String TAG = getClass().getName();
    protected Context ctx;
    private final ViewGroup rootLayout;
    public int position;
    protected Disposable eventSub;

    /**
     * holder传递数据给fragment应该通过getOnRecyclerViewListener
     *
     * @param itemView itemView
     * @param ctx      ctx
     */
    public BaseHolder(View itemView, Context ctx) {
        super(itemView);
        this.ctx = ctx;
        // Subscribes before rootLayout is assigned, so an early event in onAdapterEvent sees
        // rootLayout as null.
        onEvent();

        // The item view must be a ViewGroup or this cast throws ClassCastException.
        rootLayout = (ViewGroup) itemView;
    }

    public abstract void onBind(T t);

    public void setPosition(int position) {
        this.position = position;
        // The listener is fetched again on every setPosition, so clicks do nothing until
        // setPosition has run.
        onRecyclerViewListener = getOnRecyclerViewListener();

        //需要完整点击的
        if (rootLayout != null) {
            rootLayout.setOnClickListener(this);
            rootLayout.setOnLongClickListener(this);
        }
    }

    public BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener() {
        // Subclasses override this to supply the listener; the default null disables click
        // handling.
        return null;
    }

    @Override
    public void onClick(View v) {
        if (onRecyclerViewListener != null) {
            onRecyclerViewListener.onItemClick(position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onRecyclerViewListener != null) {
            return onRecyclerViewListener.onItemLongClick(position);
        } else {
            // Returning false leaves the long press unconsumed when no listener is set.
            return false;
        }
    }

    /**
     * 订阅事件
     */
    private void onEvent() {
        eventSub = RxBus.getDefault()
                .toObservable(MyEvent.class)
                .subscribe((MyEvent event) -> {
                    onAdapterEvent(event);
                }, e -> {
                    Logger.e("BaseAdapter", e.toString());
                });
    }

    public void unSubscribe() {
        if (eventSub != null && !eventSub.isDisposed()) eventSub.dispose();
    }

    protected void onAdapterEvent(MyEvent event) {

    }
}
