package com.rxjava.rxlife;

// Stand-in for RxLife's ObservableLife: subscribes upstream and disposes the subscription when the
// owner reaches ON_DESTROY. The lifecycle observer is added and removed on the main thread.

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        if (owner == null) return upstream.subscribe(onNext, onError);
        CompositeDisposable disposable = new CompositeDisposable();
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    disposable.dispose();
                }
            }
        };
        Runnable attach = () -> {
            if (disposable.isDisposed()) return;
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                disposable.dispose();
            } else {
                owner.getLifecycle().addObserver(observer);
            }
        };
        // the stream ends on the main thread (observeOn), so the observer is removed there
        Runnable detach = () -> {
            owner.getLifecycle().removeObserver(observer);
            disposable.dispose();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            attach.run();
            if (disposable.isDisposed()) return disposable;
        } else {
            new Handler(Looper.getMainLooper()).post(attach);
        }
        disposable.add(upstream.subscribe(onNext,
                e -> {
                    detach.run();
                    onError.accept(e);
                },
                detach::run));
        return disposable;
    }
}
