/* Stand-in for OkGo 3 (com.lzy.okgo), which no registry serves: only the members this app calls, done over OkHttp 3.12. */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(Callback<T> callback) {
        return new okhttp3.Request.Builder().url(url).post(new ProgressBody(body(), callback));
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    form.add(e.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName().replace("#", ""));
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return multipart.build();
    }

    /** Reports upload progress to the callback on the main looper, at most every 300 ms and once at the end. */
    private static class ProgressBody extends RequestBody {

        private final RequestBody delegate;
        private final Callback<?> callback;

        ProgressBody(RequestBody delegate, Callback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private long lastPost;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 300 || written == total) {
                        lastPost = now;
                        final Progress progress = new Progress();
                        progress.totalSize = total;
                        progress.currentSize = written;
                        progress.fraction = total > 0 ? (float) written / total : 0;
                        OkGo.getInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.uploadProgress(progress);
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
