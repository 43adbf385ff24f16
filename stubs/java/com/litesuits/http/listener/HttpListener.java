/* Stand-in for the LiteHttp client (com.litesuits.http): see HttpParamModel. */
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

/** Callbacks of one request; on the main thread unless runOnUiThread is false. */
public abstract class HttpListener<T> {
    private final boolean runOnUiThread;

    public HttpListener() {
        this(true, false, false);
    }

    /**
     * readingNotify and uploadingNotify are ignored in this stub; LiteHttp uses them to turn
     * progress callbacks on.
     */
    public HttpListener(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        this.runOnUiThread = runOnUiThread;
    }

    public boolean isRunOnUiThread() {
        return runOnUiThread;
    }

    public void onStart(AbstractRequest<T> request) {
    }

    public void onUploading(AbstractRequest<T> request, long total, long len) {
    }

    public void onSuccess(T data, Response<T> response) {
    }

    public void onFailure(HttpException e, Response<T> response) {
    }

    public void onEnd(Response<T> response) {
    }
}
