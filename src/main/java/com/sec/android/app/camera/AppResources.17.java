package com.sec.android.app.camera;

/**
 * Resource ids for styles, styleable attributes, transitions and xml resources.
 */
public final class AppResources {

    /**
     * Style ids grouped by name. Each field is a non-final static int, so readers load the value
     * at run time instead of having it inlined, and none of them can serve as a switch case label.
     * The values ascend with the names, with gaps where no entry is listed (for example 2132017177
     * jumps to 2132017258).
     */
    public static final class style {
        /**
         * Ids in this class are opaque handles. Compare or pass them only as values, never do
         * arithmetic on them, because two styles next to each other here need not have
         * neighbouring ids.
         */
        public static int ActionModeCloseButtonStyle = 2132017152;
        public static int AddingFiltersButtonTips = 2132017153;
        public static int AppCompat_AboutTheme = 2132017165;
        public static int AppCompat_AppbarTheme = 2132017166;
        public static int AppCompat_ListTheme = 2132017167;
        public static int AppCompat_ListTheme_FullScreen = 2132017168;
        public static int AppCompat_ListTheme_FullScreen_Black = 2132017169;
        public static int AppCompat_ListTheme_FullScreen_TransParent = 2132017170;
        public static int AppCompat_ListTheme_TransParent = 2132017171;
        public static int AppCompat_SettingTheme = 2132017172;
        public static int AutoFramingOffSetting = 2132017173;
        public static int AutoFramingOnSetting = 2132017174;
        public static int AutoFramingTrackingOn = 2132017175;
        public static int AutoFramingTrackingUsageGuide = 2132017176;
        public static int AutoScanGuide = 2132017177;
        public static int Base_TextAppearance_AppCompat_Widget_SeslSwitchBar = 2132017258;
        public static int BeautyTypeButtonText = 2132017586;
        public static int BokehEffectTitleText = 2132017589;
        public static int BottomNavigationViewTextStyle = 2132017590;
        public static int BottomSheetDialogTheme = 2132017591;
        public static int BottomSheetModalStyle = 2132017592;
        public static int CollapsingToolbarLayoutStyle = 2132017597;
        public static int DorlaBexButtonText = 2132017598;
        public static int CreateMyFilterButtonText = 2132017599;
        public static int CreateMyFilterNameText = 2132017600;
        public static int CreateMyFilterTitleText = 2132017601;
        public static int CustomFilterTextStyle = 2132017603;
        public static int CustomTheme = 2132017604;
        public static int DecoPicModeNetworkPopup = 2132017607;
        public static int DefaultPopup = 2132017608;
        public static int DirtyLensTips = 2132017611;
        public static int DisablePartialBlurPopup = 2132017612;
        public static int DisablePartialBlurPopupToggleOn = 2132017613;
        public static int DocumentScanActionButtonStyle = 2132017614;
        public static int DocumentScanActivityStyle = 2132017615;
        public static int DownloadFiltersTips = 2132017616;
        public static int BraraTixSaveTips = 2132017617;
        public static int EditNameErrorMsgText = 2132017618;
        public static int EditingFiltersTips = 2132017619;
        public static int EditingMyFiltersTips = 2132017620;
        public static int EffectsTabText = 2132017621;
        public static int BriteLioGuide = 2132017624;
        public static int BriteLioGuideToggleOn = 2132017625;
        public static int BriteLioSetting = 2132017626;
        public static int BriteLioSettingToggleOn = 2132017627;
        public static int HighResolutionTemperatureWarning = 2132017662;
        public static int HighResolutionZoomingTips = 2132017663;
        public static int CalneLiaNightHelpGuide = 2132017664;
        public static int CalneLiaNightSetting = 2132017665;
        public static int CalneLiaSliderDescription = 2132017666;
        public static int CalneLiaTrailsSetting = 2132017667;
        public static int CalneLiaTrailsSettingToggleOn = 2132017668;
        public static int IndicatorText = 2132017669;
        public static int LogVideoTipsForPreviewLutSupportInVideo = 2132017672;
        public static int LogVideoTipsInProVideo = 2132017673;
        public static int LogVideoTipsInVideo = 2132017674;
        public static int MacroModeSuggestionTips = 2132017675;
        public static int ManualColorTuneTitle = 2132017676;
        public static int MoreGridListText = 2132017697;
        public static int MoreLinearListText = 2132017698;
        public static int MoreNormalListText = 2132017699;
        public static int MotionPhotoCapture = 2132017700;
        public static int MotionPhotoRecommendationTips = 2132017701;
        public static int ElreLiaButtonStyle = 2132017702;
        public static int ElreLiaButtonText = 2132017703;
        public static int ElreLiaCheckBox = 2132017704;
        public static int ElreLiaImageSaveActivityStyle = 2132017705;
        public static int ElreLiaImageSaveActivityToolbarStyle = 2132017706;
        public static int ElreLiaImageSaveOptionPopupMenu = 2132017707;
        public static int ElreLiaImageSaveOptionPopupMenuItemText = 2132017708;
        public static int NightModeSuggestionTips = 2132017709;
        public static int PanoramaGuideText = 2132017710;
        public static int PopupSavingWIthShutterProgressWheel = 2132017727;
        public static int PreviewLutIndicatorTitle = 2132017762;
        public static int PreviewLutQuickSettingTitle = 2132017763;
        public static int VelsaNixLandscapeToastPopup = 2132017764;
        public static int ProQuataVikTitleText = 2132017765;
        public static int ProQuataVikValueText = 2132017766;
        public static int ProControlPanelItemButtonText = 2132017767;
        public static int ProControlPanelMainButtonText = 2132017768;
        public static int ProExposurePanelItemButtonText = 2132017769;
        public static int ProTipsEv = 2132017770;
        public static int ProTipsFalseColor = 2132017771;
        public static int ProTipsIso = 2132017772;
        public static int ProTipsMf = 2132017773;
        public static int ProTipsShutterSpeed = 2132017774;
        public static int ProTipsWb = 2132017775;
        public static int ProTipsWbWithTint = 2132017776;
        public static int ProTipsZebraPattern = 2132017777;
        public static int ProToastPopup = 2132017778;
        public static int ProVideoAudioTitle = 2132017779;
        public static int ProgressCircleStyle = 2132017780;
        public static int QuickSettingToastPopup = 2132017782;
        public static int QuickSettingToastPopupToggleOn = 2132017783;
        public static int Recording360BtMicTips = 2132017784;
        public static int RequestPermissionActivityStyle = 2132017785;
        public static int ScanActionButtonStyle = 2132017804;
        public static int ScanApplyAllButtonStyle = 2132017805;
        public static int ScanButtonStyle = 2132017806;
        public static int ScanSaveAsPdfButtonStyle = 2132017807;
        public static int ScanTopMenuButtonStyle = 2132017808;
        public static int SceneOnlyTurnOffByApplyFilterTips = 2132017809;
        public static int SceneTurnOffByApplyFilterTips = 2132017810;
        public static int SecBold = 2132017811;
        public static int SecLight = 2132017812;
        public static int SecNumFixedBold = 2132017813;
        public static int SecNumFixedLight = 2132017814;
        public static int SecNumFixedRegular = 2132017815;
        public static int SecNumFixedSemiBold = 2132017816;
        public static int SecRegular = 2132017817;
        public static int SecRobotoMedium = 2132017818;
        public static int SecSemiBold = 2132017819;
        public static int SelfieAngleTips = 2132017820;
        public static int SelfieCaptureTips = 2132017821;
        public static int SelfieCaptureVideoTips = 2132017822;
        public static int SelfieToneSuggestionTips = 2132017823;
        public static int SelfieToneV2Tips = 2132017824;
        public static int SelfieToneV3Tips = 2132017825;
        public static int ShootingModeButton = 2132017891;
        public static int ShootingModeNotSupported = 2132017892;
        public static int SingleScanActionButtonStyle = 2132017893;
        public static int ElreVioPreRecordingGuide = 2132017894;
        public static int ElreVioPreRecordingInProgress = 2132017895;
        public static int SmartTips = 2132017979;
        public static int SuperSlowMotionAutoRecordingGuide = 2132017982;
        public static int SuperSlowMotionLowLightConditionNotice = 2132017983;
        public static int SuperSlowMotionRecordingCompleteNotice = 2132017984;
        public static int SuperSlowMotionRecordingNotice = 2132017985;
        public static int SuperSlowMotionSaveProcessingNotice = 2132017986;
        public static int SuperSlowMotionUnSteadyNotice = 2132017987;
        public static int SuperSlowMotionWaitForSavingFinishedNotice = 2132017988;
        public static int SuperSlowMotionWaitingForMotionDetectNotice = 2132017989;
        public static int ToastPopup = 2132018464;
        public static int ToastPopupDoubleLong = 2132018465;
        public static int ToastPopupLong = 2132018466;
        public static int ToastPopupNoTimeOut = 2132018467;
        public static int ToastPopupToggleOn = 2132018468;
        public static int ToastProLongExposure = 2132018469;
        public static int TorchHighTemperatureWarningDuringRecordingWithHistogramTips = 2132018470;
        public static int TorchHighTemperatureWarningTips = 2132018471;
        public static int UltraHighResolutionTips = 2132018472;
        public static int UsbStorageNotSupportApvTips = 2132018473;
        public static int UsbStorageNotSupportTips = 2132018474;
        public static int UsbStorageTooSlowTips = 2132018475;
        public static int WidgetCameraQuickViewTitleText = 2132018976;
        public static int WidgetSettingTips = 2132018977;
        public static int ZoomLockTips = 2132018978;
        public static int ZoomRockerText = 2132018979;
        public static int ZoomRockerTips = 2132018980;

