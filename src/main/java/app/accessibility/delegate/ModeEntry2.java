/*
 * Describes one mode entry by command type, position and key, all fixed at construction. The label
 * starts empty, the index at -1 and selected as false until callers change them through the
 * setters or the public fields.
 */
package app.accessibility.delegate;

import app.camera.settings.CameraCommand;
import app.camera4.QuickIconResources;

public final class ModeEntry2 {
   public final CameraCommand type;
   public final int position;
   public boolean selected;
   public String label = "";
   public int index = -1;
   public final String key;

   public ModeEntry2(CameraCommand type, int position, String key) {
      this.type = type;
      QuickIconResources.getResourceInfo(type);
      this.position = position;
      this.selected = false;
      this.key = key;
   }

   public final void setLabel(String l) { label = l; }
   
   public final void setIndex(int i) { index = i; }

   public final CameraCommand getType() {
      return type;
   }

   public final int getPosition() {
      return position;
   }
}
