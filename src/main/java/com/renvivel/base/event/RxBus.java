/*
 * Hands out one lazily created bus per process; post feeds a single subject and toObservable gives
 * each subscriber only the posted objects of one type.
 */
package com.renvivel.base.event;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * Process-wide event bus on a serialized PublishSubject.
 */
public class RxBus {
    private static volatile RxBus defaultInstance;

    /**
     * Serialized so post may be called from several threads; a PublishSubject keeps nothing, so
     * late subscribers miss events posted before they subscribed.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
