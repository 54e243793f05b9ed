// Stand-in for the shrunk observable library's Observable: hands on to rx.Observable (RxJava 1).
package c;

import rx.Observable;
import rx.Scheduler;

public class a_2<T> {

    private final Observable<T> observable;

    private a_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** Creates an observable that runs onSubscribe for each subscriber. */
    public static <T> a_2<T> a(final a_3<T> onSubscribe) {
        return new a_2<T>(Observable.unsafeCreate(subscriber -> onSubscribe.a(new e_2<T>(subscriber))));
    }

    /** Subscribes on the given scheduler. */
    public a_2<T> b(Scheduler scheduler) {
        return new a_2<T>(this.observable.subscribeOn(scheduler));
    }

    /** Observes on the given scheduler. */
    public a_2<T> a(Scheduler scheduler) {
        return new a_2<T>(this.observable.observeOn(scheduler));
    }

    /** Flat-maps each item to the observable the function gives. */
    public <R> a_2<R> a(final c.c.d<T, a_2<R>> function) {
        return new a_2<R>(this.observable.flatMap(item -> function.a(item).observable));
    }

    /** Subscribes with an item and an error action. */
    public void a(final c.c.b_2<T> onNext, final c.c.b_2<Throwable> onError) {
        this.observable.subscribe(onNext::a, onError::a);
    }

    /** The on-subscribe callback of a created observable. */
    public interface a_3<T> {
        void a(e_2<? super T> subscriber);
    }

}
