/* Stand-in for the Kakao SDK's ResponseCallback (not served here). */
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

public abstract class ResponseCallback<T> {
    /** Success; the result is what the request produced. */
    public abstract void onSuccess(T result);

    /** Failure, with the reason. */
    public abstract void onFailure(ErrorResult errorResult);
}
