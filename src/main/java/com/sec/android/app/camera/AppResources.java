package com.sec.android.app.camera;

/**
 * Holds resource IDs in nested classes, one per resource type. Each ID has the form 0xPPTTEEEE.
 * The top byte is always 0x7f here. The next byte is shared by every field of one nested class:
 * 0x01 anim, 0x02 animator, 0x03 array, 0x04 attr, 0x06 color. The low 16 bits pick the entry
 * within that type. The fields are static but not final, so javac never inlines them: callers read
 * the current value at run time, and none of them can be used as a switch case label.
 */
public final class AppResources {
    /**
     * Private, so no instance of the holder can be created outside this class; only its static
     * members are used.
     */
    private AppResources() {
    }

    /**
     * Array resources
     */
    public static final class array {
        /**
         * Private, so this group is used only through its static IDs and never instantiated from
         * outside.
         */
        private array() {
        } 

        /** 
         *             The apv capture type entries
         */ 
        public static int apv_capture_type_entries = 0x7f030000; 

        /** 
         *             The apv profile entries
         */ 
        public static int apv_profile_entries = 0x7f030001; 

        /** 
         *             The entries of audio_input_level arrays
         */ 
        public static int audio_input_level = 0x7f030002; 

        /** 
         *             The beauty brighten value
         */ 
        public static int beauty_brighten_value = 0x7f030003; 

        /** 
         *             The beauty default value
         */ 
        public static int beauty_default_value = 0x7f030004; 

        /** 
         *             The color tint value
         */ 
        public static int color_tint_value = 0x7f030005; 

        /** 
         *             The color tune value
         */ 
        public static int color_tune_value = 0x7f030006; 

        /** 
         *             The part of dual recording
         */ 
        public static int dual_recording_entries = 0x7f030007; 

        /** 
         *             The part of dual recording
         */ 
        public static int dual_recording_values = 0x7f030008; 

        /**
         * Entry 0x0009 of the array type: 0x7f030009 splits into package 0x7f, type 0x03 and entry
         * 0x0009. An unknown ID makes Resources lookups throw Resources.NotFoundException rather
         * than return null or an empty array.
         */
        public static int exposure_monitor_zebra_pattern_value = 0x7f030009; 

        /** 
         *             The exposure value
         */ 
        public static int exposure_value = 0x7f03000a; 

        /** 
         *             The exposure value old concept
         */ 
        public static int exposure_value_old_concept = 0x7f03000b; 

        /** 
         *             The food color tune slider gradient colors
         */ 
        public static int food_color_tune_slider_gradient_colors = 0x7f03000c; 

        /** 
         *             The food color tune slider gradient stops
         */ 
        public static int food_color_tune_slider_gradient_stops = 0x7f03000d; 

        /** 
         *             The food color tune value
         */ 
        public static int food_color_tune_value = 0x7f03000e; 

        /** 
         *             The gradient line color entries
         */ 
        public static int gradient_line_colors = 0x7f03000f; 

        /** 
         *             The gradient rect color entries
         */ 
        public static int gradient_rect_colors = 0x7f030010; 

        /** 
         *             The guide lines entries
         */ 
        public static int guide_lines_entries = 0x7f030011; 

        /** 
         *             The guide lines values
         */ 
        public static int guide_lines_values = 0x7f030012; 

        /** 
         *             The high efficiency video
         */ 
        public static int high_efficiency_video_list = 0x7f030013; 

        /** 
         *             The high efficiency video
         */ 
        public static int high_efficiency_video_value = 0x7f030014; 

        /** 
         *             The calnelia recording duration time values
         */ 
        public static int calnelia_recording_duration_time_values = 0x7f030015; 

        /**
         * Entry 0x0016, which is 22 in decimal, of the array type 0x7f03.
         */
        public static int calnelia_recording_motion_speed_values = 0x7f030016; 

        /** 
         *             The inactivity timer values
         */ 
        public static int inactivity_timer_values = 0x7f030017; 

        /**
         * Fields in this class are numbered in name order. This one is entry 0x0018, and
         * iso_lite_value just below is 0x0019. Adding or renaming a resource shifts the numbers
         * after it, so persist names, never these ints.
         */
        public static int iso_lite_index_array = 0x7f030018; 

        /**
         * Entry 0x0019, adjacent to iso_lite_index_array only because of name order. The adjacency
         * carries no link between the two arrays.
         */
        public static int iso_lite_value = 0x7f030019; 

        /**
         * Entry 0x001a of the array type. The int identifies the resource; it is not the first
         * value of the array.
         */
        public static int iso_value = 0x7f03001a; 

        /**
         * Entry 0x001b of the array type. Fetch the items through Resources before use; the ID
         * itself is not a value.
         */
        public static int kelvin_value = 0x7f03001b; 

        /** 
         *             The video log
         */ 
        public static int log_video_entries = 0x7f03001c; 

        /** 
         *             The video log
         */ 
        public static int log_video_values = 0x7f03001d; 

        /**
         * Entry 0x001e of the array type 0x7f03.
         */
        public static int mf_value = 0x7f03001e; 

        /**
         * If used as a list preference's entries together with motion_photo_values, both arrays
         * must have the same length and order, because item i of one labels item i of the other.
         */
        public static int motion_photo_entries = 0x7f03001f; 

        /**
         * Entry 0x0020. It must stay index-aligned with motion_photo_entries wherever the two are
         * shown as one list.
         */
        public static int motion_photo_values = 0x7f030020; 

        /** 
         *             The picture format
         */ 
        public static int picture_format_list = 0x7f030021; 

        /** 
         *             The picture format
         */ 
        public static int picture_format_value = 0x7f030022; 

        /** 
         *             The quality optimization values
         */ 
        public static int quality_optimization_entries = 0x7f030023; 

        /** 
         *             The recording mode inactivity timer values
         */ 
        public static int recording_inactivity_timer_values = 0x7f030024; 

        /** 
         *             The resolution values
         */ 
        public static int scan_resolution_entries = 0x7f030025; 

        /** 
         *             The scan resolution values
         */ 
        public static int scan_resolution_values = 0x7f030026; 

        /** 
         *             The shutter time value
         */ 
        public static int shutter_time_value = 0x7f030027; 

        /**
         * Entry 0x0028. It pairs by name with starting_facing_value at 0x0029; when shown as one
         * list, both arrays need equal length and matching order.
         */
        public static int starting_facing = 0x7f030028; 

        /**
         * Entry 0x0029. Keep its item count equal to starting_facing whenever the two are paired
         * as labels and stored values.
         */
        public static int starting_facing_value = 0x7f030029; 

        /** 
         *             The storage
         */ 
        public static int storage_list = 0x7f03002a; 

        /** 
         *             The storage
         */ 
        public static int storage_value = 0x7f03002b; 

        /** 
         *             The swipe shutter button to list.
         */ 
        public static int swipe_shutter_button_to_list = 0x7f03002c; 

