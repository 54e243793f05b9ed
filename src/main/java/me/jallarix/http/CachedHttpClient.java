package me.jallarix.http;

import a.aa;
import a.ab;
import a.c_2;
import a.u;
import a.v;
import a.y;

import android.os.Bundle;

import java.io.File;
import java.io.IOException;

public class CachedHttpClient {

    /**
     * Shared by every instance and built only on the first construction, so the cacheDirectory
     * passed to later constructions is ignored.
     */
    public static v client;

    private String url;

    public CachedHttpClient(File cacheDirectory, String url) {
        this.url = url;
        if (client == null) {
            initCache(cacheDirectory);
        }
    }

    public HttpResponse get() throws IOException {
        Bundle result = this.execute(new y.a_2()
                .a(this.url)
                .a());
        // These keys must match the ones written in execute().
        String body = result.getString("BODY");
        int statusCode = result.getInt("STATUS_CODE");
        return new HttpResponse(body, statusCode);
    }

    /**
     * Each row is read as {name, value}. A null array adds no headers, and a row with fewer than
     * two entries throws.
     */
    public HttpResponse getWithHeaders(String [][] headers) throws IOException {
        u.a_2 headerBuilder = new u.a_2()
                .a(u.e);

        if (headers != null) {
            for (int i = 0; i < headers.length; i++) {
                headerBuilder.a(headers[i][0], headers[i][1]);
            }
        }

        Bundle result = this.execute(new y.a_2()
                .a(this.url)
                .a(headerBuilder.a())
                .a());
        String body = result.getString("BODY");
        int statusCode = result.getInt("STATUS_CODE");
        return new HttpResponse(body, statusCode);
    }

    /**
     * Replaces the client shared by all instances, not just this one.
     */
    public static void initCache(File cacheDirectory) {
        c_2 cache = new c_2(cacheDirectory, 20971520);
        client = new v.a_2()
                .a(cache)
                .a();
    }

    /**
     * The body is read fully into the Bundle before it is closed.
     */
    private Bundle execute(y request) throws IOException {
        Bundle result = new Bundle();

        aa response = client.a(request).a();
        ab body = response.g();
        result.putString("BODY", body.d());
        result.putInt("STATUS_CODE", Integer.valueOf(response.c()));
        body.close();
        return result;
    }

}
