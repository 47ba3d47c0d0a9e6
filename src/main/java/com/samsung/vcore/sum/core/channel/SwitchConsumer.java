package com.samsung.vcore.sum.core.channel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.app.camera.interfaces.CameraId;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.descriptor.ParallelDescriptor;
import com.samsung.vcore.sum.core.filter.EncoderFilter;
import com.samsung.vcore.sum.core.filter.MediaFilter;
import com.samsung.vcore.sum.core.filter.MediaFilterGroupBase;
import com.samsung.vcore.sum.core.filter.MediaFilterPlaceHolder;
import com.samsung.vcore.sum.core.filter.NNFWFilterGroup;
import com.samsung.vcore.sum.core.filter.NNFilter;
import com.samsung.vcore.sum.core.filter.PluginDecorateFilter;
import com.samsung.vcore.sum.core.filter.collection.ParallelDNCFilter;
import com.samsung.vcore.sum.core.filter.collection.ParallelSharedFilter;
import com.samsung.vcore.sum.core.functional.ExecuteDelegator;
import com.samsung.vcore.sum.core.message.MessageProducer;
import com.samsung.vcore.sum.core.message.Response;
import com.samsung.vcore.sum.core.service.RemoteServiceProxy;
import com.samsung.vcore.sum.core.types.SplitType;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import app.camera.maker.DeviceManagerImpl;

import app.camera.modes.CaptureResultKey;

import controller.CameraController;

import app.capture.PictureProcessor;

import app.dispatch2.DispatchTask;
import app.dispatch2.LensManager;
import app.dispatch2.LensSelectMenuPresenter;
import app.dispatch2.LensSelectView;

import app.floating.DispatchFunction;

import app.dralatia.DralaTiaDialer;
import app.dralatia.TextChangeWatcher;

import app.tip.ToastView;

import filtermenu.FilterMenuListener;
import filtermenu.FilterMenuV2View;
import filtermenu.FilterMenuV2View2;

import imageprocess.ImageProcessQueue;
import imageprocess.ImageProcessTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

/**
 * Dispatches on kind, and each case casts target and value to its own types, so a mismatched
 * pairing fails with ClassCastException only when accept runs. Any kind not listed, including
 * negatives and values above 28, goes to default.
 */
public final class SwitchConsumer implements Consumer {
   public final int kind;
   public final Object target;

