package com.sec.android.app.camera.util.stabilizer;

/**
 * 1차원 칼만필터 구현체
 */
class KalmanFilter {
    private final float mQ; // 프로세스 노이즈 (Q): 시스템 진화의 불확실성 (값이 작을수록 안정)
    private final float mR; // 측정 노이즈 (R): 센서 측정값의 불확실성 (값이 클수록 지터 억제)
    private float mX;       // 현재 추정값
    /**
     * P evolves independently of the measurements. Starting at 1 makes the first gain nearly 1:
     * with Q 0.00005 and R 0.001, K is about 0.999, so the first update almost adopts the
     * measurement.
     */
    private float mP = 1.f; // 추정 오차 공분산 (1.0으로 초기화)

    /**
     * Kalman Filter 생성자
     * @param q 프로세스 노이즈의 분산
     * @param r 측정 노이즈의 분산
     * @param initialX 필터의 초기 추정값
     */
    public KalmanFilter(float q, float r, float initialX) {
        this.mQ = q;
        this.mR = r;
        this.mX = initialX;
    }

    /**
     * 현재 추정값을 반환합니다.
     * @return 최신 추정값 (x_hat)
     */
    public float getCurrentEstimate() {
        return mX;
    }

    /**
     * 새로운 측정값을 사용하여 추정값을 업데이트합니다. (기본 R 값 사용)
     * @param s 새로운 측정값
     * @return 업데이트된 새로운 추정값
     */
    public float update(float s) {
        // Always uses the R given at construction; only the two-argument form varies it.
        return update(s, this.mR);
    }

    /**
     * 새로운 측정값을 사용하여 추정값을 업데이트합니다.
     * x 추정값과 P 공분산을 동시에 업데이트합니다.
     * @param s 새로운 측정값 (센서 값)
     * @param r 이번 업데이트에서 사용할 측정 노이즈 값 (R)
     * @return 업데이트된 새로운 추정값 (x_hat)
     */
    public float update(float s, float r) {
        // p_minus = P_k_minus = P_(k-1) + Q (예측된 P 공분산)
        float p_minus = mP + mQ;

        // Kalman Gain 계산: K = P_minus / (P_minus + R)
        float K = p_minus / (p_minus + r);

        // X 업데이트: X_new = X + K * (s - X)
        mX = mX + K * (s - mX);

        // P 공분산 업데이트: P_new = (1 - K) * P_minus
        mP = K * r;

        return mX; // 최종 업데이트된 x 값 반환
    }

}
