package coroutine;

/**
 * An illegal state raised together with what explains it: an error code with a dump of the state
 * that broke (the zoom lens list), or a message with the exception that caused it (an injector
 * binding that does not fit its activity).
 */
public class IllegalStateSignal extends IllegalStateException {
    /** The caller's error code; 0 where the signal carries a cause instead. */
    public final int code;

    public IllegalStateSignal(int code, String dump) {
        super("error " + code + ": " + dump);
        this.code = code;
    }

    public IllegalStateSignal(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }
}
