/*
 * Callback that takes a single value of type T.
 */
package callback;

public interface Consumer<T> {
    void accept(T t);
}