        /** 
         *             The swipe shutter button to value.
         */ 
        public static int swipe_shutter_button_to_value = 0x7f03002d; 

        /** 
         *             The swipe shutter to list.
         */ 
        public static int swipe_shutter_to_list = 0x7f03002e; 

        /** 
         *             The swipe shutter to value.
         */ 
        public static int swipe_shutter_to_value = 0x7f03002f; 

        /** 
         *             The swipe up,down list entries
         */ 
        public static int swipe_up_down_list_entries = 0x7f030030; 

        /** 
         *             The swipe up,down value
         */ 
        public static int swipe_up_down_value = 0x7f030031; 

        /** 
         *             The timer number resources
         */ 
        public static int timer_number_resource = 0x7f030032; 

        /** 
         *             The timer number resources
         */ 
        public static int timer_number_resource_high_contrast = 0x7f030033; 

        /** 
         *             The timer shot number values
         */ 
        public static int timer_shot_count_values = 0x7f030034; 

        /** 
         *             The timer shot interval values
         */ 
        public static int timer_shot_interval_values = 0x7f030035; 

        /** 
         *             The video fps
         */ 
        public static int video_auto_fps_list = 0x7f030036; 

        /** 
         *             The video fps
         */ 
        public static int video_auto_fps_value = 0x7f030037; 

        /** 
         *             The video format
         */ 
        public static int video_format_list = 0x7f030038; 

        /** 
         *             The video format
         */ 
        public static int video_format_value = 0x7f030039; 

        /** 
         *             The volume key to list.
         */ 
        public static int volume_key_to_list = 0x7f03003a; 

        /** 
         *             The volume key to value.
         */ 
        public static int volume_key_to_value = 0x7f03003b; 

        /** 
         *             The watermark alignment
         */ 
        public static int watermark_alignment_list = 0x7f03003c; 

        /** 
         *             The watermark alignment value
         */ 
        public static int watermark_alignment_value = 0x7f03003d; 

        /** 
         *             The date time watermark
         */ 
        public static int watermark_date_time_value = 0x7f03003e; 

        /** 
         *             The watermark font
         */ 
        public static int watermark_font_list = 0x7f03003f; 

        /** 
         *             The watermark font
         */ 
        public static int watermark_font_list_v2 = 0x7f030040; 

        /** 
         *             The watermark font value
         */ 
        public static int watermark_font_value = 0x7f030041; 

        /** 
         *             The watermark font value
         */ 
        public static int watermark_font_value_v2 = 0x7f030042; 

        /** 
         *             The watermark frame color
         */ 
        public static int watermark_frame_color = 0x7f030043; 

        /** 
         *             The watermark frame color value
         */ 
        public static int watermark_frame_color_value = 0x7f030044; 

        /** 
         *             The zoom lens button text size list
         */ 
        public static int zoom_lens_button_text_size_list = 0x7f030045; 

        /** 
         *             The zoom lens button size list
         */ 
        public static int zoom_lens_button_x_size_list = 0x7f030046; 
    }

    /**
     * Animation resources
     */
    public static final class anim {
        /**
         * Private, so the anim group is used only through its static IDs.
         */
        private anim() {
        } 

        /** 
         *             The animation for new Activity enter.
         */ 
        public static int activity_enter = 0x7f010000; 

        /** 
         *             The animation for Activity exit.
         */ 
        public static int activity_exit = 0x7f010001; 

        /** 
         *             The alpha animation with scale
         */ 
        public static int alpha_in_scale = 0x7f010002; 

        /** 
         *             The alpha out animation.
         */ 
        public static int alpha_out = 0x7f010003; 

        /** 
         *             The animation fade-out
         */ 
        public static int attach_fragment_exit = 0x7f010004; 

        /** 
         *             The animation fade-in
         */ 
        public static int beauty_type_button_text_in = 0x7f010005; 

        /** 
         *             The animation fade-out
         */ 
        public static int beauty_type_button_text_out = 0x7f010006; 

        /**
         * The entry index jumps from 0x0006 on the field above to 0x0023 here. Never derive one
         * anim ID by adding an offset to another; reference each by name.
         */
        public static int layer_shooting_mode_overlay_timer_number_in_animation = 0x7f010023; 

        /** 
         *             The physical back interpolator
         */ 
        public static int physics_back_interpolator = 0x7f010033; 

        /** 
         *             The animation for document scan view
         */ 
        public static int shooting_mode_photo_intelligent_document_scan_activity_enter = 0x7f0100bf; 

        /**
         * Entry 0x00c2, which is 194 in decimal, of the anim type 0x7f01.
         */
        public static int timer_scale_custom_interpolator = 0x7f0100c2; 

        /** 
         *             The animation for bokeh item fade out
         */ 
        public static int widget_bokeh_effect_item_hide_animation = 0x7f0100c3; 

        /** 
         *             The animation for bokeh item pop in
         */ 
        public static int widget_bokeh_effect_item_show_animation = 0x7f0100c4; 

        /**
         * Entry 0x00c5 of the anim type. The show counterpart just below is the next entry,
         * 0x00c6, only because of name order.
         */
        public static int widget_bokeh_effect_list_hide_animation = 0x7f0100c5; 

        /**
         * Entry 0x00c6 of the anim type 0x7f01. It pairs by name with
         * widget_bokeh_effect_list_hide_animation.
         */
        public static int widget_bokeh_effect_list_show_animation = 0x7f0100c6; 

        /** 
         *             The zoom button background interpolator
         */ 
        public static int zoom_button_background_interpolator = 0x7f0100c7; 
    }

    /**
     * Animator resources
     */
    public static final class animator {
        /**
         * Private, so the animator group is used only through its static IDs. These IDs have type
         * byte 0x02, distinct from the anim class's 0x01, so the two groups never share an ID.
         */
        private animator() {
        } 

        /** 
         *             The animation for Background fade in Animation
         */ 
        public static int widget_background_fade_in_animation = 0x7f02002f; 

        /** 
         *             The animation for Background fade out Animation
         */ 
        public static int widget_background_fade_out_animation = 0x7f020030; 

        /** 
         *             The Image animator.
         */ 
        public static int zoom_image_animator = 0x7f020031; 
    }

    /**
     * Attribute resources
     */
    public static final class attr {
        /**
         * Private, so the attr group is used only through its static IDs. An attr ID names an
         * attribute, not a value: resolve it through a theme or a styled-attributes TypedArray
         * before use.
         */
        private attr() {
        } 

        /** 
         *             The Confirm button string id.
         */ 
        public static int ConfirmButtonStringResId = 0x7f040001; 

        /** 
         *             Indicates the max value of the audio level listener
         */ 
        public static int audioInputMaxValue = 0x7f040047; 

        /**
         * Entry 0x0048 of the attr type 0x7f04. It sits right after audioInputMaxValue at 0x0047
         * because of name order only.
         */
        public static int audioLevelDrawable = 0x7f040048; 

