/*
 * Base RecyclerView adapter that owns an in-memory item list and listens on the app's RxBus for
 * MyEvent objects. Subclasses supply the row layout, the holder and the binding step.
 * onCreateViewHolder inflates that layout with the RecyclerView's context and asks the subclass
 * for a holder. The bus subscription starts in the constructor and lasts until unSubscribe is
 * called. The add and remove helpers keep the list and the RecyclerView's change notifications in
 * step.
 */
package com.renvivel.eduapp.lib.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivel.eduapp.lib.event.MyEvent;
import com.renvivel.eduapp.lib.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseAdapter<T> extends BaseRecyclerAdapter<T> {
    protected String TAG = getClass().getName();

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created.
     */
    protected Context ctx;
    protected OnRecyclerViewListener listener;
    /**
     * Opened in the constructor; each event goes to onAdapterEvent, and a stream error is only
     * logged.
     */
    protected Subscription eventSub;

    /**
     * Starts empty rather than null; setDataList can replace it, and getItemCount counts a null
     * list as zero rows.
     */
    private List<T> dataList = new ArrayList<>();

    protected BaseAdapter() {
        // Subscribing here puts every instance on the bus from creation, even before it is set on
        // a RecyclerView.
        onEvent();
    }

    public abstract int setItemLayout(int viewType);
    public abstract BaseHolder<T> setItemHolder(View itemView, int viewType);
    public abstract void onBindViewHolder(BaseHolder<T> baseHolder, final int position);

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        ctx = viewGroup.getContext();

        // Inflates with attachToRoot false because RecyclerView adds the row view itself.
        return setItemHolder(LayoutInflater.from(ctx).inflate(setItemLayout(viewType), viewGroup, false), viewType);
    }

    private void onEvent (){
        eventSub = RxBus.getDefault().toObservable(MyEvent.class)
                .subscribe(this::onAdapterEvent, throwable -> Log.e("BaseAdapter",throwable.toString()));
    }

    public void unSubscribe() {
        if (eventSub != null && !eventSub.isUnsubscribed()) {
            eventSub.unsubscribe();
        }
    }
    protected void onAdapterEvent(MyEvent event) {
    }
    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }


    public void removeItem(int position) {
        // Positions outside the list are ignored rather than throwing.
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            // Only the removed row is reported, so the rows after it shift up without a full
            // rebind.
            notifyItemRemoved(position);
        }
    }

    public void addItem(T data) {
        if (data != null){
            dataList.add(data);
            // The new item is at the last index, e.g. a count of 4 after adding gives position 3.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public T getData (int position){
        if (position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        // Out-of-range positions give null instead of an exception.
        return null;
    }

    public List<T> getDataList (){
        // Returns the live list; changes made through it are not announced to the RecyclerView.
        return dataList;
    }

    public void setDataList (List<T> dataList){
        // Swaps the list reference without any notify call, so the RecyclerView only redraws when
        // the caller notifies it.
        this.dataList = dataList;
    }

    public void setOnRecyclerListener(OnRecyclerViewListener listener) {
        this.listener = listener;
    }
}
