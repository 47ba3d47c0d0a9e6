package app.camera2;

/**
 * StorageInfo.status starts as null, not ERROR, until it is assigned.
 */
public enum Status2 {
    ERROR,
    OK,
    LOW,
    CRITICAL;
}