        /** 
         *             The background rect corner radius
         */ 
        public static int backgroundCornerRadius = 0x7f040056; 

        /** 
         *             The background resId
         */ 
        public static int backgroundResId = 0x7f04005d; 

        /** 
         *             The bottom background
         */ 
        public static int bottomBackground = 0x7f04008a; 

        /** 
         *             The bottom margin
         */ 
        public static int bottomMargin = 0x7f04008c; 

        /** 
         *             The button resource id
         */ 
        public static int buttonResId = 0x7f0400ab; 

        /**
         * Attribute entry 0x00ec. Its value is read from a TypedArray; the attribute ID itself is
         * never a string resource ID.
         */
        public static int choiceButton1StringResId = 0x7f0400ec; 

        /**
         * Attribute entry 0x00ed, the next index after choiceButton1StringResId. Pair the two by
         * name, not by adding 1 to the ID.
         */
        public static int choiceButton2StringResId = 0x7f0400ed; 

        /** 
         *             set circle dot drawable dimension
         */ 
        public static int circleDotSize = 0x7f0400ef; 

        /** 
         *             The circle default ground src
         */ 
        public static int circleDotSrc = 0x7f0400f0; 

        /** 
         *             color resource value
         */ 
        public static int color = 0x7f040112; 

        /**
         * Attribute entry 0x01be. A view reads the value stored under this attribute; the
         * attribute ID is not usable as a color.
         */
        public static int descriptionColorResId = 0x7f0401be; 

        /** 
         *             Description of this message
         */ 
        public static int descriptionStringResId = 0x7f0401bf; 

        /** 
         *             An interval of displayed labels on seekBar
         */ 
        public static int displayedLabelHideInterval = 0x7f0401cc; 

        /** 
         *             An interval of displayed labels on seekBar
         */ 
        public static int displayedLabelInterval = 0x7f0401cd; 

        /** 
         *             Displayed step count in each block
         */ 
        public static int displayedStepCount = 0x7f0401ce; 

        /** 
         *             set dynamic dimension
         */ 
        public static int dynamicSize = 0x7f0401ef; 

        /** 
         *             The empty height
         */ 
        public static int emptyHeight = 0x7f0401f9; 

        /** 
         *             The Face rectangle type
         */ 
        public static int faceRectType = 0x7f040235; 

        /**
         * Attribute entry 0x023c of the attr type 0x7f04.
         */
        public static int fill = 0x7f04023c; 

        /** 
         *             The height resource id
         */ 
        public static int heightResId = 0x7f04028a; 

        /** 
         *             Indicates the labels are hidden when the interval between displayed labels is over this interval
         */ 
        public static int hideDisplayedStepInterval = 0x7f040290; 

        /** 
         *             Indicates the steps are hidden when the interval between steps is over this interval
         */ 
        public static int hideStepInterval = 0x7f040295; 

        /** 
         *             Indicates the hide timeOut for Automatically controlled
         */ 
        public static int hideTimeOut = 0x7f040296; 

        /**
         * Attribute entry 0x029b. The name is snake_case unlike most attributes here, and it must
         * be referenced exactly as spelled.
         */
        public static int histogram_bar_width = 0x7f04029b; 

        /**
         * Attribute entry 0x029c, next after histogram_bar_width only because of name order.
         */
        public static int histogram_group_side_margin = 0x7f04029c; 

        /** 
         *             Indicates the horizontal Start offset
         */ 
        public static int horizontal_start_offset = 0x7f0402a2; 

        /** 
         *             The icon resource id
         */ 
        public static int iconResId = 0x7f0402a8; 

        /** 
         *             To indicate exposure seekbar on AE/AF meter is needed or not
         */ 
        public static int isExposureSlider = 0x7f0402d2; 

        /** 
         *             An array of strings that describe some seek bar positions.
         */ 
        public static int labels = 0x7f0402ff; 

        /**
         * Attribute entry 0x037d of the attr type 0x7f04.
         */
        public static int mainImageResId = 0x7f04037d; 

        /** 
         *             Indicates the max of the seek bar.
         */ 
        public static int max = 0x7f0403b1; 

        /** 
         *             Menu text &amp; icon
         */ 
        public static int menuIcon = 0x7f0403c0; 

        /** 
         *             Menu text &amp; icon
         */ 
        public static int menuText = 0x7f0403c1; 

        /** 
         *             Indicates the min of the seek bar.
         */ 
        public static int min = 0x7f0403c3; 

        /** 
         *             Minimum distance between adjacent labels
         */ 
        public static int minDisplayedStepDistance = 0x7f0403c4; 

        /**
         * Attribute entry 0x040d. It is read from a TypedArray; when the attribute is unset, the
         * default passed to the typed getter is returned.
         */
        public static int needChoiceButton = 0x7f04040d; 

        /** 
         *             The need Close button
         */ 
        public static int needCloseButton = 0x7f04040e; 

        /** 
         *             The need Confirm button
         */ 
        public static int needConfirmButton = 0x7f04040f; 

        /** 
         *             The custom margin
         */ 
        public static int needCustomBottomMargin = 0x7f040410; 

        /** 
         *             The normal(general) bar resource
         */ 
        public static int normalBarResource = 0x7f040415; 

        /** 
         *             The number of the selectable steps.
         */ 
        public static int numberOfSteps = 0x7f040417; 

        /** 
         *             The One line height
         */ 
        public static int oneLineHeight = 0x7f040421; 

        /** 
         *             The portrait bottom margin resource id
         */ 
        public static int portraitBottomMarginResId = 0x7f04044d; 

        /** 
         *             The portrait end margin resource id
         */ 
        public static int portraitEndMarginResId = 0x7f04044e; 

        /** 
         *             The portrait horizontal bias
         */ 
        public static int portraitHorizontalBias = 0x7f04044f; 

        /** 
         *             The portrait start margin resource id
         */ 
        public static int portraitStartMarginResId = 0x7f040450; 

        /** 
         *             The portrait top margin resource id
         */ 
        public static int portraitTopMarginResId = 0x7f040451; 

        /** 
         *             The portrait vertical bias
         */ 
        public static int portraitVerticalBias = 0x7f040452; 

        /** 
         *             The current value of the seek bar
         */ 
        public static int progress = 0x7f040474; 

        /** 
         *             The progress animation duration 
         */ 
        public static int progressAnimationDuration = 0x7f040476; 

        /** 
         *             The progress bar thickness
         */ 
        public static int progressBarThickness = 0x7f040479; 

        /** 
         *             Progressbar background color
         */ 
        public static int progressbarBgColor = 0x7f04047e; 

        /** 
         *             Progressbar color
         */ 
        public static int progressbarColor = 0x7f04047f; 

        /** 
         *             Progressbar Round Border
         */ 
        public static int progressbarRoundBorder = 0x7f040480; 

        /** 
         *             Displayed step count in each block for linked seekBar
         */ 
        public static int rangeBasedDisplayedStepCount = 0x7f040488; 

