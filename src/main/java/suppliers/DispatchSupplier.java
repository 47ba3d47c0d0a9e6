/*
 * Supplies a value chosen by kind, mostly by passing first and second to a static helper of an
 * image, camera or buffer class and returning its result. Kind 4 instead builds an
 * IllegalArgumentException whose message is first, or a text naming the ratio in second when first
 * is null. Kind 17 and any kind without its own case call the removal-suggestion helper.
 */
package suppliers;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.util.Rational;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.local.vendorkey.CaptureMetadata;
import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;
import com.samsung.vcore.sum.core.buffer.BufferExtension;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.buffer.MediaBufferFileReader;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.android.sum.core.descriptor.PluginDescriptorPair;
import com.samsung.android.sum.core.filter.StaplePluginFilter;
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocDetector;
import com.samsung.android.vexfwk.sdk.imageremovalsuggestion.FenveRiaImageRemovalSuggestion;
import com.samsung.android.vexfwk.sdk.imagesegmentation.VexFwkHumanSegmentor;
import com.samsung.android.vexfwk.sdk.imgclipper.VexFwkImageClipper;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjSegmentor;
import com.samsung.android.vexfwk.sdk.winedetector.VexFwkWineDetector;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.ProLiteSliderContainerView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.Locale;
import java.util.function.Supplier;

public final class DispatchSupplier
    implements Supplier {
  // Selects which value this instance supplies
  public final int kind;
  /**
   * The types of first and second depend on kind; get casts them, so a mismatch throws
   * ClassCastException.
   */
  public final Object first;
  public final Object second;

  public DispatchSupplier(final int kind, final Object first, final Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object get() {
    // Any kind outside 0 to 16, including negative kinds, falls through to the default branch.
    switch (this.kind) {
      case 0:
        return VexFwkHumanSegmentor.supplySegmentation(this.first, (VexFwkHumanSegmentor) this.second);
      case 1:
        return VexFwkImageClipper.supplyClipResult((Bitmap) this.first, (VexFwkImageClipper) this.second);
      case 2:
        return VexFwkObjSegmentor.supplySegmentation((Bitmap) this.first, (VexFwkObjSegmentor) this.second);
      case 3:
        return VexFwkWineDetector.supplyDetection(this.first, (VexFwkWineDetector) this.second);
      case 4: {
        String frameRateStr = (String) this.first;
        Rational r = (Rational) this.second;
        FrameRate noneRate = FrameRate.RATIO_NONE;
        // A null message is replaced with one naming the ratio. For example, a Rational of 30/1
        // gives "can't find FrameRate corresponding 30/1".
        if (frameRateStr == null) {
          Locale locale = Locale.UK;
          frameRateStr = "can't find FrameRate corresponding " + r;
        }
        // The exception is returned as the supplied value and is not thrown here.
        return new IllegalArgumentException(frameRateStr);
      }
      case 5:
        return SecLocaltmNode.supplyFromMetadata((CaptureMetadata) this.first, (CamCapability) this.second);
      case 6:
        return SecLocaltmNode.supplyFromRects((Rect) this.first, (Rect) this.second);
      case 7:
        return BufferExtension.supplyFromImage((BufferExtension) this.first, (Image) this.second);
      case 8:
        return BufferExtension.supplyForClasses((Class) this.first, (Class) this.second);
      case 9:
        return BufferExtension.supplyFromHardwareBuffer((BufferExtension) this.first, (HardwareBuffer) this.second);
      case 10:
        return MediaBufferFileReader.supplyFromFile((MediaBufferFileReader) this.first, (String) this.second);
      case 11:
        // Second must be an int array; a boxed Integer array fails the cast.
        return MutableMediaBuffer.supplyWithArray((MutableMediaBuffer) this.first, (int[]) this.second);
      case 12:
        return PluginDescriptorPair.supplyForKey((PluginDescriptorPair) this.first, (String) this.second);
      case 13:
        return StaplePluginFilter.supplyOutput((MediaBuffer) this.first, (MutableMediaBuffer) this.second);
      case 14:
        return FenveRiaDocDetector.supplyDetection(this.first, (FenveRiaDocDetector) this.second);
      case 15:
        // The cast leaves a null second as null, because nothing is unboxed here.
        return ProLiteSliderContainerView.supplyForValue((ProLiteSliderContainerView) this.first,
            (Integer) this.second);
      case 16:
        return DralaTiaContainerView.supplyForValue((DralaTiaContainerView) this.first,
            (Integer) this.second);
      // Kind 17 shares the default branch, so it returns the same suggestion as any unlisted kind.
      case 17:
      default:
        return FenveRiaImageRemovalSuggestion.supplySuggestion((Bitmap) this.first,
            (FenveRiaImageRemovalSuggestion) this.second);
    }
  }
}
