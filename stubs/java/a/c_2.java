// Stand-in for the shrunk HTTP library's disk cache: hands on to okhttp3.Cache.
package a;

import java.io.File;

public class c_2 {

    final okhttp3.Cache cache;

    public c_2(File directory, long maxSize) {
        this.cache = new okhttp3.Cache(directory, maxSize);
    }

}