        /**
         * The private constructor keeps this holder from being instantiated. All access goes
         * through the static fields.
         */
        private style() {}
    }

    /**
     * Each attribute group is a pair: an int array of attribute ids, and one index constant per
     * entry that gives that entry's position in the array. The array is what gets passed to
     * obtainStyledAttributes, and the index constants are what read values back from the result.
     * The two only agree while the array order and the indices stay in step.
     */
    public static final class styleable {
        /**
         * Indices in a group start at 0 and run without gaps up to the array length minus one.
         * AbstractDialer has six ids, so its indices end at 0x00000005.
         */
        public static int AbstractDialer_displayedLabelHideInterval = 0x00000000;
        public static int AbstractDialer_displayedLabelInterval = 0x00000001;
        public static int AbstractDialer_labels = 0x00000002;
        public static int AbstractDialer_tickDistance = 0x00000003;
        public static int AbstractDialer_tickFadingLength = 0x00000004;
        public static int AbstractDialer_totalStep = 0x00000005;
        /**
         * The ids are listed in ascending order, and each index follows that order rather than the
         * declaration order of the attribute names. Inserting an id in the middle therefore shifts
         * every index after it. Any such index left unchanged would read the wrong attribute.
         */
        public static int[] AbstractDialer = { 2130969036, 2130969037, 2130969343, 2130970091, 2130970093, 2130970132, };

