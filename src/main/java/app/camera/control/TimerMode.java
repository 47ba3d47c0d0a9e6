/*
 * Timer modes each carry a fixed int duration, and values repeat: TIMER_ONESHOT and TIMER_2S both
 * give 2000.
 */
package app.camera.control;

public enum TimerMode {
  TIMER_OFF(0),
  TIMER_2S(2000),
  TIMER_3S(3000),
  TIMER_5S(5000),
  TIMER_10S(10000),
  TIMER_ONESHOT(2000),
  TIMER_WATCH(3000),
  TIMER_INTERVAL(1500);

  private final int mTimerDuration;

  TimerMode(int duration) {
    mTimerDuration = duration;
  }

  public final int getDuration() {
    return mTimerDuration;
  }
}
