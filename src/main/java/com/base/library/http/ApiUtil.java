package com.base.library.http;

import io.reactivex.Observable;

public class ApiUtil {

    /**
     * The reply's data on success (a reply without data completes without an item), otherwise an
     * {@link ApiException} carrying the reply.
     */
    public static <T> Observable<T> flatResult(HttpResult<T> result) {
        if (result.code != HttpResult.SUCCESS) {
            return Observable.error(new ApiException(result));
        }
        return result.data == null ? Observable.empty() : Observable.just(result.data);
    }
}
