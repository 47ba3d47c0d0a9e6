/*
 * At class load, builds one ScenarioResource per ScenarioAction, named after that action.
 */
package app.scenario;

import java.util.EnumMap;
import java.util.Objects;

public abstract class ScenarioResources {
  public static final EnumMap resources;

  static {
    EnumMap<ScenarioAction, ScenarioResource> enumMap = new EnumMap<>(ScenarioAction.class);
    resources = enumMap;
    for (ScenarioAction scenarioAction : ScenarioAction.values()) {
      enumMap.put(scenarioAction, new ScenarioResource(scenarioAction.name()));
    }
  }

  public static void requireResource(ScenarioAction scenarioAction) {
    // Throws NullPointerException for a null action; any non-null action finds its entry.
    Objects.requireNonNull((ScenarioResource) resources.get(scenarioAction));
  }
}
