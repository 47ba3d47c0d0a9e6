package com.sec.android.app.camera.cropper.util;

import android.net.Uri;

public interface CropConstants {

    /**
     * This is evaluated once, when the interface is initialized, so the path is fixed for the
     * process.
     */
    String HIDDEN_FILE_DIRECTORY = PathUtil.getSecDataDir() + "/photoeditor/";

    Uri NON_DESTRUCTION_URI = Uri.parse("content://secmedia/nondestruction");

    String CROP_IMAGE_FORMAT = ".jpg";

    String AUTHORITY_SUFFIX = ".FileProvider";

    int SCREEN_OFF_INTENT_PRIORITY = 999;

    int RESULT_ERROR = 100;
    int RESULT_RETAKE = 200;
    String EXTRA_URI = "uri";
    String EXTRA_SECURE_CAMERA_STATE = "isSecure";
    String EXTRA_IMAGE_PATH = "imagePath";
    String EXTRA_MIN_CROP_SIZE = "minCropSize";
    String EXTRA_HEIF_ENABLED = "heifEnabled";
    String EXTRA_PRO_RAW_ONLY_PICTURE_FORMAT = "proRawOnlyPictureFormat";
    String EXTRA_EXTERNAL_SD_STORAGE_PATH = "externalSDStoragePath";
    String EXTRA_SAVING_DIR = "savingDir";
    String EXTRA_ROTATED_IMAGE_ORIENTATION = "rotatedImageOrientation";
    String EXTRA_TARGET_SCALE_RATIO = "targetScaleRatio";
    String EXTRA_RESIZED_IMAGE_WIDTH = "resizedImageWidth";
    String EXTRA_RESIZED_IMAGE_HEIGHT = "resizedImageHeight";
    String EXTRA_CROP_MODE = "cropMode";
    String EXTRA_CROP_VIEW_USE_THUMBNAIL = "cropViewUseThumbnail";
    String EXTRA_CROP_COORDINATE = "cropCoordinate";
    String EXTRA_CONVERT_COORDINATE_REQUIRED = "convertCoordinateRequired";
    String EXTRA_SUPPORT_SCAN_ANIMATION = "supportScanAnimation";
    String EXTRA_DOCUMENT_OBJECT_REMOVAL = "documentObjectRemoval";
    String EXTRA_SAVED_INTENT = "savedIntent";
    String EXTRA_NON_DESTRUCTION = "nonDestruction";
    String EXTRA_QUICK_SETTING_GUIDE_LINE_PERCENT = "quickSettingGuideLinePercent";

    enum PathType {
        ABSOLUTE,
        CONTENT,
        FILE,
        INTERNAL_CACHE
    }

    /**
     * id equals the ordinal. Corners 0-3 run clockwise, edges are 4-7, and INSIDE is 8.
     */
    enum RectHandleKey {
        LEFT_TOP(0),
        RIGHT_TOP(1),
        RIGHT_BOTTOM(2),
        LEFT_BOTTOM(3),
        TOP(4),
        RIGHT(5),
        BOTTOM(6),
        LEFT(7),
        INSIDE(8);

        final int id;

        RectHandleKey(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Clockwise from left-top. CropImageUtil.getPointDirectionFromRect returns these for points
     * outside an image rect.
     */
    enum Direction {
        LEFT_TOP,
        TOP,
        RIGHT_TOP,
        RIGHT,
        RIGHT_BOTTOM,
        BOTTOM,
        LEFT_BOTTOM,
        LEFT
    }

    enum PolygonType {
        FREE_FORM,
        RECTANGLE
    }

    // 0 degrees image
    int ORIENTATION_0 = 0;

    // 90 degrees image
    int ORIENTATION_90 = 90;

    // 180 degrees image
    int ORIENTATION_180 = 180;

    // 270 degrees image
    int ORIENTATION_270 = 270;

    // 크롭 모드
    int CROP_MODE_MY_FILTER = 0;
    int CROP_MODE_DOCUMENT_SCAN = 1;

    // 크롭 사각 영역 기본 최소 크기
    int DEFAULT_CROP_MIN_SIZE = 300;

    // 크롭 비율 상한 사이즈
    float CROP_MAXIMUM_RATIO = 2.3333333f;

    // 이동 애니메이션 시작 및 종료 위치 범위
    float DOCUMENT_SCAN_MOVE_ANIMATION_START_RATIO = 1f;
    float DOCUMENT_SCAN_MOVE_ANIMATION_END_RATIO = 2.2f;

    // 문서 스캔 애니메이션 수행 시간
    int DOCUMENT_SCAN_ANIMATION_DURATION = 400;
    /**
     * Derived value: 400 - 150 = 250 ms, so it follows any change to the main duration.
     */
    int DOCUMENT_SCAN_POINT_IMAGE_MOVE_ANIMATION_DURATION = DOCUMENT_SCAN_ANIMATION_DURATION - 150;

    // 핸들러 시작 후 애니메이션 수행 시간
    int DOCUMENT_SCAN_HANDLER_START_ANIMATION_DURATION = 300;

    // 드래그로 크롭 사각 영역 수정 시 사각 영역 edge, 코너 터치 판단 범위
    float EDGE_TOUCHED_RANGE = 50;
    float POINT_TOUCHED_RANGE = 50;

    // 이미지 확대 축소 최대 최소 범위
    float MIN_CROP_SCALE_RATIO = 1;
    float MAX_CROP_SCALE_RATIO = 5;

    // 꼭짓점 사이 두개의 점을 이었을 때 등분하는 개수
    int DIVIDED_LINE_SEGMENT_COUNT = 200;
}
