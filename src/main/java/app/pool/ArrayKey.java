/*
 * Lookup key for pooled arrays, identified by element count and array class. Each key is bound to
 * a KeyPool and handed back to it through offer.
 */
package app.pool;

public final class ArrayKey implements Key {
    public final KeyPool pool;
    public int size;
    public Class arrayClass;

    public ArrayKey(KeyPool pool) {
        this.pool = pool;
    }

    @Override
    public final void offer() {
        this.pool.offer(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ArrayKey)) {
            return false;
        }
        ArrayKey arrayKey = (ArrayKey) obj;
        return this.size == arrayKey.size && this.arrayClass == arrayKey.arrayClass;
    }

    @Override
    public final int hashCode() {
        // Example: size 10 with a null class hashes to 310.
        int i = this.size * 31;
        Class cls = this.arrayClass;
        return i + (cls != null ? cls.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
