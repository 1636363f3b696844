/*
 * Abstract RecyclerView adapter whose rows use BaseHolder. It declares the row click callback and
 * stores one listener for it.
 */
package com.renvivel.base.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected String TAG = getClass().getName();

    @Override
    public abstract BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(BaseHolder<T> holder, int position);

    @Override
    public abstract int getItemCount();

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        /**
         * The returned value reports whether the long click was consumed; BaseHolder.onLongClick
         * passes it back to the view.
         */
        boolean onItemLongClick(int position);
    }

    public OnRecyclerViewListener onRecyclerViewListener;

    /**
     * 在fragment中使用,holder传递数据给fragment
     * 重写BaseHolder.getOnRecyclerViewListener()直接返回给BaseHolder
     */
    protected void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        // Holders do not read this field; BaseHolder gets its listener from its own
        // getOnRecyclerViewListener, which a subclass overrides.
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
