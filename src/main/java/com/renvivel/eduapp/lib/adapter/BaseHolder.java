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
 * RecyclerView holder base that forwards row clicks to a listener and receives bus events while
 * its row is attached to the window.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


    protected String TAG = getClass().getName();
    public int position;
    protected Context ctx;
    protected Subscription subscription, eventSub;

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
                unSubscribe();
            }
        });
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
            // The adapter's current position, which stays right after rows above are removed.
            onRecyclerViewListener.onItemClick(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (onRecyclerViewListener != null) {
            return onRecyclerViewListener.onItemLongClick(getAdapterPosition());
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
