/*
 * Holds a response body string and its HTTP status code, as built by CachedHttpClient, with no
 * setters to change them afterwards.
 */
package me.jallarix.http;

public class HttpResponse {

    private Integer statusCode;
    private String body;

    public HttpResponse (String body, int statusCode) {
        this.body = body;
        this.statusCode = statusCode;
    }

    public Integer getStatusCode() {
        return this.statusCode;
    }

    public String getBody() {
        return this.body;
    }

}
