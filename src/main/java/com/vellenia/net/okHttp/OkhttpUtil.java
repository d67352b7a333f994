/*
 * Sends HTTP requests through one shared OkHttpClient. Each convenience method passes its
 * arguments into okHttpRequest, which builds the URL or body, adds headers and the stored session
 * cookie, and queues the call. buildBody picks a JSON, form or multipart body. Outcomes go to
 * CallBackUtil.onError or onSuccess on OkHttp's thread, and CallBackUtil moves the result to the
 * main thread.
 */
package com.vellenia.net.okHttp;

import com.vellenia.net.util.SessionUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 请求. Requests are queued on OkHttp's own threads; the stored session cookie is sent
 * with each one.
 */
public class OkhttpUtil {
    /**
     * Used only for bodies built from jsonStr.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by every request, so they share one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void okHttpGet(String url, Map<String, String> paramsMap, Map<String, String> headerMap, CallBackUtil callBack) {
        okHttpRequest("GET", url, null, null, null, null, null, null, paramsMap, headerMap, callBack);
    }

    /**
     * paramsMap becomes a form body.
     */
    public static void okHttpPost(String url, Map<String, String> paramsMap, Map<String, String> headerMap, CallBackUtil callBack) {
        okHttpRequest("POST", url, null, null, null, null, null, null, paramsMap, headerMap, callBack);
    }

    /**
     * A non-null jsonStr makes the body JSON; no form parameters are sent.
     */
    public static void okHttpPostJson(String url, String jsonStr, Map<String, String> headerMap, CallBackUtil callBack) {
        okHttpRequest("POST", url, jsonStr, null, null, null, null, null, null, headerMap, callBack);
    }

    public static void okHttpPut(String url, Map<String, String> paramsMap, Map<String, String> headerMap, CallBackUtil callBack) {
        okHttpRequest("PUT", url, null, null, null, null, null, null, paramsMap, headerMap, callBack);
    }

    /**
     * This overload differs from the one above only in taking a String, which selects a JSON body.
     */
    public static void okHttpPut(String url, String jsonStr, Map<String, String> headerMap, CallBackUtil callBack) {
        okHttpRequest("PUT", url, jsonStr, null, null, null, null, null, null, headerMap, callBack);
    }

    /**
     * GET and HEAD send paramsMap in the query. Other methods send a JSON body when jsonStr is not
     * null, a multipart body when there are files (file and fileList under fileKey, fileMap under
     * its keys, all of fileType), otherwise a form of paramsMap.
     */
    public static void okHttpRequest(String methodType, String url, String jsonStr, File file,
                                     List<File> fileList, String fileKey, Map<String, File> fileMap, String fileType,
                                     Map<String, String> paramsMap, Map<String, String> headerMap, final CallBackUtil callBack) {
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(methodType) || "HEAD".equals(methodType)) {
            // HttpUrl.get throws IllegalArgumentException for a malformed URL, on the caller's
            // thread and before any callback.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    // Values are URL-encoded; {"productId":"p1"} adds ?productId=p1, and with
                    // several keys the order follows the map's iteration.
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            // OkHttp refuses a body for GET, so the method gets null.
            builder.url(urlBuilder.build()).method(methodType, null);
        } else {
            // buildBody never returns null, so a POST or PUT with no data still sends an empty
            // form.
            builder.url(url).method(methodType, buildBody(jsonStr, file, fileList, fileKey, fileMap, fileType, paramsMap));
        }
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // addHeader appends, so it cannot replace a header of the same name.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (SessionUtil.hasCookie()) {
            // header() replaces, so a Cookie given in headerMap gives way to the session cookie.
            builder.header("Cookie", SessionUtil.getCookie());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Without a callback the request runs and its outcome is dropped.
                if (callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callBack != null) {
                    // Called for every HTTP response, including 4xx and 5xx; the status code is
                    // not checked here.
                    callBack.onSuccess(call, response);
                }
                // onSuccess reads and parses the body before returning, so closing here comes
                // after the read; only the parsed result goes to the main thread.
                response.close();
            }
        });
    }

    private static RequestBody buildBody(String jsonStr, File file, List<File> fileList, String fileKey,
                                         Map<String, File> fileMap, String fileType, Map<String, String> paramsMap) {
        // JSON takes precedence over everything else: files and paramsMap are ignored.
        if (jsonStr != null) {
            return RequestBody.create(jsonStr, JSON);
        }
        // An empty list or map counts as no files, so the request becomes a plain form.
        boolean hasFiles = file != null || (fileList != null && !fileList.isEmpty()) || (fileMap != null && !fileMap.isEmpty());
        if (!hasFiles) {
            FormBody.Builder form = new FormBody.Builder();
            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            return form.build();
        }
        // With no fileType the file parts carry no content type.
        MediaType type = fileType == null ? null : MediaType.parse(fileType);
        // FORM gives multipart/form-data, with paramsMap entries as text parts before the files.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (file != null) {
            // The single file and every file in fileList share fileKey, so the server sees that
            // field repeated.
            multipart.addFormDataPart(fileKey, file.getName(), RequestBody.create(file, type));
        }
        if (fileList != null) {
            for (File f : fileList) {
                multipart.addFormDataPart(fileKey, f.getName(), RequestBody.create(f, type));
            }
        }
        if (fileMap != null) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                // Here each file's part name is its map key instead of fileKey.
                multipart.addFormDataPart(entry.getKey(), entry.getValue().getName(), RequestBody.create(entry.getValue(), type));
            }
        }
        return multipart.build();
    }
}
