/*
 * Event bus singleton over a serialized PublishSubject. post reaches current subscribers only, and
 * toObservable filters the stream by class. postSticky also keeps the latest object of each
 * concrete class in stickMap, and toObservableSticky merges that object in so a late subscriber
 * still receives it.
 */
package com.ixvoro.android.nearby.base.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RxJava 实现 事件订阅与发布
 */

public class RxBus2 {
    private static volatile RxBus2 defaultRxBus;
    public Map<Class<?>, Object> stickMap = new ConcurrentHashMap<>(); //存储每一次的发布
    private Subject<Object> bus;

    private RxBus2() {
        bus = PublishSubject.create().toSerialized();
    }

    public static RxBus2 getInstance() {
        if (null == defaultRxBus) {
            synchronized (RxBus2.class) {
                if (null == defaultRxBus) {
                    defaultRxBus = new RxBus2();
                }
            }
        }
        return defaultRxBus;
    }

    //发布事件
    public void post(Object obj) {
        bus.onNext(obj);
    }

    //发布事件
    public void postSticky(Object obj) {
        // Keyed by the runtime class, so an event of a subtype is not found when subscribing
        // sticky with its supertype; a null obj throws here.
        stickMap.put(obj.getClass(), obj);
        bus.onNext(obj);
    }

    public boolean hasObservable() {
        return bus.hasObservers();
    }

    //订阅定义类型的事件
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    //订阅定义类型的事件
    public <T> Observable<T> toObservableSticky(Class<T> eventType) {

        Observable<T> observable = bus.ofType(eventType);
        final Object event = stickMap.get(eventType);
        if (null != event) {
            observable = observable.mergeWith(
                    Observable.just(eventType.cast(event)));
        }
        return observable;
    }
}
