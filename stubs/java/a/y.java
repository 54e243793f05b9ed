// Stand-in for the shrunk HTTP library's request: hands on to okhttp3.Request.
package a;

import okhttp3.Request;

public class y {

    final Request request;

    y(Request request) {
        this.request = request;
    }

    public static class a_2 {

        private final Request.Builder builder = new Request.Builder();

        public a_2 a(String url) {
            this.builder.url(url);
            return this;
        }

        public a_2 a(u headers) {
            this.builder.headers(headers.headers);
            return this;
        }

        public y a() {
            return new y(this.builder.build());
        }

    }

}
