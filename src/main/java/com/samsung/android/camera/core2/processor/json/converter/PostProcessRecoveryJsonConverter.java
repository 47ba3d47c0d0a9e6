package com.samsung.android.camera.core2.processor.json.converter;

import androidx.annotation.NonNull;

import b4.k;
import b4.m;
import b4.n;
import b4.u_2;

import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.processor.json.JsonUtils;
import com.samsung.android.camera.core2.processor.json.data.PostProcessRecoveryJsonData;
import com.samsung.android.camera.core2.processor.json.data.component.MakerPrivateKeyData;

import java.util.Objects;

public class PostProcessRecoveryJsonConverter implements GsonSerializer<PostProcessRecoveryJsonData>,
        GsonDeserializer<PostProcessRecoveryJsonData> {

    /**
     * The fields of PostProcessRecoveryJsonData are tagged with these constants; 1.3 is the
     * highest tag used.
     */
    public static final double VERSION_1 = 1.0;
    public static final double VERSION_1_1 = 1.1;
    public static final double VERSION_1_2 = 1.2;
    public static final double VERSION_1_3 = 1.3;

    public static final PostProcessRecoveryJsonConverter INSTANCE = new PostProcessRecoveryJsonConverter();

    private PostProcessRecoveryJsonConverter() {
    }

    /**
     * The same two adapters are set up here and in toJsonString. Keep both lists the same so that
     * written output reads back.
     */
    @Override
    public PostProcessRecoveryJsonData toDataClass(@NonNull u_2 reader) {
        n gsonBuilder = new n();
        gsonBuilder.d(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter());
        gsonBuilder.d(MakerPrivateKeyData.TypeAdapter.getType(), new MakerPrivateKeyData.TypeAdapter());
        return JsonUtils.createDataClass(new m(gsonBuilder), PostProcessRecoveryJsonData.class, reader);
    }

    @Override
    public String toJsonString(@NonNull PostProcessRecoveryJsonData data) {
        n gsonBuilder = new n();
        // The record's own version is handed to the builder, so the output follows the version it
        // was built with.
        gsonBuilder.e(data.getVersion());
        // Throws NullPointerException before l_2 is assigned if k.e is null.
        Objects.requireNonNull(k.e);
        gsonBuilder.l_2 = k.e;
        gsonBuilder.d(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter());
        gsonBuilder.d(MakerPrivateKeyData.TypeAdapter.getType(), new MakerPrivateKeyData.TypeAdapter());
        return JsonUtils.createJsonString(new m(gsonBuilder), data);
    }

}