        /** 
         *             The Rotation angle
         */ 
        public static int rotationAngle = 0x7f04049a; 

        /** 
         *             The shortcut bar resource
         */ 
        public static int shortcutBarResource = 0x7f0404fb; 

        /** 
         *             Indicates the maximum displayed text.
         */ 
        public static int textDisplayMaxCount = 0x7f0405b3; 

        /** 
         *             Strings to be displayed for getting value
         */ 
        public static int textLabels = 0x7f0405be; 

        /** 
         *             An interval of displayed labels for text in seekBar
         */ 
        public static int textStepInterval = 0x7f0405c5; 

        /** 
         *             Whether to draw outline or not
         */ 
        public static int textStroke = 0x7f0405c6; 

        /** 
         *             The color of outline
         */ 
        public static int textStrokeColor = 0x7f0405c7; 

        /** 
         *             Stroke width of outline
         */ 
        public static int textStrokeWidth = 0x7f0405c8; 

        /** 
         *             Whether to draw outline or not
         */ 
        public static int textViewStroke = 0x7f0405c9; 

        /** 
         *             The color of outline
         */ 
        public static int textViewStrokeColor = 0x7f0405ca; 

        /** 
         *             Stroke width of outline
         */ 
        public static int textViewStrokeWidth = 0x7f0405cb; 

        /** 
         *             scale focused thickness
         */ 
        public static int thickness = 0x7f0405d2; 

        /** 
         *             The Three line height
         */ 
        public static int threeLineHeight = 0x7f0405d3; 

        /**
         * Attribute entry 0x05eb of the attr type 0x7f04.
         */
        public static int tickDistance = 0x7f0405eb; 

        /**
         * Attribute entry 0x05ec, next after tickDistance only because of name order.
         */
        public static int tickDivision = 0x7f0405ec; 

        /** 
         *             length of tick mark fading on the selected range
         */ 
        public static int tickFadingLength = 0x7f0405ed; 

        /** 
         *             tick mark drawable
         */ 
        public static int tickMark = 0x7f0405ee; 

        /** 
         *             The title string id
         */ 
        public static int titleStringResId = 0x7f040603; 

        /** 
         *             The top background
         */ 
        public static int topBackground = 0x7f040611; 

        /** 
         *             The top margin
         */ 
        public static int topMargin = 0x7f040613; 

        /** 
         *             Indicates the step count from min to max of the seek bar.
         */ 
        public static int totalStep = 0x7f040614; 

        /** 
         *             The distance between vertex and touched position
         */ 
        public static int touchVertexAreaWidth = 0x7f040618; 

        /** 
         *             The Tryuse image resource id
         */ 
        public static int tryUseImageResId = 0x7f040631; 

        /** 
         *             The ttsNight
         */ 
        public static int ttsNight = 0x7f040633; 

        /** 
         *             The Two line height
         */ 
        public static int twoLineHeight = 0x7f040634; 

        /** 
         *             The vertical Start offset
         */ 
        public static int vertical_start_offset = 0x7f040640; 

        /** 
         *             The Width resource id
         */ 
        public static int widthResId = 0x7f040653; 
    }

    /**
     * Color value resources. Use these names as a resources ID that can be retrieved by calling getColor().
     */
    public static final class color {

        /** 
         *             App Setting About page button background color.
         */ 
        public static int about_page_button_background_color = 0x7f060003; 

        /** 
         *             [About page] about page button color 
         */ 
        public static int about_page_button_bg_color = 0x7f060004; 

        /** 
         *             [About page] about page button text color 
         */ 
        public static int about_page_button_text_color = 0x7f060005; 

        /** 
         *             [About page] msg popup string color
         */ 
        public static int about_page_msg_popup_text_color = 0x7f060006; 

        /** 
         *             [About page] app version update button color
         */ 
        public static int about_page_update_button_bg_color = 0x7f060007; 

        /** 
         *             [About page] app update button string color
         */ 
        public static int about_page_update_button_text_color = 0x7f060008; 

        /**
         * This is a color resource ID, not a color. Passing it where an ARGB int is expected
         * paints with the ID's own bits: 0x7f06000b read as ARGB gives alpha 0x7f, about half
         * opacity, over a near-black RGB. Resolve it through getColor() first.
         */
        public static int action_bar_title_text_color = 0x7f06000b; 

        /** 
         *             Action button background
         */ 
        public static int action_button_background = 0x7f06000c; 

        /** 
         *             The ae af text color selector.
         */ 
        public static int ae_af_text_color_selector = 0x7f06000d; 

        /** 
         *             The appbar navigation color
         */ 
        public static int appbar_navigation_button_color = 0x7f060010; 

        /**
         * Color entry 0x0011 of the color type 0x7f06. Resolve it through getColor() before
         * drawing.
         */
        public static int apv_setting_link_text_color = 0x7f060011; 

        /**
         * Color entry 0x0012, next after apv_setting_link_text_color only because of name order.
         */
        public static int apv_setting_tip_sub_description_color = 0x7f060012; 

        /** 
         *             The attach button background color
         */ 
        public static int attach_button_background_color = 0x7f060013; 

        /**
         * Color entry 0x0014 of the color type 0x7f06. This is the ID; getColor() returns the ARGB
         * value.
         */
        public static int attach_text_color = 0x7f060014; 

        /** 
         *             Default audio indicator color
         */ 
        public static int audio_indicator_selected_color = 0x7f060015; 

        /** 
         *             Default audio indicator color
         */ 
        public static int audio_indicator_unselected_color = 0x7f060016; 

        /** 
         *             Color value for message text on top of the Auto framing Toast
         */ 
        public static int auto_framing_toast_lock_text_color = 0x7f060017; 

        /** 
         *             The Base menu center button color
         */ 
        public static int base_menu_center_button_color = 0x7f06001c; 

        /** 
         *             The Base menu center quick take button color
         */ 
        public static int base_menu_center_button_quick_take_color = 0x7f06001d; 

        /** 
         *             The Base menu center button stroke color
         */ 
        public static int base_menu_center_button_stroke_color = 0x7f06001e; 

        /** 
         *             Base menu center button Swipe down background color
         */ 
        public static int base_menu_center_button_swipe_down_background_color = 0x7f06001f; 

        /** 
         *             The base menu quick view bottom border color
         */ 
        public static int base_menu_quick_view_bottom_border_color = 0x7f060020; 

        /** 
         *             The base menu quick view top border color
         */ 
        public static int base_menu_quick_view_top_border_color = 0x7f060021; 

        /** 
         *             Color for text of Beauty Filter tab title
         */ 
        public static int beauty_filter_tab_text_focused_color = 0x7f060136; 

        /** 
         *             Color for text of Beauty Filter tab title
         */ 
        public static int beauty_filter_tab_text_normal_color = 0x7f060137; 

