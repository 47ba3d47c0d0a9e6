package app.request;

import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;

import java.util.function.Consumer;

/**
 * Writes one looked-up value into the shared parameters. The shown callers pass it to
 * Optional.ifPresent, so there it only receives non-null values.
 */
public final class ParameterSetter implements Consumer
{
  public final DeviceConfiguration.Parameters parameters;
  public final int type;

  // The type selects which request parameter the consumed value is written to.
  @Override
  public final void accept(Object paramObject)
  {
    // Each case casts to a different type, so a value that does not match the type code throws
    // ClassCastException. Any code above 3, such as the 4 used for exposure, expects an Integer.
    switch (this.type)
    {
    case 0:
      this.parameters.a.put(SemCaptureRequest.G, ((DeviceConfiguration.Parameters.ExternalDeviceConnected)paramObject).a());
      return;
    case 1:
      this.parameters.a.put(SemCaptureRequest.m, ((DeviceConfiguration.Parameters.CameraClient)paramObject).a());
      return;
    case 2:
      this.parameters.a((DeviceConfiguration.Parameters.SensorFlipMode)paramObject);
      return;
    case 3:
      // Color space is the only case that also keeps the mode on parameters.i besides writing its
      // value.
      DeviceConfiguration.Parameters.ColorSpaceMode mode = (DeviceConfiguration.Parameters.ColorSpaceMode)paramObject;
      this.parameters.i = mode;
      this.parameters.a.put(SemCaptureRequest.s, mode.a());
      return;
    default:
      this.parameters.a.put(SemCaptureRequest.I, (Integer)paramObject);
    }
  }
  
  public ParameterSetter(DeviceConfiguration.Parameters parameters, int i)
  {
    this.type = i;
    this.parameters = parameters;
  }
}
