/* Stand-in for the LiteHttp client (com.litesuits.http), which no registry serves: a small working
 * replacement over HttpURLConnection with only the members this SDK calls. */
package com.litesuits.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs requests on worker threads and reports to each request's listener. */
public class LiteHttp {
    private static final String TAG = "LiteHttp";
    private final HttpConfig config;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    LiteHttp(HttpConfig config) {
        this.config = config;
    }

    public static HttpConfig build(Context context) {
        return new HttpConfig(context);
    }

    public HttpConfig getConfig() {
        return config;
    }

    public <T> void executeAsync(final AbstractRequest<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
    }

    private <T> void execute(final AbstractRequest<T> request) {
        final HttpListener<T> listener = request.getHttpListener();
        final Response<T> response = new Response<T>(request);
        deliver(listener, new Runnable() {
            @Override
            public void run() {
                listener.onStart(request);
            }
        });
        HttpException failure = null;
        for (int attempt = 0; attempt <= config.defaultMaxRetryTimes; attempt++) {
            try {
                checkNetwork();
                int[] status = new int[1];
                String body = send(request, status);
                if (status[0] < 200 || status[0] >= 300) {
                    failure = new HttpException("HTTP " + status[0], null);
                    response.set(status[0], body, null, failure);
                    break;
                }
                response.set(status[0], body, request.parse(body), null);
                failure = null;
                break;
            } catch (IOException e) {
                failure = new HttpException(e.toString(), e);
                response.set(0, null, null, failure);
            } catch (HttpException e) {
                failure = e;
                response.set(0, null, null, failure);
                break;
            }
        }
        if (config.debugged) {
            response.printInfo();
        }
        final HttpException error = failure;
        deliver(listener, new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSuccess(response.getResult(), response);
                } else {
                    listener.onFailure(error, response);
                }
                listener.onEnd(response);
            }
        });
    }

    private void checkNetwork() throws HttpException {
        if (!config.detectNetwork || config.context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) config.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            throw new HttpException("network unavailable", null);
        }
    }

    private String send(AbstractRequest<?> request, int[] status) throws IOException {
        String uri = request.getFullUri();
        if (config.debugged) {
            Log.d(TAG, request.getMethod() + " " + uri);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(encodeAddress(uri)).openConnection();
        try {
            conn.setConnectTimeout(config.connectTimeout);
            conn.setReadTimeout(config.socketTimeout);
            if (config.userAgent != null) {
                conn.setRequestProperty("User-Agent", config.userAgent);
            }
            // Any method other than Post goes out as GET here, HttpURLConnection's default,
            // whereas the real client also sends methods such as Put and Delete.
            if (request.getMethod() == HttpMethods.Post) {
                conn.setRequestMethod("POST");
                if (request.getHttpBody() != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", request.getHttpBody().getContentType());
                    OutputStream out = conn.getOutputStream();
                    request.getHttpBody().writeTo(out);
                    out.close();
                }
            }
            status[0] = conn.getResponseCode();
            InputStream in = status[0] >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                in.close();
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    /** Percent-encodes, as UTF-8, the characters outside ASCII and the spaces; the rest stays as given. */
    private static String encodeAddress(String uri) {
        StringBuilder sb = new StringBuilder();
        for (byte b : uri.getBytes(StandardCharsets.UTF_8)) {
            if (b < 0 || b == ' ') {
                sb.append(String.format("%%%02X", b & 0xff));
            } else {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    private void deliver(HttpListener<?> listener, Runnable callback) {
        if (listener == null) {
            return;
        }
        if (listener.isRunOnUiThread()) {
            mainHandler.post(callback);
        } else {
            callback.run();
        }
    }
}
