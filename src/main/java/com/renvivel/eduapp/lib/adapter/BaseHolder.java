package com.renvivel.eduapp.lib.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivel.eduapp.lib.event.MyEvent;
import com.renvivel.eduapp.lib.event.RxBus;

import rx.Subscription;

/**
 * RecyclerView holder base that forwards row clicks to a listener and receives bus events until
 * unSubscribe is called.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


    protected String TAG = getClass().getName();
    public int position;
    protected Context ctx;
    protected Subscription subscription, eventSub;

    public BaseHolder(View itemView, Context ctx) {
        super(itemView);

        this.ctx = ctx;
        onEvent();
        // The item view must be a ViewGroup or this cast throws.
        rootLayout = (ViewGroup) itemView;
    }

    private final ViewGroup rootLayout;
    private BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener;

    public abstract void onBind(T data);

    public void setPosition(int position) {
        this.position = position;
        // The listener is fetched again on each bind; subclasses supply it by overriding the
        // getter, which returns null here and so disables clicks.
        this.onRecyclerViewListener = getOnRecyclerViewListener();
        if (rootLayout != null) {
            rootLayout.setOnClickListener(this);
            rootLayout.setOnLongClickListener(this);
        }
    }

    public BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (onRecyclerViewListener != null) {
            // The position used is the one from the last setPosition call.
            onRecyclerViewListener.onItemClick(position);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (onRecyclerViewListener != null) {
            return onRecyclerViewListener.onItemLongClick(position);
        }
        // Returning false lets the long press go on to other handlers when no listener is set.
        return false;
    }

    private void onEvent() {
        eventSub = RxBus.getDefault().toObservable(MyEvent.class)
                .subscribe(this::onAdapterEvent, throwable -> Log.e("BaseAdapter", throwable.toString()));
    }

    public void unSubscribe() {
        if (eventSub != null && !eventSub.isUnsubscribed()) {
            eventSub.unsubscribe();
        }
    }

    protected void onAdapterEvent(MyEvent event) {
    }
}
