/*
 * RecyclerView adapter base that keeps its rows in a list, inflates the row layout a subclass
 * picks for each view type, and wraps it in the subclass's holder. It subscribes to MyEvent on the
 * RxBus as soon as it is built and hands each event to onAdapterEvent. The subscription stays
 * active until unSubscribe is called, which also calls every registered MyUnSubscribeListener.
 */
package com.renvivel.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.MyUnSubscribeListener;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.Logger;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现带holder效果的adapter，扩展了点击回调
 *
 */
public abstract class BaseAdapter<T> extends BaseRecyclerAdapter<T> {
    protected String TAG = getClass().getName();
    private List<T> list;
    protected Context ctx;
    protected Disposable eventSub;
    protected final List<MyUnSubscribeListener> listenerList = new ArrayList<>();
    protected BaseRecyclerAdapter.OnRecyclerViewListener listener;
    protected BaseAdapter() {
        list = new ArrayList<>();
        // The bus subscription starts in the constructor, so it is live before any row is created.
        onEvent();
    }

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent the first time a holder is created, so ctx is null
        // until then.
        this.ctx = parent.getContext();
        View rowView = LayoutInflater.from(this.ctx).inflate(setItemLayout(viewType), parent, false);
        return setItemHolder(rowView, viewType);
    }

    private void onEvent() {
        eventSub = RxBus.getDefault()
                .toObservable(MyEvent.class)
                .subscribe((MyEvent event) -> {
                    onAdapterEvent(event);
                }, e -> {
                    Logger.e("BaseAdapter", e.toString(), e);
                });
    }


    public void unSubscribe() {
        // Disposing is skipped when the subscription is already disposed.
        if (eventSub != null && !eventSub.isDisposed()) eventSub.dispose();
        // The list is never cleared, so each call to unSubscribe calls every listener again.
        for (MyUnSubscribeListener listener : listenerList) {
            listener.onUnsubscribe();
        }
    }

    protected void onAdapterEvent(MyEvent event) {

    }

    /**
     * 通过viewType设置不同的itemLayout
     *
     * @param viewType viewType
     * @return int
     */
    public abstract int setItemLayout(int viewType);

    /**
     * 将view或其他数据传递给holder
     *
     * @param rowView  rowView
     * @param viewType viewType
     * @return BaseHolder
     */
    public abstract BaseHolder<T> setItemHolder(View rowView, int viewType);

    @Override
    public abstract void onBindViewHolder(BaseHolder<T> holder, int position);

    @Override
    public int getItemCount() {
        // Only the count handles a null list; removeItem, addItem and getData read list directly
        // and need it to be non-null.
        if (list == null) return 0;
        return list.size();
    }

    public List<T> getDataList() {
        return list;
    }

    public void setDataList(List<T> list) {
        // The reference is stored without notifying the view, so the caller must call a notify
        // method afterwards.
        this.list = list;
    }

    public void removeItem(int position) {
        // Positions outside the list are ignored without notifying the view.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addItem(T t) {
        if (t != null) {
            list.add(t);
            // The new item goes to the end; for example, with 3 items it lands at index 3, the
            // count becomes 4, and insertion is reported at 4 - 1 = 3.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public T getData(int position) {
        if (position >= 0 && position < list.size()) {
            return list.get(position);
        } else {
            // An out-of-range position, such as -1 or the list size, gives null instead of
            // throwing.
            return null;
        }
    }


    public void setOnRecyclerListener(OnRecyclerViewListener listener) {
        // Stored in this class's own field, not in the inherited onRecyclerViewListener that
        // setOnRecyclerViewListener sets.
        this.listener = listener;
    }
}
