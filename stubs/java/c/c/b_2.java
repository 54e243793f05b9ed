// Stand-in for the shrunk observable library's Action1.
package c.c;

public interface b_2<T> {
    void a(T value);
}
