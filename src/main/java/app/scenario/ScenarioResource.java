/*
 * An Espresso idling resource identified by a non-empty name, holding an atomic counter and the
 * idle callback Espresso registers.
 */
package app.scenario;

import android.text.TextUtils;

import androidx.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScenarioResource implements IdlingResource {
  public volatile IdlingResource.ResourceCallback callback;
  public final AtomicInteger pendingCount;
  public final String resourceName;

  public ScenarioResource(String str) {
    this.resourceName = str;
    this.pendingCount = new AtomicInteger(0);
    // The name is stored before this check, but the exception aborts construction, so no instance
    // with an empty or null name is returned.
    if (TextUtils.isEmpty(str)) {
      throw new IllegalArgumentException("resourceName cannot be empty or null!");
    }
  }

  @Override // androidx.test.espresso.IdlingResource
  public final String getName() {
    return this.resourceName;
  }

  @Override // androidx.test.espresso.IdlingResource
  public final boolean isIdleNow() {
    // Reports idle on every call without reading pendingCount.
    return true;
  }

  @Override // androidx.test.espresso.IdlingResource
  public final void registerIdleTransitionCallback(IdlingResource.ResourceCallback resourceCallback) {
    this.callback = resourceCallback;
  }
}
