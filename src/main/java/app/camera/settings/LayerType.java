/*
 * Names the nine screen layer kinds, one constant per layer.
 */
package app.camera.settings;

public enum LayerType {

  PREVIEW_ANIMATION_LAYER,

  PREVIEW_OVERLAY_LAYER,

  SHOOTING_MODE_LAYER,

  KEY_SCREEN_LAYER,

  MENU_LAYER,

  SHOOTING_MODE_OVERLAY_LAYER,

  POPUP_LAYER,

  SCAN_ANIMATION_LAYER,

  DIM_SCREEN_LAYER,
}