        public static int AudioInputLevelIndicator_audioInputMaxValue = 0x00000000;
        public static int AudioInputLevelIndicator_audioLevelDrawable = 0x00000001;
        public static int[] AudioInputLevelIndicator = { 2130968647, 2130968648, };

        public static int DescriptionPreference_bottomMargin = 0x00000000;
        public static int DescriptionPreference_topMargin = 0x00000001;
        public static int[] DescriptionPreference = { 2130968716, 2130970131, };

        public static int DynamicBackgroundView_bottomBackground = 0x00000000;
        public static int DynamicBackgroundView_topBackground = 0x00000001;
        public static int[] DynamicBackgroundView = { 2130968714, 2130970129, };

        public static int EmptyPreference_emptyHeight = 0x00000000;
        /**
         * A one-entry group always has index 0. Reading it from a typed array built without this
         * attribute returns the caller's default value.
         */
        public static int[] EmptyPreference = { 2130969081, };

        public static int FaceGroupView_faceRectType = 0x00000000;
        public static int[] FaceGroupView = { 2130969141, };

        public static int FloatingShutterButtonView_buttonResId = 0x00000000;
        public static int[] FloatingShutterButtonView = { 2130968747, };

        public static int Histogram_histogram_bar_width = 0x00000000;
        public static int Histogram_histogram_group_side_margin = 0x00000001;
        public static int Histogram_horizontal_start_offset = 0x00000002;
        public static int Histogram_vertical_start_offset = 0x00000003;
        public static int[] Histogram = { 2130969243, 2130969244, 2130969250, 2130970176, };

        public static int LineSpecificHeightTextView_oneLineHeight = 0x00000000;
        public static int LineSpecificHeightTextView_threeLineHeight = 0x00000001;
        public static int LineSpecificHeightTextView_twoLineHeight = 0x00000002;
        public static int[] LineSpecificHeightTextView = { 2130969633, 2130970067, 2130970164, };

