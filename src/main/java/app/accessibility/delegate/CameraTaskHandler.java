/*
 * One tagged class serves several unrelated camera jobs. Each constructor sets kind and fills the
 * three untyped slots owner, target and state with its own types, and each method casts those
 * slots back, so a method relies on the layout of one constructor. The context-provider form
 * supplies resources to the static thumbnail builder. The device-manager form computes and caches
 * seamless zoom steps. The camera form drives an inactivity timer through a main-looper Handler,
 * and the camera-and-settings form keeps a table of mode settings writers.
 */
package app.accessibility.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.SizeF;
import android.util.SparseArray;


import app.camera.events.CameraInactivityCallback;

import feature.FeatureChecker;



import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.SettingKey;
import app.camera.settings.CameraCommand;

import app.camera.settings2.CameraSettings;
import app.camera.settings2.ModeSettingsWriter;


import app.camera2.CameraUtil;
import app.camera2.ImageUtils2;




import com.samsung.android.camera.core2.callback.forwarder.SettingChangeTask;
import com.samsung.android.camera.core2.device.CamDeviceManager;
import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;











public final class CameraTaskHandler
   implements Runnable {
   /**
    * Set once by the constructor; it tells which types owner, target and state hold, and the
    * Camera constructor uses it to choose its layout.
    */
   public final int kind;
   public Object owner;
   public Object target;
   public Object state;

   /**
    * Kind 0 stores three Integer pairs: first with second, third with fourth, and fifth with
    * sixth.
    */
   public CameraTaskHandler(int first, int second, int third, int fourth, int fifth, int sixth) {
      this.kind = 0;
      this.owner = new Pair(first, second);
      this.target = new Pair(third, fourth);
      this.state = new Pair(fifth, sixth);
   }

   /**
    * Kind 5 keeps only the context provider, which createQuickViewThumbnail reads for dimensions;
    * target and state start null.
    */
   public CameraTaskHandler(ContextProvider contextProvider) {
      this.kind = 5;

      this.owner = contextProvider;
   }

   /**
    * Kind 3 leaves state null, so the first getSeamlessZoomValues call builds the zoom array and
    * later calls reuse it.
    */
   public CameraTaskHandler(CamDeviceManager deviceManager) {
      this.kind = 3;

      this.owner = new HashMap();
      this.target = deviceManager;
   }

   /**
    * Kind 9 gets a concurrent list and a map keyed by SettingKey. Every other kind passed here
    * gets a main-looper Handler wired to CameraInactivityCallback plus the camera's settings, the
    * layout that the inactivity timer methods cast to.
    */
   public CameraTaskHandler(Camera camera, int kind) {
      this.kind = kind;

      switch (this.kind) {
         case 9:
            this.target = new CopyOnWriteArrayList();
            this.state = new EnumMap(SettingKey.class);
            this.owner = camera;
            break;
         default:
        	this.state = new Handler(Looper.getMainLooper(), new CameraInactivityCallback(this));
        	this.owner = camera;
        	this.target = camera.cameraSettings2;
      }
   }

   /**
    * Kind 10 maps SparseArray keys to ModeSettingsWriters whose indices do not follow the keys one
    * to one: key 3 gets 4, key 42 gets 2, and keys 43 and 37 share 15.
    */
   public CameraTaskHandler(Camera camera, CameraSettings settings) {
      this.kind = 10;

      SparseArray writers = new SparseArray();
      this.state = writers;
      this.owner = camera;
      this.target = settings;
      writers.put(0, new ModeSettingsWriter(0, this));
      writers.put(1, new ModeSettingsWriter(1, this));
      writers.put(3, new ModeSettingsWriter(4, this));
      writers.put(5, new ModeSettingsWriter(5, this));
      writers.put(11, new ModeSettingsWriter(6, this));
      writers.put(12, new ModeSettingsWriter(7, this));
      writers.put(13, new ModeSettingsWriter(8, this));
      writers.put(18, new ModeSettingsWriter(9, this));
      writers.put(28, new ModeSettingsWriter(10, this));
      writers.put(29, new ModeSettingsWriter(12, this));
      writers.put(30, new ModeSettingsWriter(11, this));
      writers.put(32, new ModeSettingsWriter(13, this));
      writers.put(33, new ModeSettingsWriter(14, this));
      writers.put(43, new ModeSettingsWriter(15, this));
      writers.put(37, new ModeSettingsWriter(15, this));
      writers.put(35, new ModeSettingsWriter(16, this));
      writers.put(36, new ModeSettingsWriter(17, this));
      writers.put(39, new ModeSettingsWriter(18, this));
      writers.put(40, new ModeSettingsWriter(19, this));
      writers.put(46, new ModeSettingsWriter(20, this));
      writers.put(42, new ModeSettingsWriter(2, this));
      writers.put(45, new ModeSettingsWriter(3, this));
   }

   /**
    * Afterwards owner, target and state are null for any kind, case 8 included, because reference
    * fields default to null.
    */
   public CameraTaskHandler(int kind) {
      this.kind = kind;

      switch (this.kind) {
         case 8:
            break;
         default:
        	this.owner = null;
        	this.target = null;
        	this.state = null;
      }
   }

   /**
    * Kind 7 carries a menu item type and two commands in owner, target and state.
    */
   public CameraTaskHandler(MenuItemType menuItemType, CameraCommand type, CameraCommand extraType) {
      this.kind = 7;

      this.owner = menuItemType;
      this.target = type;
      this.state = extraType;
   }

   /**
    * Reads dimensions through the kind-5 owner and center-crops the bitmap to a square of the
    * side-button size. It rotates the square by orientation only when flip is true, then rounds
    * the corners using the quick-view border width. A null input returns null. If extraction
    * throws, the input is recycled and null is returned, so the caller must not reuse that bitmap.
    */
   public static Bitmap createQuickViewThumbnail(CameraTaskHandler handler, Bitmap bitmap, int orientation, boolean flip) {
      ContextProvider cameraContext = (ContextProvider)handler.owner;
      
      if (bitmap == null) {
         Log.e("QuickViewThumbnailLoader", "thumbnail bitmap is invalid");
         return null;
      }

      int thumbSize = cameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.base_menu_side_button_size);
      int cornerRadius = cameraContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.base_menu_quick_view_border_width);
      
      Bitmap thumb = bitmap;

      try {
         thumb = ThumbnailUtils.extractThumbnail(bitmap, thumbSize, thumbSize);
      } catch (Exception e) {
         Log.e("QuickViewThumbnailLoader", "getCroppedThumbnailBitmap: fail to extract thumbnail. bitmap size " + bitmap.getWidth() + " x " + bitmap.getHeight() + " thumbnail size " + thumbSize);
         bitmap.recycle();
         return null;
      }

      Matrix matrix = new Matrix();
      if (flip) {
          matrix.postRotate(orientation);
      }

      Bitmap rotated = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), matrix, true);
      return ImageUtils2.toRoundedCorners(rotated, 2.0f, cornerRadius);
   }

   public final void cancelThumbnailTask() {
	   AsyncTask mTask = (AsyncTask)this.target;
	  if (mTask != null) {
		  if (mTask.getStatus() != AsyncTask.Status.FINISHED) {
	          Log.i("QuickViewThumbnailLoader", "cancelThumbnailLoaderTask");
	          ((AsyncTask)this.target).cancel(true);
	       }

		  // Dropping the reference makes a repeated call a no-op; a task that already finished is
		  // released without being cancelled.
		  this.target = null;
	   }

	}

   /**
    * Builds the zoom steps once and caches them in state as thousandths of the back camera's zoom.
    * An empty physical id set yields the default {1000, 2000}.
    */
   public final int[] getSeamlessZoomValues() {
      if (this.state == null) {
    	  CamDeviceManager deviceManager = (CamDeviceManager)this.target;
    	  Set cameraIds = deviceManager.getCapability(Integer.toString(CameraId.BACK_SEAMLESS_ZOOM.getId())).getPhysicalCameraIds2();
         Log.d("CapabilityProvider", "createSeamlessZoomValueArray : CameraIdSet = " + cameraIds);
         int count = cameraIds.size();
         if (count == 0) {
            Log.d("CapabilityProvider", "createSeamlessZoomValueArray : Physical camera id set for seamless zoom is empty");
            this.state = new int[]{1000, 2000};
         } else {
            this.state = new int[count];
            int index = 0;

            for (Iterator iterator = cameraIds.iterator(); iterator.hasNext(); ++index) {
               String cameraId = (String)iterator.next();
               LensCapability lens = deviceManager.getCapability(cameraId).lensCapability;
               SizeF sensorSize = lens.getPhysicalSize(null);
               double focalLength = (double)lens.getFocalLengths()[0];
               LensCapability backLens = deviceManager.getCapability(Integer.toString(CameraId.BACK.getId())).lensCapability;
               SizeF backSensorSize = backLens.getPhysicalSize(null);
               // zoom ratio relative to the main back camera
               double ratio = backSensorSize.getWidth() / (double)backLens.getFocalLengths()[0] / (sensorSize.getWidth() / focalLength);
               // A back lens 6.4 wide at focal 5.4 against a lens 4.0 wide at focal 9.0 gives
               // about 1.185 / 0.444 = 2.67.
               double zoom;
               // Ratios below 1 keep one decimal and the rest round to whole numbers: 0.59 becomes
               // 0.6 and is stored as 600, while 2.67 becomes 3 and is stored as 3000.
               if (ratio < 1.0) {
            	   zoom = (double)Math.round(ratio * 10.0) / 10.0;
               } else {
            	   zoom = (double)Math.round(ratio);
               }

               Log.i("CapabilityProvider", "SeamlessZoomPhysicalCameraId : " + cameraId + ", sensorSize : " + sensorSize + ", focalLength : " + lens.getFocalLengths()[0]);
               ((int[])this.state)[index] = (int)(zoom * 1000.0);
            }

            // Sorting gives ascending zoom order, because the Set's iteration order need not
            // follow zoom.
            Arrays.sort(((int[])this.state));
            Log.i("CapabilityProvider", "SeamlessZoomValueArray : " + Arrays.toString(((int[])this.state)));
         }
      }

      return ((int[])this.state);
   }

   /**
    * Needs the Camera-built layout. A SettingChangeTask holding this handler, the key and both
    * values runs on the UI thread, at once if the caller is already on it.
    */
   public final void postCallback(int oldValue, int newValue, SettingKey key) {
      Activity activity = (Camera)this.owner;
      SettingChangeTask changeTask = new SettingChangeTask(this, key, oldValue, newValue);
      activity.runOnUiThread(changeTask);
   }

   /**
    * Stopping first leaves at most one pending message 1. No timer starts when the activity is
    * destroyed, recording or switching, or when an external display is connected while WATCH_MODE
    * is 0.
    */
   public final void startInactivityTimer() {
      this.stopInactivityTimer();
      Handler handler = (Handler)this.state;
      CameraSettings settings = (CameraSettings)this.target;
      Camera context = (Camera)this.owner;
      if (!context.isDestroyed()
          && !context.isRecordingOrSwitching()
         && (!CameraUtil.isExternalDisplayConnected(context)
            || settings.getEffectiveValue(SettingKey.WATCH_MODE) != 0)) {
         // With the assistant timeout feature on, a CAMERA_TIMEOUT of 0 turns the timer off; with
         // the feature off, the timer runs.
         if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_CAMERA_ASSISTANT_CAMERA_TIMEOUT) || settings.getEffectiveValue(SettingKey.CAMERA_TIMEOUT) != 0) {
        	SettingKey key = SettingKey.INACTIVITY_TIMER;
            Log.i("CameraInactivityTimer", "startTimer : " + settings.getEffectiveValue(key) + "secs. " + Integer.toHexString(handler.hashCode()));
            // INACTIVITY_TIMER is in seconds, so a value of 60 delivers message 1 to
            // CameraInactivityCallback after 60000 ms.
            handler.sendEmptyMessageDelayed(1, settings.getEffectiveValue(key) * 1000L);
         } else {
        	Log.i("CameraInactivityTimer", "startTimer : Inactivity timer turned off, ignoring." + Integer.toHexString(handler.hashCode()));
         }
      }
   }

   /**
    * Removes pending message 1, but only while the activity is not destroyed.
    */
   public final void stopInactivityTimer() {
	  Handler handler = (Handler)this.state;
      Camera camera = (Camera)this.owner;
      if (!camera.isDestroyed()) {
    	 Log.i("CameraInactivityTimer", "stopTimer : remove inactivity message. " + Integer.toHexString(handler.hashCode()));
         handler.removeMessages(1);
      }
   }

   /**
    * Runs on the handler it is posted to; no kind of this class has a job here now.
    */
   @Override
   public final void run() {
   }

   /**
    * Returns 0 for every kind.
    */
   public final int onFinish() {
      return 0;
   }
}
