/*
 * Resolves this activity's injector in onCreate before any base-class setup runs. The application
 * must itself supply a root injector whose value is a map from class names to providers. The
 * activity looks up a provider under its own class name, gets the bound object from it, casts that
 * object to SessionHolder, and stores the CameraSettings its session provides in androidInjector,
 * which getAndroidInjector returns. Each failure on this path throws before super.onCreate is
 * reached.
 */
package injection;

import app.accessibility.delegate.CameraSettings;

import app.popup.ComposeMath;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import coroutine.IllegalStateSignal;

import app.injection.HasAndroidInjector;

import java.util.ArrayList;
import java.util.Map;

import app.camera.session.SessionHolder;

import javax.inject.Provider;

public abstract class InjectingActivity extends AppCompatActivity implements HasAndroidInjector {

  public CameraSettings androidInjector;

  @Override
  public final CameraSettings getAndroidInjector() {
    return this.androidInjector;
  }

  @Override
  public void onCreate(Bundle bundle) {
    Application application = getApplication();

    // Fails at once with a message naming the application class when the application cannot supply
    // a root injector.
    if (!(application instanceof HasAndroidInjector)) {
      throw new RuntimeException(
          ComposeMath.concatThree(
              application.getClass().getCanonicalName(),
              " does not implement ",
              HasAndroidInjector.class.getCanonicalName()));
    }

    CameraSettings _jvmTarget = ((HasAndroidInjector) application).getAndroidInjector();
    Class<?> cls = application.getClass();

    if (_jvmTarget == null) {
      Object[] objArr = {cls.getCanonicalName()};
      String str = "%s.androidInjector() returned null";

      // The single pass fills the one %s placeholder, so an application class MyApp gives
      // "MyApp.androidInjector() returned null".
      for (int i = 0; i < 1; ++i) {
        str = str.replace("%s", String.valueOf(objArr[i]));
      }

      throw new NullPointerException(str);
    }

    Map _compilerVersion = (Map) _jvmTarget.value;

    Provider exactProvider =
        (Provider) _compilerVersion.get(getClass().getName());

    Provider provider = exactProvider;
    // With no exact binding, the loop collects which superclasses are bound so that the error can
    // name them.
    if (exactProvider == null) {
      ArrayList arrayList = new ArrayList();
      for (cls = getClass(); cls != null; cls = cls.getSuperclass()) {
        if (_compilerVersion.containsKey(cls.getCanonicalName())) {
          arrayList.add(cls.getCanonicalName());
        }
      }

      String str2;

      if (arrayList.isEmpty()) {
        str2 = androidx.compose.animation.b.concatThree("No injector factory bound for Class<", getClass().getCanonicalName(), ">");
      } else {
        str2 =
            String.format(
                "No injector factory bound for Class<%1$s>. Injector factories were bound for"
                    + " supertypes of %1$s: %2$s. Did you mean to bind an injector factory for the"
                    + " subtype?",
                getClass().getCanonicalName(), arrayList);
      }

      throw new IllegalArgumentException(str2);
    }

    Object _boundFactory = provider.get();

    // Hands the injector built by the bound factory to this activity (the camera)
    try {
      SessionHolder _sessionHolder = (SessionHolder) _boundFactory;
      this.androidInjector = _sessionHolder.session.provideCameraSettings();
    } catch (ClassCastException e) {
      // A bound object that is not a SessionHolder is reported as a wrong factory type, with the
      // cast error kept as the cause.
      String str2 = androidx.compose.animation.b.concatFour(_boundFactory.getClass().getCanonicalName(), " does not implement AndroidInjector.Factory<", getClass().getCanonicalName(), ">");
      throw new IllegalStateSignal(str2, e);
    }

    // Called last, so androidInjector is already set when the base onCreate runs.
    super.onCreate(bundle);
  }
}
