/*
 * Wraps one shared OkHttp client with a disk cache and runs blocking GET requests against the URL
 * given to each instance, returning the body text and status code. The first constructor call
 * builds the static client through initCache, and later instances reuse it whatever directory they
 * pass. get and getWithHeaders build a request and hand it to execute, which reads the whole body
 * into a Bundle under BODY and STATUS_CODE. The callers then unpack that Bundle into an
 * HttpResponse.
 */
package me.jallarix.http;

import android.os.Bundle;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CachedHttpClient {

    /**
     * Shared by every instance and null until initCache runs; it is public, so code outside this
     * class can also replace it.
     */
    public static OkHttpClient client;

    private String url;

    public CachedHttpClient(File cacheDirectory, String url) {
        this.url = url;
        if (client == null) {
            initCache(cacheDirectory);
        }
    }

    public HttpResponse get() throws IOException {
        Bundle result = this.execute(new Request.Builder()
                .url(this.url)
                .build());
        String body = result.getString("BODY");
        int statusCode = result.getInt("STATUS_CODE");
        return new HttpResponse(body, statusCode);
    }

    /**
     * Each inner array is read as a name/value pair at indexes 0 and 1; a null outer array sends
     * the request with no extra headers.
     */
    public HttpResponse getWithHeaders(String [][] headers) throws IOException {
        Headers.Builder headerBuilder = new Headers.Builder();

        if (headers != null) {
            for (int i = 0; i < headers.length; i++) {
                headerBuilder.add(headers[i][0], headers[i][1]);
            }
        }

        Bundle result = this.execute(new Request.Builder()
                .url(this.url)
                .headers(headerBuilder.build())
                .build());
        String body = result.getString("BODY");
        int statusCode = result.getInt("STATUS_CODE");
        return new HttpResponse(body, statusCode);
    }

    public static void initCache(File cacheDirectory) {
        // Limits the on-disk cache to 20971520 bytes, which is 20 MiB.
        Cache cache = new Cache(cacheDirectory, 20971520);
        client = new OkHttpClient.Builder()
                .cache(cache)
                .build();
    }

    private Bundle execute(Request request) throws IOException {
        Bundle result = new Bundle();

        // Blocks the calling thread until the response arrives; network failures throw
        // IOException, while non-2xx status codes come back as normal results.
        Response response = client.newCall(request).execute();
        ResponseBody body = response.body();
        // string() reads the whole body into memory before the status code is stored.
        result.putString("BODY", body.string());
        result.putInt("STATUS_CODE", response.code());
        body.close();
        return result;
    }

}
