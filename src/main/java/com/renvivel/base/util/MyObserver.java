package com.renvivel.base.util;

import com.renvivel.base.data.Constants;
import com.renvivel.base.event.ExceptionEvent;
import com.renvivel.base.event.RxBus;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Observer for server calls: subclasses handle the answer in onNextReal; an error is posted on
 * the bus as an ExceptionEvent, which the base activity and fragment show as a toast.
 */
public abstract class MyObserver<T> extends DisposableObserver<T> {
    private final String methodName;

    public MyObserver(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public void onNext(T t) {
        onNextReal(t);
    }

    public abstract void onNextReal(T t);

    @Override
    public void onError(Throwable e) {
        // Nothing is shown here. methodName travels in the event so that the listener can tell
        // which call failed.
        RxBus.getDefault().post(new ExceptionEvent(Constants.RUN_EXCEPTION_EVENT, e, methodName));
    }

    /**
     * Nothing to do on completion; results arrive only through onNextReal.
     */
    @Override
    public void onComplete() {
    }
}
