/*
 * After a programmatic move, checks whether a DialerScrollView actually sits at the pixel offset
 * of a target tick, and puts it into the START scroll phase if it does not. Both type values run
 * the same check.
 */
package camera.dialer;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public final class ScrollCheckTask implements Runnable {
    public final DialerScrollView scrollView;
    public final int position;
    public final int type;

    public ScrollCheckTask(DialerScrollView scrollView, int position, int type) {
        this.type = type;
        this.scrollView = scrollView;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // 특정 칸으로 이동한 뒤, 실제로 그 위치에 도착했는지 확인하는 작업
                // 목표 위치 != 현재 스크롤 위치 → START 상태로 전환
                DialerScrollView scrollView = this.scrollView;
                // Example: tick 3 with a spacing of 40 targets 120, so a view at 118 is switched
                // to START and one at 120 keeps its current phase.
                int targetScrollX = this.position * scrollView.binding.tickView.tickSpacing;
                int currentScrollX = scrollView.getScrollX();

                if (targetScrollX != currentScrollX) {
                    scrollView.setScrollState(ScrollPhase.START);
                }
                break;
            default:
                scrollView = this.scrollView;
                targetScrollX = this.position * scrollView.binding.tickView.tickSpacing;
                currentScrollX = scrollView.getScrollX();
                if (targetScrollX != currentScrollX) {
                    scrollView.setScrollState(ScrollPhase.START);
                }
        }
    }
}