        /** 
         *             Color for background of manual beauty item
         */ 
        public static int beauty_manual_beauty_item_background_color = 0x7f060138; 

        /** 
         *             Color for manual beauty item
         */ 
        public static int beauty_manual_beauty_item_color = 0x7f060139; 

        /** 
         *             Manual Beauty Item Color selector
         */ 
        public static int beauty_manual_beauty_item_color_selector = 0x7f06013a; 

        /** 
         *             Selected color for manual beauty item
         */ 
        public static int beauty_manual_beauty_item_selected_color = 0x7f06013b; 

        /** 
         *             Beauty Type Button background color
         */ 
        public static int beauty_type_button_background_color = 0x7f06013c; 

        /** 
         *             Beauty Type Button text color
         */ 
        public static int beauty_type_button_text_color = 0x7f06013d; 

        /** 
         *             Blur UI 'Low' Ultra thin dark background color
         */ 
        public static int blur_ui_low_ultra_thin_dark_background_color = 0x7f06013f; 

        /**
         * Color entry 0x0140. Entries in this class are not contiguous (0x0021 is followed by
         * 0x0136 above), so never step from one color ID to another by arithmetic.
         */
        public static int bokeh_effect_focused_rect_highlight_color = 0x7f060140; 

        /**
         * Color entry 0x0141 of the color type 0x7f06.
         */
        public static int bokeh_effect_title_background = 0x7f060141; 

        /**
         * Color entry 0x0142. It pairs by name with bokeh_effect_title_background; choosing
         * between them is left to callers.
         */
        public static int bokeh_effect_title_high_contrast_background = 0x7f060142; 

        /**
         * Color entry 0x0143 of the color type 0x7f06.
         */
        public static int bokeh_guide_circle_color = 0x7f060143; 

        /**
         * Color entry 0x0144, next after bokeh_guide_circle_color only because of name order.
         */
        public static int bokeh_guide_circle_yellow_color = 0x7f060144; 

        /**
         * Color entry 0x0145 of the color type 0x7f06.
         */
        public static int bokeh_guide_font_color = 0x7f060145; 

        /**
         * Color entry 0x0146, next after bokeh_guide_font_color only because of name order.
         */
        public static int bokeh_guide_font_yellow_color = 0x7f060146; 

        /** 
         *             The Bottom bar text color
         */ 
        public static int bottom_bar_text_color = 0x7f060147; 

        /** 
         *             Default ripple color for camera button
         */ 
        public static int camera_default_ripple_color = 0x7f06014a; 

        /** 
         *             The Camera pausing view icon
         */ 
        public static int camera_pausing_view_icon = 0x7f06014b; 

        /** 
         *             The center rect line Color
         */ 
        public static int center_rect_line_color = 0x7f060159; 

        /** 
         *             The Color black with opacity
         */ 
        public static int colorBlackWithOpacity = 0x7f06015a; 

        /** 
         *             Color Tone Button color
         */ 
        public static int color_tone_button_color = 0x7f06015b; 

        /** 
         *             Color Tone Button color (selected status)
         */ 
        public static int color_tone_button_selected_color = 0x7f06015c; 

        /** 
         *             Color Tone Button text color
         */ 
        public static int color_tone_button_text_color = 0x7f06015d; 

        /** 
         *             Color Tone Button text color (selected status)
         */ 
        public static int color_tone_button_text_selected_color = 0x7f06015e; 

        /** 
         *             Color Tone Menu background color
         */ 
        public static int color_tone_layout_background_color = 0x7f06015f; 

        /** 
         *             Color Tone Menu background color in dark mode
         */ 
        public static int color_tone_layout_background_dark_mode_color = 0x7f060160; 

        /** 
         *             Color Tone Menu description text color.
         */ 
        public static int color_tone_menu_description_text_color = 0x7f060161; 

        /** 
         *             Color Tone Menu title text color.
         */ 
        public static int color_tone_menu_title_text_color = 0x7f060162; 

        /** 
         *             Color Tone Smart Tip Button color
         */ 
        public static int color_tone_smart_tips_button_color = 0x7f060163; 

        /** 
         *             Color Tone Smart Tip Button color (selected status)
         */ 
        public static int color_tone_smart_tips_button_selected_color = 0x7f060164; 

        /** 
         *             The Color primary dark
         */ 
        public static int colorprimarydark = 0x7f060165; 

        /** 
         *             The Create my filter button text color
         */ 
        public static int create_my_filter_button_text_color = 0x7f060171; 

        /** 
         *             The animation indicator color for create my filter - dot1
         */ 
        public static int create_my_filter_loading_view_dot1 = 0x7f060172; 

        /** 
         *             The animation indicator color for create my filter - dot2
         */ 
        public static int create_my_filter_loading_view_dot2 = 0x7f060173; 

        /** 
         *             The default background color for create my filter name
         */ 
        public static int create_my_filter_name_default_background_color = 0x7f060174; 

        /** 
         *             The default background color for create my filter rename button
         */ 
        public static int create_my_filter_rename_button_color = 0x7f060175; 

        /** 
         *             The Create my filter thumbnail border color
         */ 
        public static int create_my_filter_thumbnail_border_color = 0x7f060176; 

        /** 
         *             The loading indicator color for crop save - dot1
         */ 
        public static int crop_save_loading_view_dot1 = 0x7f06017a; 

        /** 
         *             The loading indicator color for crop save - dot2
         */ 
        public static int crop_save_loading_view_dot2 = 0x7f06017b; 

        /** 
         *             The custom filter button background color
         */ 
        public static int custom_filter_button_background_color = 0x7f06017c; 

        /** 
         *             The custom filter button string Color
         */ 
        public static int custom_filter_button_text_color = 0x7f06017d; 

        /**
         * Color entry 0x017e of the color type 0x7f06.
         */
        public static int custom_filter_image_background_color = 0x7f06017e; 

        /**
         * Color entry 0x017f of the color type 0x7f06.
         */
        public static int custom_filter_text_color = 0x7f06017f; 

        /**
         * Color entry 0x0180 of the color type 0x7f06.
         */
        public static int custom_filter_view_background_color = 0x7f060180; 

        /**
         * Color entry 0x0181. Resolve it through getColor() with the current Context so
         * configuration-specific values apply.
         */
        public static int dark_theme_background_color = 0x7f060181; 

        /** 
         *             The Default black color
         */ 
        public static int default_black_color = 0x7f060182; 

        /** 
         *             The background color when a value is focused
         */ 
        public static int default_focused_background_color = 0x7f060183; 

        /** 
         *             The default text color
         */ 
        public static int default_text_color = 0x7f060184; 

        /** 
         *             The default text outline color
         */ 
        public static int default_text_stroke_color = 0x7f060185; 

        /** 
         *             The Default white color
         */ 
        public static int default_white_color = 0x7f060186; 

        /** 
         *             The dialog description color
         */ 
        public static int dialog_description_color = 0x7f0601ac; 

