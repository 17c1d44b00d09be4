/*
 * Splits each list reply into success or fail, so subscribers handle exactly one outcome per
 * reply.
 */
package com.galmedex.receipt.Model;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 列表结果的观察者：code 为 200 时把 content 交给 success，否则以 msg 调用 fail
 */
public abstract class MyObserver<T> implements Observer<JsonMode<T>> {

    /**
     * The Disposable is not kept, so this observer cannot cancel the stream itself.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonMode<T> jsonMode) {
        if (jsonMode.getCode() == 200) {
            success(jsonMode.getContent());
        } else {
            // Server-side errors reach fail as an Exception whose message is msg, alongside
            // transport errors from onError.
            fail(new Exception(jsonMode.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        fail(e);
    }

    public abstract void success(List<T> list);

    public abstract void fail(Throwable e);
}