   public SwitchConsumer(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      switch (this.kind) {
         case 0:
            DetachableSurfaceReadChannel.d((DetachableSurfaceReadChannel)this.target, (MediaBuffer)value);
            return;
         case 1:
            ((SurfaceReadChannel)this.target).send((MediaBuffer)value);
            return;
         case 2:
            StapleSurfaceWriteChannel.f((StapleSurfaceWriteChannel)this.target, (MediaBuffer)value);
            return;
         case 3:
            ParallelDescriptor.c((SplitType)this.target, (MFDescriptor)value);
            return;
         case 4:
            EncoderFilter.g((EncoderFilter)this.target, (MediaBuffer)value);
            return;
         case 5:
            MediaFilterGroupBase.c((MessageProducer)this.target, (MediaFilter)value);
            return;
         case 6:
            MediaFilterPlaceHolder.c((MediaFilterPlaceHolder)this.target, (Consumer)value);
            return;
         case 7:
            NNFWFilterGroup.e((NNFWFilterGroup)this.target, (MediaFilter)value);
            return;
         case 8:
            NNFilter.i((NNFilter)this.target, (Consumer)value);
            return;
         case 9:
            PluginDecorateFilter.c((ExecuteDelegator)this.target, (MediaFilter)value);
            return;
         case 10:
            ParallelDNCFilter.d((ParallelDNCFilter)this.target, (MediaFilter)value);
            return;
         case 11:
            // Here the buffer is the fixed target and the channel arrives as the value, the
            // reverse of most cases.
            ParallelSharedFilter.f((MediaBuffer)this.target, (BufferChannel)value);
            return;
         case 12:
            ParallelSharedFilter.d((ParallelSharedFilter)this.target, (MediaFilter)value);
            return;
         case 13:
            RemoteServiceProxy.c((RemoteServiceProxy)this.target, (Response)value);
            return;
         case 14:
            // The event is fixed at construction, so every view accepted by this instance receives
            // the same event.
            MotionEvent event = (MotionEvent)this.target;
            KeyScreenLayerView keyScreenView = (KeyScreenLayerView)value;
            keyScreenView.onLayerTouchEvent(event);
            return;
         case 15:
            LensSelectMenuPresenter menuPresenter = (LensSelectMenuPresenter)this.target;
            LensManager lensManager = (LensManager)value;
            // Iteration happens under viewLock so the list cannot change while it is walked; the
            // posted tasks themselves run later on the view's queue.
            LensSelectView lensSelectView = menuPresenter.view2;
            synchronized(lensSelectView.viewLock) {
               Iterator<LensView> lensViews = ((ArrayList<LensView>)lensSelectView.allLensViews).iterator();

               while(lensViews.hasNext()) {
                  lensSelectView.post(new DispatchTask(lensViews.next(), 0));
               }
            }

            // 4 is View.INVISIBLE: the container is hidden but keeps its layout space.
            lensSelectView.binding.topLayout.setVisibility(4);
            Log.i("MultiLensManager", "LensManager stop.");
            // Teardown order: mark stopped, disable the controller and clear the crop ROI request
            // before the handler thread is shut down and resources are released.
            lensManager.running = false;
            CameraController cameraController = lensManager.controller;
            cameraController.setEnabled(false);
            cameraController.session.requestBuilder.set(CaptureResultKey.MULTI_VIEW_CROP_ROI_INFO, null);
            lensManager.registerCallbacks(false);
            HandlerThread handlerThread = lensManager.mainThread;
            if (handlerThread != null) {
               // quitSafely lets messages already due finish, and join then waits for the thread
               // to end; an interrupted join is only logged and teardown carries on.
               handlerThread.quitSafely();
               try {
                  lensManager.mainThread.join();
               } catch (InterruptedException e) {
                  Log.e("MultiLensManager", "Handler thread exception: " + e.getMessage());
               } finally {
                  // Cleared in finally so the references are dropped whether or not join returned
                  // normally; handler is changed only while holding lock, never midway through a
                  // block synchronized on it.
                  lensManager.mainThread = null;
                  synchronized(lensManager.mainLock) {
                     lensManager.mainHandler = null;
                  }
               }
            }

            lensManager.releaseHandlerThread();
            lensManager.presenter = null;
            return;
         case 19:
            Message message = (Message)this.target;
            Handler handler = (Handler)value;
            handler.post(new DispatchTask(message, 4));
            return;
         case 20:
            PictureProcessor pictureProcessor = (PictureProcessor)this.target;
            // A null value throws NullPointerException on unboxing. Only colour space 1 adds the
            // record; any other value leaves the writer untouched.
            int colorSpace = (Integer)value;
            if (colorSpace == 1) {
               pictureProcessor.sefWriter.onDataSaved("Color_Display_P3", new byte[]{12, 6, 6}, 3265);
               return;
            }
            break;
         case 21:
            ((ToastView)this.target).text = (String)value;
            return;
         case 22:
            DralaTiaDialer dialer = (DralaTiaDialer)this.target;
            ((TextView)value).addTextChangedListener(new TextChangeWatcher(dialer, 0));
            return;
         case 23:
            ((DispatchFunction)this.target).invoke(value);
            return;
         case 24:
            FilterMenuV2View2 filterMenuView = (FilterMenuV2View2)this.target;
            Button button = (Button)value;
            Drawable background = filterMenuView.state.menuView.getContext().getDrawable(R.drawable.my_filter_no_image_bg);
            button.setBackground(background);
            return;
         case 26:
            FilterMenuListener filterMenuListener = (FilterMenuListener)this.target;
            ((FilterMenuV2View)filterMenuListener).setImagePickerButtonBackground((Bitmap)value);
            return;
         default:
            DeviceManagerImpl deviceManager = (DeviceManagerImpl)this.target;
            CameraId cameraId = (CameraId)value;
            int deviceId = CameraId.getDeviceId(cameraId);
            Object[] logArgs = new Object[]{cameraId, deviceId};
            Log.i("CameraDeviceManager", String.format("closeCamera : cameraId = %s, deviceId = %s", logArgs));
            // With no device open under this id, the call only logs.
            AutoCloseable device = (CamDevice)deviceManager.openDevices.get(deviceId);
            if (device != null) {
               try {
                  device.close();
               } catch (Exception e) {
                  // sneakyThrow is declared to return an exception so this can be written as a
                  // throw; the checked exception from close reaches the caller unwrapped.
                  throw sneakyThrow(e);
               }
               return;
            }
            break;
         // Although default is written above, kind 28 is matched directly and lands here; default
         // ends with break, so nothing falls into this case.
         case 28:
            ImageProcessQueue processQueue = (ImageProcessQueue)this.target;
            Runnable runnable = (Runnable)value;
            // The runnable must be an ImageProcessTask, otherwise the cast fails before anything
            // is queued.
            ImageProcessTask task = (ImageProcessTask)runnable;
            String taskId = task.taskName;
            ProcessStep processId = task.filterType;
            try {
               // The id is queued before execute so it is already pending when the task starts; if
               // execute throws, for example on rejection, the id is taken back out.
               processQueue.pendingIds.offer(taskId);
               processQueue.executor.execute(runnable);
               Log.i(processQueue.tag, "restartPostponedProcessing submit image processing task: " + taskId + ", processId=" + processId);
            } catch (Exception e) {
               Log.e(processQueue.tag, "restartPostponedProcessing Failed to submit image processing task: " + taskId, e);
               processQueue.pendingIds.remove(taskId);
            }
            return;
      }

   }

   // Rethrows a checked exception unchanged from a method that cannot declare it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
