// Stand-in for the shrunk observable library's Func1.
package c.c;

public interface d<T, R> {
    R a(T value);
}
