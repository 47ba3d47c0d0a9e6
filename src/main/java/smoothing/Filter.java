/*
 * Single-method contract for filters that map one sample to an output of the same type.
 */
package smoothing;

public interface Filter<T> {
    T filter(T data);
}
