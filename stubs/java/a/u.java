// Stand-in for the shrunk HTTP library's request headers: hands on to okhttp3.Headers.
package a;

import okhttp3.Headers;

public class u {

    /** No headers at all. */
    public static final u e = new u(Headers.of());

    final Headers headers;

    u(Headers headers) {
        this.headers = headers;
    }

    public static class a_2 {

        private final Headers.Builder builder = new Headers.Builder();

        /** Adds every header of the given set. */
        public a_2 a(u headers) {
            this.builder.addAll(headers.headers);
            return this;
        }

        public a_2 a(String name, String value) {
            this.builder.add(name, value);
            return this;
        }

        public u a() {
            return new u(this.builder.build());
        }

    }

}
