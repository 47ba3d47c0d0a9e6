package camera.pro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;

/**
 * ProVideoView의 패널 애니메이션 AnimatorListener.
 *
 * <p>인라인 {@code onAnimationEnd} callback을 하나의 클래스로
 * 통합한다. ProVideoView 인스턴스를 직접 받는다.</p>
 */
public final class PanelAnimatorListener extends AnimatorListenerAdapter {

  /**
   * Phase 0 refreshes the collapsed panel and its position. Every other value only restores the
   * panel alpha.
   */
  public final int phase;
  public final ProVideoView panelOwner;

  /**
   * @param panelOwner 이 리스너를 소유하는 ProVideoView
   * @param phase 종료 시 동작 구분 (0 또는 그 외)
   */
  public PanelAnimatorListener(ProVideoView panelOwner, int phase) {
    this.phase = phase;
    this.panelOwner = panelOwner;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    switch (phase) {
      case 0 -> {
        panelOwner.updateQuataVik();
        // The panel content is updated before its position is recomputed.
        panelOwner.updateQuataVikPosition();
      }
      default -> {
        // 패널 alpha를 resting 값으로 되돌린다.
        QuataVikView panel = panelOwner.binding.quataVikView;
        panel.setAlpha(panel.getPanelRestingAlpha());
      }
    }
  }
}
