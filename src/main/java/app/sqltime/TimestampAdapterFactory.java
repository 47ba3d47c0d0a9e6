/*
 * Gson factory that answers only for the raw type java.sql.Timestamp, wrapping whichever
 * java.util.Date adapter the Gson instance resolves in a TimestampAdapter; other types get null.
 */
package app.sqltime;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        if (typeToken.getRawType() == Timestamp.class) {
            TypeAdapter dateAdapter = gson.getAdapter(Date.class);
            return new TimestampAdapter(dateAdapter);
        }

        return null;
    }
}
