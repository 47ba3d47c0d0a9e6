/*
 * Looks up a static setSamsungParameter(CameraDevice, String) method in a class loaded from a
 * system framework jar through a PathClassLoader, once at class load, and forwards each call to it
 * by reflection. If the class or method is not found, samsungParameterMethod stays null and each
 * call only logs an error.
 */
package com.samsung.android.camera.core2.local.internal;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import dalvik.system.PathClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PdkUtil {
  private static final String TAG = "PdkUtil";
  public static Method samsungParameterMethod;

  static {
    PathClassLoader cl = new PathClassLoader("/system/framework/scamera_sdk_util.jar",
        Log.class.getClassLoader());
    Method m = null;
    try {
      Class clazz = Class.forName("com.samsung.android.sdk.camera.impl.internal.CustomInterfaceHelper", true, cl);
      m = clazz.getMethod("setSamsungParameter", CameraDevice.class, String.class);
      Log.v(TAG, "Custom interface setSamsungParameter Impl. from preloaded jar.");
    } catch (NoSuchMethodException | ClassNotFoundException e) {
      // Not found.
    }

    samsungParameterMethod = m;
  }

  public static void setSamsungParameter(CameraDevice camera, String parameters) {
    if (samsungParameterMethod == null) {
      Log.e(TAG, "Fail to set samsung parameter to camera device. (No implementation)");
      return;
    }

    try {
      // The receiver is null because the looked-up method is called as a static method; reflection
      // and target exceptions are logged and not rethrown.
      samsungParameterMethod.invoke(null, camera, parameters);
    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
      Log.e(TAG, "Fail to set samsung parameter to camera device.", e);
    }
  }

}
