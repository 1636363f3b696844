package com.renvivel.base.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.Logger;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * @param <T> 适配的数据类型
 */
public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {
    protected Context ctx;
    protected String TAG = getClass().getName();
    public String from;
    /**
     * The list is final and used by reference; removeItem changes the caller's list and does not
     * call notifyDataSetChanged.
     */
    private final List<T> dataList;
    private Disposable eventSub;

    protected abstract BaseListHolder<T> setHolder(View v, int viewType);

    protected abstract int setItemView(int viewType);

    public BaseListAdapter(List<T> dataList, Context ctx) {
        this.dataList = dataList;
        this.ctx = ctx;
    }

    public BaseListAdapter(List<T> dataList, Context ctx, String from) {
        this.dataList = dataList;
        this.ctx = ctx;
        this.from = from;
    }

    /**
     * The bus is listened to while a list shows this adapter: the list registers its observer when
     * the adapter is set or the list is attached, and unregisters it when the adapter is replaced
     * or the list is detached. So the bus does not keep an adapter, its data and context that no
     * list shows.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        if (eventSub == null || eventSub.isDisposed()) onEvent();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        unSubscribe();
    }

    private void onEvent() {
        eventSub = RxBus.getDefault()
                .toObservable(MyEvent.class)
                .subscribe((MyEvent event) -> {
                    onAdapterEvent(event);
                }, e -> {
                    Logger.e("BaseListAdapter", e.toString());
                });
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, but getItem and getView index into it directly.
        if (dataList == null) return 0;
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param position    position
     * @param convertView convertView
     * @param parent      parent
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListHolder<T> holder;
        if (convertView == null) {
            int viewType = getItemViewType(position);
            // Only new views get a view type; a recycled convertView keeps the holder it was built
            // with.
            convertView = LayoutInflater.from(this.ctx).inflate(setItemView(viewType), parent, false);
            holder = setHolder(convertView, viewType);
            convertView.setTag(holder);
        } else {
            // The tag must be the holder set when the view was inflated, or this cast fails.
            holder = (BaseListHolder<T>) convertView.getTag();
        }
        // Position and data are set on every call because recycled views are reused for other
        // rows.
        holder.position = position;
        holder.bindData(dataList.get(position));
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    protected void removeItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
        }
    }

    protected List<T> getDataList() {
        return dataList;
    }


    protected void onAdapterEvent(MyEvent event) {

    }

    protected void unSubscribe() {
        if (eventSub != null && !eventSub.isDisposed()) eventSub.dispose();
    }
}
