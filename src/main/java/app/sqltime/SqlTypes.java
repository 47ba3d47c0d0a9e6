/*
 * Builds the java.sql adapter factories once, in a static initializer, and only when java.sql.Date
 * can be loaded. AVAILABLE records that outcome; when it is false, both date-type factories are
 * null and FACTORIES is empty, so callers check AVAILABLE first.
 */
package app.sqltime;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Adapters for the java.sql types, set up only when java.sql.Date can be loaded. */
public abstract class SqlTypes {
    public static final boolean AVAILABLE;
    public static DateTypeFactory DATE_FACTORY;
    public static DateTypeFactory TIMESTAMP_FACTORY;
    public static List FACTORIES;

    static {
        boolean isInAndroidApplication = false;
        try {
            // A missing class throws ClassNotFoundException, which leaves the flag false.
            Class.forName("java.sql.Date");
            isInAndroidApplication = true;
        } catch (ClassNotFoundException ignored) {
        }

        AVAILABLE = isInAndroidApplication;
        if (AVAILABLE) {

            DATE_FACTORY = new DateTypeFactory(Date.class, 0);
            TIMESTAMP_FACTORY = new DateTypeFactory(Timestamp.class, 1);
            // A read-only list, ordered Time, Date, Timestamp.
            FACTORIES = Collections.unmodifiableList(Arrays.asList(
                    SqlTimeAdapter.FACTORY,
                    SqlDateAdapter.FACTORY,
                    TimestampAdapter.FACTORY
            ));
        } else {
            DATE_FACTORY = null;
            TIMESTAMP_FACTORY = null;
            FACTORIES = Collections.EMPTY_LIST;
        }
    }
}
