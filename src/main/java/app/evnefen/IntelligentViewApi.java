package app.evnefen;

import app.camera.settings.PresentableView;

/**
 * IntelligentView가 BaseFragment에 제공하는 API.
 */
public interface IntelligentViewApi extends PresentableView {

    /** Detail Enhancer 버튼 선택 상태 설정 */
    void setDetailEnhancerButtonSelect(boolean selected);

    /** 캡처 남은 시간 조회 */
    int getCaptureRemainTime();

    /** QR 팝업 표시 여부 설정 */
    void setQrPopupVisible(boolean visible);

    /** Dynamic Frame Composition 썸네일 숨기기 설정 */
    void setDynamicFrameCompositionThumbnailSuppressed(boolean suppressed);

    /** 사진 야간 모드 버튼 선택 상태 설정 */
    void setPhotoNightButtonSelected(boolean selected);
}
