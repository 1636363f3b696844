/*
 * Callback that BaseAdapter.unSubscribe invokes on each registered listener.
 */
package com.renvivel.base.event;

/**
 * 回收回调
 */
public interface MyUnSubscribeListener {
    void onUnsubscribe();
}
