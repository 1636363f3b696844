/*
 * Abstract RecyclerView adapter base for rows held in BaseHolder. It redeclares the create, bind
 * and count callbacks as abstract so each subclass has to supply them, and it defines the click
 * and long-click listener interface that rows report to.
 */
package com.renvivel.eduapp.lib.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {

    protected String TAG = getClass().getName();

    /**
     * Null until the setter runs; public so holders and subclasses can read it.
     */
    public OnRecyclerViewListener onRecyclerViewListener;

    @NonNull
    @Override
    public abstract BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(@NonNull BaseHolder<T> holder, int position);

    /**
     * Abstract, so each subclass decides where its row count comes from.
     */
    @Override
    public abstract int getItemCount();

    /**
     * 设置监听
     */
    protected void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * 用于RecyclerView的监听
     */
    public interface OnRecyclerViewListener {


        /**
         * 点击事件
         *
         * @param position 位置
         */
        void onItemClick(int position);


        /**
         * 长按事件
         *
         * @param position 位置
         */
        boolean onItemLongClick(int position);
    }
}
