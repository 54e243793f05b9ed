// Stand-in for the shrunk observable library's Subscriber: hands on to an rx.Observer.
package c;

import rx.Observer;

public class e_2<T> {

    private final Observer<? super T> observer;

    e_2(Observer<? super T> observer) {
        this.observer = observer;
    }

    /** Next item. */
    public void a(T item) {
        this.observer.onNext(item);
    }

    /** Completed. */
    public void a() {
        this.observer.onCompleted();
    }

    /** Error. */
    public void a(Throwable error) {
        this.observer.onError(error);
    }

}
