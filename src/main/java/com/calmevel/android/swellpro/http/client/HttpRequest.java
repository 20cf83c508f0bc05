/*
 * Static helpers that build requests with the OkHttpUtils builder API and hand the response to a
 * StringCallback through execute. The two API helpers prefix a relative path with the string from
 * ServerConfig.host and delegate to the form POST builders. Those builders copy RequestParam's map
 * entries as text fields and its image paths as file parts, and differ only in the multipart field
 * name used for files. POSTs use a 10000 ms connect timeout, while the GET helper uses 6000 ms.
 */
package com.calmevel.android.swellpro.http.client;

import com.calmevel.android.swellpro.http.modle.entity.RequestParam;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

/**
 * HTTP网络请求
 */

public class HttpRequest {

    /**
     * POST请求访问网络接口，传递参数为表单形式
     */

    public static void postApi(String path, RequestParam param, com.zhy.http.okhttp.callback.StringCallback callback) {
        // Uploads go under the frontofidcard field because this routes through postIdCard rather
        // than postFile.
        postIdCard(com.calmevel.android.swellpro.http.util.ServerConfig.host("http://service.example") + path, param, callback);
    }

    /**
     * GET请求访问网络接口
     */

    public static void getUrl(String path, com.zhy.http.okhttp.callback.StringCallback callback) {
        // path is used as the full URL here, with no host prefix, unlike the POST helpers.
        OkHttpUtils//
                .get()//
                .url(path)//
                .build()//
                .connTimeOut(6000L)//
                .execute(callback);

    }


    /**
     * 上传文件和参数
     */
    public static void postFileApi(String path, RequestParam param, com.zhy.http.okhttp.callback.StringCallback callback) {
        // Same as postApi except that files are sent under the field name file.
        HttpRequest.postFile(com.calmevel.android.swellpro.http.util.ServerConfig.host("http://service.example") + path, param, callback);
    }


    public static void postFile(String url, RequestParam param, com.zhy.http.okhttp.callback.StringCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url(url);
        // Each value goes through String.valueOf, so a null value is sent as the text "null".
        if (param.getParams() != null) {
            for (Map.Entry<String, Object> entry : param.getParams().entrySet()) {
                postFormBuilder.addParams(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (param.getImages() != null) {
            // Each image path becomes its own part under the same field name, with the path string
            // passed as the file name argument.
            for (String filePath : param.getImages()) {
                File file = new File(filePath);
                postFormBuilder.addFile("file", file.getPath(), file);
            }
        }

        postFormBuilder.build().connTimeOut(10000L)
                .execute(callback);
    }

    /**
     * post请求传递表单，图片以身份证正面字段上传
     */

    public static void postIdCard(String url, RequestParam param, com.zhy.http.okhttp.callback.StringCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url(url);

        if (param.getParams() != null) {
            for (Map.Entry<String, Object> entry : param.getParams().entrySet()) {
                postFormBuilder.addParams(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (param.getImages() != null) {
            for (String filePath : param.getImages()) {
                File file = new File(filePath);
                postFormBuilder.addFile("frontofidcard", file.getPath(), file);
            }
        }

        postFormBuilder.build().connTimeOut(10000L).execute(callback);


    }

}
