/*
 * Consumer that maps a kind code to one action, pairing the object fixed at construction with each
 * accepted value. Most kinds pass both to a helper on a channel, descriptor, filter or service
 * class. A few act directly on platform types such as a view, a Handler or a TextView. Target and
 * value are cast per kind, so a mismatched type throws ClassCastException, and a kind with no case
 * throws IllegalArgumentException.
 */
package com.samsung.vcore.sum.core.channel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;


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
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;





import app.dispatch2.DispatchTask;


import app.dralatia.DralaTiaDialer;
import app.dralatia.TextChangeWatcher;



import imageprocess.ImageProcessQueue;
import imageprocess.ImageProcessTask;

import java.util.function.Consumer;

public final class SwitchConsumer implements Consumer {
   public final int kind;
   /**
    * Usually the object acted on, but for kinds 14, 19 and 22 it is the payload, and the accepted
    * value is the object acted on.
    */
   public final Object target;

   public SwitchConsumer(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      // Each case returns right after its action, so no case falls through into the next.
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
            // The buffer comes from the target and the channel from the accepted value, the
            // reverse of kinds 0 to 2.
            ParallelSharedFilter.f((MediaBuffer)this.target, (BufferChannel)value);
            return;
         case 12:
            ParallelSharedFilter.d((ParallelSharedFilter)this.target, (MediaFilter)value);
            return;
         case 13:
            RemoteServiceProxy.c((RemoteServiceProxy)this.target, (Response)value);
            return;
         case 14:
            MotionEvent event = (MotionEvent)this.target;
            KeyScreenLayerView keyScreenView = (KeyScreenLayerView)value;
            // The event stored at construction goes to whichever view is accepted, so one consumer
            // can hand the same event to several views.
            keyScreenView.handleMotionEvent(event);
            return;
         case 19:
            Message message = (Message)this.target;
            Handler handler = (Handler)value;
            // The message is not handled here. It is wrapped in a DispatchTask and runs later on
            // the handler's thread.
            handler.post(new DispatchTask(message, 4));
            return;
         case 22:
            // Each accepted TextView gets its own watcher bound to the same dialer, so accepting a
            // view twice adds two watchers.
            DralaTiaDialer dialer = (DralaTiaDialer)this.target;
            ((TextView)value).addTextChangedListener(new TextChangeWatcher(dialer, 0));
            return;
         case 28:
            ImageProcessQueue processQueue = (ImageProcessQueue)this.target;
            Runnable runnable = (Runnable)value;
            // A Runnable that is not an ImageProcessTask throws ClassCastException here, before
            // its id is queued.
            ImageProcessTask task = (ImageProcessTask)runnable;
            String taskId = task.taskName;
            ProcessStep processId = task.filterType;
            try {
               // The id is queued before execute so that it is already pending if the executor
               // starts the task at once.
               processQueue.pendingIds.offer(taskId);
               processQueue.executor.execute(runnable);
               Log.i(processQueue.tag, "restartPostponedProcessing submit image processing task: " + taskId + ", processId=" + processId);
            } catch (Exception e) {
               // Reached if offer or execute throws. The id is removed again so pendingIds holds
               // no task that was never submitted, and the exception is logged, not rethrown.
               Log.e(processQueue.tag, "restartPostponedProcessing Failed to submit image processing task: " + taskId, e);
               processQueue.pendingIds.remove(taskId);
            }
            return;
         default:
            // The old default (close a camera device) was built only by the for-good
            // app/request/CameraStateRequest, where its body now stands.
            throw new IllegalArgumentException("SwitchConsumer: no kind " + this.kind);
      }

   }
}
