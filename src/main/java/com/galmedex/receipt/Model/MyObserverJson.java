/*
 * Single-object counterpart of MyObserver, with the same split into success and fail.
 */
package com.galmedex.receipt.Model;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 单个结果的观察者：code 为 200 时把 content 交给 success，否则以 msg 调用 fail
 */
public abstract class MyObserverJson<T> implements Observer<JsonModeObject<T>> {

    /**
     * The Disposable is ignored, so cancelling has to happen elsewhere.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonModeObject<T> jsonModeObject) {
        if (jsonModeObject.getCode() == 200) {
            // content can be null even when code is 200; success receives it unchanged.
            success(jsonModeObject.getContent());
        } else {
            fail(new Exception(jsonModeObject.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        fail(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void success(T t);

    public abstract void fail(Throwable e);
}