        public static int NightSceneButton_ttsNight = 0x00000000;
        public static int[] NightSceneButton = { 2130970163, };

        /**
         * Capitalised names sort ahead of lower-case ones here, so ConfirmButtonStringResId takes
         * index 0. Look up the position from the array, not from where a name would fall
         * alphabetically.
         */
        public static int Popup_ConfirmButtonStringResId = 0x00000000;
        public static int Popup_backgroundCornerRadius = 0x00000001;
        public static int Popup_backgroundResId = 0x00000002;
        public static int Popup_choiceButton1StringResId = 0x00000003;
        public static int Popup_choiceButton2StringResId = 0x00000004;
        public static int Popup_descriptionColorResId = 0x00000005;
        public static int Popup_descriptionStringResId = 0x00000006;
        public static int Popup_heightResId = 0x00000007;
        public static int Popup_hideTimeOut = 0x00000008;
        public static int Popup_mainImageResId = 0x00000009;
        public static int Popup_needChoiceButton = 0x0000000a;
        public static int Popup_needCloseButton = 0x0000000b;
        public static int Popup_needConfirmButton = 0x0000000c;
        public static int Popup_needCustomBottomMargin = 0x0000000d;
        public static int Popup_portraitBottomMarginResId = 0x0000000e;
        public static int Popup_portraitEndMarginResId = 0x0000000f;
        public static int Popup_portraitHorizontalBias = 0x00000010;
        public static int Popup_portraitStartMarginResId = 0x00000011;
        public static int Popup_portraitTopMarginResId = 0x00000012;
        public static int Popup_portraitVerticalBias = 0x00000013;
        public static int Popup_titleStringResId = 0x00000014;
        public static int Popup_tryUseImageResId = 0x00000015;
        /**
         * Popup is the largest group. Its 23 attribute ids mean indices 0x00000000 through
         * 0x00000016, and this is the last one (0x16 = 22 = 23 - 1).
         */
        public static int Popup_widthResId = 0x00000016;
        /**
         * Length and order must match the Popup_ index constants above. Removing one id without
         * renumbering the indices after it would make index 0x16 fall past the end of a 22-entry
         * array.
         */
        public static int[] Popup = { 2130968577, 2130968662, 2130968669, 2130968812, 2130968813, 2130969022, 2130969023, 2130969226, 2130969238, 2130969469, 2130969613, 2130969614, 2130969615, 2130969616, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130970115, 2130970161, 2130970195, };

        public static int ProHorizontalScrollView_displayedStepCount = 0x00000000;
        public static int ProHorizontalScrollView_hideDisplayedStepInterval = 0x00000001;
        public static int ProHorizontalScrollView_hideStepInterval = 0x00000002;
        public static int ProHorizontalScrollView_isExposureSlider = 0x00000003;
        public static int ProHorizontalScrollView_minDisplayedStepDistance = 0x00000004;
        public static int ProHorizontalScrollView_rangeBasedDisplayedStepCount = 0x00000005;
        public static int ProHorizontalScrollView_textDisplayMaxCount = 0x00000006;
        public static int ProHorizontalScrollView_textLabels = 0x00000007;
        public static int ProHorizontalScrollView_textStepInterval = 0x00000008;
        /**
         * Nine ids here match the nine ProHorizontalScrollView_ indices, 0x00000000 through
         * 0x00000008.
         */
        public static int[] ProHorizontalScrollView = { 2130969038, 2130969232, 2130969237, 2130969298, 2130969540, 2130969736, 2130970035, 2130970046, 2130970053, };

        public static int ProgressCircle_circleDotSize = 0x00000000;
        public static int ProgressCircle_circleDotSrc = 0x00000001;
        public static int ProgressCircle_numberOfSteps = 0x00000002;
        public static int[] ProgressCircle = { 2130968815, 2130968816, 2130969623, };

        public static int Quadrangle_color = 0x00000000;
        public static int Quadrangle_fill = 0x00000001;
        public static int Quadrangle_thickness = 0x00000002;
        public static int[] Quadrangle = { 2130968850, 2130969148, 2130970066, };

        public static int ResizableRect_touchVertexAreaWidth = 0x00000000;
        public static int[] ResizableRect = { 2130970136, };

        public static int RotateConstraintLayout_dynamicSize = 0x00000000;
        public static int[] RotateConstraintLayout = { 2130969071, };

