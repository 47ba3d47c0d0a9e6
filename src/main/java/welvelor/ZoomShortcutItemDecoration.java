package welvelor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;

public final class ZoomShortcutItemDecoration extends RecyclerView.ItemDecoration {
    public final ZoomShortcutListView listView;

    public ZoomShortcutItemDecoration(ZoomShortcutListView view) {
        this.listView = view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 1. 전체 아이템 개수 가져오기
        int totalItems = parent.getAdapter().getItemCount();

        // 2. 아이템 개수에 따른 마진 결정 (Switch 문)
        int marginDimenId;
        switch (totalItems) {
            case 2:
                marginDimenId = R.dimen.overlay_layout_zoom_group_shortcut_left_margin_of_2_item;
                break;
            case 3:
                marginDimenId = R.dimen.overlay_layout_zoom_group_shortcut_left_margin_of_3_item;
                break;
            case 4:
                marginDimenId = R.dimen.overlay_layout_zoom_group_shortcut_left_margin_of_4_item;
                break;
            case 5:
                marginDimenId = R.dimen.overlay_layout_zoom_group_shortcut_left_margin_of_5_item;
                break;
            case 6:
                marginDimenId = R.dimen.overlay_layout_zoom_group_shortcut_left_margin_of_6_item;
                break;
            case 7:
                marginDimenId = R.dimen.overlay_layout_zoom_group_shortcut_left_margin_of_7_item;
                break;
            // Any count outside 2–7 uses the 8-item margin.
            default:
                // 2~7개가 아닌 경우
                marginDimenId = R.dimen.overlay_layout_zoom_group_shortcut_left_margin_of_8_item;
                break;
        }

        // 3. 리소스로부터 마진 값 계산
        int sideMargin = (int) listView.getResources().getDimension(marginDimenId);

        // 4. 버튼 너비 계산
        // (버튼 개수 * 개별 버튼 사이즈)
        float singleButtonSize = listView.getResources().getDimension(
                R.dimen.overlay_layout_zoom_group_shortcut_button_size);
        // Button size times count, truncated to int.
        int totalButtonWidth = (int) (singleButtonSize * totalItems);

        // 5. 아이템 간 간격(Spacing) 계산
        // (리스트 전체 너비 - 좌우 마진 합 - 버튼들의 총 너비)
        int parentWidth = parent.getWidth();
        int totalSideMargin = sideMargin * 2;
        int remainingWidth = parentWidth - totalSideMargin - totalButtonWidth;

        // 아이템 사이의 빈 공간을 (아이템 개수 - 1)로 나눔
        int interItemSpacing = totalItems > 1 ? remainingWidth / (totalItems - 1) : 0;

        // 6. 상하 마진 계산
        int verticalMargin = (int) (listView.getResources().getDimension(
                R.dimen.overlay_layout_zoom_group_shortcut_list_top_margin) / 2.0f);

        // 7. 아이템 위치에 따른 최종 Rect 설정
        if (parent.getChildAdapterPosition(view) == 0) {
            // 첫 번째 아이템: 좌측 마진(sideMargin)만큼 떨어뜨림
            outRect.set(sideMargin, verticalMargin, interItemSpacing, verticalMargin);
        } else if (parent.getChildAdapterPosition(view) == totalItems - 1) {
            // 마지막 아이템: 우측 마진(sideMargin)만큼 공간 확보
            outRect.set(0, verticalMargin, sideMargin, verticalMargin);
        } else {
            // 중간 아이템: 계산된 spacing만큼 간격 확보
            outRect.set(0, verticalMargin, interItemSpacing, verticalMargin);
        }
    }
}
