/*
 * Fills androidInjector lazily, at most once, using double-checked locking on this. The field is
 * volatile, so a value written inside the lock is visible to threads that read it without locking.
 * Both onCreate and getAndroidInjector run the check before the field is used.
 */
package app.injection;

import app.accessibility.delegate.CameraSettings;

import android.app.Application;

import injection.CameraSession;

public abstract class DaggerApplicationBase extends Application implements HasAndroidInjector {

  public volatile CameraSettings androidInjector;

  @Override
  public final CameraSettings getAndroidInjector() {
    injectIfNeeded();
    return androidInjector;
  }

  public final void injectIfNeeded() {
    if (androidInjector == null) {
      synchronized (this) {
        if (androidInjector == null) {
          // This call must set androidInjector; if the field is still null afterwards,
          // IllegalStateException is thrown instead of returning null.
          new CameraSession(2).N(this);
          if (androidInjector == null) {
            throw new IllegalStateException(
                "The AndroidInjector returned from applicationInjector() did not inject the "
                    + "DaggerApplication");
          }
        }
      }
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    injectIfNeeded();
  }
}
