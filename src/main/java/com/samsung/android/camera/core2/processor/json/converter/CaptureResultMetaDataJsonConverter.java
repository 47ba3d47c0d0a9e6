package com.samsung.android.camera.core2.processor.json.converter;

import androidx.annotation.NonNull;

import b4.m;
import b4.n;
import b4.u_2;

import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.processor.json.JsonUtils;
import com.samsung.android.camera.core2.processor.json.data.component.CaptureResultMetaData;

/**
 * Stateless, so the single INSTANCE can be shared. The constructor is private.
 */
public class CaptureResultMetaDataJsonConverter implements GsonDeserializer<CaptureResultMetaData> {

    public static final CaptureResultMetaDataJsonConverter INSTANCE = new CaptureResultMetaDataJsonConverter();

    private CaptureResultMetaDataJsonConverter() {
    }

    @Override
    public CaptureResultMetaData toDataClass(@NonNull u_2 reader) {
        // A fresh builder is made on each call, so this converter holds no configuration between
        // calls.
        n gsonBuilder = new n();
        // TypeObject.TypeAdapter is passed to gsonBuilder.d with its TYPE_TOKEN type before m is
        // built.
        gsonBuilder.d(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter());
        return JsonUtils.createDataClass(new m(gsonBuilder), CaptureResultMetaData.class, reader);
    }

}
