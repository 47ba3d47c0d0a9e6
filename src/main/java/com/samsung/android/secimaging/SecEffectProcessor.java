/*
 * Java front end for a native effect processor in the "secimaging" library; most public methods
 * forward straight to a matching native method. The constructor binds an EventHandler to the
 * caller's looper, or else to the main looper, and hands native code a weak reference to this
 * instance. Native events come back through the static postEventFromNative, which posts a Message
 * to that handler, and handleMessage turns it into onInfo or onPictureTaken calls on the
 * registered listener. mIsProcessing makes startProcessing call native_start only when stopped and
 * stopProcessing call native_stop only when running. release stops processing first, then releases
 * the native side and drops queued events.
 */
package com.samsung.android.secimaging;

import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class SecEffectProcessor {

  /**
   * Package name and library name joined by a comma.
   */
  public final static String STRING_SMART_FILTER = "com.samsung.android.provider.filterprovider,libsmartfilter.so";

  static {
    System.loadLibrary("secimaging");
    native_init();
  }

  public SecEffectProcessor() throws IllegalStateException {
    mEffectProcessorListener = null;
    Looper looper;
    // The handler thread decides where listener callbacks run: the constructing thread if it has a
    // looper, otherwise the main thread. If neither looper exists, events are logged and dropped.
    if ((looper = Looper.myLooper()) != null) {
      mEventHandler = new EventHandler(this, looper);
    } else if ((looper = Looper.getMainLooper()) != null) {
      mEventHandler = new EventHandler(this, looper);
    } else {
      mEventHandler = null;
    }
    // A weak reference lets the instance be collected even though native code holds it, and
    // postEventFromNative unwraps it for each event.
    native_setup(new WeakReference<SecEffectProcessor>(this));
  }

  public synchronized void initialize() {
    native_initialize();
  }

  /**
   * Stops processing before native_release so a running pipeline is not released while active. It
   * then clears every pending message and callback so no queued event reaches the listener
   * afterwards.
   */
  public synchronized void release() {
    if (mIsProcessing) {
      mIsProcessing = false;
      native_stop();
    }

    native_release();

    if (mEventHandler != null)
      mEventHandler.removeCallbacksAndMessages(null);
  }

  public void setCameraMode(int nCameraMode) {
    native_setCameraMode(nCameraMode);
  }

  public void setEffect(int effectType) {
    native_setEffect_internal(effectType);
  }

  /**
   * A null package name is ignored without calling native code.
   */
  public void setEffect(String sPackageName) {
    if (sPackageName == null)
      return;
    native_setEffect_external(sPackageName);
  }

  public void setEffect(String pathName, AssetManager assetManager) {
    native_setEffect_assetManager(pathName, assetManager);
  }

  /**
   * The boolean results of the native setters are discarded, so callers get no success signal from
   * any setEffect or setEffectParameter overload.
   */
  public void setEffectParameter(int type, Object param, int offset, int length) {
    native_setEffect_parameter_generic(type, param, offset, length);
  }

  public void setEffectParameter(int type, byte[] param) {
    native_setEffect_parameters(type, param);
  }

  public void setEffectParameter(String str) {
    native_setEffect_parameter(str);
  }

  /**
   * The listener may stay null; each handler case checks it and skips the callback.
   */
  public synchronized void setEffectProcessorListener(EffectProcessorListener l) {
    Log.i(TAG, "setEffectProcessorListener");
    mEffectProcessorListener = l;
  }

  public void setInputSurface(SurfaceTexture inputSurface) {
    native_setInputSurface(inputSurface);
  }

  public void setOutputSurface(Surface outputSurface) {
    native_setOutputSurface(outputSurface);
  }

  public void setProcessorParameter(String processorParam) {
    native_setProcessor_parameter(processorParam);
  }

  public void setRecordingSurface(Surface recSurface) {
    native_setRecordingSurface(recSurface);
  }

  public void setSaveAsFlipped(int flipXY) {
    native_setSaveAsFlipped(flipXY);
  }

  public synchronized void snapshot() {
    native_snapshot();
  }

  /**
   * Returns false without touching native code when already running, so repeated calls never start
   * the native pipeline twice.
   */
  public synchronized boolean startProcessing() {
    if (mIsProcessing)
      return false;
    mIsProcessing = true;
    native_start();
    return true;
  }

  /**
   * Returns true only when it actually stopped a running pipeline.
   */
  public synchronized boolean stopProcessing() {
    if (mIsProcessing) {
      mIsProcessing = false;
      native_stop();
      return true;
    }
    return false;
  }

  public synchronized void takepicture() {
    native_snapcapture();
  }

  /**
   * The size passed is buffer.remaining(), the bytes from the current position to the limit.
   */
  public synchronized void takepicture(ByteBuffer buffer) {
    if (buffer == null) {
      throw new NullPointerException("JPEG is null");
    }
    native_takepicture_buffer(buffer, buffer.remaining());
  }

  public synchronized void takepicture(byte[] bytes) {
    if (bytes == null) {
      throw new NullPointerException("JPEG is null");
    }
    native_takepicture_array(bytes);
  }

  /**
   * Values of Message.what sent by native code through postEventFromNative and matched in
   * handleMessage.
   */
  private final static int SEC_EFFECT_PROCESSOR_MSG_INFO = 1;
  private final static int SEC_EFFECT_PROCESSOR_MSG_STILL_IMAGE = 2;
  private final static int SEC_EFFECT_PROCESSOR_MSG_SNAP_IMAGE = 3;

  public static final int TYPE_PARM_DEPTH_MAP = 0;
  public static final int TYPE_PARM_FACE = 1;
  public static final int TYPE_PARM_WATERMARK_PREVIEW = 2;
  public static final int TYPE_PARM_WATERMARK_CAPTURE = 3;
  public static final int TYPE_PARM_SMARTFILTER = 4;

  public static final int TYPE_EFFECT_NONE = 400;
  public static final int TYPE_EFFECT_CUSTOM_COLOR = 425;
  public static final int TYPE_EFFECT_DISTORTION_CORRECTION = 447;
  public static final int TYPE_EFFECT_DISTORTION_SPOTLIGHT = 448;
  public static final int TYPE_EFFECT_FOOD = 450;
  public static final int TYPE_EFFECT_OUT_FOCUS = 451;
  public static final int TYPE_EFFECT_WATERMARK = 5002;

  private static final String TAG = "SecEffectProcessor";
  /**
   * Never assigned in the Java code shown here; handleMessage treats a value of 0 as meaning the
   * native side is gone and discards the event.
   */
  private long mNativeContext;
  private EventHandler mEventHandler;
  private EffectProcessorListener mEffectProcessorListener = null;
  private boolean mIsProcessing = false;

  private static native final void native_init();

  private native void native_initialize();

  private native void native_release();

  private native void native_setup(Object object) throws IllegalStateException;

  private native void native_setCameraMode(int value);

  private native boolean native_setEffect_internal(int effectType);

  private native boolean native_setEffect_external(String url);

  private native boolean native_setEffect_assetManager(String pathName,
      Object assetManager);

  private native boolean native_setEffect_parameter_generic(int type,
      Object param, int offset, int length);

  private native boolean native_setEffect_parameters(int type, byte[] param);

  private native boolean native_setEffect_parameter(String value);

  private native void native_setInputSurface(Object object);

  private native void native_setOutputSurface(Object object);

  private native boolean native_setProcessor_parameter(String value);

  private native void native_setRecordingSurface(Object object);

  private native void native_setSaveAsFlipped(int value);

  private native void native_snapshot();

  private native boolean native_start();

  private native boolean native_stop();

  private native void native_snapcapture();

  private native void native_takepicture_buffer(Object object, int size);

  private native void native_takepicture_array(byte[] bytes);

  /**
   * Called from native code with the weak reference passed to native_setup. A null reference or an
   * already collected instance drops the event silently, and a missing handler drops it with an
   * error log. what, arg1, arg2 and obj are copied unchanged into the Message.
   */
  private static void postEventFromNative(Object secEffect_ref, int what,
                                          int arg1, int arg2, Object obj) {
    if (secEffect_ref != null) {
      SecEffectProcessor effectProcessor = (SecEffectProcessor) ((WeakReference) secEffect_ref)
          .get();
      if (effectProcessor != null) {
        if (effectProcessor.mEventHandler != null) {
          Message m = effectProcessor.mEventHandler.obtainMessage(what, arg1,
              arg2, obj);
          effectProcessor.mEventHandler.sendMessage(m);
        } else {
          Log.e(TAG, "mEventHandler is null");
        }
      }
    }
  }

  public interface EffectProcessorListener {
    abstract void onInfo(int what);

    abstract void onPictureTaken(int type, byte[] image);
  }

  /**
   * As an inner class, it reads mEffectProcessorListener from the enclosing instance, while the
   * native-context check uses the processor passed to its constructor.
   */
  private class EventHandler extends Handler {
    private SecEffectProcessor mEffectProcessor;

    public EventHandler(SecEffectProcessor effectProcessor, Looper looper) {
      super(looper);
      mEffectProcessor = effectProcessor;
    }

    public void handleMessage(Message msg) {
      Log.e(TAG, "handleMessage, what = " + msg.what + " arg1 = " + msg.arg1
          + " arg2 = " + msg.arg2);

      if (mEffectProcessor.mNativeContext == 0L) {
        Log.w(TAG, "SecEffectProcessor went away with unhandled events");
        return;
      }

      switch (msg.what) {
        case SEC_EFFECT_PROCESSOR_MSG_INFO: {
          if (mEffectProcessorListener != null)
            mEffectProcessorListener.onInfo(msg.arg1);
          break;
        }
        // Both image messages pass msg.what as the type, so onPictureTaken receives 2 for a still
        // image and 3 for a snap image; a null payload is skipped.
        case SEC_EFFECT_PROCESSOR_MSG_STILL_IMAGE: {
          if (msg.obj != null && mEffectProcessorListener != null) {
            mEffectProcessorListener.onPictureTaken(msg.what, (byte[]) msg.obj);
          }
          break;
        }
        case SEC_EFFECT_PROCESSOR_MSG_SNAP_IMAGE: {
          if (msg.obj != null && mEffectProcessorListener != null) {
            mEffectProcessorListener.onPictureTaken(msg.what, (byte[]) msg.obj);
          }
          break;
        }
        default: {
          Log.e(TAG, "Unknown message type " + msg.what);
          return;
        }
      }
    }
  }
}
