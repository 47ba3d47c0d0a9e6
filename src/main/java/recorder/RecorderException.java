/*
 * Unchecked recorder failure that carries a numeric code; both constructors choose the message
 * from that code.
 */
package recorder;

public final class RecorderException extends RuntimeException {

    /**
     * Kept as given, even for a code that has no message.
     */
    public final int code;

    public RecorderException(int i) {
        // Codes 1 to 8 map to fixed messages, for example 4 to the output file message and 8 to
        // the insufficient resource message; any other code gets a null message.
        super(i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? i != 8 ? null : "Fail to prepare media recorder due to insufficient resource." : "Fail to resume media recorder." : "Fail to pause media recorder." : "Fail to stop media recorder." : "Failed to create output file. " : "Failed to insert to DB - DB Full. " : "Fail to prepare media recorder." : "Not enough file size to prepare media recorder.");
        this.code = i;
    }

    public RecorderException(int i, Exception exc) {
        super(i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? i != 8 ? null : "Fail to prepare media recorder due to insufficient resource." : "Fail to resume media recorder." : "Fail to pause media recorder." : "Fail to stop media recorder." : "Failed to create output file. " : "Failed to insert to DB - DB Full. " : "Fail to prepare media recorder." : "Not enough file size to prepare media recorder.", exc);
        this.code = i;
    }
}
