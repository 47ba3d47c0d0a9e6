package com.samsung.android.camera.core2.processor.json.converter;

import androidx.annotation.NonNull;

import b4.a_2;
import b4.b;
import b4.k;
import b4.m;
import b4.n;
import b4.u_2;

import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.processor.json.Exclude;
import com.samsung.android.camera.core2.processor.json.JsonUtils;
import com.samsung.android.camera.core2.processor.json.data.PostProcessTempImageJsonData;

import d4.e;

import java.util.ArrayList;
import java.util.Objects;

public class PostProcessTempImageJsonConverter
        implements GsonSerializer<PostProcessTempImageJsonData>, GsonDeserializer<PostProcessTempImageJsonData> {

    public static final double VERSION_1 = 1.0;
    public static final double VERSION_1_1 = 1.1;

    public static final PostProcessTempImageJsonConverter INSTANCE = new PostProcessTempImageJsonConverter();

    private PostProcessTempImageJsonConverter() {
    }

    @Override
    public PostProcessTempImageJsonData toDataClass(@NonNull u_2 reader) {
        n gsonBuilder = new n();
        // skip fields annotated with @Exclude
        a_2[] baIn = {new a_2() {
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

            @Override
            public boolean shouldSkipField(b fieldAttributes) {
                return fieldAttributes.a.getAnnotation(Exclude.class) != null;
            }
        }};
        a_2 ba = baIn[0];

        e gson = gsonBuilder.a;
        // The strategy is added to new lists built from gson.c and gson.d, so the lists held by
        // gson are not changed.
        e gsonNew = gson.clone();
        ArrayList<a_2> beforeAdapters = new ArrayList<>(gson.c);
        // Override excludeStrategy
        gsonNew.c = beforeAdapters;
        // Added to both lists, so the strategy is in c and in d.
        beforeAdapters.add(ba);
        ArrayList<a_2> afterAdapters = new ArrayList<>(gson.d);
        // Override excludeStrategy
        gsonNew.d = afterAdapters;
        afterAdapters.add(ba);

        // The changed copy is installed before the adapter is registered and before m is built
        // from the builder.
        gsonBuilder.a = gsonNew;
        gsonBuilder.d(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter());
        return JsonUtils.createDataClass(new m(gsonBuilder), PostProcessTempImageJsonData.class, reader);
    }

    @Override
    public String toJsonString(@NonNull PostProcessTempImageJsonData data) {
        n gsonBuilder = new n();
        // The record's own version is handed to the builder, as in the recovery converter.
        gsonBuilder.e(data.getVersion());
        Objects.requireNonNull(k.e);
        gsonBuilder.l_2 = k.e;
        gsonBuilder.d(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter());
        return JsonUtils.createJsonString(new m(gsonBuilder), data);
    }

}
