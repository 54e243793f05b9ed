// Stand-in for the shrunk HTTP library's client: hands on to okhttp3.OkHttpClient.
package a;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class v {

    private final OkHttpClient client;

    v(OkHttpClient client) {
        this.client = client;
    }

    /** Gives a call that runs the request when its a() is called. */
    public Call a(y request) {
        return new Call(this.client.newCall(request.request));
    }

    public static class Call {

        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        /** Runs the request on the calling thread. */
        public aa a() throws IOException {
            return new aa(this.call.execute());
        }

    }

    public static class a_2 {

        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public a_2 a(c_2 cache) {
            this.builder.cache(cache.cache);
            return this;
        }

        public v a() {
            return new v(this.builder.build());
        }

    }

}
