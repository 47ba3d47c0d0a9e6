/*
 * Serves capture-result values read lazily from a JSON file rather than from a live CaptureResult.
 * The first get parses the file's CaptureResultMetaData object and caches it in metaData, and
 * later calls read from that cache. getCaptureResult returns null and getSequenceId returns -1,
 * since there is no live result behind it.
 */
package com.samsung.android.camera.core2.local.vendorkey;

import android.hardware.camera2.CaptureResult;

import json.FilterLayoutHelper;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.json.converter.CaptureResultMetaDataJsonConverter;
import com.samsung.android.camera.core2.processor.json.data.component.CaptureResultMetaData;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.PLog;

import java.nio.file.Path;
import java.util.Locale;
import java.util.Objects;

public class FileCaptureResult implements CaptureResultRepository {
  private static final String TAG = "FileCaptureResult";
  public final Path filePath;
  public CaptureResultMetaData metaData;

  public FileCaptureResult(Path filePath) {
    this.filePath = filePath;
  }

  @Override
  public final CaptureResult getCaptureResult() {
    return null;
  }

  @Override
  public final int getSequenceId() {
    return -1;
  }


  @Override
  public final Object get(CaptureResult.Key key) {
    if (metaData == null) {
      // If extractRootJsonObject yields null, metaData stays null, so this get returns null and
      // each later get reads the file again.
      createCaptureResultMetaData(filePath);
    }
    if (metaData != null) {
      return metaData.get(key);
    }
    return null;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FileCaptureResult)) {
      return false;
    }
    FileCaptureResult that = (FileCaptureResult) o;
    // metaData is part of equality but not of the hash. Two instances on the same path may differ
    // depending on whether each has loaded.
    return Objects.equals(filePath, that.filePath) && Objects.equals(metaData, that.metaData);
  }

  @Override
  public final int hashCode() {
    // The hash covers only filePath; equal instances always share a path, so this stays consistent
    // with equals.
    return Objects.hash(filePath);
  }

  @Override
  public final String toString() {
    return String.format(Locale.UK, "%s(%s)", getClass().getSimpleName(), filePath);
  }

  /**
   * Any failure while reading or converting is rethrown as InvalidOperationException, so get
   * propagates it instead of returning null.
   */
  private void createCaptureResultMetaData(Path path) {
    PLog.i(TAG, "createCaptureResultMetaData E - " + path);
    try {
      FilterLayoutHelper object = FileUtils.extractRootJsonObject(path);
      if (object != null) {
        FilterLayoutHelper root = object.getObject("CaptureResultMetaData");
        metaData = CaptureResultMetaDataJsonConverter.INSTANCE.toDataClass(root);
      }
    } catch (Exception e) {
      throw new InvalidOperationException("createCaptureResultMetaData failed - " + e);
    }
    PLog.i(TAG, "createCaptureResultMetaData X");
  }
}
