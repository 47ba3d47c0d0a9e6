/*
 * Declares face overlay controls: AE/AF touch filtering, face and pet face rectangle colors, blur
 * clamp, auto hide and face count.
 */
package app.camera.settings;

public interface FaceLayerManager {
  void setAeAfTouchEventListener(TouchFilter touchFilter);

  void setFaceRectColor(int color);

  void setPetFaceRectColor(int mPetFaceRectColor);

  void setAccessibilityFaceCenterDetectedListener(FaceCenterDetectedListener listener);

  void setBlurClamp(boolean blurClamp);

  void setFaceRectAutoHideEnabled(boolean enabled);

  int getFaceCount();
}
