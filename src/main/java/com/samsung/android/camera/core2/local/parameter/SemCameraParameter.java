/*
 * Builds a camera parameter string of the form name=value; from typed keys. A Builder collects
 * key/value pairs in insertion order, createDefaultBuilder seeds most keys with defaults, and
 * build renders the pairs into a SemCameraParameter whose toString returns that string.
 */
package com.samsung.android.camera.core2.local.parameter;

import android.util.Pair;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.Map;

public class SemCameraParameter {
  public static class Key<T> {
    public final String name;

    public Key(String name) {
      this.name = name;
    }
  }

  public static class Builder {
    /**
     * LinkedHashMap keeps first-insertion order, so output follows the order keys were first put;
     * putting an existing key again replaces its value but keeps its position.
     */
    public final LinkedHashMap<Key, Object> values = new LinkedHashMap<>();

    /**
     * Null values are skipped, a Pair renders as name=first,second; and anything else as
     * name=value; through its toString. For example the default operationMode gives
     * "operation_mode=none;" and shootingMode 0 gives "shootingmode=0;".
     */
    public final synchronized SemCameraParameter build() {
      StringBuilder builder = new StringBuilder();
      for (Map.Entry<Key, Object> entry : values.entrySet()) {
        if (entry.getValue() == null) {
          continue;
        } else if (entry.getValue() instanceof Pair) {
          builder.append(String.format("%s=%s,%s;", entry.getKey().name,
              ((Pair) entry.getValue()).first, ((Pair) entry.getValue()).second));
        } else {
          builder.append(String.format("%s=%s;", entry.getKey().name, entry.getValue()));
        }
      }
      return new SemCameraParameter(builder.toString());
    }

    public final synchronized void put(Key key, Object data) {
      values.put(key, data);
    }
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface OperationMode {
  }
  public static final Key firstEntrance = new Key<Boolean>("first-entrance");
  public static final Key samsungCamera = new Key<Boolean>("samsungcamera");
  public static final Key factoryTest = new Key<Boolean>("factorytest");
  public static final Key shootingMode = new Key<Integer>("shootingmode");
  public static final Key quickSwitchId = new Key<Integer>("quickSwitchId");
  public static final Key recordingFps = new Key<Integer>("recording-fps");
  public static final Key swVdis = new Key<Boolean>("sw-vdis");
  public static final Key videoBeautyFace = new Key<Boolean>("video-beautyface");
  public static final Key deviceSwitching = new Key<String>("device-switching");
  public static final Key vtMode = new Key<Integer>("vtmode");
  public static final Key operationMode = new Key<String>("operation_mode");
  public static final Key ssmShotMode = new Key<Integer>("ssm_shot_mode");
  public static final Key recordingDrMode = new Key<String>("recording_dr_mode");
  public static final Key swSuperVdis = new Key<Boolean>("sw-super_vdis");
  public static final Key streamType = new Key<Integer>("stream_type");

  public final String parameterString;

  public SemCameraParameter(String parameters) {
    parameterString = parameters;
  }

  /**
   * quickSwitchId is not seeded here, so it appears only if put later, and then after all the
   * seeded keys.
   */
  public static Builder createDefaultBuilder() {
    Builder builder = new Builder();

    builder.put(firstEntrance, false);
    builder.put(samsungCamera, false);
    builder.put(factoryTest, false);
    builder.put(shootingMode, 0);
    builder.put(recordingFps, 0);
    builder.put(swVdis, false);
    builder.put(videoBeautyFace, false);
    // A null value reserves device-switching's slot in the order but leaves it out of the built
    // string until a non-null value is put.
    builder.put(deviceSwitching, null);
    builder.put(vtMode, 0);
    builder.put(operationMode, "none");
    builder.put(ssmShotMode, 0);
    builder.put(recordingDrMode, "sdr");
    builder.put(swSuperVdis, false);
    builder.put(streamType, 0);

    return builder;
  }

  @Override
  public final String toString() {
    return parameterString;
  }
}
