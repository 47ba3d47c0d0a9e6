/*
 * Native-backed renderer for effect thumbnails, normally used as one shared instance through
 * getInstance and releaseInstance, both locked on the class. mIsInitialized is set only by
 * initExternalEffect, which also creates the SurfaceTexture used for preview frames. Until then,
 * draw, setEffect, setEffectParameter and setPreviewData do nothing. setPreviewData resizes the
 * texture and registers it again with native code whenever the frame size changes, and release
 * returns the object to the uninitialized state.
 */
package com.samsung.android.secimaging;

import android.graphics.SurfaceTexture;

import java.lang.ref.WeakReference;

public class SecEffectThumbnailProcessor {

  /**
   * Read and written only inside static synchronized methods, so creation and release of the
   * shared instance are serialized on the class lock.
   */
  private static SecEffectThumbnailProcessor sEffectThumbnailProcessor = null;

  public final static String STRING_NO_EFFECT = "com.samsung.android.provider.filterprovider.libnoeffect.so";

  public final static String STRING_SMART_FILTER = "com.samsung.android.provider.filterprovider.libsmartfilter.so";

  public static final int EFFECT_NORMAL = 0;

  public boolean mIsFrontCamera = false;
  private boolean mIsInitialized = false;
  private long mNativeContext;
  /**
   * Last texture size given to native code; 0 means none yet, and release resets both fields so
   * the next frame registers the texture again.
   */
  private int mTextureHeight = 0;
  private int mTextureWidth = 0;
  private SurfaceTexture mSurfaceTexture = null;

  static {
    System.loadLibrary("secimaging");
    native_init();
  }

  private final native void native_setup(Object object)
      throws IllegalStateException;

  private static final native void native_init();

  private native void native_release();

  private native void native_draw(float[] posVertices, float[] texVertices,
      float[] texMatrix, float fAlpha);

  private native void native_initialize(int effectType);

  private native void native_initExternalEffect(int effectType,
      String packageName, String effectName);

  private native void native_setEffect(int type);

  private native void native_setEffect_parameter(int type, byte[] param);

  private native void native_setPreviewData(int dataType, int dataSize,
      byte[] data);

  private native void native_setSurfaceTexture(Object object, int width,
      int height);

  /**
   * Public, so instances other than the shared one can also be created.
   */
  public SecEffectThumbnailProcessor() throws IllegalStateException {
    native_setup(new WeakReference<SecEffectThumbnailProcessor>(this));
  }

  public static synchronized SecEffectThumbnailProcessor getInstance() {
    if (sEffectThumbnailProcessor == null)
      sEffectThumbnailProcessor = new SecEffectThumbnailProcessor();
    return sEffectThumbnailProcessor;
  }

  /**
   * Releases native resources before clearing the reference, and does nothing if no instance
   * exists.
   */
  public static synchronized void releaseInstance() {
    if (sEffectThumbnailProcessor != null) {
      sEffectThumbnailProcessor.release();
      sEffectThumbnailProcessor = null;
    }
  }

  public synchronized void draw(float[] posVtx, float[] texVtx,
      float[] matrix,
      float alpha) {
    if (!mIsInitialized)
      return;
    native_draw(posVtx, texVtx, matrix, alpha);
  }

  public synchronized void initExternalEffect(int effectType,
      String packageName, String effectName) {
    // The SurfaceTexture is created only once, with texture name 0. Later calls reuse it and only
    // rerun the native effect init.
    if (mSurfaceTexture == null) {
      mSurfaceTexture = new SurfaceTexture(0);
      mIsInitialized = true;
    }
    native_initExternalEffect(effectType, packageName, effectName);
  }

  /**
   * Does not set mIsInitialized, so calling only this leaves draw and the setters as no-ops.
   */
  public synchronized void initialize(int effectType) {
    native_initialize(effectType);
  }

  public synchronized boolean isFrontCamera() {
    return mIsFrontCamera;
  }

  public synchronized boolean isInitialized() {
    return mIsInitialized;
  }

  public synchronized void release() {
    // Native release runs only after initExternalEffect; on an uninitialized instance the call
    // does nothing.
    if (mIsInitialized) {
      native_release();
      if (mSurfaceTexture != null) {
        mSurfaceTexture.release();
        mSurfaceTexture = null;
      }
      mTextureWidth = 0;
      mTextureHeight = 0;
      mIsInitialized = false;
    }
  }

  public synchronized void setEffect(int effectType) {
    if (mIsInitialized)
      native_setEffect(effectType);
  }

  public synchronized void setEffectParameter(int type, byte[] param) {
    if (mIsInitialized)
      native_setEffect_parameter(type, param);
  }

  public synchronized void setFrontCamera(boolean isFrontCamera) {
    mIsFrontCamera = isFrontCamera;
  }

  public synchronized void setPreviewData(int width, int height, byte[] data) {
    if (!mIsInitialized)
      return;
    // Example: the first 640x480 frame after init differs from the stored 0x0, so it resizes and
    // registers the texture; later 640x480 frames skip this block.
    if (mTextureWidth != width || mTextureHeight != height) {
      mSurfaceTexture.setDefaultBufferSize(width, height);
      mTextureWidth = width;
      mTextureHeight = height;
      native_setSurfaceTexture(mSurfaceTexture, mTextureWidth, mTextureHeight);
    }
    // Called for every frame; width and height go into native_setPreviewData's first two
    // arguments.
    native_setPreviewData(width, height, data);
  }
}
