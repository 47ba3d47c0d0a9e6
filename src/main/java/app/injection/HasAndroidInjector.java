package app.injection;

import app.accessibility.delegate.c0_2;

/**
 * Implemented by objects that hand out an injector; DaggerApplicationBase implements it and fills
 * the value lazily.
 */
public interface HasAndroidInjector {

  c0_2 getAndroidInjector();
}
