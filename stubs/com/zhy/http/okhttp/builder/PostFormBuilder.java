// Stand-in for okhttputils' com.zhy.http.okhttp.builder.PostFormBuilder (library not served by any
// Maven registry): a POST of form parameters, sent as multipart/form-data when files are added
// and as application/x-www-form-urlencoded otherwise.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.entrySet()) {
                multipart.addFormDataPart(p.getKey(), p.getValue());
            }
            for (FileInput f : files) {
                multipart.addFormDataPart(f.key, f.filename, RequestBody.create(mediaType(f.filename), f.file));
            }
            body = multipart.build();
        }
        // The library wraps this body so that its Callback's inProgress hears upload progress;
        // this stub sends the body unwrapped, and its Callback has no inProgress.
        Request.Builder request = new Request.Builder().url(url).tag(tag).post(body);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            request.addHeader(h.getKey(), h.getValue());
        }
        return new RequestCall(request.build(), id);
    }

    private static MediaType mediaType(String filename) {
        String type = URLConnection.guessContentTypeFromName(filename);
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    static final class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
