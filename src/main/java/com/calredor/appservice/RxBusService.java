package com.calredor.appservice;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * App-wide event bus: send() hands an event to every current subscriber of toObserverable().
 */
public class RxBusService {

    /**
     * Subscribers get only events sent after they subscribe. An event sent while nobody is
     * subscribed is dropped.
     */
    private final PublishSubject<Object> mBus = PublishSubject.create();
    // rxjava 0.20.7 subjects cannot tell whether they have subscribers, so they are counted here.
    private final AtomicInteger mObserverCount = new AtomicInteger();

    public void send(Object event) {
        // Delivered on the caller's thread.
        mBus.onNext(event);
    }

    /**
     * True while at least one subscription from toObserverable is active.
     */
    public boolean hasObservers() {
        return mObserverCount.get() > 0;
    }

    public Observable<Object> toObserverable() {
        return mBus.doOnSubscribe(mObserverCount::incrementAndGet)
                .doOnUnsubscribe(mObserverCount::decrementAndGet);
    }
}