        /** 
         *             The dialog list dot Color
         */ 
        public static int dialog_list_dot_color = 0x7f0601ae; 

        /** 
         *             The Dialog list string Color
         */ 
        public static int dialog_list_text_color = 0x7f0601af; 

        /** 
         *             The Dialog reset button string Color
         */ 
        public static int dialog_reset_button_text_color = 0x7f0601b0; 

        /** 
         *             The Dim screen layer background color
         */ 
        public static int dim_screen_layer_background_color = 0x7f0601b1; 

        /** 
         *             The focus box color of AE/AF divide
         */ 
        public static int divide_aeaf_color = 0x7f0601b2; 

        /** 
         *             The focus box lock color of AE/AF divide
         */ 
        public static int divide_aeaf_lock_color = 0x7f0601b3; 

        /** 
         *             The divide line color
         */ 
        public static int divider_color = 0x7f0601b4; 

        /** 
         *             The document scan capsule button background color
         */ 
        public static int document_scan_capsule_button_background_color = 0x7f0601b5; 

        /** 
         *             The document scan capsule button ripple color
         */ 
        public static int document_scan_capsule_button_ripple_color = 0x7f0601b6; 

        /** 
         *             The document scan capsule button selected background color
         */ 
        public static int document_scan_capsule_button_selected_background_color = 0x7f0601b7; 

        /** 
         *             The document scan capsule button selected text color
         */ 
        public static int document_scan_capsule_button_selected_text_color = 0x7f0601b8; 

        /** 
         *             The document scan capsule button text color
         */ 
        public static int document_scan_capsule_button_text_color = 0x7f0601b9; 

        /** 
         *             The document scan image view overlay color
         */ 
        public static int document_scan_fragment_scan_image_view_overlay_color = 0x7f0601ba; 

        /** 
         *             The document scan path color
         */ 
        public static int document_scan_path_color = 0x7f0601bb; 

        /** 
         *             The document scan rect view color
         */ 
        public static int document_scan_rect_white_color = 0x7f0601bc; 

        /** 
         *             The document scan rect view yellow color
         */ 
        public static int document_scan_rect_yellow_color = 0x7f0601bd; 

        /** 
         *             The background color of dual lens select button
         */ 
        public static int dual_recording_v2_lens_select_button_background_color = 0x7f0601c2; 

        /** 
         *             The background color of dual lens select button (high contrast)
         */ 
        public static int dual_recording_v2_lens_select_button_background_color_high_contrast = 0x7f0601c3; 

        /** 
         *             The text color of dual lens select view item
         */ 
        public static int dual_recording_v2_lens_select_view_lens_text_color = 0x7f0601c4; 

        /** 
         *             The selected rect color of dual lens select view item
         */ 
        public static int dual_recording_v2_lens_select_view_selected_rect_color = 0x7f0601c5; 

        /** 
         *             The shadow color of dual lens select view item
         */ 
        public static int dual_recording_v2_lens_select_view_shadow_color = 0x7f0601c6; 

        /** 
         *             The text background color of dual lens select view item
         */ 
        public static int dual_recording_v2_lens_select_view_text_background_color = 0x7f0601c7; 

        /** 
         *             The text color of dual lens select view title item
         */ 
        public static int dual_recording_v2_lens_select_view_title_text_color = 0x7f0601c8; 

        /** 
         *             The edit name error message text color
         */ 
        public static int edit_name_error_msg_text_color = 0x7f0601c9; 

        /** 
         *             The center color of face.
         */ 
        public static int face_center = 0x7f0601ca; 

        /** 
         *             The color of face
         */ 
        public static int face_color = 0x7f0601cb; 

        /** 
         *             The cutting color of face.
         */ 
        public static int face_cutting_color = 0x7f0601cc; 

        /** 
         *             The thick color of face.
         */ 
        public static int face_thick_color = 0x7f0601cd; 

        /** 
         *             The background color of adding filters menu
         */ 
        public static int filter_adding_filters_menu_bg_color = 0x7f0601ce; 

        /** 
         *             The adding filters menu button background color
         */ 
        public static int filter_adding_filters_menu_button_background_color = 0x7f0601cf; 

        /** 
         *             The adding filters menu button Color
         */ 
        public static int filter_adding_filters_menu_button_color = 0x7f0601d0; 

        /** 
         *             The adding filters menu button dark Color
         */ 
        public static int filter_adding_filters_menu_button_dark_color = 0x7f0601d1; 

        /** 
         *             The adding filters menu text Color
         */ 
        public static int filter_adding_filters_menu_text_color = 0x7f0601d2; 

        /** 
         *             The adding filters tab menu bg color.
         */ 
        public static int filter_adding_filters_tab_menu_bg_color = 0x7f0601d3; 

        /** 
         *             The Create my filter border color
         */ 
        public static int filter_create_my_filter_border_color = 0x7f0601d4; 

        /** 
         *             color for stroke on big slider in filter detail view
         */ 
        public static int filter_detail_big_slider_stroke_color = 0x7f0601d5; 

        /** 
         *             The filter detail layout container background color.
         */ 
        public static int filter_detail_container_bg_color = 0x7f0601d6; 

        /** 
         *             The filter detail container stroke gradation color.
         */ 
        public static int filter_detail_container_stroke_gradation_color_1 = 0x7f0601d7; 

        /** 
         *             The filter detail container stroke gradation color.
         */ 
        public static int filter_detail_container_stroke_gradation_color_2 = 0x7f0601d8; 

        /** 
         *             The filter detail container stroke gradation color.
         */ 
        public static int filter_detail_container_stroke_gradation_color_3 = 0x7f0601d9; 

        /** 
         *             The filter detail container stroke gradation color.
         */ 
        public static int filter_detail_container_stroke_gradation_color_4 = 0x7f0601da; 

        /** 
         *             color of non-selected text on filter name view.
         */ 
        public static int filter_detail_dim_text_color = 0x7f0601db; 

        /** 
         *             The filter detail layout background color.
         */ 
        public static int filter_detail_layout_background = 0x7f0601dc; 

        /** 
         *             fill color of slider in filter detail view
         */ 
        public static int filter_detail_slider_fill_color = 0x7f0601dd; 

        /**
         * Color entry 0x01de of the color type 0x7f06.
         */
        public static int filter_detail_slider_value_bg_select_color = 0x7f0601de; 

        /** 
         *             color of selected small point in filter detail
         */ 
        public static int filter_detail_small_point_selected_color = 0x7f0601df; 

        /** 
         *             color for stroke on small slider in filter detail view
         */ 
        public static int filter_detail_small_slider_stroke_color = 0x7f0601e0; 

        /** 
         *             color of selected filter name view.
         */ 
        public static int filter_detail_view_name_selected_color = 0x7f0601e1; 

        /** 
         *             fill color for original view in filter detail view
         */ 
        public static int filter_detail_view_original_fill_color = 0x7f0601e2; 

