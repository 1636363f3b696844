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
 * and listens to MyEvent while its row is attached to the window.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
    private BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener;
    protected String TAG = getClass().getName();
    protected Context ctx;
    private final ViewGroup rootLayout;
    public int position;
    protected Disposable eventSub;
    private Disposable busSub;

    /**
     * holder传递数据给fragment应该通过getOnRecyclerViewListener
     *
     * @param itemView itemView
     * @param ctx      ctx
     */
    public BaseHolder(View itemView, Context ctx) {
        super(itemView);
        this.ctx = ctx;
        // A row that is scrolled off, pooled or dropped with its list stops getting events, so
        // the bus does not keep it; it gets them again when it is shown.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onEvent();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (busSub != null) busSub.dispose();
            }
        });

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
            onRecyclerViewListener.onItemClick(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onRecyclerViewListener != null) {
            return onRecyclerViewListener.onItemLongClick(getAdapterPosition());
        } else {
            // Returning false leaves the long press unconsumed when no listener is set.
            return false;
        }
    }

    /**
     * 订阅事件
     */
    private void onEvent() {
        busSub = RxBus.getDefault()
                .toObservable(MyEvent.class)
                .subscribe((MyEvent event) -> {
                    onAdapterEvent(event);
                }, e -> {
                    Logger.e("BaseAdapter", e.toString());
                });
    }

    public void unSubscribe() {
        if (eventSub != null && !eventSub.isDisposed()) eventSub.dispose();
        if (busSub != null) busSub.dispose();
    }

    protected void onAdapterEvent(MyEvent event) {

    }
}
