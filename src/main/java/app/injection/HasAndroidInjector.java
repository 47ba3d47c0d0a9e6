/*
 * Gives callers the application's CameraSettings injector; DaggerApplicationBase implements it.
 */
package app.injection;

import app.accessibility.delegate.CameraSettings;

public interface HasAndroidInjector {

  CameraSettings getAndroidInjector();
}
