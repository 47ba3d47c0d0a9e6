package com.samsung.android.camera.core2.processor.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this annotation on a field if you want it to be skipped from deserialization. The actual
 * handling of this annotation is done in PostProcessTempImageJsonConverter by registering an
 * ExclusionStrategy, i.e.
 * <p>
 * Gson gson = new GsonBuilder()
 * .setExclusionStrategies(new ExclusionStrategy(){...})
 * .registerTypeAdapter(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter())
 * .create();
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Exclude {
}
