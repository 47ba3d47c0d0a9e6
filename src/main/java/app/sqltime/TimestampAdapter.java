/*
 * Converts java.sql.Timestamp by delegating to an adapter for java.util.Date, so Timestamp JSON
 * has exactly the same form as Date JSON.
 */
package app.sqltime;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

/** Reads and writes {@link java.sql.Timestamp} values through the adapter for {@link java.util.Date}. */
public final class TimestampAdapter extends TypeAdapter {
    public static final TimestampAdapterFactory FACTORY = new TimestampAdapterFactory();

    public final TypeAdapter delegate;

    public TimestampAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        Date date = (Date)this.delegate.read(jsonReader);
        // The delegate's Date becomes a Timestamp with the same milliseconds; a null result stays
        // null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        Timestamp value = (Timestamp)object;
        // Timestamp extends java.util.Date, so it is passed to the delegate unchanged.
        this.delegate.write(jsonWriter, value);
    }
}
