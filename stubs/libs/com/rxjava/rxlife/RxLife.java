package com.rxjava.rxlife;

// Stand-in for RxLife (com.rxjava.rxlife.RxLife): binds an Observable to a LifecycleOwner, delivering
// on the main thread and disposing when the owner is destroyed.

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxLife {

    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), owner);
    }
}
