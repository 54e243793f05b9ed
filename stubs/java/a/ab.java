// Stand-in for the shrunk HTTP library's response body: hands on to okhttp3.ResponseBody.
package a;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ab {

    private final ResponseBody body;

    ab(ResponseBody body) {
        this.body = body;
    }

    /** Reads the whole body as text. */
    public String d() throws IOException {
        return this.body.string();
    }

    public void close() {
        this.body.close();
    }

}
