/*
 * Lists scenario actions; ScenarioResources creates one named idle resource per action.
 */
package app.scenario;

public enum ScenarioAction {
  CHANGE_SHOOTING_MODE,
  CONNECT_MAKER,
  ENABLE_SUPER_SLOW_MOTION,
  LAUNCH,
  START_RECORDING,
  STOP_RECORDING,
  START_SINGLE_TAKE,
  STOP_SINGLE_TAKE,
  TAKE_PICTURE,
  TAKE_RAW_PICTURE
}
