/* Stand-in for OkGo 3 (com.lzy.okgo), which no registry serves: only the members this app calls, done over OkHttp 3.12. */
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final Throwable throwable;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable throwable, okhttp3.Response rawResponse) {
        this.body = body;
        this.throwable = throwable;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    public static <T> Response<T> error(okhttp3.Response rawResponse, Throwable throwable) {
        return new Response<>(null, throwable, rawResponse);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

}
