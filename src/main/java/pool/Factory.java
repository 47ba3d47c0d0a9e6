package pool;

/**
 * Makes a new object for a FactoryPool whose pool is empty.
 */
public interface Factory {
    Object create();
}
