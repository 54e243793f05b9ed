// Stand-in for the shrunk observable library's Schedulers: hands on to rx.schedulers.Schedulers.
package c.g;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class d {

    /** A scheduler for blocking work off the main thread. */
    public static Scheduler b() {
        return Schedulers.io();
    }

}