        /** 
         *             fill color for original view in filter detail view in high contrast
         */ 
        public static int filter_detail_view_original_fill_high_contrast_color = 0x7f0601e3; 

        /** 
         *             fill color for original view in filter detail view when press
         */ 
        public static int filter_detail_view_original_fill_press_color = 0x7f0601e4; 

        /** 
         *             stroke color for original view in filter detail view
         */ 
        public static int filter_detail_view_original_stroke_color = 0x7f0601e5; 

        /** 
         *             The background for the filter drag drop
         */ 
        public static int filter_drag_drop_background = 0x7f0601e6; 

        /** 
         *             The background dark color for the filter drag drop
         */ 
        public static int filter_drag_drop_background_dark_color = 0x7f0601e7; 

        /**
         * Color entry 0x01e8 of the color type 0x7f06.
         */
        public static int filter_image_picker_bottom_button_color = 0x7f0601e8; 

        /**
         * Color entry 0x01e9, used by ID. getColor() on it returns the ARGB int.
         */
        public static int filter_image_picker_bottom_divider = 0x7f0601e9; 

        /**
         * Color entry 0x01ea of the color type 0x7f06.
         */
        public static int filter_image_picker_button_dim_color = 0x7f0601ea; 

        /** 
         *             color for border around the thumbnail of filter list
         */ 
        public static int filter_item_thumbnail_border_color = 0x7f0601eb; 

        /** 
         *             color of no image thumbnail for filter
         */ 
        public static int filter_no_image_bg_color = 0x7f0601ec; 

        /** 
         *             color of no image thumbnail for filter in dark mode.
         */ 
        public static int filter_no_image_bg_dark_color = 0x7f0601ed; 

        /** 
         *             The filter original background dark color.
         */ 
        public static int filter_original_dark_background_color = 0x7f0601ee; 

        /** 
         *             The filter plus background color.
         */ 
        public static int filter_plus_background_color = 0x7f0601ef; 

        /** 
         *             The filter thumbnail overlay color.
         */ 
        public static int filter_thumbnail_overlay_color = 0x7f0601f0; 

        /** 
         *             color of filter view title background for tablet
         */ 
        public static int filter_title_background_color_for_tablet_1_1 = 0x7f0601f1; 

        /**
         * Color entry 0x01f2. It pairs by name with filter_title_background_light_color at 0x01f4;
         * the high-contrast entry 0x01f3 falls between them by name order.
         */
        public static int filter_title_background_dark_color = 0x7f0601f2; 

        /** 
         *             color of filter view title background high contrast
         */ 
        public static int filter_title_background_high_contrast = 0x7f0601f3; 

        /**
         * Color entry 0x01f4 of the color type 0x7f06.
         */
        public static int filter_title_background_light_color = 0x7f0601f4; 

        /** 
         *             color of filter view tumbnail download
         */ 
        public static int filter_tumbnail_download_bg_color = 0x7f0601f5; 

        /** 
         *             color of filter view tumbnail download in dark mode.
         */ 
        public static int filter_tumbnail_download_dark_bg_color = 0x7f0601f6; 

        /** 
         *             [Food Color Tune] Gradient end color
         */ 
        public static int food_color_tune_gradient_end = 0x7f0601f7; 

        /** 
         *             [Food Color Tune] Gradient middle1 color
         */ 
        public static int food_color_tune_gradient_mid1 = 0x7f0601f8; 

        /** 
         *             [Food Color Tune] Gradient middle2 color
         */ 
        public static int food_color_tune_gradient_mid2 = 0x7f0601f9; 

        /** 
         *             [Food Color Tune] Gradient middle3 color
         */ 
        public static int food_color_tune_gradient_mid3 = 0x7f0601fa; 

        /** 
         *             [Food Color Tune] Gradient start color
         */ 
        public static int food_color_tune_gradient_start = 0x7f0601fb; 

        /** 
         *             Full screen blur supported background color
         */ 
        public static int full_screen_blur_supported_background_color = 0x7f0601fe; 

        /** 
         *             Full screen blur unsupported background color
         */ 
        public static int full_screen_blur_unsupported_background_color = 0x7f0601ff; 

        /** 
         *             Popup Discover more button text color
         */ 
        public static int fun_discover_more_button_text_color = 0x7f060200; 

        /**
         * Color entry 0x0201 of the color type 0x7f06.
         */
        public static int fun_lens_popup_discover_more_button = 0x7f060201; 

        /** 
         *             lens created by described text color on Fun mode popup
         */ 
        public static int fun_mode_popup_lens_created_by_text_color = 0x7f060202; 

        /** 
         *             Fun mode text border color
         */ 
        public static int fun_mode_text_border_color = 0x7f060203; 

        /** 
         *             The color of more lens window dismiss handler
         */ 
        public static int fun_more_lens_window_dismiss_handler = 0x7f060204; 

        /** 
         *             GPS Dialog - Learn More button text color
         */ 
        public static int gps_dialog_learn_more_color = 0x7f06022e; 

        /** 
         *             Gradient end color set
         */ 
        public static int gradient_end_color = 0x7f06022f; 

        /** 
         *             The grid help text color
         */ 
        public static int grid_help_text_color = 0x7f060230; 

        /** 
         *             The color of grid line
         */ 
        public static int grid_line_color = 0x7f060231; 

        /** 
         *             The color of grid line for tablet
         */ 
        public static int grid_line_color_tablet = 0x7f060232; 

        /** 
         *             The color of grid line outline stroke color
         */ 
        public static int grid_line_outline_stroke_color = 0x7f060233; 

        /** 
         *             The half alpha black color
         */ 
        public static int half_alpha_black_color = 0x7f060234; 

        /** 
         *             The half alpha text stroke color
         */ 
        public static int half_alpha_text_stroke_color = 0x7f060235; 

        /**
         * Color entry 0x0236 of the color type 0x7f06.
         */
        public static int handler_inside_color = 0x7f060236; 

        /**
         * Color entry 0x0237, next after handler_inside_color only because of name order.
         */
        public static int handler_stroke_color = 0x7f060237; 

        /**
         * Color entry 0x0238 of the color type 0x7f06.
         */
        public static int hdr_option_sub_header_text_color = 0x7f060238; 

        /** 
         *             The histogram bar color
         */ 
        public static int histogram_bar_color = 0x7f060239; 

        /** 
         *             The inclinometer correct color
         */ 
        public static int inclinometer_correct_color = 0x7f06023a; 

        /** 
         *             The inclinometer guide bar color
         */ 
        public static int inclinometer_guide_bar_color = 0x7f06023b; 

        /** 
         *             The indicator background color
         */ 
        public static int indicator_background_color = 0x7f06023c; 

        /** 
         *             The indicator background color for high contrast
         */ 
        public static int indicator_background_high_contrast_color = 0x7f06023d; 

        /** 
         *             The indicator string Color
         */ 
        public static int indicator_text_color = 0x7f06023e; 

