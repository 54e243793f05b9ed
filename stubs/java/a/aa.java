// Stand-in for the shrunk HTTP library's response: hands on to okhttp3.Response.
package a;

import okhttp3.Response;

public class aa {

    private final Response response;

    aa(Response response) {
        this.response = response;
    }

    /** The HTTP status code. */
    public int c() {
        return this.response.code();
    }

    /** The body. */
    public ab g() {
        return new ab(this.response.body());
    }

}
