package app.evnefen;

/**
 * 타이머 상태를 나타낸다.
 */
public enum TimerState {
    /** 대기 */
    IDLE,

    /** 타이머 실행 중 */
    TIMER_RUNNING,

    /** 타이머 만료 */
    TIMER_EXPIRED
}
