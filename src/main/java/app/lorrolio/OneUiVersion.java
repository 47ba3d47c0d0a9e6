package app.lorrolio;

import android.os.SemSystemProperties;
import android.util.Log;

public abstract class OneUiVersion {
   // Reads the One UI version property; 0 when it cannot be read.
   public static int getOneUiVersion() {
      try {
         // 90000 matches HostType's PREVIEW_HOST_STYLE_MIN.
         return SemSystemProperties.getInt("ro.build.version.oneui", 90000);
      } catch (Exception e) {
         Log.e("BuildConfig", "This device doesn't support one ui version property");
      } catch (Throwable e) {
         Log.e("BuildConfig", "This device doesn't support one ui version property");
      }
      return 0;
   }
}