        /**
         * Color entry 0x023f. The next field jumps to 0x0250, so the indices in this class have
         * gaps.
         */
        public static int indicator_text_stroke_color = 0x7f06023f; 

        /** 
         *             The level guide bar outline stroke color
         */ 
        public static int level_guide_bar_outline_stroke_color = 0x7f060250; 

        /** 
         *             The level meter guide color in success state
         */ 
        public static int level_meter_guide_success_color = 0x7f060251; 

        /** 
         *             The level meter guide color in tracking
         */ 
        public static int level_meter_guide_tracking_color = 0x7f060252; 

        /** 
         *             The level meter target background color in tracking state
         */ 
        public static int level_meter_target_bg_tracking_color = 0x7f060253; 

        /** 
         *             The level meter target color in success state
         */ 
        public static int level_meter_target_success_color = 0x7f060254; 

        /** 
         *             The level meter target color in tracking
         */ 
        public static int level_meter_target_tracking_color = 0x7f060255; 

        /** 
         *             Text Color of CalneLia Duration Menu list item. (selected)
         */ 
        public static int menu_hyper_lapse_duration_list_item_selected_color = 0x7f0604af; 

        /** 
         *             Background color of CalneLia Duration Menu slider seekbar.
         */ 
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_background_color = 0x7f0604b0; 

        /** 
         *             Color of CalneLia Duration Menu slider seekbar thumb.
         */ 
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_thumb_color = 0x7f0604b1; 

        /** 
         *             Text Color of Recording Motion Speed Menu description.
         */ 
        public static int menu_recording_motion_speed_menu_description_color = 0x7f0604b2; 

        /** 
         *             Text Color of Recording Motion Speed Menu label text. (selected)
         */ 
        public static int menu_recording_motion_speed_menu_label_text_selected_color = 0x7f0604b3; 

        /** 
         *             Text Color of Recording Motion Speed Menu title text.
         */ 
        public static int menu_recording_motion_speed_menu_title_color = 0x7f0604b4; 

        /** 
         *             Background color of Scan Remove Menu
         */ 
        public static int menu_scan_remove_menu_background_color = 0x7f0604b5; 

        /** 
         *             Background color of Scan Remove Menu list item
         */ 
        public static int menu_scan_remove_menu_list_item_background_color = 0x7f0604b6; 

        /** 
         *             Color of Scan Remove Menu list item (selected)
         */ 
        public static int menu_scan_remove_menu_list_item_selected_color = 0x7f0604b7; 

        /** 
         *             Color of ShootingMode when DimScreen status 
         */ 
        public static int mode_dim_shooting_mode = 0x7f0604b8; 

        /** 
         *             The mode item title color.
         */ 
        public static int mode_item_title_color = 0x7f0604b9; 

        /** 
         *             The background for the more menu
         */ 
        public static int more_menu_background_color = 0x7f0604ba; 

        /**
         * Color entry 0x04bb of the color type 0x7f06.
         */
        public static int more_mode_drag_box_background = 0x7f0604bb; 

        /** 
         *             Background color of the drag box item that has been selected
         */ 
        public static int more_mode_drag_box_item_selected = 0x7f0604bc; 

        /** 
         *             More mode Edit mode tip text color
         */ 
        public static int more_mode_edit_tip_text_color = 0x7f0604bd; 

        /** 
         *             More mode page save button ripple color
         */ 
        public static int more_mode_save_button_ripple_color = 0x7f0604be; 

        /**
         * Color entry 0x04bf of the color type 0x7f06.
         */
        public static int more_top_button_background_high_contrast = 0x7f0604bf; 

        /** 
         *             under layer of top button.
         */ 
        public static int more_top_button_background_under_layer_color = 0x7f0604c0; 

        /** 
         *             Upper layer of top button.
         */ 
        public static int more_top_button_background_upper_layer_color = 0x7f0604c1; 

        /** 
         *             The motion photo text color.
         */ 
        public static int motion_photo_capture_text_color = 0x7f0604c2; 

        /** 
         *             The Multi preview item background color
         */ 
        public static int multi_preview_item_background_color = 0x7f0604f2; 

        /** 
         *             The Multi preview thumbnail border color
         */ 
        public static int multi_preview_thumbnail_border_color = 0x7f0604f3; 

        /**
         * Color entry 0x04f4 of the color type 0x7f06.
         */
        public static int multi_scan_bottom_delete_popup_button_text_color = 0x7f0604f4; 

        /** 
         *             The Multi scan bottom menu divider color
         */ 
        public static int multi_scan_bottom_menu_divider = 0x7f0604f5; 

        /** 
         *             The Multi scan filter background color
         */ 
        public static int multi_scan_filter_background_color = 0x7f0604f6; 

        /** 
         *             The Multi scan filter selected
         */ 
        public static int multi_scan_filter_item_selected = 0x7f0604f7; 

        /** 
         *             The Multi scan filter unselected
         */ 
        public static int multi_scan_filter_item_unselected = 0x7f0604f8; 

        /** 
         *             The multi scan save as PDF button background color
         */ 
        public static int multi_scan_image_save_as_pdf_button_background = 0x7f0604f9; 

        /** 
         *             The multi scan save as PDF button text color
         */ 
        public static int multi_scan_image_save_as_pdf_button_text = 0x7f0604fa; 

        /** 
         *             The add page button background end color
         */ 
        public static int multi_scan_image_save_item_add_page_background_end_color = 0x7f0604fb; 

        /** 
         *             The Multi scan image save add page button background start color
         */ 
        public static int multi_scan_image_save_item_add_page_background_start_color = 0x7f0604fc; 

        /** 
         *             The add page button background stroke color
         */ 
        public static int multi_scan_image_save_item_add_page_background_stroke_color = 0x7f0604fd; 

        /** 
         *             The Multi scan image save item check box background
         */ 
        public static int multi_scan_image_save_item_check_box_background = 0x7f0604fe; 

        /**
         * Color entry 0x04ff of the color type 0x7f06. The next field is 0x0500, where the entry
         * crosses into a new high byte of the low 16 bits.
         */
        public static int multi_scan_image_save_item_reorder_overlay_border_color = 0x7f0604ff; 

        /** 
         *             The Multi scan image save selected item count badge color
         */ 
        public static int multi_scan_image_save_item_selected_item_count_badge_color = 0x7f060500; 

        /** 
         *             The Multi scan image save selected item count stacked background color
         */ 
        public static int multi_scan_image_save_item_selected_item_count_stacked_background_color = 0x7f060501; 

        /**
         * Color entry 0x0502 of the color type 0x7f06.
         */
        public static int multi_scan_image_save_item_selected_item_target_rect_stroke_color = 0x7f060502; 

        /**
         * Color entry 0x0503, the highest color ID in this class. Any ID added by name sorting
         * after it would take a larger entry.
         */
        public static int multi_scan_image_save_item_selection_overlay = 0x7f060503; 
    }

}
