/*
 * Converts java.sql.Time values to and from JSON strings on a 12-hour clock with an AM/PM marker.
 * The static FACTORY gives Gson a new adapter, owning its own SimpleDateFormat, for each request
 * whose raw type is exactly java.sql.Time. read and write lock the adapter while using that
 * format, and JSON null becomes Java null in both directions.
 */
package app.sqltime;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Reads and writes {@link java.sql.Time} values in the "hh:mm:ss a" format. */
public final class SqlTimeAdapter extends TypeAdapter {
    /**
     * Any other type, subclasses included, gets null so Gson tries its next factory.
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken typeToken) {
            if (typeToken.getRawType() == Time.class) {
                return new SqlTimeAdapter();
            } else {
                return null;
            }
        }
    };

    public final SimpleDateFormat timeFormat;

    private SqlTimeAdapter() {
        // The pattern has no date fields, so parsed values fall on the epoch day in the default
        // time zone.
        this.timeFormat = new SimpleDateFormat("hh:mm:ss a");
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        } else {
            String s = jsonReader.nextString();
            synchronized(this) {
                // Parsing may change the format's time zone, so it is restored afterwards.
                TimeZone timeZone = this.timeFormat.getTimeZone();

                Object parsed;
                try {
                    // Trailing text after a match is ignored; for example "09:30:00 PM" parses to
                    // 21:30.
                    Date date = this.timeFormat.parse(s);
                    parsed = new Time(date.getTime());
                } catch (ParseException e) {
                    // The message includes the input and the JSON path; the ParseException stays
                    // as the cause.
                    throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + jsonReader.getPreviousPath(), e);
                } finally {
                    // Runs on success and failure alike, so a failed parse cannot leave the shared
                    // format in another zone.
                    this.timeFormat.setTimeZone(timeZone);
                }

                return (Time)parsed;
            }
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        Time time = (Time)object;
        if (time == null) {
            jsonWriter.nullValue();
        } else {
            String value;
            synchronized(this) {
                value = this.timeFormat.format(time);
            }
            jsonWriter.value(value);
        }
    }
}
