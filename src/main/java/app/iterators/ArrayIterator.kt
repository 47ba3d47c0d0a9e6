/*
 * Adapts an array to Iterator by delegating hasNext and next to the array's iterator; remove
 * always throws.
 */
package app.iterators

public class ArrayIterator(array: Array<Any?>) : Iterator<Any?> {
    @JvmField
    val iterator: Iterator<Any?> = array.iterator()

    @Override
    override operator fun hasNext() = iterator.hasNext()

    @Override
    override operator fun next() = iterator.next()

    fun remove() {
        throw UnsupportedOperationException()
    }
}
