package app.request;

import com.sec.android.app.camera.engine.CommonEngine;

public final class CallbackTask implements Runnable
{
  public final CameraRequest2 holder;
  public final int mode;
  
  @Override
  public final void run()
  {
    // Modes 0 and 1 both refresh, and every other mode resets. The cast fails unless the engine is
    // a CommonEngine.
    switch (this.mode)
    {
    case 0: 
    case 1: 
      ((CommonEngine)this.holder.engine).cameraInfo.refresh();
      return;
    default: 
      ((CommonEngine)this.holder.engine).cameraInfo.reset();
    }
  }
  
  public CallbackTask(CameraRequest2 paramCameraRequest, int paramInt)
  {
    this.mode = paramInt;
    this.holder = paramCameraRequest;
  }
}
