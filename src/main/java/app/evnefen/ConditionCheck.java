package app.evnefen;

/**
 * 조건 확인 인터페이스.
 */
public interface ConditionCheck {
    /**
     * 조건이 현재 만족되는지 확인한다.
     *
     * @return 조건 만족 여부
     */
    boolean check();
}
