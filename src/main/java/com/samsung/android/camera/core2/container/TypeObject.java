/*
 * Wraps a value with the Class it should be read back as, so Gson can write and restore values
 * whose type is only known at run time. The adapter writes an object holding a "value_class" name
 * and a "value", and reading resolves the name with Class.forName and deserializes "value" as that
 * class. An android.util.Pair has each part wrapped in a TypeObject of its own so both part types
 * survive. Equality and hashing use the class and the value's own equals.
 */
package com.samsung.android.camera.core2.container;

import android.util.Pair;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.lang.reflect.Type;
import java.util.Arrays;

public final class TypeObject<T> extends RecordBase {
    public final Class valueClass;
    public final Object value;

    public TypeObject(Class valueClass, Object value) {
        this.valueClass = valueClass;
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        boolean isEqual = false;
        if (o != null && TypeObject.class == o.getClass()) {
            TypeObject other = (TypeObject) o;
            isEqual = Arrays.equals(new Object[]{valueClass, value}, new Object[]{other.valueClass, other.value});
        }
        return isEqual;
    }

    @Override
    public final int hashCode() {
        int hash = Arrays.hashCode(new Object[]{valueClass, value}) * 31;
        return TypeObject.class.hashCode() + hash;
    }

    @Override
    public final String toString() {
        Object[] values = {valueClass, value};
        // component names, in the same order as the values
        String[] names;
        if ("a;b".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder("TypeObject[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Raw-typed Gson serializer and deserializer for TypeObject; TYPE_TOKEN describes TypeObject
     * for registering it.
     */
    public static class TypeAdapter implements JsonSerializer, JsonDeserializer {

        public static final TypeToken TYPE_TOKEN = new TypeToken<TypeObject>() {
        };

        @Override
        public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                JsonObject object = json.getAsJsonObject();
                // For example {"value_class":"java.lang.Integer","value":5} resolves Integer and
                // yields TypeObject(Integer.class, 5); an unknown class name ends in a
                // RuntimeException wrapping ClassNotFoundException.
                Class valueClass = Class.forName(object.get("value_class").getAsString());
                // Pairs are matched by exact class; each part is read from the "first" or "second"
                // member as a TypeObject and only its value is kept in the new Pair.
                if (valueClass == Pair.class) {
                    JsonObject pair = object.getAsJsonObject("value");
                    TypeObject<?> first = context.deserialize(pair.get("first"), TypeObject.class);
                    TypeObject<?> second = context.deserialize(pair.get("second"), TypeObject.class);
                    return new TypeObject<>(valueClass, Pair.create(first.value, second.value));
                }
                return new TypeObject<>(valueClass, context.deserialize(object.get("value"), valueClass));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            TypeObject typeObject = (TypeObject) src;
            JsonObject object = new JsonObject();
            // getName gives the binary class name, the form Class.forName accepts when reading
            // back.
            object.addProperty("value_class", typeObject.valueClass.getName());
            if (typeObject.value instanceof Pair) {
                // A Pair's parts are Objects to Gson (read back as Doubles): each goes as a TypeObject of its own class.
                Pair<?, ?> pair = (Pair<?, ?>) typeObject.value;
                // Both parts must be non-null, since getClass is called on each; the Pair's first
                // and second fields become the members deserialize reads.
                object.add("value", context.serialize(Pair.create(new TypeObject<>(pair.first.getClass(), pair.first), new TypeObject<>(pair.second.getClass(), pair.second))));
                return object;
            }
            object.add("value", context.serialize(typeObject.value));
            return object;
        }
    }
}
