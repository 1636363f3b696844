/*
 * Base adapter for ListView-style widgets that keeps a list supplied by the caller, recycles row
 * views with a holder stored in each view's tag, and listens on RxBus for MyEvent objects. getView
 * inflates the subclass's row layout only when no recycled view is offered, then rebinds the
 * holder with the row's position and item. The bus subscription follows the data set observers:
 * registering one opens it if needed, and unregistering one closes it. Subclasses provide the
 * holder and layout and may override onAdapterEvent.
 */
package com.renvivel.eduapp.lib.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivel.eduapp.lib.event.MyEvent;
import com.renvivel.eduapp.lib.event.RxBus;

import java.util.List;

import rx.Subscription;

public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {

    protected String TAG = getClass().getName();

    /**
     * The caller's list itself is kept, so removeItem changes that same list.
     */
    private final List<T> dataList;

    public String from;

    /**
     * Null until the first observer registers.
     */
    private Subscription eventSub;

    public BaseListAdapter(List<T> dataList, Context ctx) {
        this.dataList = dataList;
        this.ctx = ctx;
    }

    public BaseListAdapter(List<T> dataList, Context ctx, String from) {
        this.dataList = dataList;
        this.ctx = ctx;
        this.from = from;
    }

    private void onEvent() {
        eventSub = RxBus.getDefault().toObservable(MyEvent.class)
                .subscribe(this::onAdapterEvent, throwable -> Log.e("BaseListAdapter",throwable.toString()));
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
        // No second subscription is opened while one is live, so several observers still share one
        // subscription.
        if (eventSub == null || eventSub.isUnsubscribed()) onEvent();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // Any one observer unregistering ends the subscription, even if others remain; the next
        // registration opens a new one.
        if (eventSub != null) eventSub.unsubscribe();
    }

    protected void onAdapterEvent(MyEvent event) { }

    /**
     * Used to inflate rows; it comes from the constructor, not from the parent view.
     */
    protected Context ctx;

    protected abstract BaseListHolder<T> setHolder(View itemView, int viewType);

    protected abstract int setItemView(int viewType);

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, there is no null or range guard, so a bad position throws.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        BaseListHolder<T> holder;

        if (view == null) {
            // The type is read only when inflating; ListView hands back recycled views by type, so
            // the holder in the tag matches the layout.
            int type = getItemViewType(position);
            view = LayoutInflater.from(ctx).inflate(setItemView(type), viewGroup, false);
            holder = setHolder(view, type);
            // The holder rides on the view's tag, so a recycled view brings its holder back in the
            // else branch.
            view.setTag(holder);
        }else {
            holder = (BaseListHolder<T>) view.getTag();
        }
        // Position is set before bindData, so bindData can already read it.
        holder.position = position;
        holder.bindData(dataList.get(position));

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // The default returns 0 for every row unless a subclass overrides it.
        return super.getItemViewType(position);
    }


    protected void removeItem (int position){
        if (position >= 0 && position < dataList.size()) {
            // No notify call is made; the caller has to notify for the list to redraw.
            dataList.remove(position);
        }
    }

    protected List<T> getDataList () {
        return dataList;
    }
}