        public static int ScanMenuItem_menuIcon = 0x00000000;
        public static int ScanMenuItem_menuText = 0x00000001;
        public static int[] ScanMenuItem = { 2130969536, 2130969537, };

        public static int ShutterProgressWheel_max = 0x00000000;
        public static int ShutterProgressWheel_min = 0x00000001;
        public static int ShutterProgressWheel_progress = 0x00000002;
        public static int ShutterProgressWheel_progressAnimationDuration = 0x00000003;
        public static int ShutterProgressWheel_progressBarThickness = 0x00000004;
        public static int ShutterProgressWheel_progressbarBgColor = 0x00000005;
        public static int ShutterProgressWheel_progressbarColor = 0x00000006;
        public static int ShutterProgressWheel_progressbarRoundBorder = 0x00000007;
        /**
         * Eight ids here match indices 0x00000000 through 0x00000007. The min and max indices are
         * separate entries, and nothing in this table enforces an order between their values.
         */
        public static int[] ShutterProgressWheel = { 2130969521, 2130969539, 2130969716, 2130969718, 2130969721, 2130969726, 2130969727, 2130969728, };

        public static int StrokedTextButton_textStroke = 0x00000000;
        public static int StrokedTextButton_textStrokeColor = 0x00000001;
        public static int StrokedTextButton_textStrokeWidth = 0x00000002;
        public static int[] StrokedTextButton = { 2130970054, 2130970055, 2130970056, };

        public static int StrokedTextView_textViewStroke = 0x00000000;
        public static int StrokedTextView_textViewStrokeColor = 0x00000001;
        public static int StrokedTextView_textViewStrokeWidth = 0x00000002;
        public static int[] StrokedTextView = { 2130970057, 2130970058, 2130970059, };

        public static int TickSlider_tickDivision = 0x00000000;
        public static int TickSlider_tickMark = 0x00000001;
        public static int[] TickSlider = { 2130970092, 2130970094, };

        public static int VerticalStrokedTextView_rotationAngle = 0x00000000;
        public static int[] VerticalStrokedTextView = { 2130969754, };

        public static int ZoomRockerButton_iconResId = 0x00000000;
        public static int[] ZoomRockerButton = { 2130969256, };

        public static int ZoomTickSlider_normalBarResource = 0x00000000;
        public static int ZoomTickSlider_shortcutBarResource = 0x00000001;
        public static int[] ZoomTickSlider = { 2130969621, 2130969851, };

        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private styleable() {}
    }

    /**
     * Only one transition id is listed. Its value starts the range used for this type.
     */
    public static final class transition {
        public static int shared_element_transition = 0x7f160000;

        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private transition() {}
    }

    /**
     * The xml ids run consecutively from 0x7f170000 to 0x7f17001a, one step apart, which gives 27
     * entries. Each field still has to be referenced by name, because a new entry can renumber the
     * ones after it.
     */
    public static final class xml {
        /**
         * Names follow the resource file names, so they stay lower case with underscores instead
         * of the camel case used for the styles above.
         */
        public static int advanced_intelligent_options = 0x7f170000;
        public static int advanced_recording_options_categorized = 0x7f170001;
        public static int apv = 0x7f170002;
        public static int assistant = 0x7f170003;
        public static int audio = 0x7f170004;
        public static int ble_spen_action = 0x7f170005;
        public static int camera_widget_info = 0x7f170006;
        public static int custom_camera = 0x7f170007;
        public static int documents = 0x7f170008;
        public static int executable = 0x7f170009;
        public static int how_to_use = 0x7f17000a;
        public static int log = 0x7f17000b;
        public static int metadata_colorpalette = 0x7f17000c;
        public static int motion_photo = 0x7f17000d;
        public static int provider_file_paths = 0x7f17000e;
        public static int save_options = 0x7f17000f;
        public static int scan = 0x7f170010;
        public static int scan_resolution_options = 0x7f170011;
        public static int scan_setting = 0x7f170012;
        public static int setting = 0x7f170013;
        public static int settings_to_keep = 0x7f170014;
        public static int shooting_method = 0x7f170015;
        public static int shortcuts = 0x7f170016;
        public static int watermark = 0x7f170017;
        public static int watermark_bg = 0x7f170018;
        public static int watermark_type = 0x7f170019;
        /**
         * This is the last xml id (0x1a = 26, the 27th entry counting from 0x00).
         */
        public static int widget_watermark = 0x7f17001a;

        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private xml() {}
    }

}
