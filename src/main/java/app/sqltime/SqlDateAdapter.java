/*
 * Converts java.sql.Date values to and from JSON strings of abbreviated month, day and four-digit
 * year. Gson reaches it through the static FACTORY, which builds a fresh adapter with its own
 * SimpleDateFormat for each request whose raw type is exactly java.sql.Date. read and write lock
 * the adapter around every use of that format, and JSON null maps to Java null in both directions.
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
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** Reads and writes {@link java.sql.Date} values in the "MMM d, yyyy" format. */
public final class SqlDateAdapter extends TypeAdapter {
    /**
     * Any other type, subclasses included, gets null, which lets Gson ask its next factory.
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken typeToken) {
            if (typeToken.getRawType() == Date.class) {
                return new SqlDateAdapter();
            } else {
                return null;
            }
        }
    };

    public final SimpleDateFormat dateFormat;

    private SqlDateAdapter() {
        // This constructor uses the default locale, so month abbreviations follow the platform
        // language.
        this.dateFormat = new SimpleDateFormat("MMM d, yyyy");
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
                TimeZone timeZone = this.dateFormat.getTimeZone();

                Object parsed;
                try {
                    // Parsing stops once the pattern matches, so trailing text is ignored; the
                    // result is midnight in the format's time zone.
                    java.util.Date utilDate = this.dateFormat.parse(s);
                    parsed = new Date(utilDate.getTime());
                } catch (ParseException e) {
                    // The message includes the input and the JSON path; the ParseException stays
                    // as the cause.
                    throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + jsonReader.getPreviousPath(), e);
                } finally {
                    // Runs on success and failure alike, so a failed parse cannot leave the shared
                    // format in another zone.
                    this.dateFormat.setTimeZone(timeZone);
                }

                return (Date)parsed;
            }
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        Date date = (Date)object;
        if (date == null) {
            jsonWriter.nullValue();
        } else {
            String value;
            synchronized(this) {
                value = this.dateFormat.format(date);
            }
            jsonWriter.value(value);
        }
    }
}
