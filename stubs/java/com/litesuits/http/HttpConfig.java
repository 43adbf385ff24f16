/* Stand-in for the LiteHttp client (com.litesuits.http): see request/param/HttpParamModel. */
package com.litesuits.http;

import android.content.Context;

/** The client's settings; every setter returns the config for chaining. */
public class HttpConfig {
    final Context context;
    boolean debugged;
    boolean detectNetwork;
    /**
     * Nothing in this stub ever reads the statistics flag, whereas the real client counts traffic
     * and time when it is set.
     */
    boolean doStatistics;
    String userAgent;
    int socketTimeout = 20000;
    int connectTimeout = 20000;
    int defaultMaxRetryTimes;

    HttpConfig(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public HttpConfig setDebugged(boolean debugged) {
        this.debugged = debugged;
        return this;
    }

    public HttpConfig setDetectNetwork(boolean detectNetwork) {
        this.detectNetwork = detectNetwork;
        return this;
    }

    public HttpConfig setDoStatistics(boolean doStatistics) {
        this.doStatistics = doStatistics;
        return this;
    }

    public HttpConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public HttpConfig setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpConfig setDefaultMaxRetryTimes(int defaultMaxRetryTimes) {
        this.defaultMaxRetryTimes = defaultMaxRetryTimes;
        return this;
    }

    public LiteHttp create() {
        return new LiteHttp(this);
    }
}
