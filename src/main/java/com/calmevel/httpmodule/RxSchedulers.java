package com.calmevel.httpmodule;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers and result handling for the Rx repositories, and the server's error codes.
 */
public class RxSchedulers {
    /** Not enough balance to place the order. */
    public static final int USER_NO_BALANCE = 10010;
    /** Not enough balance; the page offers a top-up instead of a toast. */
    public static final int USER_NO_BALANCE_V2 = 10011;

    /**
     * Requests on io, results on the main thread; an envelope that is not a success becomes an
     * ApiException error carrying the server's code and msg.
     */
    public static <T> ObservableTransformer<ResponseBean<T>, ResponseBean<T>> handleResult() {
        return upstream -> upstream
                .flatMap(bean -> bean.isSuccess()
                        ? Observable.just(bean)
                        : Observable.<ResponseBean<T>>error(new ApiException(bean.getCode(), bean.getMsg())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
