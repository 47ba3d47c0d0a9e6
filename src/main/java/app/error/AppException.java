/*
 * Checked exception that wraps a cause, with or without its own message, so callers must catch or
 * declare it.
 */
package app.error;

public final class AppException extends Exception {

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
