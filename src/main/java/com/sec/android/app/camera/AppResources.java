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
         * The private constructor stops instances of this holder from being created. It is used
         * only through its static fields.
         */
        private color() {
        }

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

        /**
         * None of these fields is final, so none is a compile-time constant. They cannot be switch
         * case labels or annotation values, and each read fetches the current field value instead
         * of an inlined number. Any code with access can reassign one, and every later reader sees
         * the new value.
         */
        public static int multi_scan_image_save_item_text_color = 2131100932;
        public static int multi_scan_image_save_option_popup_background = 2131100933;
        public static int multi_scan_image_save_option_popup_item_text_color = 2131100934;
        public static int multi_scan_image_save_progress_background_color = 2131100935;
        public static int multi_scan_image_save_progress_color = 2131100936;
        public static int multi_scan_image_save_progress_overlay = 2131100937;
        public static int multi_scan_image_save_toolbar_color = 2131100938;
        public static int my_filter_dialog_positive_text_color = 2131100939;
        /**
         * The values skip numbers. Here 2131100940 is absent between
         * my_filter_dialog_positive_text_color and this field. A new entry therefore cannot be
         * given "previous plus one" without checking that the number is free.
         */
        public static int my_filter_image_empty_text_color = 2131100941;
        public static int my_filter_picker_bottom_end_color = 2131100942;
        public static int my_filter_picker_bottom_start_color = 2131100943;
        public static int night_indicator_normal_font_color = 2131100944;
        public static int night_indicator_select_background_dark_color = 2131100945;
        public static int night_indicator_select_background_light_color = 2131100946;
        public static int night_indicator_select_font_color = 2131100947;
        /**
         * none_color is an ordinary identifier like its neighbours, not a sentinel or empty value.
         * It is 2131100948, and the next field jumps to 2131100951.
         */
        public static int none_color = 2131100948;
        public static int open_source_license_background_color = 2131100951;
        public static int open_source_license_text_color = 2131100952;
        public static int overlay_popup_quick_view_border_color = 2131100953;
        public static int palm_color = 2131100954;
        public static int panorama_guide_background_color = 2131100955;
        public static int panorama_guide_background_stroke_color = 2131100956;
        public static int panorama_guide_text_background_color = 2131100957;
        public static int panorama_warning_box_color = 2131100958;
        public static int partial_blur_unsupported_background_color = 2131100959;
        public static int partial_blur_unsupported_popup_layer_toast_background_color = 2131100960;
        public static int permission_item_description_text_color = 2131100961;
        public static int permission_item_name_description_text_color = 2131100962;
        public static int permission_item_name_text_color = 2131100963;
        public static int permission_sub_title_text_color = 2131100964;
        public static int permissions_page_background_color = 2131100965;
        public static int photo_zoom_map_line_color = 2131100966;
        public static int popup_layer_download_filter_toast_background_color = 2131100967;
        public static int popup_layer_high_contrast_background_color = 2131100968;
        public static int popup_layer_mode_suggestion_background_color = 2131100969;
        public static int popup_layer_toast_background_color = 2131100970;
        public static int popup_layer_toast_outside_preview_background_color = 2131100971;
        public static int popup_layer_toast_toggle_on_color = 2131100972;
        public static int preview_lut_menu_background_dark = 2131100976;
        public static int preview_lut_menu_background_light = 2131100977;
        public static int preview_lut_text_active = 2131100978;
        public static int preview_lut_text_inactive = 2131100979;
        public static int preview_lut_tips_background = 2131100980;
        public static int preview_lut_tips_on_color = 2131100981;
        public static int preview_overlay_bottom_background = 2131100982;
        public static int pro_button_text_active = 2131100989;
        public static int pro_ev_limit_color = 2131100990;
        public static int pro_exposure_monitor_button_color_selector = 2131100991;
        public static int pro_exposure_monitor_button_text_color = 2131100992;
        public static int pro_exposure_monitor_button_text_selected_color = 2131100993;
        public static int pro_long_exposure_select_font_color = 2131100994;
        public static int pro_long_exposure_wheel_progress_background_color = 2131100995;
        public static int pro_long_exposure_wheel_progress_shutter_background_color = 2131100996;
        public static int pro_long_exposure_wheel_progress_shutter_stroke_color = 2131100997;
        public static int pro_manual_setting_background_color = 2131100998;
        public static int pro_manual_setting_dark_background_color = 2131100999;
        public static int pro_manual_setting_high_contrast_background_color = 2131101000;
        public static int pro_preset_lens_select_stroke_color = 2131101001;
        public static int pro_preset_lens_stroke_color = 2131101002;
        public static int pro_preset_list_view_divider_color = 2131101003;
        public static int pro_preset_text_color = 2131101004;
        public static int pro_preset_text_select_color = 2131101005;
        public static int pro_preset_thumbnail_background_color = 2131101006;
        public static int pro_preset_thumbnail_text_color = 2131101007;
        public static int pro_scroll_text_active = 2131101008;
        public static int pro_slider_rounded_background_color = 2131101009;
        public static int pro_slider_rounded_background_high_contrast_color = 2131101010;
        public static int pro_slider_rounded_background_ripple_color = 2131101011;
        public static int pro_text_stroke_color = 2131101012;
        public static int pro_tips_bg_color = 2131101013;
        public static int pro_tips_text_color = 2131101014;
        public static int progress_circle_default_color = 2131101015;
        public static int progress_circle_default_tint_color = 2131101016;
        public static int progresswheel_progress_shutter_bgcolor = 2131101017;
        public static int progresswheel_progress_shutter_color = 2131101018;
        public static int promode_selected_color = 2131101019;
        public static int qr_scanner_back_button_background_color = 2131101021;
        public static int qr_scanner_back_button_background_color_tablet = 2131101022;
        public static int qr_scanner_guide_text_color = 2131101023;
        public static int qr_scanner_guide_text_stroke_color = 2131101024;
        public static int qrcode_popup_arrow_background_color = 2131101025;
        public static int qrcode_popup_arrow_background_color_high_contrast = 2131101026;
        public static int qrcode_popup_arrow_color = 2131101027;
        public static int qrcode_popup_arrow_expand_color = 2131101028;
        public static int qrcode_popup_background_color = 2131101029;
        public static int qrcode_popup_description_area_background_color = 2131101030;
        public static int qrcode_popup_description_text_color = 2131101031;
        public static int qrcode_popup_description_text_color_with_partial_blur = 2131101032;
        public static int qrcode_popup_high_contrast_background_color = 2131101033;
        public static int qrcode_popup_list_view_item_background_color = 2131101034;
        public static int qrcode_popup_list_view_text_color = 2131101035;
        public static int qrcode_popup_partial_blur_background_corner = 2131101036;
        public static int qrcode_popup_qr_title_icon_color = 2131101037;
        public static int qrcode_popup_single_line_blur_background_color = 2131101038;
        public static int qrcode_popup_single_line_color = 2131101039;
        public static int qrcode_popup_single_line_color_with_partial_blur = 2131101040;
        public static int qrcode_popup_title_text_color = 2131101041;
        public static int quick_setting_background_dark = 2131101042;
        public static int quick_setting_background_high_contrast = 2131101043;
        public static int quick_setting_background_light = 2131101044;
        public static int quick_setting_indicator_disable_partial_blur_background_color = 2131101045;
        public static int quick_setting_indicator_ev_text_color = 2131101046;
        public static int quick_setting_indicator_ev_text_zero_color = 2131101047;
        public static int quick_take_lock_image_bg_dark = 2131101048;
        public static int quick_take_lock_image_bg_light = 2131101049;
        public static int quick_take_lock_text_color = 2131101050;
        public static int recording_progressbar_background_color = 2131101051;
        public static int recording_progressbar_progress_color = 2131101052;
        public static int recording_progressbar_stroke_color = 2131101053;
        public static int recording_progressbar_text_stroke_color = 2131101054;
        public static int recording_time_paused_background_color = 2131101055;
        public static int recording_time_paused_background_color_for_full_ratio = 2131101056;
        public static int recording_time_started_background_color = 2131101057;
        public static int recording_time_with_timer_font_color = 2131101058;
        public static int rect_edge_color = 2131101059;
        public static int rect_edge_selected_color = 2131101060;
        public static int request_permission_activity_background_color = 2131101061;
        public static int ripple_effect_dark_mode_value = 2131101062;
        public static int scan_apply_to_all_font_color = 2131101063;
        public static int scan_apply_to_all_font_stroke_color = 2131101064;
        public static int scan_button_background_dark = 2131101065;
        public static int scan_button_background_high_contrast = 2131101066;
        public static int scan_button_background_light = 2131101067;
        public static int scan_button_text_color = 2131101068;
        public static int scan_crop_round_bitmap_stroke_color = 2131101069;
        public static int scan_filter_item_color_selector = 2131101070;
        public static int scan_filter_menu_text_color = 2131101071;
        public static int scan_filter_select_border_color = 2131101072;
        public static int scan_filter_text_shadow_color = 2131101073;
        public static int scan_filter_text_stroke_color = 2131101074;
        public static int scan_indicator_normal_text_color = 2131101075;
        public static int scan_indicator_select_text_color = 2131101076;
        public static int scan_original_button_font_color = 2131101077;
        public static int scan_rotate_button_layout_background_color = 2131101078;
        public static int scan_select_background_dark_color = 2131101079;
        public static int scan_select_background_light_color = 2131101080;
        public static int scan_star_background = 2131101081;
        public static int scan_top_menu_background = 2131101082;
        public static int scan_top_menu_background_color = 2131101083;
        public static int scan_view_original_fill_color = 2131101084;
        public static int scan_view_original_stroke_color = 2131101085;
        public static int screen_flash_amoled_color = 2131101086;
        public static int screen_flash_tft_color = 2131101087;
        /**
         * The sequence jumps here from 2131101087 to 2131101672, a gap of 585. Code that walks the
         * color identifiers as a contiguous range would step through numbers that match no field
         * in this class.
         */
        public static int setting_description_text_color = 2131101672;
        public static int setting_sub_header_dash_dot_color = 2131101673;
        public static int setting_summary_color = 2131101674;
        public static int shooting_mode_edit_background = 2131101675;
        public static int shooting_mode_name_shadow_color = 2131101676;
        public static int shooting_mode_text_color = 2131101677;
        public static int shooting_mode_text_color_full_ratio = 2131101678;
        public static int single_scan_menu_text = 2131101679;
        public static int single_scan_save_as_pdf_background = 2131101680;
        public static int single_scan_save_progress_background = 2131101681;
        public static int single_take_customized_option_item_bg_off_color = 2131101682;
        public static int single_take_customized_option_item_bg_on_color = 2131101683;
        public static int single_take_customized_option_menu_title_text_color = 2131101684;
        public static int single_take_customized_option_text_off_color = 2131101685;
        public static int single_take_customized_option_text_on_color = 2131101686;
        public static int single_take_extend_recording_duration_button_bg_color = 2131101687;
        public static int single_take_pre_recording_in_progress = 2131101688;
        public static int single_take_shutter_progress_color_phase1 = 2131101689;
        public static int single_take_shutter_progress_color_phase2 = 2131101690;
        public static int single_take_shutter_progress_color_phase3 = 2131101691;
        public static int slider_background_color = 2131101694;
        public static int slider_background_stroke_color = 2131101695;
        public static int slider_progress_color = 2131101696;
        public static int smart_scan_capture_button_background_color = 2131101697;
        public static int smart_scan_capture_button_stroke_color = 2131101698;
        public static int smart_tips_burst_shot_guide_on_quick_take_background = 2131101699;
        public static int smart_tips_burst_shot_guide_on_quick_take_background_stroke_color = 2131101700;
        public static int smart_tips_button_background_color = 2131101701;
        public static int smart_tips_button_background_selected_color = 2131101702;
        public static int smart_tips_choice_button_text_selected_color = 2131101703;
        public static int smart_tips_choice_button_text_unselected_color = 2131101704;
        public static int status_bar_color = 2131101705;
        public static int stereo_capture_warning_background_color = 2131101706;
        /**
         * summarycolor and setting_summary_color (2131101674) are separate fields with different
         * values. Changing one does not affect the other.
         */
        public static int summarycolor = 2131101707;
        public static int super_night_guide_font_color = 2131101708;
        public static int super_night_select_time_indicator_color = 2131101709;
        public static int super_night_unselect_time_indicator_color = 2131101710;
        public static int super_slow_toast_font_color = 2131101711;
        public static int swipe_shutter_button_to_animation_layout_background_color = 2131101712;
        public static int tag_background_color = 2131101715;
        public static int tag_font_color = 2131101716;
        public static int theme_appbar_color = 2131101732;
        public static int theme_bg_color = 2131101733;
        public static int theme_list_color = 2131101734;
        public static int theme_navigation_bar_color = 2131101735;
        public static int theme_title_color = 2131101736;
        public static int tilt_guide_bar_color = 2131101737;
        public static int tilt_guide_bar_correct_color = 2131101738;
        public static int timer_interval_progress_background_color = 2131101739;
        public static int timer_interval_progress_dot_off_color = 2131101740;
        public static int timer_interval_progress_dot_on_color = 2131101741;
        public static int toast_text_color = 2131101742;
        public static int touch_ev_bar_stroke_color = 2131101743;
        public static int video_resolution_chooser_background_color = 2131101747;
        public static int video_resolution_chooser_description_color = 2131101748;
        public static int video_resolution_chooser_divider_color = 2131101749;
        public static int video_resolution_chooser_item_selected_background_color = 2131101750;
        public static int video_resolution_chooser_item_selected_color = 2131101751;
        public static int video_resolution_chooser_list_background_color = 2131101752;
        public static int video_resolution_chooser_title_color = 2131101753;
        public static int watermark_alignment_icon_background = 2131101757;
        public static int watermark_date_time_list_color = 2131101758;
        public static int watermark_description_text_color = 2131101759;
        public static int watermark_edit_button_background_color = 2131101760;
        public static int watermark_edit_button_text_color = 2131101761;
        public static int watermark_frame_background_black = 2131101762;
        public static int watermark_frame_background_black_brand_name = 2131101763;
        public static int watermark_frame_background_black_date = 2131101764;
        public static int watermark_frame_background_black_info = 2131101765;
        public static int watermark_frame_background_white = 2131101766;
        public static int watermark_frame_background_white_brand_name = 2131101767;
        public static int watermark_frame_background_white_date = 2131101768;
        public static int watermark_frame_background_white_info = 2131101769;
        public static int watermark_image_frame_detail_text_black_color = 2131101770;
        public static int watermark_image_frame_detail_text_white_color = 2131101771;
        public static int watermark_image_frame_model_text_black_color = 2131101772;
        public static int watermark_image_frame_model_text_white_color = 2131101773;
        public static int watermark_image_frame_time_text_black_color = 2131101774;
        public static int watermark_image_frame_time_text_white_color = 2131101775;
        public static int watermark_spinner_ripple_color = 2131101776;
        public static int watermark_stroke_color = 2131101777;
        public static int watermark_style_black_background_color = 2131101778;
        public static int watermark_style_image_black_bg_color = 2131101779;
        public static int watermark_style_image_white_bg_color = 2131101780;
        public static int watermark_style_info_black_bg_color = 2131101781;
        public static int watermark_style_info_white_bg_color = 2131101782;
        public static int watermark_style_model_name_black_bg_color = 2131101783;
        public static int watermark_style_model_name_white_bg_color = 2131101784;
        public static int watermark_style_time_black_text_color = 2131101785;
        public static int watermark_style_time_white_text_color = 2131101786;
        public static int watermark_style_white_background_color = 2131101787;
        public static int watermark_style_white_background_stroke_color = 2131101788;
        public static int watermark_text_color = 2131101789;
        public static int white_balance_tint_panel_item_selected_background_color = 2131101791;
        /**
         * white_color holds an identifier, 2131101792, not an ARGB value. Passing the field
         * straight to an API expecting a packed color would produce an unrelated color.
         */
        public static int white_color = 2131101792;
        public static int widget_bg_preference_color = 2131101795;
        public static int widget_black_dimmed_image = 2131101796;
        public static int widget_button_bg_color = 2131101797;
        public static int widget_dialer_title_text_color = 2131101798;
        public static int widget_dialog_text_color = 2131101799;
        public static int widget_empty_image_background_color = 2131101800;
        /**
         * The _for_4gb variant is a distinct identifier (2131101801), one above the plain
         * widget_empty_image_background_color (2131101800). Choosing between them is left to the
         * caller.
         */
        public static int widget_empty_image_background_color_for_4gb = 2131101801;
        public static int widget_floating_container_background_color_dark = 2131101802;
        /**
         * The three gradation colors are consecutive (2131101803 to 2131101805), but nothing in
         * this class links them as a set. Code that needs all three must name each one.
         */
        public static int widget_floating_container_stroke_gradation_color_1 = 2131101803;
        public static int widget_floating_container_stroke_gradation_color_2 = 2131101804;
        public static int widget_floating_container_stroke_gradation_color_3 = 2131101805;
        public static int widget_image_background_color = 2131101806;
        public static int widget_image_stroke_color = 2131101807;
        public static int widget_monotone_app_icon_background_color = 2131101808;
        public static int widget_quick_view_stroke_color = 2131101809;
        public static int widget_quick_view_text_color = 2131101810;
        public static int widget_shape_list_item = 2131101811;
        public static int widget_shape_list_item_hover = 2131101812;
        public static int widget_shape_list_item_selected_check_image = 2131101813;
        public static int widget_shape_list_item_selected_overlay = 2131101814;
        public static int widget_text_black_color = 2131101815;
        public static int widget_text_color_normal = 2131101816;
        public static int widget_text_color_spinner_normal = 2131101817;
        public static int widget_text_white_color = 2131101818;
        public static int zoom_button_background_dark = 2131101819;
        public static int zoom_button_background_high_contrast = 2131101820;
        public static int zoom_button_background_light = 2131101821;
        public static int zoom_button_group_background = 2131101822;
        public static int zoom_main_text_color = 2131101823;
        public static int zoom_main_text_shadow_color = 2131101824;
        public static int zoom_map_border_color = 2131101825;
        public static int zoom_rocker_slider_background_color_dark = 2131101826;
        public static int zoom_rocker_slider_background_color_light = 2131101827;
        public static int zoom_rocker_slider_progress_color_dark = 2131101828;
        public static int zoom_rocker_slider_progress_color_light = 2131101829;
        public static int zoom_shortcut_normal_text_color = 2131101830;
        public static int zoom_shortcut_selected_text_color = 2131101831;
        public static int zoom_text_color = 2131101832;
        public static int zoom_text_stroke_color = 2131101833;
    }


    /**
     * Dimension identifiers, starting at 2131165202, far from the color range. Unlike color, this
     * class declares no constructor, so the compiler supplies a public no-argument one and the
     * class can be instantiated.
     */
    public static final class dimen {
        /**
         * These fields are also non-final statics, with the same consequences as in color: no
         * switch labels, no inlining, and reassignment is visible to every reader.
         */
        public static int about_page_action_bar_icon_size = 2131165202;
        public static int about_page_app_info_button_padding_right = 2131165203;
        public static int about_page_app_title_text_size = 2131165204;
        public static int about_page_app_version_text_size = 2131165205;
        public static int about_page_app_version_text_top_margin = 2131165206;
        public static int about_page_button_bg_radius = 2131165207;
        public static int about_page_button_height = 2131165208;
        public static int about_page_button_max_width = 2131165209;
        public static int about_page_button_padding_horizontal = 2131165210;
        public static int about_page_button_text_size = 2131165211;
        public static int about_page_button_top_margin = 2131165212;
        public static int about_page_button_width = 2131165213;
        public static int about_page_content_layout = 2131165214;
        public static int about_page_margin_bottom = 2131165215;
        public static int about_page_margin_land = 2131165216;
        public static int about_page_update_button_top_margin = 2131165217;
        public static int about_page_update_text_top_margin = 2131165218;
        public static int action_bar_height = 2131165219;
        public static int action_button_radius = 2131165220;
        /**
         * The numbers skip again, from 2131165220 to 2131165223. The values only increase with the
         * names and do not count them.
         */
        public static int ae_af_circle_size = 2131165223;
        public static int ae_af_ev_control_size = 2131165224;
        public static int ae_af_group_size = 2131165225;
        public static int ae_af_lock_btn_size = 2131165226;
        public static int ae_af_lock_text_height = 2131165227;
        public static int ae_af_lock_text_size = 2131165228;
        public static int ae_af_side_margin = 2131165229;
        public static int ae_af_text_top_margin = 2131165230;
        public static int ae_af_top_margin = 2131165231;
        /**
         * Another gap, from 2131165231 to 2131165233.
         */
        public static int apv_setting_tip_description_text_size = 2131165233;
        public static int apv_setting_tip_description_top_padding = 2131165234;
        public static int apv_setting_tip_side_padding = 2131165235;
        public static int apv_setting_tip_sub_description_bottom_padding = 2131165236;
        public static int apv_setting_tip_sub_description_line_spacing = 2131165237;
        public static int apv_setting_tip_sub_description_side_padding = 2131165238;
        public static int apv_setting_tip_text_size = 2131165239;
        /**
         * The largest gap in this class is here, from 2131165239 to 2131165265.
         */
        public static int attach_button_background_height = 2131165265;
        public static int attach_button_group_bottom_margin = 2131165266;
        /**
         * The _delta fields are separate identifiers. Combining a delta with its base margin, as
         * in attach_button_group_bottom_margin_delta with attach_button_group_bottom_margin,
         * happens wherever both values are read, not here.
         */
        public static int attach_button_group_bottom_margin_delta = 2131165267;
        public static int attach_button_group_bottom_margin_video = 2131165268;
        public static int attach_button_group_bottom_margin_video_delta = 2131165269;
        public static int attach_button_group_width = 2131165270;
        public static int auto_scan_stable_margin = 2131165271;
        public static int autoframe_side_button_size = 2131165272;
        public static int awesome_intelligence_im_height = 2131165273;
        public static int awesome_intelligence_im_margin_top = 2131165274;
        public static int awesome_intelligence_im_width = 2131165275;
        public static int base_menu_bottom_button_animation_translate_y = 2131165276;
        public static int base_menu_bottom_button_animation_translate_y_for_zoom = 2131165277;
        public static int base_menu_burst_progress_text_side_margin_tablet = 2131165278;
        public static int base_menu_burst_progress_text_size = 2131165279;
        public static int base_menu_center_button_animation_translate_y = 2131165280;
        public static int base_menu_center_button_area_size = 2131165281;
        /**
         * The _night size is its own identifier (2131165282), directly after
         * base_menu_center_button_area_size (2131165281). Nothing here selects between them.
         */
        public static int base_menu_center_button_area_size_night = 2131165282;
        public static int base_menu_center_button_border_inset_size = 2131165283;
        public static int base_menu_center_button_border_resizable_size = 2131165284;
        public static int base_menu_center_button_border_stroke = 2131165285;
        public static int base_menu_center_button_group_icon_resizable_size = 2131165286;
        public static int base_menu_center_button_group_icon_size = 2131165287;
        public static int base_menu_center_button_group_width = 2131165288;
        public static int base_menu_center_button_inset_size = 2131165289;
        public static int base_menu_center_button_pause_stop_icon_margin = 2131165290;
        public static int base_menu_center_button_pull_down_threshold = 2131165291;
        public static int base_menu_center_button_resizable_size = 2131165292;
        public static int base_menu_center_button_side_margin = 2131165293;
        public static int base_menu_center_button_size = 2131165294;
        public static int base_menu_center_button_stroke = 2131165295;
        public static int base_menu_center_button_stroke_resizable = 2131165296;
        public static int base_menu_center_button_touch_area_size = 2131165297;
        /**
         * "thresh_hold" is spelled this way in the field name. Any reference must match it
         * exactly, or it will fail to compile.
         */
        public static int base_menu_floating_shutter_button_move_thresh_hold = 2131165298;
        public static int base_menu_floating_shutter_button_right_side_margin = 2131165299;
        public static int base_menu_group_height = 2131165300;
        public static int base_menu_group_side_margin = 2131165301;
        public static int base_menu_left_button_group_height = 2131165302;
        public static int base_menu_left_button_group_width = 2131165303;
        public static int base_menu_left_button_margin_to_center = 2131165304;
        /**
         * The _cell_division variants sit directly after their base fields. Left is 2131165304
         * then 2131165305, and right is 2131165309 then 2131165310.
         */
        public static int base_menu_left_button_margin_to_center_cell_division = 2131165305;
        public static int base_menu_left_button_resizable_size = 2131165306;
        public static int base_menu_quick_view_border_padding = 2131165307;
        public static int base_menu_quick_view_border_width = 2131165308;
        public static int base_menu_right_button_margin_to_center = 2131165309;
        public static int base_menu_right_button_margin_to_center_cell_division = 2131165310;
        public static int base_menu_right_button_resizable_size = 2131165311;
        public static int base_menu_side_button_padding = 2131165312;
        public static int base_menu_side_button_size = 2131165313;
        /**
         * This field is named as a delta for tablets, but it is a plain identifier like the
         * others. Applying it as an offset is up to the code that reads it.
         */
        public static int base_menu_side_button_size_padding_delta_tablet = 2131165314;
        public static int base_menu_side_button_touch_area_size = 2131165315;
        /**
         * The values jump from 2131165315 to 2131165320, so four numbers in between match no field
         * here.
         */
        public static int beauty_button_translate_y = 2131165320;
        public static int beauty_dialer_tick_distance = 2131165321;
        public static int beauty_dialer_top_margin = 2131165322;
        public static int beauty_filter_tab_height = 2131165323;
        /**
         * Every value in this class shares the upper 16 bits 0x7f07, and only the lower 16 bits
         * differ. The top bit is clear, so every value is a positive int, and ordering them as
         * signed ints matches their hex order. Values rise in step with the alphabetical order of
         * the field names. A new field placed by name needs a value between its neighbours' values
         * to keep that order.
         */
        public static int beauty_filter_tab_text_size = 0x7f07008c;
        public static int beauty_list_menu_left_margin = 0x7f07008d;
        public static int beauty_list_menu_left_margin_land = 0x7f07008e;
        public static int beauty_menu_toast_bottom_margin = 0x7f07008f;
        public static int beauty_menu_toast_text_size = 0x7f070090;
        public static int beauty_off_view_bottom_margin = 0x7f070091;
        public static int beauty_off_view_right_margin = 0x7f070092;
        public static int beauty_slider_widget_bottom_margin = 0x7f070093;
        public static int beauty_slider_widget_left_margin = 0x7f070094;
        public static int beauty_tab_group_height = 0x7f070095;
        public static int beauty_type_background_height = 0x7f070096;
        public static int beauty_type_button_background_radius = 0x7f070097;
        public static int beauty_type_button_bottom_margin = 0x7f070098;
        public static int beauty_type_button_end_margin = 0x7f070099;
        public static int beauty_type_button_height = 0x7f07009a;
        public static int beauty_type_button_side_margin = 0x7f07009b;
        public static int beauty_type_button_start_margin = 0x7f07009c;
        public static int beauty_type_button_text_auto_size_max = 0x7f07009d;
        public static int beauty_type_button_text_auto_size_min = 0x7f07009e;
        public static int beauty_type_button_text_container_size = 0x7f07009f;
        public static int beauty_type_button_text_size = 0x7f0700a0;
        public static int beauty_type_button_text_view_side_margin = 0x7f0700a1;
        public static int beauty_type_button_top = 0x7f0700a2;
        public static int beauty_type_button_width = 0x7f0700a3;
        public static int blur_image_width = 0x7f0700a4;
        public static int bokeh_beauty_list_menu_left_margin = 0x7f0700a5;
        public static int bokeh_beauty_list_menu_left_margin_land = 0x7f0700a6;
        public static int bokeh_effect_list_center_inner_margin = 0x7f0700a7;
        public static int bokeh_effect_list_fixed_vertical_margin = 0x7f0700a8;
        public static int bokeh_effect_list_height = 0x7f0700a9;
        public static int bokeh_effect_list_height_tablet = 0x7f0700aa;
        public static int bokeh_effect_list_inner_margin = 0x7f0700ab;
        public static int bokeh_effect_list_item_size = 0x7f0700ac;
        public static int bokeh_effect_list_item_unselected_size = 0x7f0700ad;
        public static int bokeh_effect_list_select_stroke_width = 0x7f0700ae;
        public static int bokeh_effect_list_width_tablet = 0x7f0700af;
        public static int border_thickness = 0x7f0700b0;
        public static int bottom_area_top_margin = 0x7f0700b1;
        public static int bottom_navigation_bar_height = 0x7f0700b2;
        public static int bubble_model_recording_progressbar_margin_top = 0x7f0700b3;
        public static int camcorder_description_line_spacing = 0x7f0700b4;
        public static int camera_pausing_view_icon_size = 0x7f0700b5;
        /**
         * Neighbouring values are not always one apart. This entry is 0x7f0700b6 and the next is
         * 0x7f0700db, a step of 0x25 (37). Never derive one identifier from another by adding an
         * offset.
         */
        public static int camera_settings_popover_bottom_padding = 0x7f0700b6;
        /**
         * The value jumps here from the previous entry, so a range check between two field values
         * does not imply every number in between belongs to a field of this class.
         */
        public static int center_rect_line_thickness = 0x7f0700db;
        public static int color_tone_button_background_radius = 0x7f0700fe;
        public static int color_tone_button_font_size = 0x7f0700ff;
        public static int color_tone_button_title_left_margin = 0x7f070100;
        public static int color_tone_button_top_margin = 0x7f070101;
        public static int color_tone_close_button_margin = 0x7f070102;
        public static int color_tone_close_button_size = 0x7f070103;
        public static int color_tone_layout_background_radius = 0x7f070104;
        public static int color_tone_layout_bottom_margin = 0x7f070105;
        public static int color_tone_layout_button_group_height = 0x7f070106;
        public static int color_tone_layout_button_group_vertical_padding = 0x7f070107;
        public static int color_tone_layout_button_width = 0x7f070108;
        public static int color_tone_layout_description_height = 0x7f070109;
        public static int color_tone_layout_description_size = 0x7f07010a;
        public static int color_tone_layout_description_vertical_margin = 0x7f07010b;
        public static int color_tone_layout_height = 0x7f07010c;
        public static int color_tone_layout_horizontal_margin = 0x7f07010d;
        public static int color_tone_layout_horizontal_padding = 0x7f07010e;
        public static int color_tone_layout_margin = 0x7f07010f;
        public static int color_tone_layout_start_margin = 0x7f070110;
        public static int color_tone_layout_title_height = 0x7f070111;
        public static int color_tone_layout_title_size = 0x7f070112;
        public static int color_tone_layout_title_width = 0x7f070113;
        public static int color_tone_layout_vertical_padding = 0x7f070114;
        public static int color_tone_layout_width = 0x7f070115;
        /**
         * The next entry is 0x7f07011e, eight above this one's 0x7f070116. The gap follows the
         * rule that neighbouring fields need not hold consecutive values.
         */
        public static int color_tone_menu_toast_bottom_margin = 0x7f070116;
        public static int composition_guide_center_line_thickness = 0x7f07011e;
        public static int corner_length = 0x7f07011f;
        public static int corner_offset = 0x7f070120;
        public static int corner_thickness = 0x7f070121;
        public static int create_my_filter_edit_icon_size = 0x7f070122;
        public static int create_my_filter_edit_name_background_radius = 0x7f070123;
        public static int create_my_filter_edit_name_button_radius = 0x7f070124;
        public static int create_my_filter_edit_name_font_size = 0x7f070125;
        public static int create_my_filter_edit_name_height = 0x7f070126;
        public static int create_my_filter_edit_name_icon_height = 0x7f070127;
        public static int create_my_filter_edit_name_icon_width = 0x7f070128;
        public static int create_my_filter_edit_name_text_side_margin = 0x7f070129;
        public static int create_my_filter_edit_name_text_side_vertical_margin = 0x7f07012a;
        public static int create_my_filter_edit_name_vertical_bias_tablet = 0x7f07012b;
        public static int create_my_filter_edit_name_width = 0x7f07012c;
        public static int create_my_filter_item_thumbnail_radius = 0x7f07012d;
        public static int create_my_filter_menu_button_bottom_margin = 0x7f07012e;
        public static int create_my_filter_menu_button_font_size = 0x7f07012f;
        public static int create_my_filter_menu_button_group_bottom_margin = 0x7f070130;
        public static int create_my_filter_menu_button_height = 0x7f070131;
        public static int create_my_filter_menu_button_landscape_width = 0x7f070132;
        public static int create_my_filter_menu_button_side_margin = 0x7f070133;
        public static int create_my_filter_menu_button_size = 0x7f070134;
        public static int create_my_filter_menu_button_width = 0x7f070135;
        public static int create_my_filter_name_font_size = 0x7f070136;
        public static int create_my_filter_name_group_height = 0x7f070137;
        public static int create_my_filter_name_height = 0x7f070138;
        public static int create_my_filter_name_icon_text_between = 0x7f070139;
        public static int create_my_filter_name_padding_left = 0x7f07013a;
        public static int create_my_filter_name_padding_right = 0x7f07013b;
        public static int create_my_filter_name_top_margin = 0x7f07013c;
        public static int create_my_filter_name_width = 0x7f07013d;
        public static int create_my_filter_thumbnail_background_bottom_margin = 0x7f07013e;
        public static int create_my_filter_thumbnail_background_height = 0x7f07013f;
        public static int create_my_filter_thumbnail_background_start_margin = 0x7f070140;
        public static int create_my_filter_thumbnail_background_width = 0x7f070141;
        public static int create_my_filter_thumbnail_image_bottom_margin = 0x7f070142;
        public static int create_my_filter_thumbnail_image_landscape_bottom_margin = 0x7f070143;
        public static int create_my_filter_thumbnail_image_landscape_side_margin = 0x7f070144;
        public static int create_my_filter_thumbnail_image_landscape_top_margin = 0x7f070145;
        public static int create_my_filter_thumbnail_image_side_margin = 0x7f070146;
        public static int create_my_filter_thumbnail_image_size = 0x7f070147;
        public static int create_my_filter_thumbnail_image_stroke = 0x7f070148;
        public static int create_my_filter_thumbnail_image_top_margin = 0x7f070149;
        public static int create_own_filter_margin = 0x7f07014a;
        /**
         * This is 0x7f07014b and the next field is 0x7f07014d, a step of 2. No field here holds
         * 0x7f07014c, so that value is not resolvable through this class.
         */
        public static int crop_button_background_radius = 0x7f07014b;
        /**
         * The same happens further down this group. This is 0x7f07014d, then 0x7f07014f, then
         * 0x7f070155 after 0x7f070152. Identifiers within one name prefix are not contiguous
         * either.
         */
        public static int crop_button_inset_size = 0x7f07014d;
        public static int crop_button_landscape_end_margin_land = 0x7f07014f;
        public static int crop_button_landscape_side_padding = 0x7f070150;
        public static int crop_button_landscape_top_margin = 0x7f070151;
        public static int crop_button_layout_height = 0x7f070152;
        public static int crop_button_min_width = 0x7f070155;
        public static int crop_button_side_margin = 0x7f070156;
        public static int crop_button_text_size = 0x7f070157;
        public static int custom_filter_btn_height = 0x7f070159;
        public static int custom_filter_button_text_size = 0x7f07015a;
        public static int custom_filter_button_top_margin = 0x7f07015b;
        public static int custom_filter_image_padding = 0x7f07015c;
        public static int custom_filter_image_padding_bottom = 0x7f07015d;
        public static int custom_filter_layout_margin = 0x7f07015e;
        public static int custom_filter_layout_padding = 0x7f07015f;
        public static int custom_filter_text_size = 0x7f070160;
        public static int custom_filter_text_top_margin = 0x7f070161;
        public static int deco_pic_network_popup_button_text_size = 0x7f070162;
        public static int deco_pic_network_popup_padding_horizontal = 0x7f070163;
        public static int deco_pic_network_popup_padding_vertical = 0x7f070164;
        public static int deco_pic_network_popup_text_box_height = 0x7f070165;
        public static int deco_pic_network_popup_text_box_start_y = 0x7f070166;
        public static int deco_pic_network_popup_text_box_width = 0x7f070167;
        /**
         * The following entry is 0x7f07019c, a step of 0x34 (52) from this 0x7f070168, the largest
         * jump between neighbours in this class.
         */
        public static int deco_pic_network_popup_text_size = 0x7f070168;
        /**
         * The value sequence resumes here after the jump from the previous field. Code that walks
         * identifiers numerically cannot assume it stays inside one name prefix or hits only
         * declared fields.
         */
        public static int detail_enhancer_button_bottom_margin = 0x7f07019c;
        public static int detail_enhancer_button_left_margin = 0x7f07019d;
        public static int detail_setting_start_margin = 0x7f07019e;
        public static int dexmode_shooting_mode_shortcut_height = 0x7f07019f;
        public static int dialer_bg_scroll_view_height = 0x7f0701a0;
        public static int dialer_center_bar_length = 0x7f0701a1;
        public static int dialer_center_bar_margin_top = 0x7f0701a2;
        public static int dialer_center_bar_thickness = 0x7f0701a3;
        public static int dialer_display_text_height = 0x7f0701a4;
        public static int dialer_display_text_size = 0x7f0701a5;
        public static int dialer_display_text_width = 0x7f0701a6;
        public static int dialer_fading_edge_length = 0x7f0701a7;
        public static int dialer_frame_size_tab = 0x7f0701a8;
        public static int dialer_height = 0x7f0701a9;
        public static int dialer_label_text_height = 0x7f0701aa;
        public static int dialer_label_text_margin_top = 0x7f0701ab;
        public static int dialer_label_text_size = 0x7f0701ac;
        public static int dialer_level_text_height = 0x7f0701ad;
        public static int dialer_level_text_margin_top = 0x7f0701ae;
        public static int dialer_level_text_margin_top_offset = 0x7f0701af;
        public static int dialer_level_text_size = 0x7f0701b0;
        public static int dialer_scroll_view_width = 0x7f0701b1;
        public static int dialer_tablet_display_text_margin_start = 0x7f0701b2;
        public static int dialer_tablet_filter_margin_start = 0x7f0701b3;
        public static int dialer_tick_center_bar_margin_top = 0x7f0701b4;
        public static int dialer_tick_height = 0x7f0701b5;
        public static int dialer_tick_margin_top = 0x7f0701b6;
        public static int dialer_tick_width = 0x7f0701b7;
        public static int dialer_title_max_width = 0x7f0701b8;
        public static int dialer_title_text_height = 0x7f0701b9;
        public static int dialer_title_text_margin_start = 0x7f0701ba;
        public static int dialer_title_text_margin_top = 0x7f0701bb;
        public static int dialer_title_text_size = 0x7f0701bc;
        public static int dialer_title_text_small_size = 0x7f0701bd;
        public static int dialer_top_margin = 0x7f0701be;
        public static int dialer_width = 0x7f0701bf;
        public static int dialog_background_setting_bottom_margin = 0x7f0701c8;
        public static int dialog_background_setting_menu_text_bottom_margin = 0x7f0701c9;
        public static int dialog_background_setting_menu_text_end_margin = 0x7f0701ca;
        public static int dialog_background_setting_menu_text_font_size = 0x7f0701cb;
        public static int dialog_background_setting_menu_text_inside_margin = 0x7f0701cc;
        public static int dialog_background_setting_menu_text_top_margin = 0x7f0701cd;
        public static int dialog_background_setting_menu_text_vertical_margin = 0x7f0701ce;
        /**
         * The next field is 0x7f0701e0, a step of 0x11 (17) from this 0x7f0701cf.
         */
        public static int dialog_background_setting_title_text_font_size = 0x7f0701cf;
        public static int dialog_radio_button_margin = 0x7f0701e0;
        /**
         * The values skip 0x7f0701e4 through 0x7f0701e6 between the back button and capsule button
         * entries, so document_scan fields do not form an unbroken block.
         */
        public static int document_scan_back_button_side_margin = 0x7f0701e2;
        public static int document_scan_back_button_top_margin = 0x7f0701e3;
        public static int document_scan_capsule_button_layout_height = 0x7f0701e7;
        public static int document_scan_capsule_button_layout_top_margin = 0x7f0701e8;
        public static int document_scan_capsule_layout_container_4x3_ratio_bottom_margin = 0x7f0701e9;
        public static int document_scan_capsule_layout_container_bottom_margin = 0x7f0701ea;
        public static int document_scan_capsule_layout_container_full_ratio_bottom_margin = 0x7f0701eb;
        public static int document_scan_capsule_layout_container_landscape_bottom_margin = 0x7f0701ec;
        public static int document_scan_corner_point_image_size = 0x7f0701ed;
        /**
         * This is 0x7f0701fc and the next is 0x7f0701fe. Even two fields that share a long prefix
         * and differ only by orientation-style suffixes are not one apart.
         */
        public static int document_scan_layout_landscape_horizontal_margin = 0x7f0701fc;
        public static int document_scan_layout_landscape_vertical_margin = 0x7f0701fe;
        public static int document_scan_progress_circle_size = 0x7f070204;
        public static int document_scan_rect_edge_radius = 0x7f070205;
        public static int document_scan_rect_edge_size = 0x7f070206;
        public static int document_scan_rect_stroke_width = 0x7f070207;
        public static int document_scan_rotate_button_layout_background_radius = 0x7f070208;
        public static int document_scan_rotate_button_layout_landscape_end_margin = 0x7f07020b;
        public static int document_scan_rotate_button_layout_width = 0x7f07020c;
        public static int document_scan_rotate_button_side_margin = 0x7f07020e;
        public static int document_scan_rotate_button_size = 0x7f07020f;
        public static int document_scan_save_button_bottom_margin = 0x7f070218;
        public static int document_scan_save_button_size = 0x7f070219;
        public static int document_scan_toolbar_back_button_background_size = 0x7f07021a;
        /**
         * This is 0x7f07021c, two above the previous 0x7f07021a.
         */
        public static int document_scan_toolbar_width = 0x7f07021c;
        public static int document_scan_translate_helper_layout_bottom_margin = 0x7f07021d;
        public static int document_scan_translate_helper_layout_width_landscape = 0x7f07021e;
        /**
         * The field name carries a size word, but the field still holds only an identifier. Any
         * scaling must come from the value resolved from it, not from arithmetic on this number.
         */
        public static int double_size_of_filter_detail_small_slider_bar_width = 0x7f07021f;
        public static int double_size_of_filter_detail_small_slider_width = 0x7f070220;
        /**
         * The jump from 0x7f070220 to 0x7f070225 lands between two name prefixes. Sorting by value
         * and by name give the same order here, but the gap means value differences do not count
         * fields.
         */
        public static int dual_recording_v2_lens_select_image_button_bottom_margin = 0x7f070225;
        public static int dual_recording_v2_lens_select_image_button_size = 0x7f070226;
        public static int dual_recording_v2_lens_select_layout_background_radius = 0x7f070227;
        public static int dual_recording_v2_lens_select_layout_bottom_margin = 0x7f070228;
        public static int dual_recording_v2_lens_select_layout_height = 0x7f070229;
        public static int dual_recording_v2_lens_select_layout_icon_left_margin = 0x7f07022a;
        public static int dual_recording_v2_lens_select_layout_icon_size = 0x7f07022b;
        public static int dual_recording_v2_lens_select_layout_text_left_margin = 0x7f07022c;
        public static int dual_recording_v2_lens_select_layout_text_right_margin = 0x7f07022d;
        public static int dual_recording_v2_lens_select_layout_text_size = 0x7f07022e;
        public static int dual_recording_v2_lens_select_layout_width = 0x7f07022f;
        public static int dual_recording_v2_lens_select_margin_end = 0x7f070230;
        public static int dual_recording_v2_lens_select_view_elevation = 0x7f070231;
        public static int dual_recording_v2_lens_select_view_lens_layout_height = 0x7f070232;
        public static int dual_recording_v2_lens_select_view_lens_layout_landscape_height = 0x7f070233;
        public static int dual_recording_v2_lens_select_view_lens_layout_landscape_top_margin = 0x7f070234;
        public static int dual_recording_v2_lens_select_view_lens_layout_landscape_width = 0x7f070235;
        public static int dual_recording_v2_lens_select_view_lens_layout_top_margin = 0x7f070236;
        public static int dual_recording_v2_lens_select_view_lens_layout_width = 0x7f070237;
        public static int dual_recording_v2_lens_select_view_lens_ok_button_height = 0x7f070238;
        public static int dual_recording_v2_lens_select_view_lens_ok_button_text_size = 0x7f070239;
        public static int dual_recording_v2_lens_select_view_lens_ok_button_top_margin = 0x7f07023a;
        public static int dual_recording_v2_lens_select_view_lens_ok_button_width = 0x7f07023b;
        public static int dual_recording_v2_lens_select_view_lens_view_height = 0x7f07023c;
        public static int dual_recording_v2_lens_select_view_lens_view_landscape_height = 0x7f07023d;
        public static int dual_recording_v2_lens_select_view_lens_view_landscape_width = 0x7f07023e;
        public static int dual_recording_v2_lens_select_view_lens_view_preview_landscape_height = 0x7f07023f;
        public static int dual_recording_v2_lens_select_view_lens_view_preview_landscape_width = 0x7f070240;
        public static int dual_recording_v2_lens_select_view_lens_view_radius = 0x7f070241;
        public static int dual_recording_v2_lens_select_view_lens_view_selected_rect_border_thickness = 0x7f070242;
        public static int dual_recording_v2_lens_select_view_lens_view_text_background_radius = 0x7f070243;
        public static int dual_recording_v2_lens_select_view_lens_view_text_bottom_margin = 0x7f070244;
        public static int dual_recording_v2_lens_select_view_lens_view_text_height = 0x7f070245;
        public static int dual_recording_v2_lens_select_view_lens_view_text_horizontal_margin = 0x7f070246;
        public static int dual_recording_v2_lens_select_view_lens_view_text_horizontal_padding = 0x7f070247;
        public static int dual_recording_v2_lens_select_view_lens_view_text_size = 0x7f070248;
        public static int dual_recording_v2_lens_select_view_lens_view_type_padding = 0x7f070249;
        public static int dual_recording_v2_lens_select_view_lens_view_width = 0x7f07024a;
        public static int dual_recording_v2_lens_select_view_title_height = 0x7f07024b;
        public static int dual_recording_v2_lens_select_view_title_landscape_top_margin = 0x7f07024c;
        public static int dual_recording_v2_lens_select_view_title_landscape_width = 0x7f07024d;
        public static int dual_recording_v2_lens_select_view_title_text_size = 0x7f07024e;
        public static int dual_recording_v2_lens_select_view_title_top_margin = 0x7f07024f;
        public static int dual_recording_v2_lens_select_view_title_width = 0x7f070250;
        /**
         * Identifiers continue rising across prefix boundaries without resetting. A prefix change
         * does not start a new numeric block.
         */
        public static int edit_name_button_down_animation_start_dimen = 0x7f070251;
        public static int edit_name_error_msg_font_size = 0x7f070252;
        public static int edit_name_error_msg_min_height = 0x7f070253;
        public static int edit_name_error_msg_min_width = 0x7f070254;
        public static int edit_name_error_msg_top_margin = 0x7f070255;
        public static int edit_name_rename_cancel_buttons_height = 0x7f070256;
        public static int edit_name_rename_cancel_buttons_padding = 0x7f070257;
        public static int edit_name_rename_cancel_buttons_right_margin = 0x7f070258;
        public static int effect_tab_inner_margin = 0x7f070259;
        public static int effect_tab_min_width = 0x7f07025a;
        public static int effect_tab_start_end_margin = 0x7f07025b;
        public static int exposure_dialer_width = 0x7f070260;
        public static int exposure_menu_dialer_tick_height = 0x7f070261;
        public static int exposure_menu_dialer_tick_vertical_offset = 0x7f070262;
        public static int exposure_slider_indicator_end_margin = 0x7f070263;
        public static int exposure_slider_start_margin = 0x7f070264;
        public static int exposure_value_menu_dialer_tick_distance = 0x7f070265;
        public static int exposure_value_menu_indicator_bottom_margin = 0x7f070266;
        public static int exposure_value_menu_indicator_top_margin = 0x7f070267;
        public static int exposure_value_menu_toast_bottom_margin = 0x7f070268;
        public static int exposure_widget_floating_container_height = 0x7f070269;
        public static int exposure_widget_floating_container_width = 0x7f07026a;
        /**
         * The previous entry is 0x7f07026a and this one is 0x7f07026c, a step of 2 at a prefix
         * boundary.
         */
        public static int face_default_radius = 0x7f07026c;
        public static int face_default_size = 0x7f07026d;
        public static int face_default_thickness = 0x7f07026e;
        public static int face_thick_thickness = 0x7f07026f;
        /**
         * This is 0x7f070273, three above the previous 0x7f07026f.
         */
        public static int filter_adding_filters_bottom_margin = 0x7f070273;
        public static int filter_adding_filters_button_bottom_margin = 0x7f070274;
        public static int filter_adding_filters_button_side_margin = 0x7f070275;
        public static int filter_adding_filters_button_size = 0x7f070276;
        public static int filter_adding_filters_menu_bottom_margin = 0x7f070277;
        public static int filter_adding_filters_menu_button_start_animation_from = 0x7f070278;
        public static int filter_adding_filters_menu_buttons_inside_margin = 0x7f070279;
        public static int filter_adding_filters_menu_padding = 0x7f07027a;
        public static int filter_adding_filters_menu_portrait_bottom_margin = 0x7f07027b;
        public static int filter_adding_filters_menu_radius = 0x7f07027c;
        public static int filter_adding_filters_menu_start_animation_from = 0x7f07027d;
        public static int filter_adding_filters_menu_text_max_width = 0x7f07027e;
        public static int filter_adding_filters_menu_text_size = 0x7f07027f;
        public static int filter_adding_filters_menu_text_start_margin = 0x7f070280;
        public static int filter_adding_filters_menu_top_margin = 0x7f070281;
        public static int filter_adding_filters_start_margin = 0x7f070282;
        public static int filter_big_slider_background_width = 0x7f070283;
        /**
         * From here to the end of the class the values run without gaps, from 0x7f070284 to
         * 0x7f0702a7, 36 consecutive identifiers. That contiguity holds only for this stretch and
         * is not a property of the whole class.
         */
        public static int filter_detail_background_height = 0x7f070284;
        public static int filter_detail_between_layout_four_item_margin = 0x7f070285;
        public static int filter_detail_between_layout_margin = 0x7f070286;
        public static int filter_detail_between_layout_margin_lite = 0x7f070287;
        public static int filter_detail_big_slider_handler_height = 0x7f070288;
        public static int filter_detail_big_slider_handler_left_margin = 0x7f070289;
        public static int filter_detail_big_slider_handler_width = 0x7f07028a;
        public static int filter_detail_big_slider_layout_bottom_margin = 0x7f07028b;
        public static int filter_detail_big_slider_point_bottom_margin = 0x7f07028c;
        public static int filter_detail_big_slider_point_left_margin = 0x7f07028d;
        public static int filter_detail_big_slider_point_select_translate_y = 0x7f07028e;
        public static int filter_detail_big_slider_point_size = 0x7f07028f;
        public static int filter_detail_bottom_big_slider_bar_height = 0x7f070290;
        public static int filter_detail_bottom_big_slider_bar_margin = 0x7f070291;
        public static int filter_detail_bottom_big_slider_bar_radius = 0x7f070292;
        public static int filter_detail_bottom_big_slider_bar_width = 0x7f070293;
        public static int filter_detail_bottom_big_slider_bottom_padding = 0x7f070294;
        public static int filter_detail_bottom_big_slider_handler_bottom_margin = 0x7f070295;
        public static int filter_detail_bottom_big_slider_handler_height = 0x7f070296;
        public static int filter_detail_bottom_big_slider_handler_width = 0x7f070297;
        public static int filter_detail_bottom_big_slider_height = 0x7f070298;
        public static int filter_detail_bottom_big_slider_point_width = 0x7f070299;
        public static int filter_detail_bottom_big_slider_side_padding = 0x7f07029a;
        public static int filter_detail_bottom_big_slider_width = 0x7f07029b;
        public static int filter_detail_bottom_container_height = 0x7f07029c;
        public static int filter_detail_bottom_container_start_margin = 0x7f07029d;
        public static int filter_detail_bottom_layout_animation_translate_y = 0x7f07029e;
        public static int filter_detail_bottom_layout_height = 0x7f07029f;
        public static int filter_detail_bottom_layout_start_margin = 0x7f0702a0;
        public static int filter_detail_bottom_layout_width = 0x7f0702a1;
        public static int filter_detail_bottom_view_original_bg_stroke = 0x7f0702a2;
        public static int filter_detail_bottom_view_original_bottom_margin = 0x7f0702a3;
        public static int filter_detail_bottom_view_original_bottom_margin_v2 = 0x7f0702a4;
        public static int filter_detail_bottom_view_original_height = 0x7f0702a5;
        public static int filter_detail_bottom_view_original_horizontal_padding = 0x7f0702a6;
        /**
         * This is the highest value in the class, 0x7f0702a7. The lowest is 0x7f07008c on the
         * first field, so every value lies in the inclusive range 0x7f07008c to 0x7f0702a7, though
         * not every number in that range is used.
         */
        public static int filter_detail_bottom_view_original_left_margin = 0x7f0702a7;
        /**
         * None of these fields is final, so none is a compile-time constant. Callers read the
         * field each time instead of having the number copied into them. The fields cannot serve
         * as switch case labels or annotation values. An assignment to one from anywhere changes
         * what every later reader sees.
         */
        public static int overlay_layout_zoom_group_resizable_tablet_height = 2131167210;
        public static int overlay_layout_zoom_group_resizable_tablet_radius = 2131167211;
        public static int overlay_layout_zoom_group_resizable_tablet_text_size = 2131167212;
        public static int overlay_layout_zoom_group_resizable_tablet_width = 2131167213;
        /**
         * The shortcut button fields keep background size (_bg_height, _bg_width) and button size
         * as distinct ids, 2131167214/2131167215 against 2131167216. Swapping them between call
         * sites changes which measurement is read.
         */
        public static int overlay_layout_zoom_group_shortcut_button_bg_height = 2131167214;
        public static int overlay_layout_zoom_group_shortcut_button_bg_width = 2131167215;
        public static int overlay_layout_zoom_group_shortcut_button_size = 2131167216;
        public static int overlay_layout_zoom_group_shortcut_button_text_size = 2131167217;
        /**
         * These seven margins run without gaps from 2131167218 (of_2_item) to 2131167224
         * (of_8_item). In this table of_N_item equals 2131167218 + (N - 2), so N = 5 gives
         * 2131167221. Item counts below 2 or above 8 have no field. Picking the field by name
         * keeps working if the numbering changes, which arithmetic would not.
         */
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_2_item = 2131167218;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_3_item = 2131167219;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_4_item = 2131167220;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_5_item = 2131167221;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_6_item = 2131167222;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_7_item = 2131167223;
        public static int overlay_layout_zoom_group_shortcut_left_margin_of_8_item = 2131167224;
        public static int overlay_layout_zoom_group_shortcut_list_height = 2131167225;
        public static int overlay_layout_zoom_group_shortcut_list_top_margin = 2131167226;
        /**
         * The focus tick and the plain tick further down have separate ids, 2131167227/2131167228
         * against 2131167232/2131167235. Changing one pair leaves the other untouched.
         */
        public static int overlay_layout_zoom_group_slider_focus_tick_height = 2131167227;
        public static int overlay_layout_zoom_group_slider_focus_tick_width = 2131167228;
        public static int overlay_layout_zoom_group_slider_height = 2131167229;
        public static int overlay_layout_zoom_group_slider_horizontal_margin = 2131167230;
        public static int overlay_layout_zoom_group_slider_horizontal_padding_with_close_button = 2131167231;
        public static int overlay_layout_zoom_group_slider_tick_height = 2131167232;
        public static int overlay_layout_zoom_group_slider_tick_inner_padding_default = 2131167233;
        public static int overlay_layout_zoom_group_slider_tick_inner_padding_short = 2131167234;
        public static int overlay_layout_zoom_group_slider_tick_width = 2131167235;
        public static int overlay_layout_zoom_group_slider_top_margin = 2131167236;
        public static int overlay_layout_zoom_group_text_background_height = 2131167237;
        public static int overlay_layout_zoom_group_text_background_radius = 2131167238;
        public static int overlay_layout_zoom_group_text_bottom_margin = 2131167239;
        public static int overlay_layout_zoom_group_text_horizontal_padding = 2131167240;
        public static int overlay_layout_zoom_group_text_horizontal_padding_for_slider_case = 2131167241;
        public static int overlay_layout_zoom_group_text_min_width = 2131167242;
        public static int overlay_layout_zoom_group_text_resizable_bottom_margin = 2131167243;
        public static int overlay_layout_zoom_group_text_scan_mode_bottom_margin = 2131167244;
        public static int overlay_layout_zoom_group_text_size = 2131167245;
        public static int overlay_layout_zoom_group_text_space_between_letters = 2131167246;
        public static int overlay_layout_zoom_group_text_translation_animation_distance = 2131167247;
        /**
         * The sequence skips one value here, jumping from 2131167247 to 2131167249. Arithmetic
         * that steps from a field above this line to one below it lands on an id that no field
         * here holds.
         */
        public static int page_indicator_bottom_margin = 2131167249;
        public static int page_indicator_bottom_margin_land = 2131167250;
        public static int page_indicator_layout_height = 2131167251;
        public static int page_indicator_layout_margin_horizontal = 2131167252;
        public static int page_indicator_padding_horizontal = 2131167253;
        public static int page_indicator_padding_vertical = 2131167254;
        public static int page_indicator_text_margin_horizontal = 2131167255;
        public static int page_indicator_text_size = 2131167256;
        public static int page_indicator_text_width = 2131167257;
        public static int palm_default_thickness = 2131167258;
        public static int palm_rect_default_size = 2131167259;
        /**
         * The landscape, portrait and ultra-wide panorama widths are six separate ids, 2131167260
         * to 2131167265. Each orientation must be looked up by its own field.
         */
        public static int panorama_capture_landscape_width = 2131167260;
        public static int panorama_capture_landscape_width_side_margin = 2131167261;
        public static int panorama_capture_portrait_width = 2131167262;
        public static int panorama_capture_ultra_wide_landscape_side_margin = 2131167263;
        public static int panorama_capture_ultra_wide_landscape_width = 2131167264;
        public static int panorama_capture_ultra_wide_portrait_width = 2131167265;
        public static int panorama_guide_arrow_size = 2131167266;
        public static int panorama_guide_background_stroke_thickness = 2131167267;
        public static int panorama_guide_help_text_max_width_up_down = 2131167268;
        public static int panorama_guide_help_text_min_side_margin = 2131167269;
        public static int panorama_guide_live_thumbnail_offset = 2131167270;
        public static int panorama_guide_live_thumbnail_width = 2131167271;
        public static int panorama_guide_rect_thickness = 2131167272;
        public static int panorama_guide_text_background_radius = 2131167273;
        public static int panorama_guide_text_bottom_margin = 2131167274;
        public static int panorama_preview_group_landscape_width = 2131167275;
        public static int panorama_preview_group_portrait_width = 2131167276;
        public static int panorama_preview_ultra_wide_portrait_height = 2131167277;
        public static int panorama_trapezoid_offset = 2131167278;
        public static int panorama_warning_arrow_offset = 2131167279;
        public static int panorama_warning_arrow_swing_distance = 2131167280;
        public static int partial_blur_curve = 2131167281;
        public static int partial_blur_maxX = 2131167282;
        public static int partial_blur_maxY = 2131167283;
        public static int partial_blur_minX = 2131167284;
        public static int partial_blur_minY = 2131167285;
        public static int partial_blur_saturation = 2131167286;
        public static int permission_item_description_text_size = 2131167287;
        public static int permission_item_description_text_size_tablet = 2131167288;
        public static int permission_item_image_layout_size = 2131167289;
        public static int permission_item_image_margin_right = 2131167290;
        public static int permission_item_image_size = 2131167291;
        public static int permission_item_layout_padding_top = 2131167292;
        public static int permission_item_layout_title_padding_top = 2131167293;
        public static int permission_item_min_width = 2131167294;
        public static int permission_item_name_width = 2131167295;
        public static int permission_item_text_margin_bottom = 2131167296;
        public static int permission_item_text_margin_end = 2131167297;
        public static int permission_item_text_margin_top = 2131167298;
        public static int permission_item_text_size = 2131167299;
        public static int permission_item_text_size_tablet = 2131167300;
        public static int permission_layout_padding_side_and_bottom = 2131167301;
        public static int permission_notice_middle_line_padding_top = 2131167302;
        public static int permission_sub_title_line_height = 2131167303;
        public static int permission_sub_title_min_width = 2131167304;
        public static int permission_sub_title_padding_bottom = 2131167305;
        public static int permission_sub_title_padding_start = 2131167306;
        public static int permission_sub_title_text_size = 2131167307;
        public static int permission_sub_title_text_size_tablet = 2131167308;
        public static int photo_night_button_background_extended_height = 2131167309;
        public static int photo_night_button_background_extended_width = 2131167310;
        public static int photo_night_button_background_radius = 2131167311;
        public static int photo_night_button_background_start_end_margin = 2131167312;
        public static int photo_night_button_background_width = 2131167313;
        public static int photo_night_button_bottom_margin = 2131167314;
        public static int photo_night_button_end_margin = 2131167315;
        public static int photo_night_button_in_text_mode_bottom_margin = 2131167316;
        public static int photo_night_button_item_margin = 2131167317;
        public static int photo_night_button_size = 2131167318;
        public static int photo_night_duration_text_font_size = 2131167319;
        public static int photo_night_icon_side_margin = 2131167320;
        public static int photo_night_icon_size = 2131167321;
        public static int photo_night_off_icon_height = 2131167322;
        public static int photo_night_off_icon_width = 2131167323;
        public static int popup_layer_mode_suggestion_background_radius = 2131167324;
        public static int popup_layer_quick_view_border_radius = 2131167325;
        public static int popup_layer_quick_view_border_width = 2131167326;
        public static int popup_layer_quick_view_bottom_margin = 2131167327;
        public static int popup_layer_quick_view_max_size = 2131167328;
        public static int popup_layer_quick_view_min_size = 2131167329;
        public static int popup_layer_quick_view_min_size_panorama = 2131167330;
        public static int popup_layer_quick_view_ppp_image_loading = 2131167331;
        public static int popup_layer_quick_view_side_margin = 2131167332;
        public static int popup_layer_toast_background_radius = 2131167333;
        public static int portrait_beauty_slider_bottom_margin = 2131167334;
        public static int portrait_beauty_slider_left_margin = 2131167335;
        public static int portrait_bokeh_effect_background_radius = 2131167336;
        public static int portrait_bokeh_effect_slider_blur_only_left_margin = 2131167337;
        public static int portrait_bokeh_effect_text_bottom_margin = 2131167338;
        public static int portrait_bokeh_effect_text_font_size = 2131167339;
        public static int portrait_bokeh_effect_text_horizontal_margin = 2131167340;
        public static int portrait_bokeh_effect_text_vertical_margin = 2131167341;
        public static int portrait_bokeh_effect_text_view_height = 2131167342;
        public static int portrait_dialer_bokeh_effect_tick_distance = 2131167343;
        public static int portrait_dialer_bokeh_effect_top_margin = 2131167344;
        public static int portrait_effect_button_bottom_margin = 2131167345;
        /**
         * The base margin and its _delta are two ids, 2131167345 and 2131167346. How the two
         * combine is decided by the code that reads them, not here.
         */
        public static int portrait_effect_button_bottom_margin_delta = 2131167346;
        public static int portrait_effect_button_side_margin = 2131167347;
        public static int portrait_effect_button_side_margin_tablet = 2131167348;
        public static int portrait_effect_button_size = 2131167349;
        public static int portrait_effect_slider_left_margin = 2131167350;
        public static int portrait_face_guide_bottom_margin = 2131167351;
        public static int portrait_face_guide_margin_top = 2131167352;
        public static int portrait_face_guide_margin_top_square_ratio = 2131167353;
        public static int portrait_face_guide_size = 2131167354;
        public static int portrait_guide_default_height = 2131167355;
        public static int portrait_guide_max_width = 2131167356;
        public static int portrait_guide_recording_top_margin = 2131167357;
        public static int portrait_guide_text_side_padding = 2131167358;
        public static int portrait_guide_text_vertical_padding = 2131167359;
        public static int portrait_guide_top_margin = 2131167360;
        public static int portrait_guide_top_margin_delta = 2131167361;
        public static int portrait_guide_top_margin_of_two_line = 2131167362;
        public static int portrait_natural_blur_corner_bracket_thickness = 2131167363;
        public static int portrait_night_button_bottom_margin = 2131167364;
        public static int portrait_night_button_start_margin = 2131167365;
        /**
         * The sequence jumps from 2131167365 to 2131167373, so seven values between them belong to
         * no field in this class. Offsets from portrait_... fields cannot reach preview_...
         * fields.
         */
        public static int preview_alpha_start_angle = 2131167373;
        /**
         * These five widths are consecutive ids, 2131167374 through 2131167378. The ratio in each
         * name is part of the identifier as written.
         */
        public static int preview_full_ratio_18dot5_9_width = 2131167374;
        public static int preview_full_ratio_19_9_width = 2131167375;
        public static int preview_full_ratio_19dot3_9_width = 2131167376;
        public static int preview_full_ratio_19dot5_9_width = 2131167377;
        public static int preview_full_ratio_20_9_width = 2131167378;
        /**
         * The sequence jumps again, from 2131167378 to 2131167389, skipping ten values. From here
         * to the end of the class the ids run without gaps up to 2131167562.
         */
        public static int preview_low_scale_percent = 2131167389;
        public static int preview_lut_item_height = 2131167390;
        public static int preview_lut_item_text_padding = 2131167391;
        public static int preview_lut_item_text_size = 2131167392;
        public static int preview_lut_menu_height = 2131167393;
        public static int preview_lut_menu_margin_bottom = 2131167394;
        public static int preview_lut_menu_margin_end = 2131167395;
        public static int preview_lut_menu_margin_start = 2131167396;
        public static int preview_lut_menu_slider_margin_end = 2131167397;
        public static int preview_lut_menu_slider_margin_start = 2131167398;
        public static int preview_lut_menu_width = 2131167399;
        public static int preview_lut_slider_height = 2131167400;
        public static int preview_lut_tips_and_menu_gap = 2131167401;
        public static int preview_lut_tips_background_blur_radius = 2131167402;
        public static int preview_lut_tips_background_radius = 2131167403;
        public static int preview_lut_tips_background_width = 2131167404;
        public static int preview_lut_tips_close_button_right_margin = 2131167405;
        public static int preview_lut_tips_close_button_top_margin = 2131167406;
        public static int preview_lut_tips_description_text_size = 2131167407;
        public static int preview_lut_tips_description_top_margin = 2131167408;
        public static int preview_lut_tips_description_width = 2131167409;
        public static int preview_lut_tips_image_bottom_margin = 2131167410;
        public static int preview_lut_tips_image_height = 2131167411;
        public static int preview_lut_tips_image_top_margin = 2131167412;
        public static int preview_lut_tips_image_width = 2131167413;
        public static int preview_lut_tips_title_height = 2131167414;
        public static int preview_lut_tips_title_text_size = 2131167415;
        public static int preview_lut_tips_title_width = 2131167416;
        public static int preview_lut_tips_top_margin = 2131167417;
        public static int preview_min_alpha = 2131167418;
        public static int preview_motivation_up_for_small_tablet = 2131167419;
        public static int preview_normal_height = 2131167420;
        public static int preview_normal_width = 2131167421;
        public static int preview_wide_height = 2131167422;
        public static int preview_wide_width = 2131167423;
        public static int pro_audio_group_height = 2131167424;
        public static int pro_audio_landscape_toast_bottom_margin = 2131167425;
        public static int pro_audio_slider_center_view_horizontal_margin = 2131167426;
        public static int pro_audio_toast_width = 2131167427;
        public static int pro_audio_volume_display_height = 2131167428;
        public static int pro_audio_volume_display_left_margin = 2131167429;
        public static int pro_audio_volume_display_top_margin = 2131167430;
        public static int pro_audio_volume_display_width = 2131167431;
        public static int pro_audio_volume_gauge_group_gap = 2131167432;
        public static int pro_audio_volume_gauge_group_height = 2131167433;
        public static int pro_audio_volume_gauge_group_top_margin = 2131167434;
        public static int pro_audio_volume_gauge_left_margin = 2131167435;
        public static int pro_audio_volume_gauge_width = 2131167436;
        public static int pro_button_group_moving_height = 2131167437;
        /**
         * Each position comes as a not_visible/visible pair with adjacent ids, the visible one
         * being one higher. For example, 2131167438 pairs with 2131167439. The 5_items block sits
         * exactly 6 above the 4_items block, so 2131167444 = 2131167438 + 6. These offsets follow
         * from name order only.
         */
        public static int pro_color_tune_4_items_end_margin_reset_button_not_visible = 2131167438;
        public static int pro_color_tune_4_items_end_margin_reset_button_visible = 2131167439;
        public static int pro_color_tune_4_items_inner_margin_reset_button_not_visible = 2131167440;
        public static int pro_color_tune_4_items_inner_margin_reset_button_visible = 2131167441;
        public static int pro_color_tune_4_items_start_margin_reset_button_not_visible = 2131167442;
        public static int pro_color_tune_4_items_start_margin_reset_button_visible = 2131167443;
        public static int pro_color_tune_5_items_end_margin_reset_button_not_visible = 2131167444;
        public static int pro_color_tune_5_items_end_margin_reset_button_visible = 2131167445;
        public static int pro_color_tune_5_items_inner_margin_reset_button_not_visible = 2131167446;
        public static int pro_color_tune_5_items_inner_margin_reset_button_visible = 2131167447;
        public static int pro_color_tune_5_items_start_margin_reset_button_not_visible = 2131167448;
        public static int pro_color_tune_5_items_start_margin_reset_button_visible = 2131167449;
        public static int pro_color_tune_menu_title_text_height = 2131167450;
        /**
         * The 4_items and 5_items reset margins are separate ids, 2131167451 and 2131167452.
         * Nothing here ties them to the twelve pairs above.
         */
        public static int pro_color_tune_reset_button_start_margin_4_items = 2131167451;
        public static int pro_color_tune_reset_button_start_margin_5_items = 2131167452;
        public static int pro_control_panel_padding_vertical = 2131167453;
        public static int pro_dialer_color_tune_tick_distance = 2131167454;
        public static int pro_dialer_label_group = 2131167455;
        public static int pro_dialer_label_group_text_center_padding = 2131167456;
        public static int pro_dialer_label_group_text_height = 2131167457;
        public static int pro_dialer_label_group_text_width = 2131167458;
        public static int pro_dialer_label_text_size = 2131167459;
        public static int pro_dialer_tick_distance = 2131167460;
        public static int pro_display_off_button_bottom_margin = 2131167461;
        public static int pro_display_off_button_left_margin = 2131167462;
        public static int pro_display_off_button_size = 2131167463;
        public static int pro_exposure_monitor_button_drawable_size = 2131167464;
        public static int pro_exposure_monitor_button_height = 2131167465;
        public static int pro_exposure_monitor_button_multi_line_vertical_padding = 2131167466;
        public static int pro_exposure_monitor_button_single_line_vertical_padding = 2131167467;
        public static int pro_exposure_monitor_dialer_bottom_margin = 2131167468;
        public static int pro_exposure_monitor_dialer_height = 2131167469;
        public static int pro_exposure_monitor_dialer_horizontal_margin = 2131167470;
        public static int pro_exposure_monitor_dialer_label_text_margin_top = 2131167471;
        public static int pro_exposure_monitor_dialer_scrollview_width = 2131167472;
        public static int pro_exposure_monitor_dialer_text_top_margin = 2131167473;
        public static int pro_exposure_monitor_dialer_tick_distance = 2131167474;
        public static int pro_exposure_monitor_dialer_tick_margin_top = 2131167475;
        public static int pro_exposure_monitor_false_color_bar_bottom_margin = 2131167476;
        public static int pro_exposure_monitor_false_color_bar_height = 2131167477;
        public static int pro_exposure_monitor_false_color_bar_landscape_margin = 2131167478;
        public static int pro_exposure_monitor_false_color_bar_start_margin = 2131167479;
        public static int pro_exposure_monitor_false_color_bar_width = 2131167480;
        public static int pro_exposure_monitor_item_group_height = 2131167481;
        public static int pro_exposure_monitor_item_left_margin = 2131167482;
        public static int pro_exposure_monitor_item_right_margin = 2131167483;
        public static int pro_exposure_monitor_item_text_line_height = 2131167484;
        public static int pro_exposure_monitor_item_text_size = 2131167485;
        public static int pro_exposure_monitor_panel_end_margin = 2131167486;
        public static int pro_exposure_monitor_panel_top_margin = 2131167487;
        public static int pro_exposure_monitor_tips_button_bottom_margin = 2131167488;
        public static int pro_focus_panel_item_end_margin = 2131167489;
        public static int pro_focus_panel_item_side_margin = 2131167490;
        public static int pro_focus_panel_item_size = 2131167491;
        public static int pro_focus_panel_item_start_margin = 2131167492;
        public static int pro_focus_panel_item_text_pos_y = 2131167493;
        public static int pro_focus_panel_item_vertical_margin = 2131167494;
        public static int pro_focus_panel_two_item_side_margin = 2131167495;
        public static int pro_histogram_bar_width = 2131167496;
        public static int pro_histogram_group_side_margin = 2131167497;
        public static int pro_histogram_height = 2131167498;
        public static int pro_histogram_indicator_background_height = 2131167499;
        public static int pro_histogram_indicator_background_width = 2131167500;
        public static int pro_histogram_indicator_height = 2131167501;
        public static int pro_histogram_indicator_right_margin = 2131167502;
        public static int pro_histogram_indicator_top_margin = 2131167503;
        public static int pro_histogram_indicator_width = 2131167504;
        public static int pro_histogram_right_margin = 2131167505;
        public static int pro_histogram_start_offset = 2131167506;
        public static int pro_histogram_top_margin = 2131167507;
        public static int pro_histogram_vertical_start_offset = 2131167508;
        public static int pro_histogram_width = 2131167509;
        public static int pro_item_group_height = 2131167510;
        public static int pro_item_group_margin_side = 2131167511;
        /**
         * As with other _delta fields, this id stands apart from pro_item_group_margin_side at
         * 2131167511. No value in this table encodes how the two are added or subtracted.
         */
        public static int pro_item_group_margin_side_delta = 2131167512;
        public static int pro_item_group_width_vertical = 2131167513;
        public static int pro_item_margin_bottom_vertical = 2131167514;
        public static int pro_item_side_margin = 2131167515;
        public static int pro_item_size = 2131167516;
        public static int pro_item_sub_text_margin = 2131167517;
        /**
         * Alphabetical order puts _max before _min, so the max field has the lower id: 2131167518
         * against 2131167519. The id order says nothing about which resolved value is larger.
         */
        public static int pro_item_tablet_bottom_margin_max = 2131167518;
        public static int pro_item_tablet_bottom_margin_min = 2131167519;
        public static int pro_item_tablet_first_top_margin = 2131167520;
        public static int pro_item_text_area_height = 2131167521;
        public static int pro_item_text_font_size = 2131167522;
        /**
         * The base size, the _min and the _step are three independent ids. This table does not
         * enforce how their resolved values relate to one another.
         */
        public static int pro_item_text_font_size_min = 2131167523;
        public static int pro_item_text_font_size_step = 2131167524;
        public static int pro_item_text_pos_y = 2131167525;
        public static int pro_item_title_text_font_size = 2131167526;
        public static int pro_item_top_margin = 2131167527;
        public static int pro_left_button_size = 2131167528;
        public static int pro_left_button_start_margin = 2131167529;
        public static int pro_lite_collapsed_item_button_height = 2131167530;
        public static int pro_lite_collapsed_item_button_margin = 2131167531;
        public static int pro_lite_collapsed_item_height = 2131167532;
        public static int pro_lite_collapsed_item_margin = 2131167533;
        public static int pro_lite_collapsed_item_reset_margin = 2131167534;
        public static int pro_lite_collapsed_item_title_height = 2131167535;
        public static int pro_lite_collapsed_item_title_width = 2131167536;
        public static int pro_lite_collapsed_item_value_height = 2131167537;
        public static int pro_lite_collapsed_item_value_text_size = 2131167538;
        public static int pro_lite_control_panel_tablet_max_height = 2131167539;
        public static int pro_lite_item_side_margin = 2131167540;
        public static int pro_lite_item_side_padding = 2131167541;
        public static int pro_lite_item_size = 2131167542;
        public static int pro_lite_item_space_expand = 2131167543;
        public static int pro_lite_slider_level_layout_width = 2131167544;
        public static int pro_lite_slider_text_level_width = 2131167545;
        public static int pro_lite_slider_tick_label_top_margin = 2131167546;
        public static int pro_lite_slider_tick_top_margin = 2131167547;
        public static int pro_lite_slider_touch_area_width = 2131167548;
        public static int pro_lite_tick_slider_list_group_height = 2131167549;
        public static int pro_long_ev_shot_progress_text_bottom_margin = 2131167550;
        public static int pro_long_ev_shot_progress_text_top_margin = 2131167551;
        public static int pro_long_ev_shot_progress_toast_port_margin = 2131167552;
        public static int pro_main_item_text_area_height = 2131167553;
        public static int pro_main_item_text_top_margin = 2131167554;
        public static int pro_main_item_title_text_area_height = 2131167555;
        public static int pro_main_item_title_text_top_margin = 2131167556;
        public static int pro_manual_auto_button_size = 2131167557;
        public static int pro_manual_setting_background_radius = 2131167558;
        public static int pro_manual_setting_bottom_margin = 2131167559;
        public static int pro_manual_setting_bottom_padding = 2131167560;
        public static int pro_manual_setting_font_size = 2131167561;
        /**
         * This is the highest value in the table, 2131167562. It is 16,316,085 below
         * Integer.MAX_VALUE, so every value here is positive and fits in an int without wrapping.
         */
        public static int pro_manual_setting_height = 2131167562;
        /**
         * Within a block, identifiers rise by exactly one per entry in alphabetical name order.
         * This first block runs from 2131167899 here to 2131168134 on scroll_threshold_distance,
         * which is 236 entries. Every value in the class is distinct, so two names never resolve
         * to the same resource. Resolve each name through its own field rather than adding an
         * offset to a neighbour's value, because the sequence breaks further down.
         */
        public static int quick_take_lock_scale_size = 2131167899;
        public static int quick_take_lock_text_size = 2131167900;
        public static int quick_take_lock_text_view_default_width = 2131167901;
        public static int quick_take_lock_text_view_padding_end = 2131167902;
        public static int quick_take_lock_translate_y = 2131167903;
        public static int quick_take_press_effect_image_height = 2131167904;
        public static int quick_take_press_effect_image_width = 2131167905;
        public static int quick_take_translate_y = 2131167906;
        /**
         * The three quick_view_scale_down_animation entries are looked up as dimension resources
         * like every other field here. Whatever the names suggest, the number the caller gets back
         * depends on which Resources getter is used on the id.
         */
        public static int quick_view_scale_down_animation_initial_scale = 2131167907;
        public static int quick_view_scale_down_animation_translation_x_factor = 2131167908;
        public static int quick_view_scale_down_animation_translation_y_factor = 2131167909;
        public static int recording_auto_detect_rectangle_min_size = 2131167910;
        public static int recording_auto_detect_rectangle_size = 2131167911;
        public static int recording_auto_framing_toast_bottom_margin = 2131167912;
        public static int recording_hyper_lapse_bracket_height_tablet = 2131167913;
        public static int recording_hyper_lapse_bracket_width_tablet = 2131167914;
        public static int recording_hyper_lapse_night_button_bottom_margin = 2131167915;
        public static int recording_hyper_lapse_night_button_width = 2131167916;
        public static int recording_indicator_bottom_padding = 2131167917;
        public static int recording_indicator_divider_padding = 2131167918;
        public static int recording_indicator_min_width = 2131167919;
        public static int recording_indicator_padding = 2131167920;
        public static int recording_indicator_resizable_top_margin = 2131167921;
        public static int recording_indicator_text_font_size = 2131167922;
        /**
         * This name and the one below use the same words in a different order, but they carry
         * different ids, 2131167923 and 2131167924. They are separate resources, not aliases, so
         * using one in place of the other reads a different value.
         */
        public static int recording_indicator_text_font_size_resizable_tablet = 2131167923;
        public static int recording_indicator_text_resizable_tablet_font_size = 2131167924;
        public static int recording_indicator_top_margin = 2131167925;
        public static int recording_indicator_with_time_text_font_size = 2131167926;
        public static int recording_progressbar_group_height = 2131167927;
        public static int recording_progressbar_group_landscape_margin = 2131167928;
        public static int recording_progressbar_group_pos_y = 2131167929;
        public static int recording_progressbar_group_width = 2131167930;
        public static int recording_progressbar_height = 2131167931;
        public static int recording_progressbar_side_margin = 2131167932;
        public static int recording_progressbar_stroke = 2131167933;
        public static int recording_progressbar_text_font_size = 2131167934;
        public static int recording_progressbar_width = 2131167935;
        public static int recording_super_slow_bottom_guide_margin = 2131167936;
        public static int recording_super_slow_help_description_bottom_margin = 2131167937;
        public static int recording_super_slow_waiting_toast_inside_margin = 2131167938;
        public static int recording_time_background_height = 2131167939;
        public static int recording_time_background_radius = 2131167940;
        public static int recording_time_background_resizable_tablet_height = 2131167941;
        public static int recording_time_limit_divider_height_tablet = 2131167942;
        public static int recording_time_limit_divider_width_tablet = 2131167943;
        public static int recording_time_top_margin = 2131167944;
        public static int rect_edge_round = 2131167945;
        public static int rect_edge_stroke_size_margin = 2131167946;
        public static int rect_edge_stroke_width = 2131167947;
        public static int rect_edge_width = 2131167948;
        public static int rect_handler_vertex_area_width = 2131167949;
        public static int recycler_view_padding_horizontal = 2131167950;
        public static int resizable_base_menu_bottom_area_bottom_margin_attach_mode = 2131167951;
        public static int resizable_base_menu_bottom_area_freeform_bottom_margin = 2131167952;
        public static int resizable_base_menu_bottom_area_maximum_width = 2131167953;
        public static int resizable_base_menu_bottom_area_split_window_bottom_margin = 2131167954;
        public static int resizable_base_menu_group_height = 2131167955;
        public static int resizable_base_menu_left_button_margin_to_center = 2131167956;
        public static int resizable_base_menu_multi_window_minimum_width = 2131167957;
        public static int resizable_base_menu_right_button_margin_to_center = 2131167958;
        public static int resizable_base_menu_shooting_mode_list_area_freeform_bottom_margin = 2131167959;
        public static int resizable_base_menu_shooting_mode_list_area_split_window_bottom_margin = 2131167960;
        public static int resizable_base_menu_status_bar_height = 2131167961;
        public static int resizable_quick_setting_indicator_item_image_height = 2131167962;
        public static int resizable_quick_setting_indicator_list_top_margin = 2131167963;
        public static int resizable_quick_setting_item_size = 2131167964;
        public static int resizable_recording_progressbar_margin_top = 2131167965;
        public static int resizable_recording_progressbar_text_font_size = 2131167966;
        public static int resizable_recording_progressbar_text_high_font_size = 2131167967;
        public static int resizable_shooting_mode_shortcut_item_font_size = 2131167968;
        public static int resizable_tablet_base_menu_bottom_area_maximum_width = 2131167969;
        public static int resizable_tablet_base_menu_center_button_side_margin = 2131167970;
        public static int scale_zoom_manager_span_threshold = 2131167971;
        public static int scan_app_bar_top_margin = 2131167972;
        public static int scan_apply_all_button_group_end_margin = 2131167973;
        public static int scan_apply_all_button_group_height = 2131167974;
        public static int scan_apply_all_button_group_horizontal_padding = 2131167975;
        public static int scan_apply_all_button_text_max_width = 2131167976;
        public static int scan_apply_all_side_margin = 2131167977;
        public static int scan_button_background_radius = 2131167978;
        public static int scan_button_bottom_margin = 2131167979;
        public static int scan_button_end_margin = 2131167980;
        public static int scan_button_height = 2131167981;
        public static int scan_button_qr_popup_bottom_margin = 2131167982;
        public static int scan_button_side_margin = 2131167983;
        public static int scan_button_start_margin = 2131167984;
        public static int scan_crop_edit_button_landscape_end_margin = 2131167985;
        public static int scan_crop_layout_landscape_bottom_margin = 2131167986;
        public static int scan_crop_layout_landscape_horizontal_margin = 2131167987;
        public static int scan_crop_layout_landscape_top_margin = 2131167988;
        public static int scan_crop_layout_portrait_bottom_margin = 2131167989;
        public static int scan_crop_layout_portrait_horizontal_margin = 2131167990;
        public static int scan_crop_layout_portrait_top_margin = 2131167991;
        public static int scan_crop_round_bitmap_landscape_end_margin = 2131167992;
        public static int scan_crop_round_bitmap_landscape_start_margin = 2131167993;
        public static int scan_crop_round_bitmap_landscape_top_margin = 2131167994;
        public static int scan_crop_round_bitmap_radius = 2131167995;
        public static int scan_crop_round_bitmap_side_margin = 2131167996;
        public static int scan_crop_round_bitmap_size = 2131167997;
        public static int scan_crop_round_bitmap_stroke = 2131167998;
        public static int scan_crop_touch_rect_bottom_margin = 2131167999;
        public static int scan_crop_touch_rect_height = 2131168000;
        public static int scan_crop_touch_rect_left_margin = 2131168001;
        public static int scan_crop_touch_rect_right_margin = 2131168002;
        public static int scan_crop_touch_rect_top_margin = 2131168003;
        public static int scan_crop_touch_rect_width = 2131168004;
        public static int scan_cropper_border_thickness = 2131168005;
        public static int scan_cropper_bottom_margin = 2131168006;
        public static int scan_cropper_center_handler_height = 2131168007;
        public static int scan_cropper_center_handler_width = 2131168008;
        public static int scan_cropper_handler_padding = 2131168009;
        public static int scan_cropper_handler_size = 2131168010;
        public static int scan_cropper_handler_stroke = 2131168011;
        public static int scan_cropper_magnifier_margin = 2131168012;
        public static int scan_done_button_bottom_margin = 2131168013;
        public static int scan_done_button_end_margin = 2131168014;
        public static int scan_done_button_group_height = 2131168015;
        public static int scan_done_button_group_width = 2131168016;
        public static int scan_done_button_top_margin = 2131168017;
        public static int scan_done_icon_end_margin = 2131168018;
        public static int scan_done_icon_size = 2131168019;
        public static int scan_done_icon_top_margin = 2131168020;
        public static int scan_done_text_size = 2131168021;
        /**
         * This two_line entry has its own id, 2131168022, one above scan_done_text_size. Switching
         * between the two sizes means switching the id passed to the lookup, not scaling the
         * result of the other.
         */
        public static int scan_done_text_size_two_line = 2131168022;
        public static int scan_edit_menu_landscape_width = 2131168023;
        public static int scan_edit_menu_margin_end = 2131168024;
        public static int scan_edit_menu_margin_horizontal = 2131168025;
        public static int scan_edit_menu_margin_start = 2131168026;
        public static int scan_edit_menu_margin_vertical = 2131168027;
        public static int scan_filter_apply_all_button_top_margin = 2131168028;
        public static int scan_filter_background_radius = 2131168029;
        public static int scan_filter_blur_background_height = 2131168030;
        public static int scan_filter_close_button_background_radius = 2131168031;
        public static int scan_filter_close_button_horizontal_margin = 2131168032;
        public static int scan_filter_close_button_size = 2131168033;
        public static int scan_filter_close_button_vertical_margin = 2131168034;
        public static int scan_filter_item_height_landscape = 2131168035;
        public static int scan_filter_item_side_margin = 2131168036;
        public static int scan_filter_item_size = 2131168037;
        public static int scan_filter_item_text_font_size = 2131168038;
        public static int scan_filter_item_text_height = 2131168039;
        public static int scan_filter_item_text_width = 2131168040;
        public static int scan_filter_item_thumbnail_border_stroke = 2131168041;
        public static int scan_filter_item_thumbnail_radius = 2131168042;
        public static int scan_filter_item_thumbnail_stroke = 2131168043;
        public static int scan_filter_item_top_margin = 2131168044;
        public static int scan_filter_item_width_landscape = 2131168045;
        public static int scan_filter_layout_margin_bottom = 2131168046;
        public static int scan_filter_layout_margin_end = 2131168047;
        public static int scan_filter_layout_margin_top = 2131168048;
        public static int scan_filter_list_margin_bottom = 2131168049;
        public static int scan_filter_list_margin_end = 2131168050;
        public static int scan_filter_list_margin_top = 2131168051;
        public static int scan_filter_list_padding_horizontal = 2131168052;
        public static int scan_filter_list_padding_vertical = 2131168053;
        public static int scan_filter_menu_close_button_margin = 2131168054;
        public static int scan_filter_menu_height = 2131168055;
        public static int scan_filter_menu_horizontal_padding = 2131168056;
        public static int scan_filter_menu_vertical_padding = 2131168057;
        public static int scan_filter_menu_width = 2131168058;
        public static int scan_filter_original_button_bottom_margin = 2131168059;
        public static int scan_filter_original_button_end_landscape_margin = 2131168060;
        public static int scan_filter_title_text_size = 2131168061;
        public static int scan_filter_title_text_width = 2131168062;
        public static int scan_icon_padding = 2131168063;
        public static int scan_icon_size = 2131168064;
        public static int scan_layout_max_height = 2131168065;
        public static int scan_layout_portrait_horizontal_margin = 2131168066;
        public static int scan_menu_button_padding = 2131168067;
        public static int scan_menu_button_size = 2131168068;
        public static int scan_original_button_bottom_landscape_margin = 2131168069;
        public static int scan_original_button_bottom_margin = 2131168070;
        public static int scan_original_button_end_landscape_margin = 2131168071;
        public static int scan_original_button_end_margin = 2131168072;
        public static int scan_original_button_filter_translation_y = 2131168073;
        public static int scan_original_button_height = 2131168074;
        public static int scan_original_button_landscape_translation_x = 2131168075;
        public static int scan_original_button_remove_margin = 2131168076;
        public static int scan_original_button_remove_translation_y = 2131168077;
        public static int scan_original_button_text_size = 2131168078;
        public static int scan_original_button_translate_bottom_margin = 2131168079;
        public static int scan_original_text_padding = 2131168080;
        public static int scan_quick_view_button_group_height = 2131168081;
        public static int scan_quick_view_button_size = 2131168082;
        public static int scan_quick_view_counter_end_margin = 2131168083;
        public static int scan_quick_view_counter_size = 2131168084;
        public static int scan_quick_view_counter_text_size = 2131168085;
        public static int scan_quick_view_counter_top_margin = 2131168086;
        public static int scan_remove_background_radius = 2131168087;
        public static int scan_remove_original_button_bottom_margin = 2131168088;
        public static int scan_round_bitmap_radius = 2131168089;
        public static int scan_select_all_button_bottom_margin = 2131168090;
        /**
         * Three similar names, this one, scan_select_all_button_landscape_end_margin and
         * scan_select_all_end_margin_land, hold three different ids: 2131168091, 2131168095 and
         * 2131168100. Each refers to its own resource.
         */
        public static int scan_select_all_button_end_margin_land = 2131168091;
        public static int scan_select_all_button_filter_translation_y = 2131168092;
        public static int scan_select_all_button_group_height = 2131168093;
        public static int scan_select_all_button_group_width = 2131168094;
        public static int scan_select_all_button_landscape_end_margin = 2131168095;
        public static int scan_select_all_button_landscape_top_margin = 2131168096;
        public static int scan_select_all_button_landscape_translation_x = 2131168097;
        public static int scan_select_all_button_remove_translation_y = 2131168098;
        public static int scan_select_all_button_start_margin = 2131168099;
        public static int scan_select_all_end_margin_land = 2131168100;
        public static int scan_select_all_side_margin = 2131168101;
        public static int scan_select_all_text_size = 2131168102;
        public static int scan_select_indicator_background_radius = 2131168103;
        public static int scan_select_indicator_button_min_width = 2131168104;
        public static int scan_select_indicator_height = 2131168105;
        public static int scan_select_indicator_inside_margin = 2131168106;
        public static int scan_select_indicator_layout_height = 2131168107;
        public static int scan_select_indicator_text_padding = 2131168108;
        public static int scan_select_indicator_text_size = 2131168109;
        public static int scan_select_indicator_top_margin = 2131168110;
        public static int scan_t_button_icon_size = 2131168111;
        public static int scan_text_font_size = 2131168112;
        public static int scan_top_menu_button_end_margin = 2131168113;
        public static int scan_top_menu_button_layout_end_margin = 2131168114;
        public static int scan_top_menu_button_layout_landscape_top_margin = 2131168115;
        public static int scan_translation_bar_height = 2131168116;
        public static int scan_view_original_background_radius = 2131168117;
        public static int scan_view_original_bg_stroke = 2131168118;
        public static int scan_view_original_height = 2131168119;
        public static int scan_zoom_button_end_margin = 2131168120;
        public static int scan_zoom_button_group_size = 2131168121;
        public static int scan_zoom_button_text_size = 2131168122;
        public static int scan_zoom_x_text_height = 2131168123;
        public static int scan_zoom_x_text_width = 2131168124;
        public static int scene_button_bottom_margin = 2131168125;
        public static int scene_button_bottom_margin_delta = 2131168126;
        public static int scene_detect_button_bottom_margin = 2131168127;
        public static int scene_detect_button_side_margin = 2131168128;
        public static int scene_detect_button_size = 2131168129;
        public static int scene_optimizer_list_left_right_padding = 2131168130;
        public static int scene_optimizer_toast_land_margin = 2131168131;
        public static int screen_flash_image_height = 2131168132;
        public static int screen_flash_image_width = 2131168133;
        public static int scroll_threshold_distance = 2131168134;
        /**
         * The sequence jumps here from 2131168134 to 2131168973, a gap of 839, while the names
         * carry on alphabetically. No field in this class holds a value in that gap. A range test
         * such as "between the first and last id of this class" would therefore accept identifiers
         * that match none of these names.
         */
        public static int setting_activity_horizontal_padding = 2131168973;
        public static int setting_list_rounded_corner_offset = 2131168974;
        public static int setting_list_width_tablet = 2131168975;
        public static int setting_list_width_tablet_portrait = 2131168976;
        public static int setting_menu_list_divider_left_padding = 2131168977;
        public static int setting_preference_badge_layout_size = 2131168978;
        public static int setting_preference_download_button_size = 2131168979;
        public static int setting_preference_spinner_gravity_end_margin_right = 2131168980;
        public static int setting_preference_spinner_margin_top = 2131168981;
        public static int setting_sub_header_dash_dot_gap = 2131168982;
        public static int setting_sub_header_dash_dot_line_start_margin = 2131168983;
        public static int setting_sub_header_dash_dot_width = 2131168984;
        public static int setting_sub_header_title_text_size = 2131168985;
        public static int setting_text_view_padding_end = 2131168986;
        /**
         * A second, smaller jump, from 2131168986 to 2131168989. The two values in between have no
         * field here. From this entry to the end the ids again rise by one, giving 91 entries that
         * end at 2131169079.
         */
        public static int shooting_mode_chooser_layout_top_margin = 2131168989;
        public static int shooting_mode_chooser_max_scroll_speed = 2131168990;
        public static int shooting_mode_chooser_scroll_zone_size = 2131168991;
        public static int shooting_mode_shortcut_back_button_size = 2131168992;
        public static int shooting_mode_shortcut_background_more_mode_padding = 2131168993;
        public static int shooting_mode_shortcut_edit_button_background_stroke_width = 2131168994;
        public static int shooting_mode_shortcut_edit_button_size = 2131168995;
        public static int shooting_mode_shortcut_height = 2131168996;
        public static int shooting_mode_shortcut_item_bottom_margin = 2131168997;
        public static int shooting_mode_shortcut_item_center_font_size = 2131168998;
        public static int shooting_mode_shortcut_item_delta = 2131168999;
        public static int shooting_mode_shortcut_item_font_size = 2131169000;
        public static int shooting_mode_shortcut_item_height = 2131169001;
        public static int shooting_mode_shortcut_item_inner_margin = 2131169002;
        public static int shooting_mode_shortcut_item_line_delta = 2131169003;
        public static int shooting_mode_shortcut_item_resizable_tablet_height = 2131169004;
        public static int shooting_mode_shortcut_item_top_margin = 2131169005;
        public static int shooting_mode_shortcut_list_focus_view_spacing = 2131169006;
        public static int shooting_mode_shortcut_list_more_text_size = 2131169007;
        public static int shooting_mode_shortcut_list_view_half_spacing = 2131169008;
        public static int shooting_mode_shortcut_list_view_spacing = 2131169009;
        public static int shooting_mode_shortcut_list_view_width_minimum = 2131169010;
        public static int shooting_mode_shortcut_list_width_tablet = 2131169011;
        public static int shooting_mode_shortcut_margin_bottom_resizable_tablet = 2131169012;
        public static int shooting_mode_shortcut_resizable_tablet_height = 2131169013;
        public static int shooting_mode_side_button_size = 2131169014;
        public static int shutter_cell_division_button_width = 2131169015;
        public static int single_scan_edit_button_bottom_margin = 2131169016;
        public static int single_scan_edit_button_layout_height = 2131169017;
        public static int single_scan_edit_button_layout_landscape_end_margin = 2131169018;
        public static int single_scan_edit_button_layout_reverse_landscape_end_margin = 2131169019;
        public static int single_scan_edit_button_layout_width = 2131169020;
        public static int single_scan_filter_bottom_margin = 2131169021;
        public static int single_scan_filter_landscape_bottom_margin = 2131169022;
        public static int single_scan_filter_menu_bottom_margin = 2131169023;
        public static int single_scan_filter_original_button_bottom_margin = 2131169024;
        public static int single_scan_layout_portrait_bottom_margin = 2131169025;
        public static int single_scan_layout_portrait_horizontal_margin = 2131169026;
        public static int single_scan_layout_portrait_top_margin = 2131169027;
        public static int single_scan_original_button_bottom_margin = 2131169028;
        public static int single_scan_original_button_filter_translation_y = 2131169029;
        public static int single_scan_original_button_landscape_end_margin = 2131169030;
        public static int single_scan_original_button_reverse_landscape_end_margin = 2131169031;
        public static int single_scan_remove_bottom_margin = 2131169032;
        public static int single_scan_remove_landscape_end_margin = 2131169033;
        public static int single_scan_remove_reverse_landscape_end_margin = 2131169034;
        public static int single_scan_save_as_pdf_background_radius = 2131169035;
        public static int single_scan_save_as_pdf_end_margin = 2131169036;
        public static int single_scan_save_as_pdf_end_margin_land = 2131169037;
        public static int single_scan_save_as_pdf_height = 2131169038;
        public static int single_scan_save_as_pdf_horizontal_padding = 2131169039;
        public static int single_scan_save_as_pdf_text_font_size = 2131169040;
        public static int single_scan_save_as_pdf_text_min_width = 2131169041;
        public static int single_scan_save_loading_view_size = 2131169042;
        public static int single_scan_top_menu_horizontal_margin = 2131169043;
        /**
         * The _land and _reverse_land pair are separate ids, 2131169044 and 2131169045. Choosing
         * between them for a given rotation is left to the caller.
         */
        public static int single_scan_top_menu_landscape_end_margin_land = 2131169044;
        public static int single_scan_top_menu_landscape_end_margin_reverse_land = 2131169045;
        public static int single_scan_top_menu_save_button_end_margin = 2131169046;
        public static int single_scan_top_menu_save_button_landscape_end_margin = 2131169047;
        public static int single_scan_top_menu_text_size = 2131169048;
        public static int single_scan_top_menu_top_margin = 2131169049;
        public static int single_take_customized_option_menu_blur_radius = 2131169050;
        public static int single_take_customized_option_menu_height = 2131169051;
        public static int single_take_customized_option_menu_horizontal_padding = 2131169052;
        public static int single_take_customized_option_menu_item_height = 2131169053;
        public static int single_take_customized_option_menu_item_icon_bg_size = 2131169054;
        public static int single_take_customized_option_menu_item_icon_size = 2131169055;
        public static int single_take_customized_option_menu_item_list_height = 2131169056;
        public static int single_take_customized_option_menu_item_list_width = 2131169057;
        public static int single_take_customized_option_menu_item_margin_bottom = 2131169058;
        public static int single_take_customized_option_menu_item_radius = 2131169059;
        public static int single_take_customized_option_menu_item_text_area_height = 2131169060;
        public static int single_take_customized_option_menu_item_text_margin_top = 2131169061;
        public static int single_take_customized_option_menu_item_text_size = 2131169062;
        public static int single_take_customized_option_menu_item_width = 2131169063;
        public static int single_take_customized_option_menu_margin = 2131169064;
        public static int single_take_customized_option_menu_margin_left = 2131169065;
        public static int single_take_customized_option_menu_ok_button_height = 2131169066;
        public static int single_take_customized_option_menu_ok_button_margin_bottom = 2131169067;
        public static int single_take_customized_option_menu_ok_button_margin_horizontal = 2131169068;
        public static int single_take_customized_option_menu_ok_button_margin_top = 2131169069;
        public static int single_take_customized_option_menu_ok_button_radius = 2131169070;
        public static int single_take_customized_option_menu_ok_button_text_size = 2131169071;
        public static int single_take_customized_option_menu_ok_button_width = 2131169072;
        public static int single_take_customized_option_menu_padding_bottom = 2131169073;
        public static int single_take_customized_option_menu_padding_top = 2131169074;
        /**
         * This is the last single_take_customized_option_menu entry before the class ends. The
         * whole group, 30 entries, runs from 2131169050 to 2131169079 without a break.
         */
        public static int single_take_customized_option_menu_title_height = 2131169075;
        public static int single_take_customized_option_menu_title_margin_bottom = 2131169076;
        public static int single_take_customized_option_menu_title_margin_horizontal = 2131169077;
        public static int single_take_customized_option_menu_title_margin_top = 2131169078;
        public static int single_take_customized_option_menu_title_text_size = 2131169079;
        /**
         * These fields are public static but not final, so they are not compile-time constants.
         * The compiler reads each one at run time instead of copying the number into callers, and
         * none of them can be used as a case label in a switch; use if/else chains or a map keyed
         * by the ID instead. Any code that assigns to a field changes the ID seen by every later
         * reader.
         */
        public static int single_take_customized_option_menu_title_width = 2131169080;
        public static int single_take_customized_option_menu_width = 2131169081;
        public static int single_take_extend_recording_duration_button_horizontal_padding = 2131169082;
        public static int single_take_extend_recording_duration_button_lottie_size = 2131169083;
        public static int single_take_extend_recording_duration_button_show_distance = 2131169084;
        public static int single_take_extend_recording_duration_button_size = 2131169085;
        public static int single_take_extend_recording_duration_button_size_height = 2131169086;
        public static int single_take_extend_recording_duration_button_start_margin = 2131169087;
        public static int single_take_extend_recording_duration_button_tail_size = 2131169088;
        public static int single_take_extend_recording_duration_button_text_size = 2131169089;
        /**
         * This is a single size with no width/height split, unlike the extend-recording button
         * above, which has both a size and a size_height entry. Callers needing two axes must
         * choose which of those IDs to read.
         */
        public static int single_take_shutter_size = 2131169090;
        public static int single_take_timer_bottom_margin = 2131169091;
        public static int single_take_timer_height = 2131169092;
        public static int single_take_timer_side_margin = 2131169093;
        public static int single_take_timer_text_size = 2131169094;
        public static int single_take_timer_top_margin = 2131169095;
        public static int single_take_timer_width = 2131169096;
        /**
         * The IDs do not run in an unbroken sequence, so never derive one ID by adding to another.
         * For example, single_take_timer_width is 2131169096 and the next field,
         * slider_widget_active_level_text_size, is 2131169121, a step of 25 rather than 1.
         */
        public static int slider_widget_active_level_text_size = 2131169121;
        public static int slider_widget_active_level_text_view_left_margin = 2131169122;
        public static int slider_widget_moving_height = 2131169123;
        public static int slider_widget_radius = 2131169124;
        public static int slider_widget_right_margin = 2131169125;
        public static int slider_widget_side_padding = 2131169126;
        public static int slider_widget_slider_height = 2131169127;
        public static int slider_widget_thumb_stroke_width = 2131169128;
        public static int slider_widget_width = 2131169129;
        public static int slidermenu_dot_food_color_tune_left_margin = 2131169130;
        /**
         * Each _delta entry is a separate resource from its base margin on the line before.
         * Changing the base value leaves the delta as it is, so any position built from the pair
         * must read both IDs.
         */
        public static int slidermenu_dot_food_color_tune_left_margin_delta = 2131169131;
        public static int slidermenu_food_color_tune_left_margin = 2131169132;
        public static int slidermenu_food_color_tune_left_margin_delta = 2131169133;
        public static int smart_scan_button_left_margin = 2131169134;
        /**
         * The _l suffix marks a distinct resource from smart_scan_button_left_margin. Picking
         * between the two happens in calling code, and updating one value never updates the other.
         */
        public static int smart_scan_button_left_margin_l = 2131169135;
        public static int smart_scan_capture_button_image_padding = 2131169136;
        public static int smart_scan_capture_button_stroke_width = 2131169137;
        public static int smart_scan_point_image_size = 2131169138;
        public static int smart_tips_adding_filters_button_bottom_margin = 2131169139;
        public static int smart_tips_adding_filters_button_top_margin = 2131169140;
        public static int smart_tips_adding_filters_horizontal_padding = 2131169141;
        public static int smart_tips_adding_filters_landscape_right_margin = 2131169142;
        public static int smart_tips_adding_filters_vertical_padding = 2131169143;
        public static int smart_tips_background_radius = 2131169144;
        public static int smart_tips_bottom_margin = 2131169145;
        public static int smart_tips_burst_shot_guide_on_quick_take_right_margin = 2131169146;
        public static int smart_tips_choice_button_font_size = 2131169147;
        public static int smart_tips_choice_button_height = 2131169148;
        public static int smart_tips_choice_button_text_padding = 2131169149;
        public static int smart_tips_choice_button_width = 2131169150;
        public static int smart_tips_close_button_end_margin = 2131169151;
        /**
         * Each _non_title variant in the smart tips group is its own ID. A layout that shows no
         * title has to ask for these IDs explicitly; nothing here falls back to the titled value.
         */
        public static int smart_tips_close_button_end_margin_non_title = 2131169152;
        public static int smart_tips_close_button_size = 2131169153;
        public static int smart_tips_close_button_top_margin = 2131169154;
        /**
         * A third top margin for the close button, beside the titled and _non_title ones. Three
         * values exist for one view, so a change to the close button's position may need all
         * three.
         */
        public static int smart_tips_close_button_top_margin_color_tone = 2131169155;
        public static int smart_tips_close_button_top_margin_non_title = 2131169156;
        public static int smart_tips_close_button_width = 2131169157;
        public static int smart_tips_confirm_button_font_size = 2131169158;
        public static int smart_tips_confirm_button_height = 2131169159;
        public static int smart_tips_confirm_button_min_width = 2131169160;
        public static int smart_tips_confirm_button_ripple_radius = 2131169161;
        public static int smart_tips_confirm_button_side_padding = 2131169162;
        public static int smart_tips_confirm_button_top_margin = 2131169163;
        public static int smart_tips_contents_start_padding = 2131169164;
        public static int smart_tips_contents_start_padding_non_title = 2131169165;
        public static int smart_tips_contents_vertical_padding = 2131169166;
        public static int smart_tips_contents_vertical_padding_non_title = 2131169167;
        public static int smart_tips_default_padding = 2131169168;
        public static int smart_tips_default_radio_button_font_size = 2131169169;
        public static int smart_tips_description_font_size = 2131169170;
        public static int smart_tips_description_horizontal_margin = 2131169171;
        public static int smart_tips_description_title_margin = 2131169172;
        public static int smart_tips_description_top_margin = 2131169173;
        public static int smart_tips_description_top_margin_non_title = 2131169174;
        /**
         * This is the most specific of three description top margins: plain, _non_title, and
         * _non_title_multi_line. The multi-line case is separate from the single-line one and must
         * be chosen by the caller.
         */
        public static int smart_tips_description_top_margin_non_title_multi_line = 2131169175;
        public static int smart_tips_description_top_padding_from_main_image = 2131169176;
        public static int smart_tips_description_width = 2131169177;
        public static int smart_tips_description_width_non_title = 2131169178;
        public static int smart_tips_edit_ai_filters_vertical_bottom_margin = 2131169179;
        public static int smart_tips_edit_filters_bottom_margin = 2131169180;
        public static int smart_tips_edit_filters_landscape_bottom_margin = 2131169181;
        public static int smart_tips_fun_mode_bottom_margin = 2131169182;
        public static int smart_tips_guide_text_bottom_padding_for_title_case = 2131169183;
        public static int smart_tips_guide_text_left_padding = 2131169184;
        public static int smart_tips_guide_text_padding = 2131169185;
        public static int smart_tips_guide_text_right_padding = 2131169186;
        public static int smart_tips_guide_text_top_padding_for_title_case = 2131169187;
        public static int smart_tips_guide_width = 2131169188;
        public static int smart_tips_layout_width = 2131169189;
        public static int smart_tips_link_button_bottom_margin = 2131169190;
        public static int smart_tips_link_button_bottom_padding = 2131169191;
        public static int smart_tips_link_button_height = 2131169192;
        public static int smart_tips_link_button_left_margin = 2131169193;
        public static int smart_tips_link_button_right_margin = 2131169194;
        public static int smart_tips_link_button_side_padding = 2131169195;
        public static int smart_tips_link_button_top_margin = 2131169196;
        public static int smart_tips_link_button_top_padding = 2131169197;
        public static int smart_tips_log_video_main_image_height = 2131169198;
        public static int smart_tips_log_video_main_image_top_margin = 2131169199;
        public static int smart_tips_log_video_main_image_width = 2131169200;
        public static int smart_tips_main_image_end_margin = 2131169201;
        public static int smart_tips_main_image_top_margin = 2131169202;
        public static int smart_tips_margin_top = 2131169203;
        public static int smart_tips_selfie_angle_guide_text_max_width = 2131169204;
        public static int smart_tips_selfie_tone_bottom_margin = 2131169205;
        public static int smart_tips_selfie_tone_radio_button_inner_margin = 2131169206;
        public static int smart_tips_selfie_tone_radio_button_ripple_radius = 2131169207;
        public static int smart_tips_selfie_tone_radio_button_text_side_margin = 2131169208;
        public static int smart_tips_selfie_tone_radio_group_padding_bottom = 2131169209;
        public static int smart_tips_selfie_tone_radio_group_padding_end = 2131169210;
        public static int smart_tips_selfie_tone_radio_group_padding_top = 2131169211;
        public static int smart_tips_suggestion_text_end_padding = 2131169212;
        public static int smart_tips_suggestion_text_font_size = 2131169213;
        public static int smart_tips_suggestion_text_max_width = 2131169214;
        public static int smart_tips_suggestion_text_min_width = 2131169215;
        public static int smart_tips_suggestion_text_start_padding = 2131169216;
        public static int smart_tips_suggestion_text_vertical_padding = 2131169217;
        public static int smart_tips_text_box_description_font_size = 2131169218;
        public static int smart_tips_text_box_night_suggestion_arrow_start_padding = 2131169219;
        public static int smart_tips_text_box_night_suggestion_font_size = 2131169220;
        public static int smart_tips_text_box_night_suggestion_offset_y = 2131169221;
        public static int smart_tips_text_box_night_suggestion_text_horizontal_padding = 2131169222;
        public static int smart_tips_text_box_night_suggestion_text_max_width = 2131169223;
        public static int smart_tips_text_box_night_suggestion_text_min_width = 2131169224;
        public static int smart_tips_text_box_night_suggestion_text_side_margin = 2131169225;
        public static int smart_tips_text_box_night_suggestion_text_translation_x_distance = 2131169226;
        public static int smart_tips_text_box_night_suggestion_text_vertical_padding = 2131169227;
        public static int smart_tips_text_box_text_side_padding = 2131169228;
        public static int smart_tips_text_box_text_top_padding = 2131169229;
        public static int smart_tips_text_box_title_font_size = 2131169230;
        public static int smart_tips_title_font_size = 2131169231;
        public static int smart_tips_title_height = 2131169232;
        public static int smart_tips_title_top_padding = 2131169233;
        public static int smart_tips_title_width = 2131169234;
        public static int smart_tips_top_toast_max_width = 2131169235;
        public static int smart_tips_up_guide_portrait_top_margin = 2131169236;
        public static int smart_tips_video_help_buds_height = 2131169237;
        public static int smart_tips_video_help_buds_margin = 2131169238;
        public static int smart_tips_video_help_buds_width = 2131169239;
        public static int smart_tips_zoom_lock_guide_width = 2131169240;
        public static int smart_tips_zoom_lock_portrait_bottom_margin_zoom_bar_extended = 2131169241;
        /**
         * The name describes a rate and a ratio rather than a length, yet both are stored as
         * dimension IDs. Resources.getDimensionPixelSize rounds to whole pixels, so a fractional
         * value is only preserved when it is read with getDimension.
         */
        public static int snap_helper_milliseconds_per_inch = 2131169242;
        public static int snap_helper_velocity_ratio = 2131169243;
        public static int stability_indicator_target_size = 2131169244;
        public static int stereo_guide_max_width = 2131169245;
        public static int stereo_guide_text_size = 2131169246;
        public static int stereo_rotation_image_size = 2131169247;
        public static int stereo_rotation_layout_top_margin = 2131169248;
        public static int stereo_rotation_text_bottom_margin = 2131169249;
        public static int stereo_rotation_text_max_width = 2131169250;
        public static int stereo_rotation_text_size = 2131169251;
        /**
         * Another break in the numbering: stereo_rotation_text_size is 2131169251 and
         * sub_activity_description_line_padding is 2131169260, a step of 9.
         */
        public static int sub_activity_description_line_padding = 2131169260;
        public static int sub_activity_description_side_padding = 2131169261;
        public static int sub_activity_description_text_size = 2131169262;
        public static int sub_setting_activity_bottom_padding = 2131169263;
        public static int super_night_guide_bottom_margin = 2131169264;
        public static int super_night_guide_inside_margin = 2131169265;
        public static int super_night_guide_land_bottom_margin = 2131169266;
        public static int super_night_guide_padding_top_bottom = 2131169267;
        public static int super_night_guide_text_size = 2131169268;
        public static int super_night_guide_top_margin = 2131169269;
        /**
         * Like the food colour tune entries, this _delta is kept apart from
         * super_night_guide_top_margin. Changing either one shifts any position derived from their
         * sum by only that one value.
         */
        public static int super_night_guide_top_margin_delta = 2131169270;
        /**
         * A _low variant sits next to the base top margin and its delta. All three are independent
         * IDs with no ordering rule between their values.
         */
        public static int super_night_guide_top_margin_low = 2131169271;
        public static int super_night_indicator_background_radius = 2131169272;
        public static int super_night_indicator_group_height = 2131169273;
        public static int super_night_indicator_group_right_margin = 2131169274;
        public static int super_night_indicator_group_top_margin = 2131169275;
        public static int super_night_indicator_text_font_size = 2131169276;
        public static int super_night_optional_time_display_text_size = 2131169277;
        /**
         * The ppp time indicator has its own width, height, text size and padding entries. These
         * are separate from the select time indicator entries below, so resizing one indicator
         * never resizes the other.
         */
        public static int super_night_ppp_time_indicator_extend_size = 2131169278;
        public static int super_night_ppp_time_indicator_height = 2131169279;
        public static int super_night_ppp_time_indicator_text_padding_size = 2131169280;
        public static int super_night_ppp_time_indicator_text_size = 2131169281;
        public static int super_night_ppp_time_indicator_text_view_min_width = 2131169282;
        public static int super_night_ppp_time_indicator_width = 2131169283;
        public static int super_night_select_time_indicator_height = 2131169284;
        public static int super_night_select_time_indicator_inside_margin = 2131169285;
        public static int super_night_time_display_group_bottom_margin = 2131169286;
        public static int super_night_time_display_group_left_margin = 2131169287;
        public static int super_night_time_display_group_side_margin = 2131169288;
        public static int swipe_ignore_area = 2131169289;
        public static int swipe_shutter_button_to_animation_bg_radius = 2131169290;
        public static int swipe_shutter_button_to_animation_bottom_padding = 2131169291;
        public static int swipe_shutter_button_to_animation_layout_height = 2131169292;
        public static int swipe_shutter_button_to_animation_side_padding = 2131169293;
        public static int swipe_shutter_button_to_animation_top_padding = 2131169294;
        public static int swipe_shutter_button_to_description_line_padding = 2131169295;
        public static int swipe_shutter_button_to_description_text_size = 2131169296;
        public static int switch_divider_widget_margin_end = 2131169297;
        public static int switch_divider_widget_margin_start = 2131169298;
        public static int switch_horizontal_margin = 2131169299;
        public static int switch_setting_box_radius = 2131169300;
        public static int tag_box_margin_from_title = 2131169301;
        public static int tag_font_size = 2131169302;
        public static int tag_text_padding_horizontal = 2131169303;
        public static int tag_text_padding_vertical = 2131169304;
        public static int terms_conditions_margin = 2131169305;
        public static int text_balloon_tips_popup_width = 2131169306;
        /**
         * A gap of 31 separates this entry from text_balloon_tips_popup_width (2131169306 to
         * 2131169337).
         */
        public static int tick_slider_image_label_width = 2131169337;
        public static int tick_slider_tickbar_width = 2131169338;
        /**
         * Four level widths, for levels 0 through 3, with consecutive IDs. Right now level_0 plus
         * 2 equals level_2 (2131169339 + 2 = 2131169341), but that only holds while the IDs stay
         * contiguous. A lookup by level should map each level to its field by name rather than by
         * offset.
         */
        public static int tilt_guide_bar_level_0_width = 2131169339;
        public static int tilt_guide_bar_level_1_width = 2131169340;
        public static int tilt_guide_bar_level_2_width = 2131169341;
        public static int tilt_guide_bar_level_3_width = 2131169342;
        public static int tilt_guide_bar_margin = 2131169343;
        public static int tilt_guide_bar_thickness = 2131169344;
        public static int timer_interval_progress_background_radius = 2131169345;
        public static int timer_interval_progress_dot_gap = 2131169346;
        public static int timer_interval_progress_dot_layer_height = 2131169347;
        public static int timer_interval_progress_dot_layer_top_margin = 2131169348;
        /**
         * This _landscape value is a separate ID from the dot layer top margin above it.
         * Orientation handling must pick the ID; the resource system does not swap between them
         * through this field.
         */
        public static int timer_interval_progress_dot_layer_top_margin_landscape = 2131169349;
        public static int timer_interval_progress_dot_radius = 2131169350;
        /**
         * The dot layer has three top margins: plain, landscape, and resizable. Each is looked up
         * on its own.
         */
        public static int timer_interval_progress_dot_resizable_layer_top_margin = 2131169351;
        public static int timer_interval_progress_dot_side_margin = 2131169352;
        public static int timer_interval_progress_dot_size = 2131169353;
        public static int timer_interval_progress_dot_top_margin = 2131169354;
        public static int timer_number_landscape_lens_top_margin = 2131169355;
        public static int timer_number_resizable_mode_top_margin = 2131169356;
        /**
         * This is the resizable-mode timer number margin for when the interval progress dots are
         * also shown. It sits beside the plain resizable-mode margin, and the caller picks based
         * on whether the progress is visible.
         */
        public static int timer_number_resizable_mode_top_margin_with_interval_progress = 2131169357;
        public static int timer_number_size = 2131169358;
        public static int timer_number_top_margin = 2131169359;
        public static int touch_ev_control_icon_size = 2131169360;
        /**
         * The name describes a movement threshold rather than a layout size, but it is still a
         * dimension ID. Whatever unit the comparison uses comes from how the resource is read.
         */
        public static int touch_ev_move_threshold = 2131169361;
        public static int touch_ev_slider_width = 2131169362;
        public static int tracking_af_rect_min_size = 2131169363;
        public static int video_resolution_chooser_background_corner_radius = 2131169364;
        public static int video_resolution_chooser_border_end_margin = 2131169365;
        public static int video_resolution_chooser_border_height = 2131169366;
        public static int video_resolution_chooser_border_start_margin = 2131169367;
        public static int video_resolution_chooser_border_top_margin = 2131169368;
        public static int video_resolution_chooser_border_width = 2131169369;
        public static int video_resolution_chooser_description_bottom_margin = 2131169370;
        public static int video_resolution_chooser_description_end_margin = 2131169371;
        public static int video_resolution_chooser_description_font_size = 2131169372;
        public static int video_resolution_chooser_description_line_spacing = 2131169373;
        public static int video_resolution_chooser_description_max_height = 2131169374;
        public static int video_resolution_chooser_description_start_margin = 2131169375;
        public static int video_resolution_chooser_description_top_margin = 2131169376;
        /**
         * The chooser keeps separate interval, offset and end-margin entries for two, three and
         * four items. A change to one item count's spacing does not carry over to the others.
         */
        public static int video_resolution_chooser_four_item_interval = 2131169377;
        public static int video_resolution_chooser_indicator_layout_start_margin = 2131169378;
        public static int video_resolution_chooser_item_background_radius = 2131169379;
        /**
         * The _under_3_items entries are a separate set used in place of the general item and
         * title margins. Layouts with fewer than three items need these IDs, not the general ones.
         */
        public static int video_resolution_chooser_item_end_margin_under_3_items = 2131169380;
        public static int video_resolution_chooser_item_font_size = 2131169381;
        public static int video_resolution_chooser_item_height = 2131169382;
        public static int video_resolution_chooser_item_to_item_bottom_margin = 2131169383;
        public static int video_resolution_chooser_item_to_item_margin = 2131169384;
        public static int video_resolution_chooser_item_to_item_margin_under_3_items = 2131169385;
        public static int video_resolution_chooser_item_to_item_start_margin = 2131169386;
        public static int video_resolution_chooser_item_vertical_margin = 2131169387;
        public static int video_resolution_chooser_item_width = 2131169388;
        public static int video_resolution_chooser_layout_bottom_margin = 2131169389;
        public static int video_resolution_chooser_layout_end_padding = 2131169390;
        public static int video_resolution_chooser_layout_height = 2131169391;
        public static int video_resolution_chooser_layout_start_margin = 2131169392;
        public static int video_resolution_chooser_layout_start_margin_for_indicator_layout = 2131169393;
        public static int video_resolution_chooser_layout_start_padding = 2131169394;
        public static int video_resolution_chooser_layout_top_margin = 2131169395;
        /**
         * The chooser layout has four top margins: plain, front_video, pro and slow_motion. Each
         * is an independent ID chosen by the caller.
         */
        public static int video_resolution_chooser_layout_top_margin_front_video = 2131169396;
        public static int video_resolution_chooser_layout_top_margin_pro = 2131169397;
        public static int video_resolution_chooser_layout_top_margin_slow_motion = 2131169398;
        public static int video_resolution_chooser_layout_vertical_padding = 2131169399;
        public static int video_resolution_chooser_layout_width = 2131169400;
        public static int video_resolution_chooser_list_height = 2131169401;
        public static int video_resolution_chooser_list_width = 2131169402;
        /**
         * The name says percent, but the field is a dimension ID like the rest. A guideline
         * expecting a fraction must read it as a float, not as a pixel size, or it is rounded.
         */
        public static int video_resolution_chooser_menu_guideline_percent = 2131169403;
        public static int video_resolution_chooser_menu_title_bottom_margin = 2131169404;
        public static int video_resolution_chooser_menu_title_font_size = 2131169405;
        public static int video_resolution_chooser_menu_title_height = 2131169406;
        public static int video_resolution_chooser_menu_title_left_margin = 2131169407;
        public static int video_resolution_chooser_menu_title_top_margin = 2131169408;
        public static int video_resolution_chooser_menu_title_width = 2131169409;
        public static int video_resolution_chooser_second_line_top_margin = 2131169410;
        public static int video_resolution_chooser_size_list_top_margin = 2131169411;
        public static int video_resolution_chooser_speed_list_top_margin = 2131169412;
        public static int video_resolution_chooser_three_item_end_margin = 2131169413;
        public static int video_resolution_chooser_three_item_interval = 2131169414;
        public static int video_resolution_chooser_three_item_offset = 2131169415;
        public static int video_resolution_chooser_title_close_button_layer_height = 2131169416;
        public static int video_resolution_chooser_title_close_button_layer_right_margin = 2131169417;
        public static int video_resolution_chooser_title_close_button_layer_top_margin = 2131169418;
        public static int video_resolution_chooser_title_close_button_layer_width = 2131169419;
        public static int video_resolution_chooser_title_font_size = 2131169420;
        public static int video_resolution_chooser_title_height = 2131169421;
        public static int video_resolution_chooser_title_left_margin = 2131169422;
        public static int video_resolution_chooser_title_to_item_left_margin = 2131169423;
        public static int video_resolution_chooser_title_to_item_margin = 2131169424;
        public static int video_resolution_chooser_title_to_item_margin_under_3_items = 2131169425;
        public static int video_resolution_chooser_title_to_item_right_margin = 2131169426;
        public static int video_resolution_chooser_title_top_margin = 2131169427;
        public static int video_resolution_chooser_title_width = 2131169428;
        public static int video_resolution_chooser_two_item_end_margin = 2131169429;
        public static int video_resolution_chooser_two_item_interval = 2131169430;
        public static int video_resolution_chooser_two_item_offset = 2131169431;
        /**
         * There is a step of 8 from the last chooser entry (2131169431 to 2131169439).
         */
        public static int voice_recognition_notice_view_extra_top_margin_when_overlapping = 2131169439;
        /**
         * The watermark entries are split by fragment position (left and center) and by part
         * (content, frame layout, image, text). A left-aligned layout only reads the left_ IDs and
         * a centered one only the center_ IDs.
         */
        public static int watermark_alignment_end_margin = 2131169440;
        public static int watermark_alignment_icon_margin = 2131169441;
        public static int watermark_alignment_icon_size = 2131169442;
        public static int watermark_alignment_icon_top_margin = 2131169443;
        public static int watermark_alignment_layout_height = 2131169444;
        public static int watermark_alignment_main_layout_height = 2131169445;
        public static int watermark_alignment_start_margin = 2131169446;
        public static int watermark_alignment_sub_icon_top_margin = 2131169447;
        public static int watermark_alignment_sub_layout_height = 2131169448;
        public static int watermark_alignment_title_max_width = 2131169449;
        public static int watermark_check_box_start_margin = 2131169450;
        public static int watermark_date_time_text_margin_end = 2131169451;
        public static int watermark_dialog_vertical_margin = 2131169452;
        public static int watermark_edit_button_height = 2131169453;
        public static int watermark_edit_button_padding = 2131169454;
        public static int watermark_edit_button_padding_end = 2131169455;
        public static int watermark_edit_button_padding_start = 2131169456;
        public static int watermark_edit_button_radius = 2131169457;
        public static int watermark_edit_button_text_size = 2131169458;
        public static int watermark_edit_button_width = 2131169459;
        public static int watermark_edit_date_text_size = 2131169460;
        public static int watermark_frame_style_info_horizontal_padding = 2131169461;
        public static int watermark_frame_style_info_text_size = 2131169462;
        public static int watermark_image_fragment_center_content_height = 2131169463;
        public static int watermark_image_fragment_center_content_width = 2131169464;
        public static int watermark_image_fragment_center_detail_text_margin_top = 2131169465;
        public static int watermark_image_fragment_center_detail_text_size = 2131169466;
        public static int watermark_image_fragment_center_frame_layout_height = 2131169467;
        public static int watermark_image_fragment_center_image_height = 2131169468;
        public static int watermark_image_fragment_center_image_margin_top = 2131169469;
        public static int watermark_image_fragment_center_image_width = 2131169470;
        public static int watermark_image_fragment_center_model_text_margin_top = 2131169471;
        public static int watermark_image_fragment_center_model_text_size = 2131169472;
        public static int watermark_image_fragment_center_time_text_margin_end = 2131169473;
        public static int watermark_image_fragment_center_time_text_margin_top = 2131169474;
        public static int watermark_image_fragment_center_time_text_size = 2131169475;
        public static int watermark_image_fragment_left_content_height = 2131169476;
        public static int watermark_image_fragment_left_content_width = 2131169477;
        public static int watermark_image_fragment_left_frame_layout_height = 2131169478;
        public static int watermark_image_fragment_left_image_height = 2131169479;
        public static int watermark_image_fragment_left_image_margin_top = 2131169480;
        /**
         * This is the largest ID in the table. Adding to it stays within int range, since
         * 2147483647 - 2131169481 = 16314166, but the result is not guaranteed to be a valid
         * resource.
         */
        public static int watermark_image_fragment_left_image_width = 2131169481;
        /**
         * Names the callers read that this holder lacked; each takes the id of the same name in the
         * app's R.
         */
        public static int filter_list_text_view_top_margin = R.dimen.filter_list_text_view_top_margin;
        public static int floating_app_bar_expand_proportion = R.dimen.floating_app_bar_expand_proportion;
        public static int food_margin_between_effect_frame = R.dimen.food_margin_between_effect_frame;
        public static int fun_bottom_area_animation_translate_y = R.dimen.fun_bottom_area_animation_translate_y;
        public static int fun_content_navigator_animation_translate_y = R.dimen.fun_content_navigator_animation_translate_y;
        public static int fun_morepage_popup_peek_height = R.dimen.fun_morepage_popup_peek_height;
        public static int fun_shutter_area_width = R.dimen.fun_shutter_area_width;
        public static int fun_shutter_focused_item_size = R.dimen.fun_shutter_focused_item_size;
        public static int fun_shutter_unfocused_item_size = R.dimen.fun_shutter_unfocused_item_size;
        public static int help_guide_landscape_bottom_margin = R.dimen.help_guide_landscape_bottom_margin;
        public static int key_screen_bottom_area_right_margin = R.dimen.key_screen_bottom_area_right_margin;
        public static int menu_scan_remove_menu_item_inside_margin = R.dimen.menu_scan_remove_menu_item_inside_margin;
        public static int more_grid_list_icon_top_margin_tablet = R.dimen.more_grid_list_icon_top_margin_tablet;
        public static int multi_recording_collapsed_list_drawer_bottom_margin_offset = R.dimen.multi_recording_collapsed_list_drawer_bottom_margin_offset;
        public static int multi_recording_list_bottom_margin = R.dimen.multi_recording_list_bottom_margin;
        public static int multi_recording_list_fling_threshold = R.dimen.multi_recording_list_fling_threshold;
        public static int multi_recording_list_item_height = R.dimen.multi_recording_list_item_height;
        public static int multi_recording_list_scroll_threshold = R.dimen.multi_recording_list_scroll_threshold;
        public static int multi_recording_split_list_item_height = R.dimen.multi_recording_split_list_item_height;
        public static int multi_scan_image_save_activity_selection_mode_layout_reference_view_inset_vertical = R.dimen.multi_scan_image_save_activity_selection_mode_layout_reference_view_inset_vertical;
        public static int multi_scan_image_viewer_padding_horizontal = R.dimen.multi_scan_image_viewer_padding_horizontal;
        public static int navigation_bar_height_in_android_fw = R.dimen.navigation_bar_height_in_android_fw;
        public static int navigation_bar_height_tablet_popover = R.dimen.navigation_bar_height_tablet_popover;
        public static int overlay_layout_zoom_group_height = R.dimen.overlay_layout_zoom_group_height;
        public static int pro_manual_setting_horizontal_padding_for_mf = R.dimen.pro_manual_setting_horizontal_padding_for_mf;
        public static int pro_manual_setting_item_height = R.dimen.pro_manual_setting_item_height;
        public static int pro_manual_setting_land_bottom_margin = R.dimen.pro_manual_setting_land_bottom_margin;
        public static int pro_scroll_label_inactive_text_size = R.dimen.pro_scroll_label_inactive_text_size;
        public static int pro_slider_bar_height = R.dimen.pro_slider_bar_height;
        public static int pro_slider_left_margin_tablet = R.dimen.pro_slider_left_margin_tablet;
        public static int pro_slider_left_margin_tablet_delta = R.dimen.pro_slider_left_margin_tablet_delta;
        public static int pro_slider_side_padding = R.dimen.pro_slider_side_padding;
        public static int pro_slider_text_linear_layout_height = R.dimen.pro_slider_text_linear_layout_height;
        public static int pro_slider_width = R.dimen.pro_slider_width;
        public static int pro_tips_button_start_margin = R.dimen.pro_tips_button_start_margin;
        public static int pro_tips_button_start_margin_delta = R.dimen.pro_tips_button_start_margin_delta;
        public static int pro_tips_button_top_margin = R.dimen.pro_tips_button_top_margin;
        public static int pro_wb_tint_panel_button_height = R.dimen.pro_wb_tint_panel_button_height;
        public static int pro_wb_tint_panel_item_interval = R.dimen.pro_wb_tint_panel_item_interval;
        public static int pro_wheel_container_group_width_vertical = R.dimen.pro_wheel_container_group_width_vertical;
        public static int pro_wheel_item_center_text_side_margin = R.dimen.pro_wheel_item_center_text_side_margin;
        public static int pro_wheel_list_group_rounded_background_height = R.dimen.pro_wheel_list_group_rounded_background_height;
        public static int winset_dialog_text_margin_top = R.dimen.winset_dialog_text_margin_top;
        public static int winset_list_item_start_padding = R.dimen.winset_list_item_start_padding;
        public static int zoom_map_view_indicator_margin = R.dimen.zoom_map_view_indicator_margin;
        public static int zoom_map_view_width = R.dimen.zoom_map_view_width;
    }


    /**
     * The fields are static but not final, so they are not compile-time constants. The compiler
     * reads them at run time instead of copying the number into callers, and they cannot serve as
     * case labels in a switch. Any code can also reassign one, and the new value is then seen by
     * every later reader in the process.
     */
    public static final class drawable {

        /**
         * The private constructor keeps outside code from creating an instance with new, so the
         * class is used only through its static fields.
         */
        private drawable() {
        }
        /**
         * Values run without gaps from 0x7f080787 to 0x7f0808e9 in steps of one, in the order the
         * names sort as strings. That gives 0x8e9 - 0x787 + 1 = 0x163 = 355 fields. Adding or
         * removing a name anywhere but the end shifts every later value by one. The block has to
         * stay in step with the packaged table as a whole, not be edited one field at a time.
         */
        public static int beauty_manual_ic_jawline                        = 0x7f080787;
        public static int beauty_manual_ic_off                            = 0x7f080788;
        public static int beauty_manual_ic_on                             = 0x7f080789;
        public static int beauty_manual_ic_smoothness                     = 0x7f08078a;
        public static int beauty_manual_ic_tone                           = 0x7f08078b;
        public static int beauty_type_button_background                   = 0x7f08078c;
        public static int beauty_type_button_background_select            = 0x7f08078d;
        public static int bg_gradient                                     = 0x7f08078e;
        public static int bg_shape_select_check                           = 0x7f08078f;
        /**
         * A bare name sorts ahead of its suffixed forms, so bigcircle is 0x7f080790,
         * bigcircle_select 0x7f080791 and bigcircle_unselect 0x7f080792. blur repeats the pattern
         * at 0x7f080794 to 0x7f080796, with one more name after it.
         */
        public static int bigcircle                                       = 0x7f080790;
        public static int bigcircle_select                                = 0x7f080791;
        public static int bigcircle_unselect                              = 0x7f080792;
        public static int blankicon                                       = 0x7f080793;
        public static int blur                                            = 0x7f080794;
        public static int blur_select                                     = 0x7f080795;
        public static int blur_unselect                                   = 0x7f080796;
        public static int blur_unsupported_popup_layer_toast_background   = 0x7f080797;
        public static int body_manual_ic_head                             = 0x7f080798;
        public static int body_manual_ic_hips                             = 0x7f080799;
        public static int body_manual_ic_leg_length                       = 0x7f08079a;
        public static int body_manual_ic_leg_thickness                    = 0x7f08079b;
        public static int body_manual_ic_shoulders                        = 0x7f08079c;
        public static int body_manual_ic_waist                            = 0x7f08079d;
        public static int body_manual_ic_whole                            = 0x7f08079e;
        public static int bokeh_effect_dialer_background                  = 0x7f08079f;
        public static int bokeh_effect_ready_background                   = 0x7f0807a0;
        public static int bokeh_effect_select_background                  = 0x7f0807a1;
        public static int bokeh_effect_title_background                   = 0x7f0807a2;
        public static int bokeh_effect_title_background_dark              = 0x7f0807a3;
        public static int bokeh_effect_title_background_high_contrast     = 0x7f0807a4;
        public static int bokeh_face_guide_background                     = 0x7f0807a5;
        public static int bokeh_toast_background                          = 0x7f0807a6;
        public static int brief_widget_app_icon                           = 0x7f0807a7;
        public static int btn_hide                                        = 0x7f0807a8;
        public static int btn_hide_bottom                                 = 0x7f0807a9;
        public static int btn_hide_bottom_high_contrast                   = 0x7f0807aa;
        public static int btn_hide_high_contrast                          = 0x7f0807ab;
        public static int btn_pip_call                                    = 0x7f0807ac;
        public static int btn_pip_call_high_contrast                      = 0x7f0807ad;
        public static int button_app_ar                                   = 0x7f0807ae;
        public static int button_app_vision                               = 0x7f0807af;
        public static int button_arrow                                    = 0x7f0807b0;
        public static int button_back_bt                                  = 0x7f0807b1;
        public static int button_bg                                       = 0x7f0807b2;
        public static int button_download                                 = 0x7f0807b3;
        /**
         * These four sort as off_dark, off_light, on_dark, on_light. A dark/light sibling is
         * therefore one apart and an off/on sibling two apart, for example 0x7f0807b4 and
         * 0x7f0807b6 for the two dark forms.
         */
        public static int camera_auto_framing_off_dark                    = 0x7f0807b4;
        public static int camera_auto_framing_off_light                   = 0x7f0807b5;
        public static int camera_auto_framing_on_dark                     = 0x7f0807b6;
        public static int camera_auto_framing_on_light                    = 0x7f0807b7;
        public static int camera_edge_task_ic_camera                      = 0x7f0807b8;
        public static int camera_effect_filter_add_btn                    = 0x7f0807b9;
        public static int camera_effect_filter_btn_bg_dark                = 0x7f0807ba;
        public static int camera_effect_filter_btn_bg_light               = 0x7f0807bb;
        public static int camera_effect_filter_delete                     = 0x7f0807bc;
        public static int camera_effect_filter_download_btn               = 0x7f0807bd;
        public static int camera_effect_filter_edit_text                  = 0x7f0807be;
        public static int camera_effect_ic_3rd_b612                       = 0x7f0807bf;
        public static int camera_effect_ic_3rd_camera360                  = 0x7f0807c0;
        public static int camera_effect_ic_3rd_candy                      = 0x7f0807c1;
        public static int camera_effect_ic_3rd_line                       = 0x7f0807c2;
        public static int camera_effect_ic_3rd_seerslab                   = 0x7f0807c3;
        public static int camera_effect_ic_3rd_ucam                       = 0x7f0807c4;
        public static int camera_flat_fg_xhdpi                            = 0x7f0807c5;
        /**
         * Theme variants sort as dark, high_contrast, light, which is text order and not a display
         * order. The three selectors come before the six off/on icons only because "dark", "high"
         * and "light" sort before "off" and "on".
         */
        public static int camera_focus_enhancer_dark_selector             = 0x7f0807c6;
        public static int camera_focus_enhancer_high_contrast_selector    = 0x7f0807c7;
        public static int camera_focus_enhancer_light_selector            = 0x7f0807c8;
        public static int camera_focus_enhancer_off_dark                  = 0x7f0807c9;
        public static int camera_focus_enhancer_off_high_contrast         = 0x7f0807ca;
        public static int camera_focus_enhancer_off_light                 = 0x7f0807cb;
        public static int camera_focus_enhancer_on_dark                   = 0x7f0807cc;
        public static int camera_focus_enhancer_on_high_contrast          = 0x7f0807cd;
        public static int camera_focus_enhancer_on_light                  = 0x7f0807ce;
        public static int camera_ic_exposure_off                          = 0x7f0807cf;
        public static int camera_ic_exposure_off_on                       = 0x7f0807d0;
        public static int camera_ic_falsecolor                            = 0x7f0807d1;
        public static int camera_ic_falsecolor_on                         = 0x7f0807d2;
        public static int camera_ic_zebra                                 = 0x7f0807d3;
        public static int camera_ic_zebra_on                              = 0x7f0807d4;
        public static int camera_indicator_360_rec_off                    = 0x7f0807d5;
        public static int camera_indicator_360_rec_on                     = 0x7f0807d6;
        public static int camera_indicator_ai_filter_off                  = 0x7f0807d7;
        public static int camera_indicator_ai_filter_on                   = 0x7f0807d8;
        public static int camera_indicator_apv_off                        = 0x7f0807d9;
        public static int camera_indicator_apv_on_hdr                     = 0x7f0807da;
        public static int camera_indicator_apv_on_log                     = 0x7f0807db;
        public static int camera_indicator_auto_framing_off               = 0x7f0807dc;
        public static int camera_indicator_auto_framing_on                = 0x7f0807dd;
        public static int camera_indicator_body_off                       = 0x7f0807de;
        public static int camera_indicator_body_off_text                  = 0x7f0807df;
        public static int camera_indicator_body_on                        = 0x7f0807e0;
        public static int camera_indicator_color_tune                     = 0x7f0807e1;
        public static int camera_indicator_color_tune_on                  = 0x7f0807e2;
        public static int camera_indicator_color_tuning_default           = 0x7f0807e3;
        public static int camera_indicator_color_tuning_on                = 0x7f0807e4;
        public static int camera_indicator_dual_split_view_save_merge     = 0x7f0807e5;
        public static int camera_indicator_dual_split_view_save_seperate  = 0x7f0807e6;
        /**
         * zero sorts after the on_ names, so these four are in neither numeric nor state order:
         * default 0x7f0807e7, on_minus 0x7f0807e8, on_plus 0x7f0807e9, zero 0x7f0807ea.
         */
        public static int camera_indicator_ev_default                     = 0x7f0807e7;
        public static int camera_indicator_ev_on_minus                    = 0x7f0807e8;
        public static int camera_indicator_ev_on_plus                     = 0x7f0807e9;
        public static int camera_indicator_ev_zero                        = 0x7f0807ea;
        public static int camera_indicator_exposure_assist                = 0x7f0807eb;
        public static int camera_indicator_exposure_assist_on             = 0x7f0807ec;
        public static int camera_indicator_face_off                       = 0x7f0807ed;
        public static int camera_indicator_face_off_text                  = 0x7f0807ee;
        public static int camera_indicator_face_on                        = 0x7f0807ef;
        public static int camera_indicator_falsecolor                     = 0x7f0807f0;
        public static int camera_indicator_falsecolor_on                  = 0x7f0807f1;
        public static int camera_indicator_filter_off                     = 0x7f0807f2;
        public static int camera_indicator_filter_on                      = 0x7f0807f3;
        public static int camera_indicator_flash_auto                     = 0x7f0807f4;
        public static int camera_indicator_flash_auto_on                  = 0x7f0807f5;
        public static int camera_indicator_flash_normal                   = 0x7f0807f6;
        public static int camera_indicator_flash_off                      = 0x7f0807f7;
        public static int camera_indicator_flash_on                       = 0x7f0807f8;
        public static int camera_indicator_food_blur_focus                = 0x7f0807f9;
        public static int camera_indicator_food_blur_off                  = 0x7f0807fa;
        public static int camera_indicator_fullhd                         = 0x7f0807fb;
        public static int camera_indicator_hdr_10_off                     = 0x7f0807fc;
        public static int camera_indicator_hdr_10_on                      = 0x7f0807fd;
        public static int camera_indicator_hdr_off                        = 0x7f0807fe;
        public static int camera_indicator_hdr_on                         = 0x7f0807ff;
        public static int camera_indicator_horizonlock                    = 0x7f080800;
        public static int camera_indicator_horizonlock_on                 = 0x7f080801;
        /**
         * Numeric suffixes sort as text, not by value. The order is 10, 120, 180, 30, 300, 60,
         * then infinite, at 0x7f080802 through 0x7f080808. Adding an offset to one duration does
         * not give the next longer one.
         */
        public static int camera_indicator_hyper_duration_10              = 0x7f080802;
        public static int camera_indicator_hyper_duration_120             = 0x7f080803;
        public static int camera_indicator_hyper_duration_180             = 0x7f080804;
        public static int camera_indicator_hyper_duration_30              = 0x7f080805;
        public static int camera_indicator_hyper_duration_300             = 0x7f080806;
        public static int camera_indicator_hyper_duration_60              = 0x7f080807;
        public static int camera_indicator_hyper_duration_infinite        = 0x7f080808;
        /**
         * The night entries follow text order too: 15, 300, 45 at 0x7f08080a to 0x7f08080c.
         */
        public static int camera_indicator_hyper_motion_auto              = 0x7f080809;
        public static int camera_indicator_hyper_motion_night_15          = 0x7f08080a;
        public static int camera_indicator_hyper_motion_night_300         = 0x7f08080b;
        public static int camera_indicator_hyper_motion_night_45          = 0x7f08080c;
        /**
         * The x factors run x10, x15, x16, x30, x32, x4, x5, x60, x64, x8, from 0x7f08080d to
         * 0x7f080816. x4 lands sixth because "1" and "3" sort before "4".
         */
        public static int camera_indicator_hyper_motion_x10               = 0x7f08080d;
        public static int camera_indicator_hyper_motion_x15               = 0x7f08080e;
        public static int camera_indicator_hyper_motion_x16               = 0x7f08080f;
        public static int camera_indicator_hyper_motion_x30               = 0x7f080810;
        public static int camera_indicator_hyper_motion_x32               = 0x7f080811;
        public static int camera_indicator_hyper_motion_x4                = 0x7f080812;
        public static int camera_indicator_hyper_motion_x5                = 0x7f080813;
        public static int camera_indicator_hyper_motion_x60               = 0x7f080814;
        public static int camera_indicator_hyper_motion_x64               = 0x7f080815;
        public static int camera_indicator_hyper_motion_x8                = 0x7f080816;
        public static int camera_indicator_log_off                        = 0x7f080817;
        public static int camera_indicator_log_on                         = 0x7f080818;
        public static int camera_indicator_lut                            = 0x7f080819;
        public static int camera_indicator_lut_on                         = 0x7f08081a;
        /**
         * The leading zero keeps these three in numeric order at consecutive values, 0x7f08081b to
         * 0x7f08081d, unlike the unpadded numbers around them.
         */
        public static int camera_indicator_metering_01                    = 0x7f08081b;
        public static int camera_indicator_metering_02                    = 0x7f08081c;
        public static int camera_indicator_metering_03                    = 0x7f08081d;
        /**
         * Frame-rate names sort as text as well, so fhd100 and fhd120 come before fhd24.
         * motion_detect_on sits between the 8k and fhd runs, and hd30 and the motion_photo entries
         * sit between fhdauto and qhd30, because of where "d", "h" and "p" fall.
         */
        public static int camera_indicator_motion_8k_24                   = 0x7f08081e;
        public static int camera_indicator_motion_8k_25                   = 0x7f08081f;
        public static int camera_indicator_motion_8k_30                   = 0x7f080820;
        public static int camera_indicator_motion_detect_on               = 0x7f080821;
        public static int camera_indicator_motion_fhd100                  = 0x7f080822;
        public static int camera_indicator_motion_fhd120                  = 0x7f080823;
        public static int camera_indicator_motion_fhd24                   = 0x7f080824;
        public static int camera_indicator_motion_fhd240                  = 0x7f080825;
        public static int camera_indicator_motion_fhd25                   = 0x7f080826;
        public static int camera_indicator_motion_fhd30                   = 0x7f080827;
        public static int camera_indicator_motion_fhd50                   = 0x7f080828;
        public static int camera_indicator_motion_fhd60                   = 0x7f080829;
        public static int camera_indicator_motion_fhdauto                 = 0x7f08082a;
        public static int camera_indicator_motion_hd30                    = 0x7f08082b;
        public static int camera_indicator_motion_photo_auto              = 0x7f08082c;
        public static int camera_indicator_motion_photo_off               = 0x7f08082d;
        public static int camera_indicator_motion_photo_on                = 0x7f08082e;
        public static int camera_indicator_motion_qhd30                   = 0x7f08082f;
        public static int camera_indicator_motion_qhd60                   = 0x7f080830;
        public static int camera_indicator_motion_uhd100                  = 0x7f080831;
        public static int camera_indicator_motion_uhd120                  = 0x7f080832;
        public static int camera_indicator_motion_uhd24                   = 0x7f080833;
        public static int camera_indicator_motion_uhd25                   = 0x7f080834;
        public static int camera_indicator_motion_uhd30                   = 0x7f080835;
        public static int camera_indicator_motion_uhd50                   = 0x7f080836;
        public static int camera_indicator_motion_uhd60                   = 0x7f080837;
        public static int camera_indicator_motion_uhdauto                 = 0x7f080838;
        public static int camera_indicator_portrait_lighting_default      = 0x7f080839;
        public static int camera_indicator_portrait_lighting_off          = 0x7f08083a;
        public static int camera_indicator_portrait_lighting_on           = 0x7f08083b;
        /**
         * 16v9 comes before 1v1 because "6" sorts before "v", and 21v9 comes before 3v4. A ratio
         * is usually followed directly by its _on form. An _l variant can come in between: 1v1 is
         * 0x7f08083e, 1v1_l 0x7f08083f, 1v1_on 0x7f080840 and 1v1_on_l 0x7f080841.
         */
        public static int camera_indicator_ratio_16v9                     = 0x7f08083c;
        public static int camera_indicator_ratio_16v9_on                  = 0x7f08083d;
        public static int camera_indicator_ratio_1v1                      = 0x7f08083e;
        public static int camera_indicator_ratio_1v1_l                    = 0x7f08083f;
        public static int camera_indicator_ratio_1v1_on                   = 0x7f080840;
        public static int camera_indicator_ratio_1v1_on_l                 = 0x7f080841;
        public static int camera_indicator_ratio_21v9                     = 0x7f080842;
        public static int camera_indicator_ratio_21v9_on                  = 0x7f080843;
        public static int camera_indicator_ratio_3v4                      = 0x7f080844;
        public static int camera_indicator_ratio_3v4_on                   = 0x7f080845;
        public static int camera_indicator_ratio_4v3                      = 0x7f080846;
        public static int camera_indicator_ratio_4v3_on                   = 0x7f080847;
        public static int camera_indicator_ratio_9v16                     = 0x7f080848;
        public static int camera_indicator_ratio_9v16_on                  = 0x7f080849;
        public static int camera_indicator_ratio_9v21                     = 0x7f08084a;
        public static int camera_indicator_ratio_9v21_on                  = 0x7f08084b;
        /**
         * full, full_l, full_l_on, full_on occupy 0x7f08084c to 0x7f08084f. So full and full_on
         * are three apart, not one.
         */
        public static int camera_indicator_ratio_full                     = 0x7f08084c;
        public static int camera_indicator_ratio_full_l                   = 0x7f08084d;
        public static int camera_indicator_ratio_full_l_on                = 0x7f08084e;
        public static int camera_indicator_ratio_full_on                  = 0x7f08084f;
        public static int camera_indicator_raw_off                        = 0x7f080850;
        public static int camera_indicator_raw_on                         = 0x7f080851;
        /**
         * Megapixel-style suffixes are in text order: 10, 108, 12, 200, 24, 40, 50, 64.
         */
        public static int camera_indicator_resolution_10                  = 0x7f080852;
        public static int camera_indicator_resolution_108                 = 0x7f080853;
        public static int camera_indicator_resolution_12                  = 0x7f080854;
        public static int camera_indicator_resolution_200                 = 0x7f080855;
        public static int camera_indicator_resolution_24                  = 0x7f080856;
        public static int camera_indicator_resolution_40                  = 0x7f080857;
        public static int camera_indicator_resolution_50                  = 0x7f080858;
        public static int camera_indicator_resolution_64                  = 0x7f080859;
        public static int camera_indicator_single_take_pre_recording_off  = 0x7f08085a;
        public static int camera_indicator_single_take_pre_recording_on   = 0x7f08085b;
        /**
         * bt and bt_on are three apart, at 0x7f08085c and 0x7f08085f, because the bt_mobile pair
         * sorts between them. The other sound pairs below are adjacent.
         */
        public static int camera_indicator_sound_bt                       = 0x7f08085c;
        public static int camera_indicator_sound_bt_mobile                = 0x7f08085d;
        public static int camera_indicator_sound_bt_mobile_on             = 0x7f08085e;
        public static int camera_indicator_sound_bt_on                    = 0x7f08085f;
        public static int camera_indicator_sound_default                  = 0x7f080860;
        public static int camera_indicator_sound_default_on               = 0x7f080861;
        public static int camera_indicator_sound_front                    = 0x7f080862;
        public static int camera_indicator_sound_front_on                 = 0x7f080863;
        public static int camera_indicator_sound_le_audio                 = 0x7f080864;
        public static int camera_indicator_sound_le_audio_on              = 0x7f080865;
        public static int camera_indicator_sound_mobile                   = 0x7f080866;
        public static int camera_indicator_sound_mobile_on                = 0x7f080867;
        public static int camera_indicator_sound_rear                     = 0x7f080868;
        public static int camera_indicator_sound_rear_on                  = 0x7f080869;
        public static int camera_indicator_sound_usb                      = 0x7f08086a;
        public static int camera_indicator_sound_usb_on                   = 0x7f08086b;
        /**
         * "_" (0x5F) sorts before "o" (0x6F), so stabilization_on comes before stabilizationoff.
         * The four names are distinct fields at 0x7f08086c to 0x7f08086f.
         */
        public static int camera_indicator_stabilization                  = 0x7f08086c;
        public static int camera_indicator_stabilization_on               = 0x7f08086d;
        public static int camera_indicator_stabilizationoff               = 0x7f08086e;
        public static int camera_indicator_stabilizationoff_on            = 0x7f08086f;
        /**
         * Timer values sort as text, 10, 2, 5, and then off, which sorts after the digits.
         */
        public static int camera_indicator_timer_10_on                    = 0x7f080870;
        public static int camera_indicator_timer_2_on                     = 0x7f080871;
        public static int camera_indicator_timer_5_on                     = 0x7f080872;
        public static int camera_indicator_timer_off                      = 0x7f080873;
        public static int camera_indicator_uhd                            = 0x7f080874;
        public static int camera_indicator_vst_off                        = 0x7f080875;
        public static int camera_indicator_vst_on                         = 0x7f080876;
        public static int camera_indicator_watermark_off                  = 0x7f080877;
        public static int camera_indicator_watermark_on                   = 0x7f080878;
        public static int camera_indicator_wb                             = 0x7f080879;
        public static int camera_indicator_wb_on                          = 0x7f08087a;
        public static int camera_indicator_zebra                          = 0x7f08087b;
        public static int camera_indicator_zebra_on                       = 0x7f08087c;
        public static int camera_lens_bar_focused                         = 0x7f08087d;
        public static int camera_lens_bar_shortcut                        = 0x7f08087e;
        public static int camera_lens_bar_thin                            = 0x7f08087f;
        public static int camera_lens_ic_focused_bg_dark                  = 0x7f080880;
        public static int camera_lens_ic_focused_bg_high_contrast         = 0x7f080881;
        public static int camera_lens_ic_focused_bg_light                 = 0x7f080882;
        public static int camera_lens_ic_focused_x                        = 0x7f080883;
        public static int camera_lens_ic_focused_x_yellow                 = 0x7f080884;
        /**
         * _focused_l sorts before _l, so within each lens group the focused form comes first. For
         * example, front_standard_focused_l is 0x7f080886 and front_standard_l is 0x7f080887.
         */
        public static int camera_lens_ic_front_standard                   = 0x7f080885;
        public static int camera_lens_ic_front_standard_focused_l         = 0x7f080886;
        public static int camera_lens_ic_front_standard_l                 = 0x7f080887;
        public static int camera_lens_ic_front_tele                       = 0x7f080888;
        public static int camera_lens_ic_front_tele_focused_l             = 0x7f080889;
        public static int camera_lens_ic_front_tele_l                     = 0x7f08088a;
        public static int camera_lens_ic_standard_focused_l               = 0x7f08088b;
        public static int camera_lens_ic_standard_l                       = 0x7f08088c;
        public static int camera_lens_ic_tele_focused_l                   = 0x7f08088d;
        public static int camera_lens_ic_tele_l                           = 0x7f08088e;
        public static int camera_lens_ic_ultrawide_focused_l              = 0x7f08088f;
        public static int camera_lens_ic_ultrawide_l                      = 0x7f080890;
        public static int camera_location_tag_popup_ic                    = 0x7f080891;
        /**
         * This name has a double underscore. It sorts first in its group at 0x7f080892 because "_"
         * comes before every lowercase letter. It is two away from camera_main_btn_00_calnelia
         * at 0x7f080894, so it can only be reached by its exact name.
         */
        public static int camera_main_btn_00__calnelia_high_contrast    = 0x7f080892;
        public static int camera_main_btn_00_auto                         = 0x7f080893;
        public static int camera_main_btn_00_calnelia                   = 0x7f080894;
        public static int camera_main_btn_00_rec                          = 0x7f080895;
        public static int camera_main_btn_00_rec_high_contrast            = 0x7f080896;
        public static int camera_main_btn_00_rec_single_take              = 0x7f080897;
        public static int camera_main_btn_00_scan_main_shutter            = 0x7f080898;
        public static int camera_main_btn_00_slow_motion                  = 0x7f080899;
        /**
         * high_contrast is appended after light or light_pressed rather than taking the place of
         * light. The three selectors follow all six plain states because "selector" sorts after
         * "light".
         */
        public static int camera_main_btn_00_stop_dark                    = 0x7f08089a;
        public static int camera_main_btn_00_stop_dark_pressed            = 0x7f08089b;
        public static int camera_main_btn_00_stop_light                   = 0x7f08089c;
        public static int camera_main_btn_00_stop_light_high_contrast     = 0x7f08089d;
        public static int camera_main_btn_00_stop_light_pressed           = 0x7f08089e;
        public static int camera_main_btn_00_stop_light_pressed_high_contrast = 0x7f08089f;
        public static int camera_main_btn_00_stop_selector_dark           = 0x7f0808a0;
        public static int camera_main_btn_00_stop_selector_high_contrast  = 0x7f0808a1;
        public static int camera_main_btn_00_stop_selector_light          = 0x7f0808a2;
        public static int camera_main_btn_00_super_slow                   = 0x7f0808a3;
        public static int camera_main_btn_01_rec_single_take_01           = 0x7f0808a4;
        public static int camera_main_btn_02_capture                      = 0x7f0808a5;
        public static int camera_main_btn_02_pause                        = 0x7f0808a6;
        public static int camera_main_btn_02_recorder                     = 0x7f0808a7;
        public static int camera_main_btn_02_switch                       = 0x7f0808a8;
        public static int camera_main_btn_02_switch_bg_dark               = 0x7f0808a9;
        public static int camera_main_btn_02_switch_bg_high_contrast      = 0x7f0808aa;
        public static int camera_main_btn_02_switch_bg_light              = 0x7f0808ab;
        /**
         * Each of these plain background triples sorts as dark, high_contrast, light, so the light
         * form is two above the dark form.
         */
        public static int camera_main_btn_bottom_bg_dark                  = 0x7f0808ac;
        public static int camera_main_btn_bottom_bg_high_contrast         = 0x7f0808ad;
        public static int camera_main_btn_bottom_bg_light                 = 0x7f0808ae;
        public static int camera_main_btn_err_icon                        = 0x7f0808af;
        public static int camera_main_btn_gallery_app_icon                = 0x7f0808b0;
        public static int camera_main_btn_ic_gallery_empty                = 0x7f0808b1;
        public static int camera_main_btn_ic_pause                        = 0x7f0808b2;
        public static int camera_main_btn_ic_pause_pressed                = 0x7f0808b3;
        public static int camera_main_btn_ic_pause_selector               = 0x7f0808b4;
        public static int camera_main_btn_ic_record                       = 0x7f0808b5;
        public static int camera_main_btn_ic_record_pressed               = 0x7f0808b6;
        public static int camera_main_btn_ic_record_selector              = 0x7f0808b7;
        public static int camera_main_btn_ic_stop                         = 0x7f0808b8;
        public static int camera_main_btn_ic_stop_pressed                 = 0x7f0808b9;
        public static int camera_main_btn_ic_stop_selector                = 0x7f0808ba;
        /**
         * The left group holds nine entries at 0x7f0808bb to 0x7f0808c3: dark, dark_pressed,
         * high_contrast, high_contrast_pressed, light, light_pressed and three selectors. The
         * right group repeats the same layout at 0x7f0808c4 to 0x7f0808cc, so each right entry is
         * currently exactly 9 above its left counterpart.
         */
        public static int camera_main_btn_left_bg_dark                    = 0x7f0808bb;
        public static int camera_main_btn_left_bg_dark_pressed            = 0x7f0808bc;
        public static int camera_main_btn_left_bg_high_contrast           = 0x7f0808bd;
        public static int camera_main_btn_left_bg_high_contrast_pressed   = 0x7f0808be;
        public static int camera_main_btn_left_bg_light                   = 0x7f0808bf;
        public static int camera_main_btn_left_bg_light_pressed           = 0x7f0808c0;
        public static int camera_main_btn_left_bg_selector_dark           = 0x7f0808c1;
        public static int camera_main_btn_left_bg_selector_high_contrast  = 0x7f0808c2;
        public static int camera_main_btn_left_bg_selector_light          = 0x7f0808c3;
        public static int camera_main_btn_right_bg_dark                   = 0x7f0808c4;
        public static int camera_main_btn_right_bg_dark_pressed           = 0x7f0808c5;
        public static int camera_main_btn_right_bg_high_contrast          = 0x7f0808c6;
        public static int camera_main_btn_right_bg_high_contrast_pressed  = 0x7f0808c7;
        public static int camera_main_btn_right_bg_light                  = 0x7f0808c8;
        public static int camera_main_btn_right_bg_light_pressed          = 0x7f0808c9;
        public static int camera_main_btn_right_bg_selector_dark          = 0x7f0808ca;
        public static int camera_main_btn_right_bg_selector_high_contrast = 0x7f0808cb;
        public static int camera_main_btn_right_bg_selector_light         = 0x7f0808cc;
        public static int camera_main_btn_top_bg_dark                     = 0x7f0808cd;
        public static int camera_main_btn_top_bg_high_contrast            = 0x7f0808ce;
        public static int camera_main_btn_top_bg_light                    = 0x7f0808cf;
        public static int camera_mode_manage_deleted_ic_normal            = 0x7f0808d0;
        public static int camera_multi_recording_ic_thumb_tele            = 0x7f0808d1;
        public static int camera_multi_recording_ic_thumb_ultrawide       = 0x7f0808d2;
        public static int camera_multi_recording_ic_thumb_wide            = 0x7f0808d3;
        public static int camera_multi_recording_tracking_searching_icon  = 0x7f0808d4;
        public static int camera_night_scene_bg_dark                      = 0x7f0808d5;
        public static int camera_night_scene_bg_high_contrast             = 0x7f0808d6;
        public static int camera_night_scene_bg_light                     = 0x7f0808d7;
        public static int camera_panorama_ic_down_focus                   = 0x7f0808d8;
        public static int camera_panorama_ic_left_focus                   = 0x7f0808d9;
        public static int camera_panorama_ic_right_focus                  = 0x7f0808da;
        public static int camera_panorama_ic_up_focus                     = 0x7f0808db;
        public static int camera_panorama_text_bg                         = 0x7f0808dc;
        public static int camera_pausing_view_icon                        = 0x7f0808dd;
        public static int camera_pro_bar_shortcut                         = 0x7f0808de;
        public static int camera_pro_bar_shortcut_focus                   = 0x7f0808df;
        /**
         * This group has a dim form for both themes but a high_contrast form only after light. It
         * therefore runs dark, dark_dim, light, light_dim, light_dim_high_contrast,
         * light_high_contrast at 0x7f0808e0 to 0x7f0808e5.
         */
        public static int camera_pro_ic_auto_dark                         = 0x7f0808e0;
        public static int camera_pro_ic_auto_dark_dim                     = 0x7f0808e1;
        public static int camera_pro_ic_auto_light                        = 0x7f0808e2;
        public static int camera_pro_ic_auto_light_dim                    = 0x7f0808e3;
        public static int camera_pro_ic_auto_light_dim_high_contrast      = 0x7f0808e4;
        public static int camera_pro_ic_auto_light_high_contrast          = 0x7f0808e5;
        /**
         * af comes before af_dark, af_high_contrast and center because a bare name sorts ahead of
         * its suffixed forms and "a" sorts before "c".
         */
        public static int camera_pro_ic_focus_af                          = 0x7f0808e6;
        public static int camera_pro_ic_focus_af_dark                     = 0x7f0808e7;
        public static int camera_pro_ic_focus_af_high_contrast            = 0x7f0808e8;
        /**
         * This is the highest value in the class. A name that sorts after
         * camera_pro_ic_focus_center would take 0x7f0808ea and leave every existing value where it
         * is.
         */
        public static int camera_pro_ic_focus_center                      = 0x7f0808e9;
        /**
         * None of these fields is final, so they are not compile-time constants. Java reads them
         * at run time rather than copying the number into callers, and they cannot be used as case
         * labels in a switch. Nothing here stops code from assigning them, and as shown every
         * value is distinct.
         */
        public static int camera_pro_ic_focus_center_dark = 2131233002;
        public static int camera_pro_ic_focus_center_high_contrast = 2131233003;
        // Pro mode controls
        public static int camera_pro_ic_focus_manual = 2131233004;
        public static int camera_pro_ic_focus_manual_dark = 2131233005;
        public static int camera_pro_ic_focus_manual_high_contrast = 2131233006;
        // Pro mode – Focus
        public static int camera_pro_ic_focus_multi = 2131233007;
        public static int camera_pro_ic_focus_multi_dark = 2131233008;
        public static int camera_pro_ic_focus_multi_high_contrast = 2131233009;
        /**
         * The dark manual entries sort ahead of the light ones, so they come before the heading
         * that names both.
         */
        public static int camera_pro_ic_manual_dark = 2131233010;
        public static int camera_pro_ic_manual_dark_dim = 2131233011;
        // Pro mode – Manual (dark / light)
        public static int camera_pro_ic_manual_light = 2131233012;
        public static int camera_pro_ic_manual_light_dim = 2131233013;
        public static int camera_pro_ic_manual_light_dim_high_contrast = 2131233014;
        public static int camera_pro_ic_manual_light_high_contrast = 2131233015;
        /**
         * reset_1depth_light has no dark or high-contrast counterpart among the pro_ic names. Its
         * dark and light reset forms are under the pro_mode prefix below.
         */
        public static int camera_pro_ic_reset_1depth_light = 2131233016;
        public static int camera_pro_ic_tips_dark = 2131233017;
        public static int camera_pro_ic_tips_high_contrast = 2131233018;
        public static int camera_pro_ic_tips_light = 2131233019;
        public static int camera_pro_ic_tips_selected_dark = 2131233020;
        public static int camera_pro_ic_tips_selected_high_contrast = 2131233021;
        public static int camera_pro_ic_tips_selected_light = 2131233022;
        public static int camera_pro_ic_wb_cloudy = 2131233023;
        public static int camera_pro_ic_wb_daylight = 2131233024;
        public static int camera_pro_ic_wb_fluorescent = 2131233025;
        public static int camera_pro_ic_wb_incandescent = 2131233026;
        public static int camera_pro_mode_ic_histogram_bg = 2131233027;
        public static int camera_pro_mode_ic_reset_dark = 2131233028;
        public static int camera_pro_mode_ic_reset_light = 2131233029;
        public static int camera_pro_mode_ic_sound_audio = 2131233030;
        // Quick menu
        public static int camera_quick_ic_ai_filter_off = 2131233031;
        public static int camera_quick_ic_ai_filter_on = 2131233032;
        public static int camera_quick_ic_auto_framing_off = 2131233033;
        public static int camera_quick_ic_auto_framing_on = 2131233034;
        public static int camera_quick_ic_body_off = 2131233035;
        public static int camera_quick_ic_body_on = 2131233036;
        public static int camera_quick_ic_color_tone = 2131233037;
        /**
         * color_tone, color_tune and color_tuning are separate names with separate values:
         * 2131233037, 2131233038 and 2131233040. color_tune_on falls between the last two.
         */
        public static int camera_quick_ic_color_tune = 2131233038;
        public static int camera_quick_ic_color_tune_on = 2131233039;
        public static int camera_quick_ic_color_tuning = 2131233040;
        public static int camera_quick_ic_color_tuning_off = 2131233041;
        public static int camera_quick_ic_color_tuning_on = 2131233042;
        public static int camera_quick_ic_dualrec_fhd30 = 2131233043;
        public static int camera_quick_ic_dualrec_uhd30 = 2131233044;
        public static int camera_quick_ic_effect = 2131233045;
        public static int camera_quick_ic_effect_off = 2131233046;
        public static int camera_quick_ic_effect_on = 2131233047;
        public static int camera_quick_ic_ev_off = 2131233048;
        public static int camera_quick_ic_ev_on = 2131233049;
        public static int camera_quick_ic_exposure_assist = 2131233050;
        public static int camera_quick_ic_exposure_assist_on = 2131233051;
        public static int camera_quick_ic_face_off = 2131233052;
        public static int camera_quick_ic_face_on = 2131233053;
        public static int camera_quick_ic_filter_off = 2131233054;
        public static int camera_quick_ic_filter_on = 2131233055;
        public static int camera_quick_ic_flash_auto = 2131233056;
        public static int camera_quick_ic_flash_auto_on = 2131233057;
        public static int camera_quick_ic_flash_auto_on_1depth = 2131233058;
        public static int camera_quick_ic_flash_normal = 2131233059;
        public static int camera_quick_ic_flash_normal_on = 2131233060;
        public static int camera_quick_ic_flash_off = 2131233061;
        public static int camera_quick_ic_flash_off_on = 2131233062;
        public static int camera_quick_ic_food_blur_focus = 2131233063;
        public static int camera_quick_ic_food_blur_off = 2131233064;
        public static int camera_quick_ic_fullhd = 2131233065;
        public static int camera_quick_ic_fullhd_on = 2131233066;
        public static int camera_quick_ic_horizonlock = 2131233067;
        public static int camera_quick_ic_horizonlock_on = 2131233068;
        public static int camera_quick_ic_hyper_duration_10_off = 2131233069;
        public static int camera_quick_ic_hyper_duration_10_on = 2131233070;
        /**
         * Durations sort as text, so 120, 180 and 300 come before 30 and 60, and infinite comes
         * last. Comparing two of these values says nothing about the durations in their names.
         */
        public static int camera_quick_ic_hyper_duration_120_off = 2131233071;
        public static int camera_quick_ic_hyper_duration_120_on = 2131233072;
        public static int camera_quick_ic_hyper_duration_180_off = 2131233073;
        public static int camera_quick_ic_hyper_duration_180_on = 2131233074;
        public static int camera_quick_ic_hyper_duration_300_off = 2131233075;
        public static int camera_quick_ic_hyper_duration_300_on = 2131233076;
        public static int camera_quick_ic_hyper_duration_30_off = 2131233077;
        public static int camera_quick_ic_hyper_duration_30_on = 2131233078;
        public static int camera_quick_ic_hyper_duration_60_off = 2131233079;
        public static int camera_quick_ic_hyper_duration_60_on = 2131233080;
        public static int camera_quick_ic_hyper_duration_infinite_off = 2131233081;
        public static int camera_quick_ic_hyper_duration_infinite_on = 2131233082;
        public static int camera_quick_ic_hyper_motion_auto = 2131233083;
        public static int camera_quick_ic_hyper_motion_auto_on = 2131233084;
        /**
         * The night entries follow the same text order: 15, then 300, then 45.
         */
        public static int camera_quick_ic_hyper_motion_night_15 = 2131233085;
        public static int camera_quick_ic_hyper_motion_night_15_on = 2131233086;
        public static int camera_quick_ic_hyper_motion_night_300 = 2131233087;
        public static int camera_quick_ic_hyper_motion_night_300_on = 2131233088;
        public static int camera_quick_ic_hyper_motion_night_45 = 2131233089;
        public static int camera_quick_ic_hyper_motion_night_45_on = 2131233090;
        public static int camera_quick_ic_hyper_motion_x10 = 2131233091;
        public static int camera_quick_ic_hyper_motion_x10_on = 2131233092;
        public static int camera_quick_ic_hyper_motion_x15 = 2131233093;
        public static int camera_quick_ic_hyper_motion_x15_on = 2131233094;
        /**
         * x16 falls between x15 and x30, and x4, x5, x60, x64 and x8 all follow x32, again by text
         * order. A higher value does not mean a higher factor.
         */
        public static int camera_quick_ic_hyper_motion_x16 = 2131233095;
        public static int camera_quick_ic_hyper_motion_x16_on = 2131233096;
        public static int camera_quick_ic_hyper_motion_x30 = 2131233097;
        public static int camera_quick_ic_hyper_motion_x30_on = 2131233098;
        public static int camera_quick_ic_hyper_motion_x32 = 2131233099;
        public static int camera_quick_ic_hyper_motion_x32_on = 2131233100;
        public static int camera_quick_ic_hyper_motion_x4 = 2131233101;
        public static int camera_quick_ic_hyper_motion_x4_on = 2131233102;
        public static int camera_quick_ic_hyper_motion_x5 = 2131233103;
        public static int camera_quick_ic_hyper_motion_x5_on = 2131233104;
        public static int camera_quick_ic_hyper_motion_x60 = 2131233105;
        public static int camera_quick_ic_hyper_motion_x60_on = 2131233106;
        public static int camera_quick_ic_hyper_motion_x64 = 2131233107;
        public static int camera_quick_ic_hyper_motion_x64_on = 2131233108;
        public static int camera_quick_ic_hyper_motion_x8 = 2131233109;
        public static int camera_quick_ic_hyper_motion_x8_on = 2131233110;
        public static int camera_quick_ic_hyperlase_night_off = 2131233111;
        public static int camera_quick_ic_hyperlase_night_on = 2131233112;
        public static int camera_quick_ic_lut = 2131233113;
        public static int camera_quick_ic_lut_on = 2131233114;
        public static int camera_quick_ic_metering_01 = 2131233115;
        public static int camera_quick_ic_metering_01_on = 2131233116;
        public static int camera_quick_ic_metering_02 = 2131233117;
        public static int camera_quick_ic_metering_02_on = 2131233118;
        public static int camera_quick_ic_metering_03 = 2131233119;
        public static int camera_quick_ic_metering_03_on = 2131233120;
        public static int camera_quick_ic_motion_8k_24 = 2131233121;
        public static int camera_quick_ic_motion_8k_24_on = 2131233122;
        public static int camera_quick_ic_motion_8k_25 = 2131233123;
        public static int camera_quick_ic_motion_8k_25_on = 2131233124;
        public static int camera_quick_ic_motion_8k_30 = 2131233125;
        public static int camera_quick_ic_motion_8k_30_on = 2131233126;
        public static int camera_quick_ic_motion_detect_02 = 2131233127;
        public static int camera_quick_ic_motion_detect_04 = 2131233128;
        public static int camera_quick_ic_motion_detect_08 = 2131233129;
        public static int camera_quick_ic_motion_detect_off = 2131233130;
        public static int camera_quick_ic_motion_detect_on = 2131233131;
        public static int camera_quick_ic_motion_fhd100 = 2131233132;
        public static int camera_quick_ic_motion_fhd100_on = 2131233133;
        public static int camera_quick_ic_motion_fhd120 = 2131233134;
        public static int camera_quick_ic_motion_fhd120_on = 2131233135;
        public static int camera_quick_ic_motion_fhd24 = 2131233136;
        /**
         * fhd240 sits between fhd24 and fhd24_on because the digit 0 sorts before the underscore.
         * So fhd24 is 2131233136 and fhd24_on is 2131233139, three apart. An _on value cannot be
         * found by adding one to its base value.
         */
        public static int camera_quick_ic_motion_fhd240 = 2131233137;
        public static int camera_quick_ic_motion_fhd240_on = 2131233138;
        public static int camera_quick_ic_motion_fhd24_on = 2131233139;
        public static int camera_quick_ic_motion_fhd25 = 2131233140;
        public static int camera_quick_ic_motion_fhd25_on = 2131233141;
        public static int camera_quick_ic_motion_fhd30 = 2131233142;
        public static int camera_quick_ic_motion_fhd30_on = 2131233143;
        public static int camera_quick_ic_motion_fhd50 = 2131233144;
        public static int camera_quick_ic_motion_fhd50_on = 2131233145;
        public static int camera_quick_ic_motion_fhd60 = 2131233146;
        public static int camera_quick_ic_motion_fhd60_on = 2131233147;
        public static int camera_quick_ic_motion_fhdauto = 2131233148;
        public static int camera_quick_ic_motion_fhdauto_on = 2131233149;
        public static int camera_quick_ic_motion_hd30 = 2131233150;
        public static int camera_quick_ic_motion_hd30_on = 2131233151;
        public static int camera_quick_ic_motion_photo_auto_off = 2131233152;
        public static int camera_quick_ic_motion_photo_auto_on = 2131233153;
        /**
         * In this run every name carries an _off or _on ending after the setting word. So
         * photo_off_on and photo_on_off are two different drawables, and each name must be matched
         * in full.
         */
        public static int camera_quick_ic_motion_photo_off_off = 2131233154;
        public static int camera_quick_ic_motion_photo_off_on = 2131233155;
        public static int camera_quick_ic_motion_photo_on_off = 2131233156;
        public static int camera_quick_ic_motion_photo_on_on = 2131233157;
        /**
         * Unlike the fhd and uhd entries, the qhd entries have an explicit _off suffix and no bare
         * name. A lookup that builds a name from a base plus _on must treat these two differently.
         */
        public static int camera_quick_ic_motion_qhd30_off = 2131233158;
        public static int camera_quick_ic_motion_qhd30_on = 2131233159;
        public static int camera_quick_ic_motion_qhd60_off = 2131233160;
        public static int camera_quick_ic_motion_qhd60_on = 2131233161;
        public static int camera_quick_ic_motion_uhd100 = 2131233162;
        public static int camera_quick_ic_motion_uhd100_on = 2131233163;
        public static int camera_quick_ic_motion_uhd120 = 2131233164;
        public static int camera_quick_ic_motion_uhd120_on = 2131233165;
        public static int camera_quick_ic_motion_uhd24 = 2131233166;
        public static int camera_quick_ic_motion_uhd24_on = 2131233167;
        public static int camera_quick_ic_motion_uhd25 = 2131233168;
        public static int camera_quick_ic_motion_uhd25_on = 2131233169;
        public static int camera_quick_ic_motion_uhd30 = 2131233170;
        public static int camera_quick_ic_motion_uhd30_on = 2131233171;
        public static int camera_quick_ic_motion_uhd50 = 2131233172;
        public static int camera_quick_ic_motion_uhd50_on = 2131233173;
        public static int camera_quick_ic_motion_uhd60 = 2131233174;
        public static int camera_quick_ic_motion_uhd60_on = 2131233175;
        /**
         * dual_off is followed by dual_off_on, so the off state here has its own _on form like the
         * other entries in the group.
         */
        public static int camera_quick_ic_multi_recording_dual_off = 2131233176;
        public static int camera_quick_ic_multi_recording_dual_off_on = 2131233177;
        public static int camera_quick_ic_multi_recording_dual_pip_view = 2131233178;
        public static int camera_quick_ic_multi_recording_dual_pip_view_on = 2131233179;
        public static int camera_quick_ic_multi_recording_dual_split_view = 2131233180;
        public static int camera_quick_ic_multi_recording_dual_split_view_on = 2131233181;
        public static int camera_quick_ic_multi_recording_dual_split_view_save_merge = 2131233182;
        public static int camera_quick_ic_multi_recording_dual_split_view_save_seperate = 2131233183;
        public static int camera_quick_ic_multi_recording_single_view = 2131233184;
        public static int camera_quick_ic_multi_recording_single_view_on = 2131233185;
        public static int camera_quick_ic_portrait_lighting_default = 2131233186;
        public static int camera_quick_ic_portrait_lighting_off = 2131233187;
        public static int camera_quick_ic_portrait_lighting_on = 2131233188;
        public static int camera_quick_ic_portrait_video_fhd30 = 2131233189;
        public static int camera_quick_ic_portrait_video_uhd30 = 2131233190;
        public static int camera_quick_ic_ratio_16v9 = 2131233191;
        public static int camera_quick_ic_ratio_16v9_on = 2131233192;
        public static int camera_quick_ic_ratio_1v1 = 2131233193;
        /**
         * The _l forms interleave with the _on forms by text order: 1v1, 1v1_l, 1v1_on, 1v1_on_l.
         */
        public static int camera_quick_ic_ratio_1v1_l = 2131233194;
        public static int camera_quick_ic_ratio_1v1_on = 2131233195;
        public static int camera_quick_ic_ratio_1v1_on_l = 2131233196;
        public static int camera_quick_ic_ratio_21v9 = 2131233197;
        public static int camera_quick_ic_ratio_21v9_on = 2131233198;
        public static int camera_quick_ic_ratio_3v4 = 2131233199;
        public static int camera_quick_ic_ratio_3v4_on = 2131233200;
        public static int camera_quick_ic_ratio_4v3 = 2131233201;
        public static int camera_quick_ic_ratio_4v3_on = 2131233202;
        public static int camera_quick_ic_ratio_9v16 = 2131233203;
        public static int camera_quick_ic_ratio_9v16_on = 2131233204;
        public static int camera_quick_ic_ratio_9v21 = 2131233205;
        public static int camera_quick_ic_ratio_9v21_on = 2131233206;
        public static int camera_quick_ic_ratio_full = 2131233207;
        public static int camera_quick_ic_ratio_full_l = 2131233208;
        /**
         * Here the order is full, full_l, full_l_on, full_on. The _on form of full therefore comes
         * last and is three above its base, 2131233207 to 2131233210.
         */
        public static int camera_quick_ic_ratio_full_l_on = 2131233209;
        public static int camera_quick_ic_ratio_full_on = 2131233210;
        public static int camera_quick_ic_remove_unwanted_obj_off = 2131233211;
        public static int camera_quick_ic_remove_unwanted_obj_on = 2131233212;
        public static int camera_quick_ic_resolution_10 = 2131233213;
        /**
         * 108 sorts before 10_on, so resolution_10 is 2131233213 while resolution_10_on is
         * 2131233216. The same text order puts 200 before 24 and 64 after 50.
         */
        public static int camera_quick_ic_resolution_108 = 2131233214;
        public static int camera_quick_ic_resolution_108_on = 2131233215;
        public static int camera_quick_ic_resolution_10_on = 2131233216;
        public static int camera_quick_ic_resolution_12 = 2131233217;
        public static int camera_quick_ic_resolution_12_on = 2131233218;
        public static int camera_quick_ic_resolution_16 = 2131233219;
        public static int camera_quick_ic_resolution_16_on = 2131233220;
        public static int camera_quick_ic_resolution_200 = 2131233221;
        public static int camera_quick_ic_resolution_200_on = 2131233222;
        public static int camera_quick_ic_resolution_24 = 2131233223;
        public static int camera_quick_ic_resolution_24_on = 2131233224;
        public static int camera_quick_ic_resolution_32 = 2131233225;
        public static int camera_quick_ic_resolution_32_on = 2131233226;
        public static int camera_quick_ic_resolution_40 = 2131233227;
        public static int camera_quick_ic_resolution_40_on = 2131233228;
        public static int camera_quick_ic_resolution_48 = 2131233229;
        public static int camera_quick_ic_resolution_48_on = 2131233230;
        public static int camera_quick_ic_resolution_50 = 2131233231;
        public static int camera_quick_ic_resolution_50_on = 2131233232;
        public static int camera_quick_ic_resolution_64 = 2131233233;
        public static int camera_quick_ic_resolution_64_on = 2131233234;
        public static int camera_quick_ic_setting = 2131233235;
        public static int camera_quick_ic_single_take_pre_recording = 2131233236;
        public static int camera_quick_ic_single_take_pre_recording_on = 2131233237;
        public static int camera_quick_ic_sound_bt = 2131233238;
        public static int camera_quick_ic_sound_bt_mobile = 2131233239;
        public static int camera_quick_ic_sound_bt_mobile_on = 2131233240;
        public static int camera_quick_ic_sound_bt_on = 2131233241;
        public static int camera_quick_ic_sound_default = 2131233242;
        public static int camera_quick_ic_sound_default_on = 2131233243;
        public static int camera_quick_ic_sound_front = 2131233244;
        public static int camera_quick_ic_sound_front_on = 2131233245;
        public static int camera_quick_ic_sound_le_audio = 2131233246;
        public static int camera_quick_ic_sound_le_audio_on = 2131233247;
        public static int camera_quick_ic_sound_mobile = 2131233248;
        public static int camera_quick_ic_sound_mobile_on = 2131233249;
        public static int camera_quick_ic_sound_rear = 2131233250;
        public static int camera_quick_ic_sound_rear_on = 2131233251;
        public static int camera_quick_ic_sound_usb = 2131233252;
        public static int camera_quick_ic_sound_usb_on = 2131233253;
        public static int camera_quick_ic_stabilization = 2131233254;
        public static int camera_quick_ic_stabilization_on = 2131233255;
        /**
         * stabilization_on sorts before stabilizationoff because the underscore precedes lowercase
         * letters. The pair without the underscore therefore follows both stabilization entries.
         */
        public static int camera_quick_ic_stabilizationoff = 2131233256;
        public static int camera_quick_ic_stabilizationoff_on = 2131233257;
        public static int camera_quick_ic_switch = 2131233258;
        public static int camera_quick_ic_timer_10 = 2131233259;
        public static int camera_quick_ic_timer_10_on = 2131233260;
        public static int camera_quick_ic_timer_2 = 2131233261;
        public static int camera_quick_ic_timer_2_on = 2131233262;
        public static int camera_quick_ic_timer_5 = 2131233263;
        public static int camera_quick_ic_timer_5_on = 2131233264;
        public static int camera_quick_ic_timer_off = 2131233265;
        public static int camera_quick_ic_timer_off_on = 2131233266;
        public static int camera_quick_ic_torch_off = 2131233267;
        public static int camera_quick_ic_torch_on = 2131233268;
        public static int camera_quick_ic_uhd = 2131233269;
        public static int camera_quick_ic_uhd_on = 2131233270;
        public static int camera_quick_ic_wb = 2131233271;
        public static int camera_quick_ic_wb_on = 2131233272;
        // Recording timer
        public static int camera_recording_time = 2131233273;
        /**
         * close sorts before open, so the closing bracket has the lower value of the two.
         */
        public static int camera_recording_time_calnelia_bracket_close = 2131233274;
        public static int camera_recording_time_calnelia_bracket_open = 2131233275;
        public static int camera_recording_time_limit_divider = 2131233276;
        // Scan mode
        public static int camera_scan_ic_crop = 2131233277;
        public static int camera_scan_text_t = 2131233278;
        public static int camera_scan_zoom_bg = 2131233279;
        // Scene mode backgrounds
        public static int camera_scene_bg_dark = 2131233280;
        public static int camera_scene_bg_high_contrast = 2131233281;
        public static int camera_scene_bg_light = 2131233282;
        public static int camera_scene_focus_enhancer_off = 2131233283;
        public static int camera_scene_focus_enhancer_on = 2131233284;
        public static int camera_scene_lowlight_off_front_dark = 2131233285;
        public static int camera_scene_lowlight_off_front_light = 2131233286;
        public static int camera_scene_lowlight_on_front_dark = 2131233287;
        public static int camera_scene_lowlight_on_front_light = 2131233288;
        public static int camera_scene_nightview_auto_selected = 2131233289;
        public static int camera_scene_nightview_max_selected = 2131233290;
        public static int camera_scene_nightview_max_unselected = 2131233291;
        public static int camera_scene_nightview_off = 2131233292;
        public static int camera_scene_nightview_off_text = 2131233293;
        public static int camera_scene_nightview_off_unselected = 2131233294;
        public static int camera_scene_nightview_on = 2131233295;
        public static int camera_scene_nightview_selected = 2131233296;
        public static int camera_scene_nightview_unselected = 2131233297;
        public static int camera_scene_pro_display_off_dark = 2131233298;
        public static int camera_scene_pro_display_off_high_contrast = 2131233299;
        public static int camera_scene_pro_display_off_light = 2131233300;
        public static int camera_scene_pro_display_on_dark = 2131233301;
        public static int camera_scene_pro_display_on_high_contrast = 2131233302;
        public static int camera_scene_pro_display_on_light = 2131233303;
        public static int camera_scene_scan_bg_high_contrast = 2131233304;
        // Settings buttons
        public static int camera_settings_button_off = 2131233305;
        public static int camera_settings_button_on = 2131233306;
        public static int camera_settings_radio_button_selector = 2131233307;
        // Shortcut icons
        public static int camera_shortcut_bg_light = 2131233308;
        public static int camera_shortcut_focused_bg_dark = 2131233309;
        public static int camera_shortcut_focused_bg_high_contrast = 2131233310;
        public static int camera_shortcut_focused_bg_light = 2131233311;
        public static int camera_shortcut_photo = 2131233312;
        public static int camera_shortcut_portrait = 2131233313;
        public static int camera_shortcut_scan = 2131233314;
        public static int camera_shortcut_video = 2131233315;
        // Super slow motion
        public static int camera_superslow_detect = 2131233316;
        public static int camera_superslow_focus = 2131233317;
        // Timer icons
        public static int camera_timer_no1 = 2131233318;
        /**
         * no10 and its high-contrast form sort between no1 and no1_high_contrast, so the plain
         * digits are not a run of consecutive values. no1 is 2131233318 and no2 is 2131233322.
         * Stepping by index from no1 would land on a different drawable.
         */
        public static int camera_timer_no10 = 2131233319;
        public static int camera_timer_no10_high_contrast = 2131233320;
        public static int camera_timer_no1_high_contrast = 2131233321;
        public static int camera_timer_no2 = 2131233322;
        public static int camera_timer_no2_high_contrast = 2131233323;
        public static int camera_timer_no3 = 2131233324;
        public static int camera_timer_no3_high_contrast = 2131233325;
        public static int camera_timer_no4 = 2131233326;
        public static int camera_timer_no4_high_contrast = 2131233327;
        public static int camera_timer_no5 = 2131233328;
        public static int camera_timer_no5_high_contrast = 2131233329;
        /**
         * Each value is a packed Android resource id in the 0xPPTTEEEE layout. For example,
         * 2131233806 is 0x7F080C0E: package byte 0x7F, type byte 0x08 and entry index 0x0C0E
         * (3086). Every id in this class has the same upper half, 0x7F08, so they all fall in one
         * type table.
         */
        public static int key_screen_quick_setting_picture_resolution_40mp_10mp_selector = 2131233806;
        public static int key_screen_quick_setting_picture_resolution_40mp_12mp_selector = 2131233807;
        public static int key_screen_quick_setting_picture_resolution_48mp_selector = 2131233808;
        public static int key_screen_quick_setting_picture_resolution_50mp_selector = 2131233809;
        public static int key_screen_quick_setting_picture_resolution_64mp_12mp_selector = 2131233810;
        public static int key_screen_quick_setting_picture_resolution_64mp_16mp_selector = 2131233811;
        /**
         * The spelling "resoltuion" is part of the field name, and every reference has to use it
         * exactly as written. The all_30fps variant above is a separate id, one below this one.
         */
        public static int key_screen_quick_setting_portrait_video_all_30fps_resoltuion_selector = 2131233812;
        public static int key_screen_quick_setting_portrait_video_resoltuion_selector = 2131233813;
        public static int key_screen_quick_setting_pro_metering_selector = 2131233814;
        public static int key_screen_quick_setting_pro_mic_le_selector = 2131233815;
        public static int key_screen_quick_setting_pro_mic_le_without_zoom_in_mic_selector = 2131233816;
        public static int key_screen_quick_setting_pro_mic_selector = 2131233817;
        public static int key_screen_quick_setting_pro_mic_without_zoom_in_mic_selector = 2131233818;
        public static int key_screen_quick_setting_scan_remove_corner_fold_selector = 2131233819;
        public static int key_screen_quick_setting_scan_remove_finger_selector = 2131233820;
        public static int key_screen_quick_setting_scan_remove_moire_selector = 2131233821;
        public static int key_screen_quick_setting_scan_remove_selector = 2131233822;
        public static int key_screen_quick_setting_single_take_pre_recording_selector = 2131233823;
        public static int key_screen_quick_setting_super_slow_motion_detection_selector = 2131233824;
        /**
         * The frc_mode_04 and frc_mode_08 entries are two separate ids, 2131233825 and 2131233826.
         * Neither is built from the other by adding a number.
         */
        public static int key_screen_quick_setting_super_slow_motion_frc_mode_04 = 2131233825;
        public static int key_screen_quick_setting_super_slow_motion_frc_mode_08 = 2131233826;
        public static int key_screen_quick_setting_timer_selector = 2131233827;
        public static int key_screen_quick_setting_video_auto_framing_selector = 2131233828;
        public static int key_screen_quick_setting_video_stabilization_selector = 2131233829;
        public static int key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector = 2131233830;
        public static int key_screen_quick_setting_white_balance_selector = 2131233831;
        /**
         * Ids rise with the alphabetical order of the names, but they are not contiguous. The
         * previous field is 2131233831 and this one is 2131233841, ten higher. Never compute one
         * id from a neighbour by arithmetic; read the named field.
         */
        public static int launcher_camera_record = 2131233841;
        public static int lens_x = 2131233842;
        public static int level_bg = 2131233843;
        public static int level_bg_fit = 2131233844;
        public static int level_center = 2131233845;
        /**
         * Theme variants are separate ids with their own suffix, here _dark and _light. Switching
         * theme means reading a different field, because nothing in this class maps one variant
         * onto another.
         */
        public static int level_text_dialer_bg_dark = 2131233846;
        public static int level_text_dialer_bg_light = 2131233847;
        public static int list_default_point = 2131233851;
        public static int list_default_point_small = 2131233852;
        public static int list_dialog_dot = 2131233853;
        public static int livefocus = 2131233854;
        public static int livefocusvideo = 2131233855;
        public static int lowkey = 2131233856;
        public static int lowkey_select = 2131233857;
        public static int lowkey_unselect = 2131233858;
        public static int lut_menu_close = 2131233859;
        public static int macro = 2131233871;
        /**
         * The off and on states are two unrelated ids, 2131233873 and 2131233874. The caller picks
         * the state by choosing the field.
         */
        public static int main_off = 2131233873;
        public static int main_on = 2131233874;
        /**
         * manual comes as six ids: plain, _dark and _high_contrast, then _selected with the same
         * three suffixes. A theme or state combination without a field of its own has no drawable
         * in this class.
         */
        public static int manual = 2131233875;
        public static int manual_color_tune_selector = 2131233876;
        public static int manual_dark = 2131233877;
        public static int manual_high_contrast = 2131233878;
        public static int manual_selected = 2131233879;
        public static int manual_selected_dark = 2131233880;
        public static int manual_selected_high_contrast = 2131233881;
        public static int menu_effect_filter_text_background_dark = 2131233892;
        public static int menu_hyper_lapse_duration_menu_slider_seek_bar_background = 2131233893;
        public static int menu_hyper_lapse_duration_menu_slider_thumb_selector = 2131233894;
        public static int menu_hyper_lapse_duration_menu_slider_tick = 2131233895;
        public static int menu_scan_remove_list_background_light = 2131233896;
        public static int mode_popup_btn = 2131233897;
        /**
         * The double underscore is part of the name and must be kept in every reference.
         */
        public static int more_lens__rectangle_background = 2131233898;
        public static int more_lens_window_dismiss_btn_bg = 2131233899;
        public static int more_normal_item_background = 2131233900;
        public static int more_save_button_ripple_effect = 2131233901;
        public static int more_shooting_mode_welnetix_vision_button_background = 2131233902;
        public static int more_shooting_mode_welnetix_vision_button_transparency_background = 2131233903;
        public static int more_shooting_mode_list_transparency_background = 2131233904;
        public static int more_shooting_mode_top_button_background = 2131233905;
        public static int more_shooting_mode_top_button_transparency_background = 2131233906;
        /**
         * multi follows the same six-id pattern as manual, with plain, dark and high-contrast
         * forms plus their selected forms. The selected forms start at 2131233955, after the
         * unrelated multi_ entries in between.
         */
        public static int multi = 2131233943;
        public static int multi_af_box_ic = 2131233944;
        public static int multi_dark = 2131233945;
        public static int multi_high_contrast = 2131233946;
        public static int multi_preview_item_background = 2131233947;
        public static int multi_recording_list_drawer = 2131233948;
        public static int multi_recording_list_item_selector_background_round_rect = 2131233949;
        public static int multi_scan_image_item_reorder_overlay = 2131233950;
        public static int multi_scan_image_save_as_pdf_button_background = 2131233951;
        public static int multi_scan_image_save_item_add_page_background = 2131233952;
        public static int multi_scan_image_save_item_check_box_background = 2131233953;
        public static int multi_scan_image_save_option_background = 2131233954;
        public static int multi_selected = 2131233955;
        public static int multi_selected_dark = 2131233956;
        public static int multi_selected_high_contrast = 2131233957;
        public static int multi_window_camera_on = 2131233958;
        public static int my_filter_bottom_button_background = 2131233959;
        public static int my_filter_image_picker_bottom_background = 2131233960;
        public static int my_filter_image_picker_select_bg = 2131233961;
        public static int my_filter_no_image_bg = 2131233962;
        public static int my_filter_no_image_dark_bg = 2131233963;
        public static int myfilter_cropper_left_bottom = 2131233964;
        public static int myfilter_cropper_left_top = 2131233965;
        public static int myfilter_cropper_right_bottom = 2131233966;
        public static int myfilter_cropper_right_top = 2131233967;
        public static int night = 2131233970;
        public static int night_scene_button_dark_selector = 2131233971;
        public static int night_scene_button_light_selector = 2131233972;
        public static int night_screen_flash_inside_circle = 2131233973;
        public static int night_screen_flash_outside_circle = 2131233974;
        public static int night_time_select_indicator_dark_background = 2131233975;
        public static int night_time_select_indicator_light_background = 2131233976;
        public static int notification_badge = 2131233978;
        public static int overlay_popup_quick_view = 2131233991;
        public static int overlay_popup_quick_view_round_corner = 2131233992;
        public static int panorama = 2131233993;
        public static int partial_blur_unsupported_background = 2131233994;
        public static int pdf = 2131233995;
        public static int pdf_save = 2131233996;
        public static int photo_zoom_map_centre_rect = 2131233997;
        public static int photo_zoom_map_out_rect = 2131233998;
        public static int popup_layer_download_filter_toast_background = 2131233999;
        public static int popup_layer_mode_suggestion_background = 2131234000;
        public static int popup_layer_smart_tips_background = 2131234001;
        public static int popup_layer_smart_tips_high_contrast_background = 2131234002;
        public static int popup_layer_toast_background = 2131234003;
        public static int popup_layer_toast_high_contrast_background = 2131234004;
        public static int popup_layer_toast_outside_preview_background = 2131234005;
        public static int popup_smart_tips_choice_button_group_background = 2131234006;
        public static int popup_smart_tips_choice_button_left_background = 2131234007;
        public static int popup_smart_tips_choice_button_right_background = 2131234008;
        public static int popup_smart_tips_confirm_button_ripple = 2131234009;
        public static int popup_smart_tips_radio_button_ripple = 2131234010;
        public static int popup_smart_tips_text_button_ripple = 2131234011;
        public static int preview_lut_tips_background = 2131234014;
        public static int preview_overlay_palm_rectangle = 2131234015;
        public static int pro = 2131234016;
        /**
         * Each audio source here comes as three ids in the order base, _dark, _high_contrast, at
         * consecutive values. For bluetooth_le they are 2131234017, 2131234018 and 2131234019.
         * That order is a property of these values only; the names are what keep a source paired
         * with its theme.
         */
        public static int pro_audio_control_panel_sound_bluetooth_le_selector = 2131234017;
        public static int pro_audio_control_panel_sound_bluetooth_le_selector_dark = 2131234018;
        public static int pro_audio_control_panel_sound_bluetooth_le_selector_high_contrast = 2131234019;
        public static int pro_audio_control_panel_sound_bluetooth_mix_selector = 2131234020;
        public static int pro_audio_control_panel_sound_bluetooth_mix_selector_dark = 2131234021;
        public static int pro_audio_control_panel_sound_bluetooth_mix_selector_high_contrast = 2131234022;
        public static int pro_audio_control_panel_sound_bluetooth_selector = 2131234023;
        public static int pro_audio_control_panel_sound_bluetooth_selector_dark = 2131234024;
        public static int pro_audio_control_panel_sound_bluetooth_selector_high_contrast = 2131234025;
        public static int pro_audio_control_panel_sound_default_selector = 2131234026;
        public static int pro_audio_control_panel_sound_default_selector_dark = 2131234027;
        public static int pro_audio_control_panel_sound_default_selector_high_contrast = 2131234028;
        public static int pro_audio_control_panel_sound_front_selector = 2131234029;
        public static int pro_audio_control_panel_sound_front_selector_dark = 2131234030;
        public static int pro_audio_control_panel_sound_front_selector_high_contrast = 2131234031;
        public static int pro_audio_control_panel_sound_mobile_selector = 2131234032;
        public static int pro_audio_control_panel_sound_mobile_selector_dark = 2131234033;
        public static int pro_audio_control_panel_sound_mobile_selector_high_contrast = 2131234034;
        public static int pro_audio_control_panel_sound_rear_selector = 2131234035;
        public static int pro_audio_control_panel_sound_rear_selector_dark = 2131234036;
        public static int pro_audio_control_panel_sound_rear_selector_high_contrast = 2131234037;
        public static int pro_audio_control_panel_sound_usb_selector = 2131234038;
        public static int pro_audio_control_panel_sound_usb_selector_dark = 2131234039;
        public static int pro_audio_control_panel_sound_usb_selector_high_contrast = 2131234040;
        public static int pro_audio_control_panel_sound_wired_selector = 2131234041;
        public static int pro_audio_control_panel_sound_wired_selector_dark = 2131234042;
        public static int pro_audio_control_panel_sound_wired_selector_high_contrast = 2131234043;
        public static int pro_collapsed_panel_background = 2131234044;
        public static int pro_collapsed_panel_dark_background = 2131234045;
        public static int pro_collapsed_panel_high_contrast_background = 2131234046;
        /**
         * Every colour-tune control has the same base, _dark and _high_contrast triple as the
         * audio selectors. The values run from 2131234047 to 2131234061, five controls times three
         * ids.
         */
        public static int pro_color_tune_contrast_selector = 2131234047;
        public static int pro_color_tune_contrast_selector_dark = 2131234048;
        public static int pro_color_tune_contrast_selector_high_contrast = 2131234049;
        public static int pro_color_tune_highlight_selector = 2131234050;
        public static int pro_color_tune_highlight_selector_dark = 2131234051;
        public static int pro_color_tune_highlight_selector_high_contrast = 2131234052;
        public static int pro_color_tune_saturation_selector = 2131234053;
        public static int pro_color_tune_saturation_selector_dark = 2131234054;
        public static int pro_color_tune_saturation_selector_high_contrast = 2131234055;
        public static int pro_color_tune_shadow_selector = 2131234056;
        public static int pro_color_tune_shadow_selector_dark = 2131234057;
        public static int pro_color_tune_shadow_selector_high_contrast = 2131234058;
        public static int pro_color_tune_tint_selector = 2131234059;
        public static int pro_color_tune_tint_selector_dark = 2131234060;
        public static int pro_color_tune_tint_selector_high_contrast = 2131234061;
        public static int pro_exposure_monitor_button_ripple_background = 2131234062;
        /**
         * Each focus mode (auto, center, manual, multi) has its own triple, 2131234063 through
         * 2131234074. That is four modes times three themes, twelve ids with no gaps.
         */
        public static int pro_focus_control_panel_auto_selector = 2131234063;
        public static int pro_focus_control_panel_auto_selector_dark = 2131234064;
        public static int pro_focus_control_panel_auto_selector_high_contrast = 2131234065;
        public static int pro_focus_control_panel_center_selector = 2131234066;
        public static int pro_focus_control_panel_center_selector_dark = 2131234067;
        public static int pro_focus_control_panel_center_selector_high_contrast = 2131234068;
        public static int pro_focus_control_panel_manual_selector = 2131234069;
        public static int pro_focus_control_panel_manual_selector_dark = 2131234070;
        public static int pro_focus_control_panel_manual_selector_high_contrast = 2131234071;
        public static int pro_focus_control_panel_multi_selector = 2131234072;
        public static int pro_focus_control_panel_multi_selector_dark = 2131234073;
        public static int pro_focus_control_panel_multi_selector_high_contrast = 2131234074;
        /**
         * Unlike the other pro selectors, this group names all three themes with a suffix (_dark,
         * _high_contrast and _light), and there is no unsuffixed id.
         */
        public static int pro_manual_auto_selector_dark = 2131234075;
        public static int pro_manual_auto_selector_high_contrast = 2131234076;
        public static int pro_manual_auto_selector_light = 2131234077;
        public static int pro_preset_icon = 2131234078;
        public static int pro_preset_icon_off = 2131234079;
        public static int pro_preset_icon_on = 2131234080;
        public static int pro_preset_lens_bg = 2131234081;
        public static int pro_preset_lens_select_bg = 2131234082;
        public static int pro_tips_bg = 2131234083;
        public static int pro_tips_button_selector_dark = 2131234084;
        public static int pro_tips_button_selector_high_contrast = 2131234085;
        public static int pro_tips_button_selector_light = 2131234086;
        public static int pro_tips_high_contrast_bg = 2131234087;
        public static int pro_tips_icon_dark = 2131234088;
        public static int progress_circle_background = 2131234089;
        public static int progress_wheel_background = 2131234090;
        public static int provideo = 2131234091;
        public static int qr_clip_scanning_rectangle = 2131234092;
        public static int qr_code = 2131234093;
        public static int qr_code_entry_dark_theme = 2131234094;
        public static int qr_code_icon = 2131234095;
        public static int qr_flash_high_contrast_background = 2131234115;
        public static int qr_gallery = 2131234116;
        public static int qr_gallery_high_contrast = 2131234117;
        public static int qr_layout_partial_blur_background = 2131234118;
        public static int qr_roi = 2131234119;
        public static int qr_scanner = 2131234120;
        public static int qr_scanner_back_button_background = 2131234121;
        public static int qr_scanner_color_theme = 2131234122;
        public static int qr_scanning_rectangle = 2131234123;
        public static int qrcode_popup_arrow_btn_bg_high_contrast = 2131234124;
        public static int qrcode_popup_bg = 2131234125;
        public static int qrcode_popup_bg_high_contrast = 2131234126;
        public static int qrcode_popup_button_ripple = 2131234127;
        public static int qrcode_popup_description_area_bg = 2131234128;
        public static int qrcode_popup_list_item_background = 2131234129;
        public static int quick_close_dark = 2131234130;
        public static int quick_close_light = 2131234131;
        public static int quick_entry = 2131234132;
        public static int quick_entry_setting = 2131234133;
        public static int quick_panel_icon_qr_scanner = 2131234134;
        public static int quick_reset_dark = 2131234135;
        public static int quick_reset_light = 2131234136;
        public static int quick_setting_list_background_dark = 2131234137;
        public static int quick_setting_list_background_high_contrast = 2131234138;
        public static int quick_setting_list_background_light = 2131234139;
        public static int quick_setting_main_list_background_dark = 2131234140;
        public static int quick_setting_main_list_background_light = 2131234141;
        public static int quick_setting_sub_list_background_dark = 2131234142;
        public static int quick_setting_sub_list_background_high_contrast = 2131234143;
        public static int quick_setting_sub_list_background_light = 2131234144;
        public static int quick_view_background = 2131234145;
        public static int quickoption_ic_bg = 2131234146;
        public static int quickoption_ic_camera = 2131234147;
        public static int quickoption_ic_portrait = 2131234148;
        public static int quickoption_ic_scan = 2131234149;
        public static int quickoption_ic_video = 2131234150;
        public static int quicktake_btn_bg_dark = 2131234151;
        public static int quicktake_btn_bg_light = 2131234152;
        public static int quicktake_btn_lock = 2131234153;
        /**
         * The spelling "shuttrer" is part of the field name and must be referenced that way.
         */
        public static int quicktake_btn_shuttrer_bg = 2131234154;
        public static int quicktake_btn_unlock = 2131234155;
        public static int reset_dark = 2131234156;
        public static int reset_light = 2131234157;
        public static int ripple_effect_for_play_attach_video = 2131234158;
        public static int ripple_effect_watermark_spinner = 2131234159;
        public static int rotate_btn_layout_background = 2131234160;
        public static int rotate_left = 2131234161;
        public static int rotate_right = 2131234162;
        /**
         * saturation uses the six-id scheme: plain, dark and high contrast, then the selected
         * forms, from 2131234163 to 2131234168.
         */
        public static int saturation = 2131234163;
        public static int saturation_dark = 2131234164;
        public static int saturation_high_contrast = 2131234165;
        public static int saturation_selected = 2131234166;
        public static int saturation_selected_dark = 2131234167;
        public static int saturation_selected_high_contrast = 2131234168;
        public static int saving_notification = 2131234169;
        public static int scale_down_btn = 2131234170;
        public static int scale_down_btn_bottom = 2131234171;
        public static int scale_down_btn_bottom_high_contrast = 2131234172;
        public static int scale_down_btn_high_contrast = 2131234173;
        public static int scale_up_btn = 2131234174;
        public static int scale_up_btn_bottom = 2131234175;
        public static int scale_up_btn_bottom_high_contrast = 2131234176;
        public static int scale_up_btn_high_contrast = 2131234177;
        public static int scan_apply_all_selector = 2131234178;
        public static int scan_button_background_dark = 2131234179;
        public static int scan_button_background_high_contrast = 2131234180;
        public static int scan_button_background_light = 2131234181;
        public static int scan_button_ripple_effect = 2131234182;
        public static int scan_crop_round_image_background = 2131234183;
        public static int scan_filter_background = 2131234184;
        public static int scan_filter_close_button_background = 2131234185;
        public static int scan_filter_thumbnail_background = 2131234186;
        public static int scan_filter_thumbnail_border = 2131234187;
        public static int scan_filter_thumbnail_bw = 2131234188;
        public static int scan_filter_thumbnail_clean = 2131234189;
        public static int scan_filter_thumbnail_grayscale = 2131234190;
        public static int scan_filter_thumbnail_natural = 2131234191;
        public static int scan_filter_thumbnail_none = 2131234192;
        public static int scan_ic_on = 2131234193;
        public static int scan_popup_close_edit = 2131234194;
        public static int scan_popup_close_preview = 2131234195;
        public static int scan_quick_view_count_background = 2131234196;
        public static int scan_select_indicator_dark_background = 2131234197;
        public static int scan_select_indicator_light_background = 2131234198;
        public static int scan_top_menu_background = 2131234199;
        public static int scan_view_original_background = 2131234200;
        public static int seekbar_ripple = 2131234201;
        /**
         * The step from seekbar_ripple (2131234201) to setting_box (2131234605) is 404 ids, the
         * largest in this class. It is entry index 0x0D99 to 0x0F2D, still inside the same 0x7F08
         * type range.
         */
        public static int setting_box = 2131234605;
        public static int setting_dot_notification = 2131234606;
        /**
         * shadow repeats the six-id scheme of saturation and manual, 2131234607 to 2131234612. A
         * selected, dark-theme shadow is shadow_selected_dark, not an offset from shadow.
         */
        public static int shadow = 2131234607;
        public static int shadow_dark = 2131234608;
        public static int shadow_high_contrast = 2131234609;
        public static int shadow_selected = 2131234610;
        public static int shadow_selected_dark = 2131234611;
        public static int shadow_selected_high_contrast = 2131234612;
        public static int share_dark = 2131234613;
        public static int share_light = 2131234614;
        public static int shooting_mode_pro_audio_level_rectangle = 2131234615;
        public static int single_scan_save_as_pdf_background = 2131234616;
        public static int single_scan_save_as_pdf_background_ripple_effect = 2131234617;
        public static int single_take_customized_option_collage_on = 2131234618;
        public static int single_take_customized_option_cropped_shot_on = 2131234619;
        public static int single_take_customized_option_dynamic_slow_mo_on = 2131234620;
        public static int single_take_customized_option_filtered_photo_on = 2131234621;
        public static int single_take_customized_option_highlight_video_on = 2131234622;
        public static int single_take_customized_option_item_background = 2131234623;
        public static int single_take_customized_option_menu_background = 2131234624;
        public static int single_take_customized_option_rebound_on = 2131234625;
        public static int single_take_extend_recording_duration_button_bg = 2131234626;
        public static int elrevio = 2131234627;
        public static int elrevio_quick_option = 2131234628;
        public static int slider_bar = 2131234645;
        public static int slider_bar_focus = 2131234646;
        public static int slider_bar_shortcut = 2131234647;
        public static int slider_bar_transparency = 2131234648;
        public static int slider_bar_zero = 2131234649;
        public static int slider_handle = 2131234650;
        public static int slider_rounded_background = 2131234651;
        public static int slider_rounded_background_light = 2131234652;
        public static int slider_rounded_high_contrast_background = 2131234653;
        public static int slowmotion = 2131234654;
        public static int smart_scan_capture_button_background = 2131234655;
        public static int smart_tips_video_help_buds = 2131234656;
        public static int snapchat_logo = 2131234657;
        /**
         * Sound icons are grouped per source, each with plain, _dark and _high_contrast forms and
         * a matching _selected set. sound_bt_mobile sorts between sound_bt and sound_bt_selected
         * because the ids follow name order, not grouping by source.
         */
        public static int sound_bt = 2131234658;
        public static int sound_bt_dark = 2131234659;
        public static int sound_bt_high_contrast = 2131234660;
        public static int sound_bt_mobile = 2131234661;
        public static int sound_bt_mobile_dark = 2131234662;
        public static int sound_bt_mobile_high_contrast = 2131234663;
        public static int sound_bt_mobile_selected = 2131234664;
        public static int sound_bt_mobile_selected_dark = 2131234665;
        public static int sound_bt_mobile_selected_high_contrast = 2131234666;
        public static int sound_bt_selected = 2131234667;
        public static int sound_bt_selected_dark = 2131234668;
        public static int sound_bt_selected_high_contrast = 2131234669;
        public static int sound_default = 2131234670;
        public static int sound_default_dark = 2131234671;
        public static int sound_default_high_contrast = 2131234672;
        public static int sound_default_selected = 2131234673;
        public static int sound_default_selected_dark = 2131234674;
        public static int sound_default_selected_high_contrast = 2131234675;
        public static int sound_front = 2131234676;
        public static int sound_front_dark = 2131234677;
        public static int sound_front_high_contrast = 2131234678;
        public static int sound_front_selected = 2131234679;
        public static int sound_front_selected_dark = 2131234680;
        public static int sound_front_selected_high_contrast = 2131234681;
        public static int sound_le_audio = 2131234682;
        public static int sound_le_audio_dark = 2131234683;
        public static int sound_le_audio_high_contrast = 2131234684;
        public static int sound_le_audio_selected = 2131234685;
        public static int sound_le_audio_selected_dark = 2131234686;
        public static int sound_le_audio_selected_high_contrast = 2131234687;
        public static int sound_mobile = 2131234688;
        public static int sound_mobile_dark = 2131234689;
        public static int sound_mobile_high_contrast = 2131234690;
        public static int sound_mobile_selected = 2131234691;
        public static int sound_mobile_selected_dark = 2131234692;
        public static int sound_mobile_selected_high_contrast = 2131234693;
        public static int sound_rear = 2131234694;
        public static int sound_rear_dark = 2131234695;
        public static int sound_rear_high_contrast = 2131234696;
        /**
         * The last id here, 2131234697, is 0x7F080F89, entry 3977. Every value is well below
         * Integer.MAX_VALUE (2147483647), so none of these int fields is negative.
         */
        public static int sound_rear_selected = 2131234697;
        public static int sound_rear_selected_dark = 2131234698;
        public static int sound_rear_selected_high_contrast = 2131234699;
        /**
         * Each icon family such as sound_usb is six consecutive values in the order plain, dark,
         * high_contrast, selected, selected_dark, selected_high_contrast. For example, sound_usb
         * is 2131234700 and sound_usb_selected_high_contrast is 2131234705. The same holds for
         * sound_wired, tint and tone, but pick a variant by its field name and not by adding an
         * offset to the family's first value.
         */
        public static int sound_usb = 2131234700;
        public static int sound_usb_dark = 2131234701;
        public static int sound_usb_high_contrast = 2131234702;
        public static int sound_usb_selected = 2131234703;
        public static int sound_usb_selected_dark = 2131234704;
        public static int sound_usb_selected_high_contrast = 2131234705;
        public static int sound_wired = 2131234706;
        public static int sound_wired_dark = 2131234707;
        public static int sound_wired_high_contrast = 2131234708;
        public static int sound_wired_selected = 2131234709;
        public static int sound_wired_selected_dark = 2131234710;
        public static int sound_wired_selected_high_contrast = 2131234711;
        public static int spin = 2131234712;
        public static int ssm_roi = 2131234713;
        /**
         * The sequence skips a value here: ssm_roi is 2131234713 and stability_point is
         * 2131234715, so no name maps to 2131234714. The distance between neighbouring names is
         * not fixed, so take each value from its own field rather than computing it from another.
         */
        public static int stability_point = 2131234715;
        public static int stability_point_complete = 2131234716;
        public static int stability_point_dot = 2131234717;
        public static int studio = 2131234718;
        public static int studio_select = 2131234719;
        public static int studio_unselect = 2131234720;
        public static int subheader_divider = 2131234721;
        public static int superslowmo = 2131234722;
        public static int swipe_shutter_button_to_animation_bg = 2131234723;
        public static int tablet_key_screen_zoom_selector = 2131234724;
        public static int tablet_quick_setting_rounded_background_dark = 2131234725;
        public static int tablet_quick_setting_rounded_background_light = 2131234726;
        public static int tablet_zoom_crop_button_selector = 2131234727;
        public static int tablet_zoom_full_button_selector = 2131234728;
        public static int tablet_zoom_normal_button_selector = 2131234729;
        public static int tablet_zoom_slider_rounded_background_contrast = 2131234730;
        public static int tablet_zoom_slider_rounded_background_dark = 2131234731;
        public static int tablet_zoom_slider_rounded_background_light = 2131234732;
        public static int tablet_zoom_tele_button_selector = 2131234733;
        public static int tablet_zoom_wide_button_selector = 2131234734;
        public static int target_solid = 2131234735;
        public static int tilt_guide_bar = 2131234737;
        public static int timer_interval_dot_process_background = 2131234738;
        public static int timer_interval_dot_process_off = 2131234739;
        public static int timer_interval_dot_process_on = 2131234740;
        public static int tint = 2131234741;
        public static int tint_dark = 2131234742;
        public static int tint_high_contrast = 2131234743;
        public static int tint_selected = 2131234744;
        public static int tint_selected_dark = 2131234745;
        public static int tint_selected_high_contrast = 2131234746;
        public static int toast_bg_1line = 2131234747;
        public static int tone = 2131234748;
        public static int tone_dark = 2131234749;
        public static int tone_high_contrast = 2131234750;
        public static int tone_selected = 2131234751;
        public static int tone_selected_dark = 2131234752;
        public static int tone_selected_high_contrast = 2131234753;
        public static int top_view_bg = 2131234754;
        public static int tracking_af_roi_box = 2131234755;
        public static int tracking_af_roi_corner_bracket_left_top = 2131234756;
        public static int tw_noti_badge_mtrl = 2131234758;
        public static int tw_toast_frame_mtrl = 2131234765;
        public static int uw = 2131234767;
        public static int vertical_guideline = 2131234768;
        public static int video_colorpoint_select = 2131234769;
        public static int video_colorpoint_unselect = 2131234770;
        public static int video_glitch_select = 2131234771;
        public static int video_glitch_unselect = 2131234772;
        public static int video_help_camera_img_buds = 2131234773;
        public static int video_logvideo_help_img = 2131234774;
        public static int video_resolution_chooser_background = 2131234775;
        public static int video_spin_select = 2131234776;
        public static int video_spin_unselect = 2131234777;
        public static int video_zoom_select = 2131234778;
        public static int video_zoom_unselect = 2131234779;
        public static int watermark_alignment_icon_background = 2131234780;
        public static int watermark_bg = 2131234781;
        public static int watermark_edit_button_bg = 2131234782;
        public static int watermark_style_black_background = 2131234783;
        public static int watermark_style_white_background = 2131234784;
        public static int widget_background_border = 2131234785;
        public static int widget_btn_crop = 2131234786;
        public static int widget_btn_crop_high_contrast = 2131234787;
        public static int widget_button = 2131234788;
        public static int widget_dim_image = 2131234789;
        public static int widget_floating_container_button_ripple_background = 2131234790;
        public static int widget_ic_camera = 2131234791;
        public static int widget_ic_mode_directorsview = 2131234792;
        public static int widget_ic_mode_dualrec = 2131234793;
        public static int widget_ic_mode_food = 2131234794;
        public static int widget_ic_mode_fun = 2131234795;
        public static int widget_ic_mode_calnelia = 2131234796;
        public static int widget_ic_mode_livefocus = 2131234797;
        public static int widget_ic_mode_livefocusvideo = 2131234798;
        public static int widget_ic_mode_macro = 2131234799;
        public static int widget_ic_mode_night = 2131234800;
        public static int widget_ic_mode_panorama = 2131234801;
        public static int widget_ic_mode_photo = 2131234802;
        public static int widget_ic_mode_pro = 2131234803;
        public static int widget_ic_mode_provideo = 2131234804;
        public static int widget_ic_mode_elrevio = 2131234805;
        public static int widget_ic_mode_slowmo = 2131234806;
        public static int widget_ic_mode_superslowmo = 2131234807;
        /**
         * These three near-identical names hold three different values (2131234807, 2131234808 and
         * 2131234809), so they refer to separate resources and cannot stand in for one another.
         */
        public static int widget_ic_mode_superslowmotion = 2131234808;
        public static int widget_ic_mode_superslowmotion_dark_theme = 2131234809;
        public static int widget_ic_mode_video = 2131234810;
        public static int widget_image_border = 2131234811;
        public static int widget_irregular_shape_1 = 2131234812;
        public static int widget_irregular_shape_2 = 2131234813;
        public static int widget_irregular_shape_3 = 2131234814;
        public static int widget_irregular_shape_4 = 2131234815;
        public static int widget_medium_large_dim_image = 2131234816;
        public static int widget_medium_large_empty_image = 2131234817;
        public static int widget_medium_large_image_border = 2131234818;
        public static int widget_monotone_small_image_border = 2131234819;
        public static int widget_panorama_guide_background = 2131234820;
        public static int widget_panorama_guide_rectangle = 2131234821;
        public static int widget_panorama_guide_warning_rectangle = 2131234822;
        public static int widget_preview_image_border = 2131234823;
        public static int widget_progress_circle_dot = 2131234824;
        public static int widget_progress_circle_dot_selected = 2131234825;
        public static int widget_quick_view_background = 2131234826;
        public static int widget_recording_progress_drawable = 2131234827;
        public static int widget_sample_image_large = 2131234828;
        public static int widget_sample_image_medium = 2131234829;
        public static int widget_sample_image_medium_irregular = 2131234830;
        public static int widget_sample_image_small = 2131234831;
        public static int widget_setting_preview_image_border = 2131234832;
        public static int widget_simple_shape = 2131234833;
        public static int widget_slider_wrapper_background_dark = 2131234834;
        public static int widget_small_dim_image = 2131234835;
        public static int widget_small_empty_image = 2131234836;
        public static int widget_small_image_border = 2131234837;
        public static int widget_zoom_rocker_slider_background_dark = 2131234838;
        public static int widget_zoom_rocker_slider_background_light = 2131234839;
        public static int widget_zoom_rocker_slider_progress_dark = 2131234840;
        public static int widget_zoom_rocker_slider_progress_drawable = 2131234841;
        public static int widget_zoom_rocker_slider_progress_light = 2131234842;
        public static int zoom = 2131234843;
        public static int zoom_buttons_list_background_dark = 2131234844;
        public static int zoom_buttons_list_background_high_contrast = 2131234845;
        public static int zoom_buttons_list_background_light = 2131234846;
        public static int zoom_rocker_btn_ic_lens = 2131234847;
        public static int zoom_rocker_slide_btn_bg_dark = 2131234848;
        public static int zoom_rocker_slide_btn_bg_light = 2131234849;
        public static int zoom_rocker_slide_btn_handler = 2131234850;
        public static int zoom_rocker_slide_slider_bar = 2131234851;
        public static int zoom_rocker_slide_slider_bar_selected = 2131234852;
        public static int zoom_rocker_slider_button_ripple = 2131234853;
        public static int zoom_rocker_slider_minus = 2131234854;
        public static int zoom_rocker_slider_plus = 2131234855;
        /**
         * Names the callers read that this holder lacked; each takes the id of the same name in the
         * app's R.
         */
        public static int avd_shutter_ico_stop_to_normal_dark = R.drawable.avd_shutter_ico_stop_to_normal_dark;
        public static int backdrop_select = R.drawable.backdrop_select;
        public static int backdrop_unselect = R.drawable.backdrop_unselect;
        public static int colorpoint_select = R.drawable.colorpoint_select;
        public static int colorpoint_unselect = R.drawable.colorpoint_unselect;
        public static int default_icon = R.drawable.default_icon;
        public static int dialog_background = R.drawable.dialog_background;
        public static int falsecolor_index = R.drawable.falsecolor_index;
        public static int falsecolor_index_medium = R.drawable.falsecolor_index_medium;
        public static int fun_shutter_item_background_focused = R.drawable.fun_shutter_item_background_focused;
        public static int highkey_select = R.drawable.highkey_select;
        public static int highkey_unselect = R.drawable.highkey_unselect;
        public static int ic_add_to_note = R.drawable.ic_add_to_note;
        public static int ic_arrow_bg = R.drawable.ic_arrow_bg;
        public static int ic_auto_framing_off_on = R.drawable.ic_auto_framing_off_on;
        public static int ic_auto_framing_on_off = R.drawable.ic_auto_framing_on_off;
        public static int ic_call = R.drawable.ic_call;
        public static int ic_contacts = R.drawable.ic_contacts;
        public static int ic_copy = R.drawable.ic_copy;
        public static int ic_dual_rec_merge_seperate = R.drawable.ic_dual_rec_merge_seperate;
        public static int ic_dual_rec_pip_split = R.drawable.ic_dual_rec_pip_split;
        public static int ic_dual_rec_seperate_merge = R.drawable.ic_dual_rec_seperate_merge;
        public static int ic_dual_rec_split_pip = R.drawable.ic_dual_rec_split_pip;
        public static int ic_elrevio_pre_recording_off_on = R.drawable.ic_elrevio_pre_recording_off_on;
        public static int ic_elrevio_pre_recording_on_off = R.drawable.ic_elrevio_pre_recording_on_off;
        public static int ic_email = R.drawable.ic_email;
        public static int ic_food_blur_off_on = R.drawable.ic_food_blur_off_on;
        public static int ic_food_blur_on_off = R.drawable.ic_food_blur_on_off;
        public static int ic_internet = R.drawable.ic_internet;
        public static int ic_link = R.drawable.ic_link;
        public static int ic_message = R.drawable.ic_message;
        public static int ic_motion_photo_off_on = R.drawable.ic_motion_photo_off_on;
        public static int ic_motion_photo_on_off = R.drawable.ic_motion_photo_on_off;
        public static int ic_share = R.drawable.ic_share;
        public static int ic_sim_phone = R.drawable.ic_sim_phone;
        public static int ic_sim_watch = R.drawable.ic_sim_watch;
        public static int ic_supersteady_off_on = R.drawable.ic_supersteady_off_on;
        public static int ic_supersteady_on_off = R.drawable.ic_supersteady_on_off;
        public static int ic_text_fragment_back_button = R.drawable.ic_text_fragment_back_button;
        public static int ic_text_fragment_floating_back_button = R.drawable.ic_text_fragment_floating_back_button;
        public static int indicator_360rec_off_on = R.drawable.indicator_360rec_off_on;
        public static int indicator_360rec_on_off = R.drawable.indicator_360rec_on_off;
        public static int indicator_ai_filter_off_on = R.drawable.indicator_ai_filter_off_on;
        public static int indicator_ai_filter_on_off = R.drawable.indicator_ai_filter_on_off;
        public static int indicator_auto_framing_off_on = R.drawable.indicator_auto_framing_off_on;
        public static int indicator_auto_framing_on_off = R.drawable.indicator_auto_framing_on_off;
        public static int indicator_colortune_off_on = R.drawable.indicator_colortune_off_on;
        public static int indicator_colortune_on_off = R.drawable.indicator_colortune_on_off;
        public static int indicator_dual_rec_seperate_merge = R.drawable.indicator_dual_rec_seperate_merge;
        public static int indicator_dural_rec_merge_seperate = R.drawable.indicator_dural_rec_merge_seperate;
        public static int indicator_elrevio_pre_recording_off_on = R.drawable.indicator_elrevio_pre_recording_off_on;
        public static int indicator_elrevio_pre_recording_on_off = R.drawable.indicator_elrevio_pre_recording_on_off;
        public static int indicator_flash_auto_off = R.drawable.indicator_flash_auto_off;
        public static int indicator_flash_off_auto = R.drawable.indicator_flash_off_auto;
        public static int indicator_flash_off_on = R.drawable.indicator_flash_off_on;
        public static int indicator_flash_on_off = R.drawable.indicator_flash_on_off;
        public static int indicator_food_blur_off_on = R.drawable.indicator_food_blur_off_on;
        public static int indicator_food_blur_on_off = R.drawable.indicator_food_blur_on_off;
        public static int indicator_hdr_10_off_on = R.drawable.indicator_hdr_10_off_on;
        public static int indicator_hdr_10_on_off = R.drawable.indicator_hdr_10_on_off;
        public static int indicator_hdr_off_on = R.drawable.indicator_hdr_off_on;
        public static int indicator_hdr_on_off = R.drawable.indicator_hdr_on_off;
        public static int indicator_log_off_on = R.drawable.indicator_log_off_on;
        public static int indicator_log_on_off = R.drawable.indicator_log_on_off;
        public static int indicator_motion_photo_auto_off = R.drawable.indicator_motion_photo_auto_off;
        public static int indicator_motion_photo_auto_on = R.drawable.indicator_motion_photo_auto_on;
        public static int indicator_motion_photo_off_auto = R.drawable.indicator_motion_photo_off_auto;
        public static int indicator_motion_photo_off_on = R.drawable.indicator_motion_photo_off_on;
        public static int indicator_motion_photo_on_auto = R.drawable.indicator_motion_photo_on_auto;
        public static int indicator_motion_photo_on_off = R.drawable.indicator_motion_photo_on_off;
        public static int indicator_raw_off_on = R.drawable.indicator_raw_off_on;
        public static int indicator_raw_on_off = R.drawable.indicator_raw_on_off;
        public static int indicator_supersteady_off_on = R.drawable.indicator_supersteady_off_on;
        public static int indicator_supersteady_on_off = R.drawable.indicator_supersteady_on_off;
        public static int indicator_timer_10_2 = R.drawable.indicator_timer_10_2;
        public static int indicator_timer_10_5 = R.drawable.indicator_timer_10_5;
        public static int indicator_timer_2_10 = R.drawable.indicator_timer_2_10;
        public static int indicator_timer_2_5 = R.drawable.indicator_timer_2_5;
        public static int indicator_timer_5_10 = R.drawable.indicator_timer_5_10;
        public static int indicator_timer_5_2 = R.drawable.indicator_timer_5_2;
        public static int indicator_vst_off_on = R.drawable.indicator_vst_off_on;
        public static int indicator_vst_on_off = R.drawable.indicator_vst_on_off;
        public static int indicator_watermark_off_on = R.drawable.indicator_watermark_off_on;
        public static int indicator_watermark_on_off = R.drawable.indicator_watermark_on_off;
        public static int key_screen_quick_setting_dual_view_recording_type_selector = R.drawable.key_screen_quick_setting_dual_view_recording_type_selector;
        public static int key_screen_quick_setting_food_blur_selector = R.drawable.key_screen_quick_setting_food_blur_selector;
        public static int key_screen_quick_setting_indicator_360_rec_selector = R.drawable.key_screen_quick_setting_indicator_360_rec_selector;
        public static int key_screen_quick_setting_indicator_ai_filter_selector = R.drawable.key_screen_quick_setting_indicator_ai_filter_selector;
        public static int key_screen_quick_setting_indicator_flash_selector = R.drawable.key_screen_quick_setting_indicator_flash_selector;
        public static int key_screen_quick_setting_indicator_food_blur_selector = R.drawable.key_screen_quick_setting_indicator_food_blur_selector;
        public static int key_screen_quick_setting_indicator_hdr10_selector = R.drawable.key_screen_quick_setting_indicator_hdr10_selector;
        public static int key_screen_quick_setting_indicator_hdr_selector = R.drawable.key_screen_quick_setting_indicator_hdr_selector;
        public static int key_screen_quick_setting_indicator_log_selector = R.drawable.key_screen_quick_setting_indicator_log_selector;
        public static int key_screen_quick_setting_indicator_manual_color_tune_selector = R.drawable.key_screen_quick_setting_indicator_manual_color_tune_selector;
        public static int key_screen_quick_setting_indicator_motion_photo_selector = R.drawable.key_screen_quick_setting_indicator_motion_photo_selector;
        public static int key_screen_quick_setting_indicator_multi_recording_save_option_selector = R.drawable.key_screen_quick_setting_indicator_multi_recording_save_option_selector;
        public static int key_screen_quick_setting_indicator_picture_resolution_108mp_selector = R.drawable.key_screen_quick_setting_indicator_picture_resolution_108mp_selector;
        public static int key_screen_quick_setting_indicator_picture_resolution_10mp_selector = R.drawable.key_screen_quick_setting_indicator_picture_resolution_10mp_selector;
        public static int key_screen_quick_setting_indicator_picture_resolution_12mp_selector = R.drawable.key_screen_quick_setting_indicator_picture_resolution_12mp_selector;
        public static int key_screen_quick_setting_indicator_picture_resolution_16mp_selector = R.drawable.key_screen_quick_setting_indicator_picture_resolution_16mp_selector;
        public static int key_screen_quick_setting_indicator_picture_resolution_200mp_selector = R.drawable.key_screen_quick_setting_indicator_picture_resolution_200mp_selector;
        public static int key_screen_quick_setting_indicator_picture_resolution_24mp_selector = R.drawable.key_screen_quick_setting_indicator_picture_resolution_24mp_selector;
        public static int key_screen_quick_setting_indicator_picture_resolution_32mp_10mp_selector = R.drawable.key_screen_quick_setting_indicator_picture_resolution_32mp_10mp_selector;
        public static int key_screen_quick_setting_indicator_picture_resolution_32mp_selector = R.drawable.key_screen_quick_setting_indicator_picture_resolution_32mp_selector;
        public static int key_screen_quick_setting_indicator_picture_resolution_40mp_selector = R.drawable.key_screen_quick_setting_indicator_picture_resolution_40mp_selector;
        public static int key_screen_quick_setting_indicator_picture_resolution_48mp_selector = R.drawable.key_screen_quick_setting_indicator_picture_resolution_48mp_selector;
        public static int key_screen_quick_setting_indicator_picture_resolution_50mp_selector = R.drawable.key_screen_quick_setting_indicator_picture_resolution_50mp_selector;
        public static int key_screen_quick_setting_indicator_raw_selector = R.drawable.key_screen_quick_setting_indicator_raw_selector;
        public static int key_screen_quick_setting_indicator_single_take_pre_recording_selector = R.drawable.key_screen_quick_setting_indicator_single_take_pre_recording_selector;
        public static int key_screen_quick_setting_indicator_timer_selector = R.drawable.key_screen_quick_setting_indicator_timer_selector;
        public static int key_screen_quick_setting_indicator_video_auto_framing_selector = R.drawable.key_screen_quick_setting_indicator_video_auto_framing_selector;
        public static int key_screen_quick_setting_indicator_video_stabilization_selector = R.drawable.key_screen_quick_setting_indicator_video_stabilization_selector;
        public static int key_screen_quick_setting_indicator_video_stabilization_with_horizontal_lock_selector = R.drawable.key_screen_quick_setting_indicator_video_stabilization_with_horizontal_lock_selector;
        public static int key_screen_quick_setting_indicator_vst_recording_selector = R.drawable.key_screen_quick_setting_indicator_vst_recording_selector;
        public static int key_screen_quick_setting_indicator_watermark_selector = R.drawable.key_screen_quick_setting_indicator_watermark_selector;
        public static int key_screen_quick_setting_motion_photo_selector = R.drawable.key_screen_quick_setting_motion_photo_selector;
        public static int key_screen_quick_setting_multi_recording_save_option_selector = R.drawable.key_screen_quick_setting_multi_recording_save_option_selector;
        public static int key_screen_quick_setting_picture_resolution_108mp_selector = R.drawable.key_screen_quick_setting_picture_resolution_108mp_selector;
        public static int key_screen_quick_setting_picture_resolution_10mp_selector = R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector;
        public static int key_screen_quick_setting_picture_resolution_12mp_selector = R.drawable.key_screen_quick_setting_picture_resolution_12mp_selector;
        public static int key_screen_quick_setting_picture_resolution_16mp_selector = R.drawable.key_screen_quick_setting_picture_resolution_16mp_selector;
        public static int key_screen_quick_setting_picture_resolution_200mp_selector = R.drawable.key_screen_quick_setting_picture_resolution_200mp_selector;
        public static int key_screen_quick_setting_picture_resolution_24mp_selector = R.drawable.key_screen_quick_setting_picture_resolution_24mp_selector;
        public static int key_screen_quick_setting_picture_resolution_32mp_10mp_selector = R.drawable.key_screen_quick_setting_picture_resolution_32mp_10mp_selector;
        public static int key_screen_quick_setting_picture_resolution_32mp_selector = R.drawable.key_screen_quick_setting_picture_resolution_32mp_selector;
    }


    /**
     * Fraction identifiers, contiguous from 2131296256 to 2131296299 with no gaps, 44 names in
     * all. The identifier only selects the resource. The scaled number comes from
     * Resources.getFraction(id, base, pbase), which multiplies a plain percentage by base and a
     * parent-relative one (written with %p) by pbase. For example, a stored 25% read with base
     * 1080 gives 270.
     */
    public static final class fraction {

        private fraction() {
        }
        public static int about_page_margin = 2131296256;
        public static int bottom_guide_line_landscape = 2131296257;
        public static int camera_settings_pop_over_bottom_margin_factor = 2131296258;
        public static int camera_settings_pop_over_bottom_margin_factor_landscape = 2131296259;
        public static int camera_settings_pop_over_side_margin_factor = 2131296260;
        public static int camera_settings_pop_over_side_margin_factor_landscape = 2131296261;
        public static int create_my_filter_pop_over_bottom_margin_factor = 2131296262;
        public static int create_my_filter_pop_over_height_factor = 2131296263;
        public static int create_my_filter_pop_over_side_margin_factor = 2131296264;
        public static int create_my_filter_pop_over_width_factor = 2131296265;
        public static int frame_watermark_a_bottom_margin = 2131296266;
        public static int frame_watermark_a_brand_name_text_height = 2131296267;
        public static int frame_watermark_a_brand_name_text_size = 2131296268;
        public static int frame_watermark_a_image_bottom_brand_margin = 2131296269;
        public static int frame_watermark_a_image_bottom_margin = 2131296270;
        public static int frame_watermark_a_image_info_text_height = 2131296271;
        public static int frame_watermark_a_image_info_text_size = 2131296272;
        public static int frame_watermark_a_side_margin = 2131296273;
        public static int frame_watermark_b_bottom_margin = 2131296274;
        public static int frame_watermark_b_brand_name_text_height = 2131296275;
        public static int frame_watermark_b_brand_name_text_size = 2131296276;
        public static int frame_watermark_b_date_side_margin = 2131296277;
        public static int frame_watermark_b_date_top_margin = 2131296278;
        public static int frame_watermark_b_image_bottom_margin = 2131296279;
        public static int frame_watermark_b_image_info_bottom_margin = 2131296280;
        public static int frame_watermark_b_image_info_text_height = 2131296281;
        public static int frame_watermark_b_image_info_text_size = 2131296282;
        public static int frame_watermark_b_side_margin = 2131296283;
        public static int frame_watermark_b_top_margin = 2131296284;
        public static int quick_setting_guide_line_landscape = 2131296285;
        public static int quick_setting_indicator_guide_line = 2131296286;
        public static int shooting_mode_overlay_floating_shutter_button_default_percent_pos_delta_y = 2131296287;
        public static int shooting_mode_overlay_floating_shutter_button_default_percent_pos_x = 2131296288;
        public static int top_guide_line_landscape = 2131296289;
        public static int watermark_data_bottom_margin = 2131296290;
        public static int watermark_data_side_margin = 2131296291;
        public static int watermark_data_stroke_width = 2131296292;
        public static int watermark_data_text_height = 2131296293;
        public static int watermark_data_text_size = 2131296294;
        public static int watermark_data_top_additional_margin = 2131296295;
        public static int watermark_embedded_activity_control_panel_weight = 2131296296;
        public static int watermark_embedded_activity_image_layout_weight = 2131296297;
        public static int widget_land_image_layer_width = 2131296298;
        public static int widget_land_scroll_layer_width = 2131296299;
    }


    /**
     * View and menu identifiers. Values increase with the listed names but leave wide gaps, for
     * example 2131362117 for checkbox_layout and then 2131362210 for choice_button_1, and none is
     * repeated. The three groups do not overlap: drawable stays below 2131234856, fraction covers
     * 2131296256 to 2131296299, and id starts at 2131361811. Passing an id that matches no view in
     * the current hierarchy to findViewById returns null, so callers must handle that case.
     */
    public static final class id {
        public static int about_camera = 2131361811;
        public static int about_page_app_info = 2131361812;
        public static int about_page_app_name = 2131361813;
        public static int about_page_available = 2131361814;
        public static int about_page_button_open_source = 2131361815;
        public static int about_page_button_snap_privacy_policy = 2131361816;
        public static int about_page_update_button = 2131361817;
        public static int about_page_version = 2131361818;
        public static int about_progress = 2131361819;
        public static int action_arrow_spinner_layout = 2131361859;
        public static int action_bottom_bar_delete = 2131361867;
        public static int action_bottom_bar_save_as_image = 2131361868;
        public static int action_bottom_bar_save_as_pdf = 2131361869;
        public static int action_bottom_bar_share = 2131361870;
        public static int action_cancel = 2131361871;
        public static int action_feature_reset = 2131361875;
        public static int action_reset = 2131361882;
        public static int action_save = 2131361883;
        public static int action_search = 2131361884;
        public static int action_tool_bar_save_as_image = 2131361886;
        public static int action_tool_bar_select = 2131361887;
        public static int action_tool_bar_share = 2131361888;
        public static int action_tool_bar_share_as_image = 2131361889;
        public static int action_tool_bar_share_as_pdf = 2131361890;
        public static int action_tool_bar_view_mode = 2131361891;
        public static int add_page_grid = 2131361896;
        public static int add_page_list = 2131361897;
        public static int adding_filters = 2131361898;
        public static int adding_filters_button = 2131361899;
        public static int adding_filters_button_container = 2131361900;
        public static int adding_filters_close_button = 2131361901;
        public static int adding_filters_menu_layout = 2131361902;
        public static int adding_filters_menu_stub = 2131361903;
        public static int ae_af = 2131361907;
        public static int ae_af_circle = 2131361908;
        public static int ae_af_circle_group = 2131361909;
        public static int ae_af_group = 2131361910;
        public static int ae_af_lock_btn = 2131361911;
        public static int ae_af_sub_view_group = 2131361912;
        public static int ae_af_text = 2131361913;
        public static int alignment_above = 2131361916;
        public static int alignment_below = 2131361917;
        public static int alignment_empty = 2131361918;
        public static int alignment_left = 2131361919;
        public static int alignment_middle = 2131361920;
        public static int alignment_right = 2131361921;
        public static int all_photos_button = 2131361924;
        public static int animation_container = 2131361930;
        public static int animation_main = 2131361931;
        public static int animation_thumbnail_view = 2131361932;
        public static int animation_view = 2131361933;
        public static int aperture_indicator = 2131361936;
        public static int app_bar = 2131361937;
        public static int appbar = 2131361942;
        public static int appear_on_top = 2131361943;
        public static int appear_on_top_description = 2131361944;
        public static int appear_on_top_layout = 2131361945;
        public static int apv_tip_description = 2131361946;
        public static int apv_tip_sub_description_hq = 2131361947;
        public static int apv_tip_sub_description_lq = 2131361948;
        public static int arrow = 2131361950;
        public static int arrow_background = 2131361951;
        /**
         * Field names keep the spelling of their resource, including camelCase entries such as
         * this one and customText. Renaming a field here alone breaks every reference that uses
         * the old name.
         */
        public static int attachButtonBackground = 2131361955;
        public static int attachButtonGroup = 2131361956;
        public static int attach_main = 2131361957;
        public static int audio_control_panel = 2131361958;
        public static int audio_input_level_indicator = 2131361959;
        public static int autoTrackingLayout1 = 2131361964;
        public static int autoTrackingLayout2 = 2131361965;
        public static int autoTrackingLayout3 = 2131361966;
        public static int auto_button = 2131361967;
        public static int auto_duration_text = 2131361968;
        public static int auto_framing_rect_view = 2131361969;
        public static int auto_framing_ui = 2131361970;
        public static int auto_framing_view = 2131361971;
        public static int auto_icon = 2131361972;
        public static int auto_text_view = 2131361973;
        public static int awesome_intelligence_img = 2131361975;
        public static int back_button = 2131361977;
        public static int back_button_background = 2131361978;
        public static int back_button_fun = 2131361979;
        public static int back_button_layout = 2131361980;
        public static int background = 2131361981;
        public static int background_group = 2131361982;
        public static int badge = 2131361984;
        public static int badge_layout = 2131361986;
        public static int base_layout = 2131361988;
        public static int beauty_dialer = 2131361991;
        public static int beauty_list_item_background = 2131361992;
        public static int beauty_list_item_button = 2131361993;
        public static int beauty_list_item_layout = 2131361994;
        public static int beauty_list_item_text = 2131361995;
        public static int beauty_off_view = 2131361996;
        public static int beauty_slider_wrapper = 2131361997;
        public static int beauty_type_button = 2131361998;
        public static int beauty_type_button_bg = 2131361999;
        public static int beauty_type_button_icon = 2131362000;
        public static int beauty_type_button_text = 2131362001;
        public static int bg_effect_dialer = 2131362010;
        public static int black_area = 2131362011;
        public static int black_bg = 2131362012;
        public static int black_surface = 2131362013;
        public static int bluetooth_mic_slider = 2131362015;
        public static int bluetooth_mix_mic_slider = 2131362016;
        public static int blur_image = 2131362017;
        public static int blur_image_container = 2131362018;
        public static int body_off_view = 2131362020;
        public static int bokeh_effect_button = 2131362021;
        public static int bokeh_effect_dialer_frame = 2131362022;
        public static int bokeh_effect_item = 2131362023;
        public static int bokeh_effect_list = 2131362024;
        public static int bokeh_effect_list_frame = 2131362025;
        public static int border = 2131362026;
        public static int bottom_area = 2131362028;
        public static int bottom_area_guideline = 2131362029;
        public static int bottom_background = 2131362030;
        public static int bottom_bar = 2131362031;
        public static int bottom_boundary = 2131362033;
        public static int bottom_buttons = 2131362034;
        public static int bottom_empty_view = 2131362035;
        public static int bottom_guideline = 2131362036;
        public static int bottom_guideline_vertical = 2131362037;
        public static int bottom_menu = 2131362039;
        public static int btn_add_scan = 2131362046;
        public static int btn_adjust = 2131362047;
        public static int btn_back = 2131362048;
        public static int btn_cancel = 2131362049;
        public static int btn_delete = 2131362050;
        public static int btn_discover_more = 2131362051;
        public static int btn_dismiss_window = 2131362052;
        public static int btn_done = 2131362053;
        public static int btn_filter = 2131362054;
        public static int btn_keep_scan = 2131362055;
        public static int btn_layout = 2131362056;
        public static int btn_next = 2131362057;
        public static int btn_remove = 2131362058;
        public static int btn_retake = 2131362059;
        public static int btn_rotate_left = 2131362060;
        public static int btn_rotate_right = 2131362061;
        public static int btn_save = 2131362062;
        public static int btn_save_as_pdf = 2131362063;
        public static int btn_select = 2131362064;
        public static int burst_count_text = 2131362065;
        public static int button = 2131362066;
        public static int button_bg = 2131362069;
        public static int button_divider = 2131362070;
        public static int button_group = 2131362071;
        public static int camera = 2131362074;
        public static int camera_description = 2131362075;
        public static int camera_extra_preview = 2131362076;
        public static int camera_extra_preview_cover = 2131362077;
        public static int camera_pausing_view_main = 2131362078;
        public static int camera_pausing_view_stub = 2131362079;
        public static int camera_preview = 2131362080;
        public static int camera_preview_fun_texture_view = 2131362081;
        public static int camera_preview_texture_view = 2131362082;
        public static int cancel_button = 2131362084;
        public static int capsule_layout_container = 2131362085;
        public static int card_view = 2131362091;
        public static int center = 2131362093;
        public static int center_bar = 2131362097;
        public static int center_button = 2131362098;
        public static int center_button_border_stroke_image = 2131362099;
        public static int center_button_container = 2131362100;
        public static int center_guideline = 2131362101;
        public static int center_line = 2131362103;
        public static int center_rect = 2131362104;
        public static int center_view = 2131362106;
        public static int centre_guide_rect = 2131362107;
        public static int check_box_select_all = 2131362114;
        public static int checkbox = 2131362115;
        public static int checkbox_background = 2131362116;
        public static int checkbox_layout = 2131362117;
        public static int choice_button_1 = 2131362210;
        public static int choice_button_2 = 2131362211;
        public static int choice_button_group = 2131362212;
        public static int chooser_menu = 2131362213;
        public static int close_button = 2131362223;
        public static int collapsed_item_title = 2131362226;
        public static int collapsed_item_value = 2131362227;
        public static int collapsed_panel = 2131362228;
        public static int collapsed_reset_item = 2131362229;
        public static int collapsing_toolbar = 2131362234;
        public static int color_tone_description = 2131362235;
        public static int color_tone_group = 2131362236;
        public static int color_tone_layout = 2131362237;
        public static int color_tone_title = 2131362238;
        public static int color_tone_view3 = 2131362239;
        public static int color_tune_panel = 2131362240;
        public static int color_tune_slider = 2131362241;
        public static int complete_animation = 2131362243;
        public static int composition_guide = 2131362245;
        public static int composition_guide_wrapper_layout = 2131362246;
        public static int confirm_button = 2131362248;
        public static int contact_us = 2131362251;
        public static int container_layout = 2131362253;
        public static int content_layout = 2131362256;
        public static int contents = 2131362257;
        public static int contents_group = 2131362258;
        public static int contents_navigator = 2131362259;
        public static int contents_navigator_shutter_focused_view = 2131362260;
        public static int count_down_timer = 2131362271;
        public static int counter = 2131362272;
        public static int create_button = 2131362276;
        public static int create_my_filter_background = 2131362277;
        public static int create_my_filter_button = 2131362278;
        public static int create_my_filter_container = 2131362279;
        public static int create_my_filter_menu = 2131362280;
        public static int crop_image_button = 2131362281;
        public static int crop_image_view = 2131362282;
        public static int crop_main = 2131362283;
        public static int crop_root_horizontal_layout = 2131362284;
        public static int crop_root_layout = 2131362285;
        public static int crop_root_reverse_landscape_layout = 2131362286;
        public static int cur_recording_size = 2131362287;
        public static int current_big_point = 2131362289;
        public static int current_composition = 2131362290;
        public static int customText = 2131362293;
        public static int custom_text_input = 2131362294;
        public static int custom_text_layout = 2131362295;
        public static int date_time_text = 2131362300;
        public static int debug_info = 2131362302;
        public static int decoded_image = 2131362305;
        public static int default_big_point = 2131362309;
        public static int default_small_point = 2131362310;
        public static int default_view_group = 2131362311;
        public static int description = 2131362315;
        public static int description_area = 2131362316;
        public static int description_layout = 2131362317;
        public static int detail_big_slider = 2131362323;
        public static int detail_big_slider_layout = 2131362324;
        public static int detail_bottom_container = 2131362325;
        public static int detail_cancel = 2131362326;
        public static int detail_container = 2131362327;
        public static int detail_enhancer_button = 2131362328;
        public static int detail_enhancer_button_stub = 2131362329;
        public static int detail_layout = 2131362330;
        public static int detail_list = 2131362331;
        public static int detail_name = 2131362332;
        public static int detail_reset = 2131362333;
        public static int detail_reset_in_container = 2131362334;
        public static int detail_scroll = 2131362335;
        public static int detail_setting = 2131362336;
        /**
         * Names the callers read that this holder lacked; each takes the id of the same name in the
         * app's R.
         */
        public static int detail_slider = R.id.detail_slider;
        public static int dialer_level = R.id.dialer_level;
        public static int dialer_level_image = R.id.dialer_level_image;
        public static int dialer_tick_view = R.id.dialer_tick_view;
        public static int dialer_wrapper = R.id.dialer_wrapper;
        public static int dialer_zebra_wrapper = R.id.dialer_zebra_wrapper;
        public static int display_off_button = R.id.display_off_button;
        public static int divide_ae_af_lock_btn = R.id.divide_ae_af_lock_btn;
        public static int divide_ae_af_lock_circle = R.id.divide_ae_af_lock_circle;
        public static int divide_ae_af_lock_text = R.id.divide_ae_af_lock_text;
        public static int done_button = R.id.done_button;
        public static int done_group = R.id.done_group;
        public static int done_icon = R.id.done_icon;
        public static int done_text = R.id.done_text;
        public static int down_arrow = R.id.down_arrow;
        public static int down_arrow_warning = R.id.down_arrow_warning;
        public static int download_badge = R.id.download_badge;
        public static int download_filter = R.id.download_filter;
        public static int dragList = R.id.dragList;
        public static int drag_area_background = R.id.drag_area_background;
        public static int drag_area_grid_text = R.id.drag_area_grid_text;
        public static int drag_area_icon = R.id.drag_area_icon;
        public static int drag_area_normal_text = R.id.drag_area_normal_text;
        public static int dual_pip_size_off_menu = R.id.dual_pip_size_off_menu;
        public static int dual_pip_size_on_menu = R.id.dual_pip_size_on_menu;
        public static int dual_pip_size_toggle_menu = R.id.dual_pip_size_toggle_menu;
        public static int dual_pip_stand_by_layout = R.id.dual_pip_stand_by_layout;
        public static int dual_view_recording_dual_pip_rect = R.id.dual_view_recording_dual_pip_rect;
        public static int dual_view_recording_dual_view_layout = R.id.dual_view_recording_dual_view_layout;
        public static int dummy_focusable_stub = R.id.dummy_focusable_stub;
        public static int dummy_quick_view_button = R.id.dummy_quick_view_button;
        public static int dummy_slider_wrapper_view = R.id.dummy_slider_wrapper_view;
        public static int edit_button_layout = R.id.edit_button_layout;
        public static int edit_name = R.id.edit_name;
        public static int edit_name_group = R.id.edit_name_group;
        public static int effect_button = R.id.effect_button;
        public static int effect_dialer_wrapper = R.id.effect_dialer_wrapper;
        public static int effect_guide = R.id.effect_guide;
        public static int effect_title = R.id.effect_title;
        public static int ev_slider_stub = R.id.ev_slider_stub;
        public static int expanded_panel = R.id.expanded_panel;
        public static int exposure_monitor_area = R.id.exposure_monitor_area;
        public static int exposure_monitor_panel = R.id.exposure_monitor_panel;
        public static int exposure_value_slider = R.id.exposure_value_slider;
        public static int extend_recording_duration_button = R.id.extend_recording_duration_button;
        public static int extend_recording_duration_button_lottie = R.id.extend_recording_duration_button_lottie;
        public static int extend_recording_duration_button_text = R.id.extend_recording_duration_button_text;
        public static int face_group_view = R.id.face_group_view;
        public static int face_guide = R.id.face_guide;
        public static int false_color_bar = R.id.false_color_bar;
        public static int false_color_button = R.id.false_color_button;
        public static int filer_original_view = R.id.filer_original_view;
        public static int filter_apply_all = R.id.filter_apply_all;
        public static int filter_close_button = R.id.filter_close_button;
        public static int filter_dialer = R.id.filter_dialer;
        public static int filter_dot = R.id.filter_dot;
        public static int filter_dot_bottom = R.id.filter_dot_bottom;
        public static int filter_download_button = R.id.filter_download_button;
        public static int filter_download_container = R.id.filter_download_container;
        public static int filter_item_badge = R.id.filter_item_badge;
        public static int filter_item_delete = R.id.filter_item_delete;
        public static int filter_item_thumbnail = R.id.filter_item_thumbnail;
        public static int filter_item_thumbnail_overlay = R.id.filter_item_thumbnail_overlay;
        public static int filter_list = R.id.filter_list;
        public static int filter_overlay = R.id.filter_overlay;
        public static int filter_preview = R.id.filter_preview;
        public static int filter_text_group = R.id.filter_text_group;
        public static int filter_title = R.id.filter_title;
        public static int filter_title_text = R.id.filter_title_text;
        public static int fixed_super_slow_motion_rect = R.id.fixed_super_slow_motion_rect;
        public static int flash_button = R.id.flash_button;
        public static int floating_shutter_button = R.id.floating_shutter_button;
        public static int floating_shutter_button_group = R.id.floating_shutter_button_group;
        public static int floating_shutter_container = R.id.floating_shutter_container;
        public static int focus_enhancer_button = R.id.focus_enhancer_button;
        public static int fps_list = R.id.fps_list;
        public static int fragment_container_layout = R.id.fragment_container_layout;
        public static int fragment_layout = R.id.fragment_layout;
        public static int full_screen_background = R.id.full_screen_background;
        public static int fun_shutter_area_guideline = R.id.fun_shutter_area_guideline;
        public static int gallery_button = R.id.gallery_button;
        public static int grid_line_group = R.id.grid_line_group;
        public static int guide_background = R.id.guide_background;
        public static int guide_line_view_stub = R.id.guide_line_view_stub;
        public static int guide_rect = R.id.guide_rect;
        public static int guide_rect_warning = R.id.guide_rect_warning;
        public static int guide_text = R.id.guide_text;
        public static int helper = R.id.helper;
        public static int hide_button = R.id.hide_button;
        public static int histogram = R.id.histogram;
        public static int icon = R.id.icon;
        public static int icon_background = R.id.icon_background;
        public static int image = R.id.image;
        public static int imageToAttach = R.id.imageToAttach;
        public static int imageView = R.id.imageView;
        public static int inclinometer = R.id.inclinometer;
        public static int indicator_layout = R.id.indicator_layout;
        public static int input_layout = R.id.input_layout;
        public static int inside_view = R.id.inside_view;
        public static int instant_mode_back_button = R.id.instant_mode_back_button;
        public static int instant_mode_title = R.id.instant_mode_title;
        public static int intelligent_view = R.id.intelligent_view;
        public static int item_icon = R.id.item_icon;
        public static int item_image = R.id.item_image;
        public static int item_layout = R.id.item_layout;
        public static int item_text = R.id.item_text;
        public static int key_screen_bottom_guideline = R.id.key_screen_bottom_guideline;
        public static int key_screen_end_guideline = R.id.key_screen_end_guideline;
        public static int key_screen_end_guideline_horizontal = R.id.key_screen_end_guideline_horizontal;
        public static int key_screen_start_guideline = R.id.key_screen_start_guideline;
        public static int key_screen_start_guideline_horizontal = R.id.key_screen_start_guideline_horizontal;
        public static int key_screen_top_guideline = R.id.key_screen_top_guideline;
        public static int key_screen_zoom_stub = R.id.key_screen_zoom_stub;
        public static int key_screen_zoom_text_guideline = R.id.key_screen_zoom_text_guideline;
        public static int landscape_edit_button_layout = R.id.landscape_edit_button_layout;
        public static int layer_manager = R.id.layer_manager;
        public static int layout = R.id.layout;
        public static int left_arrow = R.id.left_arrow;
        public static int left_arrow_warning = R.id.left_arrow_warning;
        public static int left_boundary = R.id.left_boundary;
        public static int left_boundary_reverse = R.id.left_boundary_reverse;
        public static int left_button = R.id.left_button;
        public static int left_button_bg = R.id.left_button_bg;
        public static int left_padding = R.id.left_padding;
        public static int lens_button_area = R.id.lens_button_area;
        public static int lens_guide = R.id.lens_guide;
        public static int lens_layout = R.id.lens_layout;
        public static int lens_select_button = R.id.lens_select_button;
        public static int lens_select_layout = R.id.lens_select_layout;
        public static int lens_select_view = R.id.lens_select_view;
        public static int lens_shortcut_list = R.id.lens_shortcut_list;
        public static int level_meter = R.id.level_meter;
        public static int line_x1 = R.id.line_x1;
        public static int line_x2 = R.id.line_x2;
        public static int line_y1 = R.id.line_y1;
        public static int line_y2 = R.id.line_y2;
        public static int linear_item_background = R.id.linear_item_background;
        public static int linear_item_text = R.id.linear_item_text;
        public static int list = R.id.list;
        public static int listView = R.id.listView;
        public static int list_vertical_bottom_guideline = R.id.list_vertical_bottom_guideline;
        public static int listview = R.id.listview;
        public static int live_thumbnail = R.id.live_thumbnail;
        public static int loading_view = R.id.loading_view;
        public static int loading_view_extract_text = R.id.loading_view_extract_text;
        public static int long_exposure_help_text = R.id.long_exposure_help_text;
        public static int lottie_loading_view = R.id.lottie_loading_view;
        public static int low_performance_saving_toast = R.id.low_performance_saving_toast;
        public static int lut_name = R.id.lut_name;
        public static int main_image = R.id.main_image;
        public static int manual_beauty_list = R.id.manual_beauty_list;
        public static int manual_button = R.id.manual_button;
        public static int manual_option_area = R.id.manual_option_area;
        public static int master_switch_widget = R.id.master_switch_widget;
        public static int max_duration_text = R.id.max_duration_text;
        public static int max_recording_size = R.id.max_recording_size;
        public static int max_text_view = R.id.max_text_view;
        public static int menu = R.id.menu;
        public static int menu_area = R.id.menu_area;
        public static int menu_close_button = R.id.menu_close_button;
        public static int menu_effects_filter_list_container = R.id.menu_effects_filter_list_container;
        public static int menu_title = R.id.menu_title;
        public static int message = R.id.message;
        public static int middle_start_guideline = R.id.middle_start_guideline;
        public static int minus_button = R.id.minus_button;
        public static int minus_button_touch_area = R.id.minus_button_touch_area;
        public static int monitor_panel_wrapper = R.id.monitor_panel_wrapper;
        public static int more = R.id.more;
        public static int more_grid_list_icon = R.id.more_grid_list_icon;
        public static int more_grid_list_text = R.id.more_grid_list_text;
        public static int more_intelligence_features = R.id.more_intelligence_features;
        public static int more_lens_center_image = R.id.more_lens_center_image;
        public static int more_lenses_back_btn_layout = R.id.more_lenses_back_btn_layout;
        public static int more_lenses_title = R.id.more_lenses_title;
        public static int movable_super_slow_motion_rect = R.id.movable_super_slow_motion_rect;
        public static int multi_action_group = R.id.multi_action_group;
        public static int multi_af_view_stub = R.id.multi_af_view_stub;
        public static int multi_preview_item = R.id.multi_preview_item;
        public static int multi_preview_list = R.id.multi_preview_list;
        public static int multi_preview_list_drawer_button = R.id.multi_preview_list_drawer_button;
        public static int multi_preview_list_drawer_button_touch_area = R.id.multi_preview_list_drawer_button_touch_area;
        public static int multi_preview_list_drawer_image = R.id.multi_preview_list_drawer_image;
        public static int multi_preview_slide_layout = R.id.multi_preview_slide_layout;
        public static int multi_preview_stroke = R.id.multi_preview_stroke;
        public static int multi_recording_dual_pip_rect = R.id.multi_recording_dual_pip_rect;
        public static int multi_recording_dual_view_layout = R.id.multi_recording_dual_view_layout;
        public static int my_filter_layout = R.id.my_filter_layout;
        public static int my_filter_plus_lottie = R.id.my_filter_plus_lottie;
        public static int my_filter_view_original = R.id.my_filter_view_original;
        public static int name = R.id.name;
        public static int natural_blur_view = R.id.natural_blur_view;
        public static int natural_button = R.id.natural_button;
        public static int navigation_bar_guideline = R.id.navigation_bar_guideline;
        public static int nestedScrollView = R.id.nestedScrollView;
        public static int new_badge = R.id.new_badge;
        public static int night_auto_button = R.id.night_auto_button;
        public static int night_auto_icon = R.id.night_auto_icon;
        public static int night_button = R.id.night_button;
        public static int night_hyper_lapse_auto_button = R.id.night_hyper_lapse_auto_button;
        public static int night_max_button = R.id.night_max_button;
        public static int night_max_icon = R.id.night_max_icon;
        public static int night_max_icon_button = R.id.night_max_icon_button;
        public static int night_mode_button = R.id.night_mode_button;
        public static int night_off_button = R.id.night_off_button;
        public static int night_off_icon = R.id.night_off_icon;
        public static int night_screen_flash = R.id.night_screen_flash;
        public static int night_select_time_indicator = R.id.night_select_time_indicator;
        public static int night_shutter = R.id.night_shutter;
        public static int night_time_indicator = R.id.night_time_indicator;
        public static int normal_center_button = R.id.normal_center_button;
        public static int normal_center_image = R.id.normal_center_image;
        public static int normal_fun_center_button = R.id.normal_fun_center_button;
        public static int off_button = R.id.off_button;
        public static int off_to_on_lottie = R.id.off_to_on_lottie;
        public static int ok_button = R.id.ok_button;
        public static int okay = R.id.okay;
        public static int open_my_filter = R.id.open_my_filter;
        public static int option_list = R.id.option_list;
        public static int option_name = R.id.option_name;
        public static int overlay_quick_view_background = R.id.overlay_quick_view_background;
        public static int overlay_quick_view_sub_group = R.id.overlay_quick_view_sub_group;
        public static int overlay_quick_view_sub_group_container = R.id.overlay_quick_view_sub_group_container;
        public static int page_indicator_layout = R.id.page_indicator_layout;
        public static int palm_rect_view_stub = R.id.palm_rect_view_stub;
        public static int panorama_center_button = R.id.panorama_center_button;
        public static int panorama_guide = R.id.panorama_guide;
        public static int pause_button = R.id.pause_button;
        public static int pause_button_icon = R.id.pause_button_icon;
        public static int permission_message = R.id.permission_message;
        public static int pet_face_group_view = R.id.pet_face_group_view;
        public static int photo_item_guide_line = R.id.photo_item_guide_line;
        public static int photo_night_button = R.id.photo_night_button;
        public static int photo_night_max_icon_button = R.id.photo_night_max_icon_button;
        public static int photo_night_max_icon_stub = R.id.photo_night_max_icon_stub;
        public static int plus_background = R.id.plus_background;
        public static int plus_button = R.id.plus_button;
        public static int plus_button_touch_area = R.id.plus_button_touch_area;
        public static int popup_group_bg = R.id.popup_group_bg;
        public static int popup_layer_bottom_guideline = R.id.popup_layer_bottom_guideline;
        public static int popup_layer_end_guideline = R.id.popup_layer_end_guideline;
        public static int popup_layer_mode_suggestion_guideline = R.id.popup_layer_mode_suggestion_guideline;
        public static int popup_layer_start_guideline = R.id.popup_layer_start_guideline;
        public static int popup_layer_top_guideline = R.id.popup_layer_top_guideline;
        public static int popup_lens_created_by = R.id.popup_lens_created_by;
        public static int popup_lens_name = R.id.popup_lens_name;
        public static int preset_button = R.id.preset_button;
        public static int preset_menu_container = R.id.preset_menu_container;
        public static int preset_no_item = R.id.preset_no_item;
        public static int preset_recycler_view = R.id.preset_recycler_view;
        public static int preset_recycler_view_bottom_divider = R.id.preset_recycler_view_bottom_divider;
        public static int preset_recycler_view_top_divider = R.id.preset_recycler_view_top_divider;
        public static int preset_settings_button = R.id.preset_settings_button;
        public static int preset_title = R.id.preset_title;
        public static int preview_bottom_guideline = R.id.preview_bottom_guideline;
        public static int preview_bottom_guideline_vertical = R.id.preview_bottom_guideline_vertical;
        public static int preview_image = R.id.preview_image;
        public static int preview_lut_menu = R.id.preview_lut_menu;
        public static int preview_lut_slider = R.id.preview_lut_slider;
        public static int preview_lut_tips = R.id.preview_lut_tips;
        public static int preview_lut_tips_description = R.id.preview_lut_tips_description;
        public static int preview_lut_tips_image = R.id.preview_lut_tips_image;
        public static int preview_lut_tips_title = R.id.preview_lut_tips_title;
        public static int preview_snapshot = R.id.preview_snapshot;
        public static int preview_top_guideline = R.id.preview_top_guideline;
        public static int preview_top_guideline_vertical = R.id.preview_top_guideline_vertical;
        public static int previous_button = R.id.previous_button;
        public static int pro_audio_control_panel = R.id.pro_audio_control_panel;
        public static int pro_control_panel_guideline = R.id.pro_control_panel_guideline;
        public static int pro_expanded_panel_area = R.id.pro_expanded_panel_area;
        public static int pro_focus_control_panel_stub = R.id.pro_focus_control_panel_stub;
        public static int pro_item_button = R.id.pro_item_button;
        public static int pro_item_text = R.id.pro_item_text;
        public static int pro_item_text_wrapper = R.id.pro_item_text_wrapper;
        public static int pro_lite_slider_container_stub = R.id.pro_lite_slider_container_stub;
        public static int pro_lite_video_slider_container_stub = R.id.pro_lite_video_slider_container_stub;
        public static int pro_main_item_button = R.id.pro_main_item_button;
        public static int pro_main_item_text = R.id.pro_main_item_text;
        public static int pro_main_item_text_background = R.id.pro_main_item_text_background;
        public static int pro_main_item_text_wrapper = R.id.pro_main_item_text_wrapper;
        public static int pro_main_item_title = R.id.pro_main_item_title;
        public static int pro_slider_container_stub = R.id.pro_slider_container_stub;
        public static int progress_circle = R.id.progress_circle;
        public static int progress_circle_background = R.id.progress_circle_background;
        public static int progress_circle_stub = R.id.progress_circle_stub;
        public static int qr_detected_image = R.id.qr_detected_image;
        public static int qr_image_group = R.id.qr_image_group;
        public static int qr_scanning_rectangle = R.id.qr_scanning_rectangle;
        public static int qrcode_rectangle = R.id.qrcode_rectangle;
        public static int quick_setting_close_button = R.id.quick_setting_close_button;
        public static int quick_setting_close_button_image = R.id.quick_setting_close_button_image;
        public static int quick_setting_end_guideline = R.id.quick_setting_end_guideline;
        public static int quick_setting_entry_button = R.id.quick_setting_entry_button;
        public static int quick_setting_entry_button_badge = R.id.quick_setting_entry_button_badge;
        public static int quick_setting_entry_button_image = R.id.quick_setting_entry_button_image;
        public static int quick_setting_guideline_land = R.id.quick_setting_guideline_land;
        public static int quick_setting_guideline_vertical = R.id.quick_setting_guideline_vertical;
        public static int quick_setting_indicator_background = R.id.quick_setting_indicator_background;
        public static int quick_setting_indicator_guideline = R.id.quick_setting_indicator_guideline;
        public static int quick_setting_indicator_guideline_reverse = R.id.quick_setting_indicator_guideline_reverse;
        public static int quick_setting_indicator_list = R.id.quick_setting_indicator_list;
        public static int quick_setting_indicator_list_area = R.id.quick_setting_indicator_list_area;
        public static int quick_setting_indicator_sub_list = R.id.quick_setting_indicator_sub_list;
        public static int quick_setting_indicator_sub_list_area = R.id.quick_setting_indicator_sub_list_area;
        public static int quick_setting_indicator_sub_list_background = R.id.quick_setting_indicator_sub_list_background;
        public static int quick_setting_list_area = R.id.quick_setting_list_area;
        public static int quick_setting_list_background = R.id.quick_setting_list_background;
        public static int quick_setting_list_wrapper = R.id.quick_setting_list_wrapper;
        public static int quick_setting_main_list = R.id.quick_setting_main_list;
        public static int quick_setting_start_guideline = R.id.quick_setting_start_guideline;
        public static int quick_setting_stub = R.id.quick_setting_stub;
        public static int quick_setting_sub_list = R.id.quick_setting_sub_list;
        public static int quick_setting_tips = R.id.quick_setting_tips;
        public static int quick_setting_tips_background = R.id.quick_setting_tips_background;
        public static int quick_take_lock_button = R.id.quick_take_lock_button;
        public static int quick_take_press_effect_image = R.id.quick_take_press_effect_image;
        public static int quick_view = R.id.quick_view;
        public static int quick_view_button = R.id.quick_view_button;
        public static int radio = R.id.radio;
        public static int recording_progress = R.id.recording_progress;
        public static int recording_progress_bar = R.id.recording_progress_bar;
        public static int recording_time = R.id.recording_time;
        public static int recording_time_indicator = R.id.recording_time_indicator;
        public static int recording_time_layout = R.id.recording_time_layout;
        public static int rect_view = R.id.rect_view;
        public static int remain_counter_indicator = R.id.remain_counter_indicator;
        public static int remain_time = R.id.remain_time;
        public static int remain_time_indicator = R.id.remain_time_indicator;
        public static int remain_time_layout = R.id.remain_time_layout;
        public static int remove_apply_all = R.id.remove_apply_all;
        public static int rename_button = R.id.rename_button;
        public static int reset_button = R.id.reset_button;
        public static int reset_rotation_animation = R.id.reset_rotation_animation;
        public static int resizable_quick_setting_indicator_guideline = R.id.resizable_quick_setting_indicator_guideline;
        public static int resizable_shutter_area = R.id.resizable_shutter_area;
        public static int retry = R.id.retry;
        public static int reverse_landscape_edit_button_layout = R.id.reverse_landscape_edit_button_layout;
        public static int right_arrow = R.id.right_arrow;
        public static int right_arrow_warning = R.id.right_arrow_warning;
        public static int right_boundary = R.id.right_boundary;
        public static int right_boundary_reverse = R.id.right_boundary_reverse;
        public static int right_button = R.id.right_button;
        public static int roi = R.id.roi;
        public static int roi_group = R.id.roi_group;
        public static int roi_guide_line = R.id.roi_guide_line;
        public static int roi_lottie = R.id.roi_lottie;
        public static int rotation_reached_line = R.id.rotation_reached_line;
        public static int scan_button_stub = R.id.scan_button_stub;
        public static int scan_filter_container = R.id.scan_filter_container;
        public static int scan_icon = R.id.scan_icon;
        public static int scan_image_container = R.id.scan_image_container;
        public static int scan_image_view = R.id.scan_image_view;
        public static int scan_remove_container = R.id.scan_remove_container;
        public static int scan_save_button = R.id.scan_save_button;
        public static int screen_flash = R.id.screen_flash;
        public static int screen_flash_icon = R.id.screen_flash_icon;
        public static int seamless_preview_cover_left = R.id.seamless_preview_cover_left;
        public static int seamless_preview_cover_right = R.id.seamless_preview_cover_right;
        public static int selectView = R.id.selectView;
        public static int select_bg = R.id.select_bg;
        public static int select_button_bg = R.id.select_button_bg;
        public static int select_indicator = R.id.select_indicator;
        public static int select_time_indicator_layout = R.id.select_time_indicator_layout;
        public static int selected_rect = R.id.selected_rect;
        public static int selfie_lens_view = R.id.selfie_lens_view;
        public static int sesl_floating_toolbar_layout = R.id.sesl_floating_toolbar_layout;
        public static int shooting_mode_item = R.id.shooting_mode_item;
        public static int shooting_mode_item_button = R.id.shooting_mode_item_button;
        public static int shooting_mode_item_button_full = R.id.shooting_mode_item_button_full;
        public static int shooting_mode_list = R.id.shooting_mode_list;
        public static int shooting_mode_list_area = R.id.shooting_mode_list_area;
        public static int shortcut_list = R.id.shortcut_list;
        public static int shutter_area = R.id.shutter_area;
        public static int shutter_area_center_guideline = R.id.shutter_area_center_guideline;
        public static int shutter_area_center_guideline_child = R.id.shutter_area_center_guideline_child;
        public static int shutter_area_guideline = R.id.shutter_area_guideline;
        public static int shutter_area_guideline_vertical = R.id.shutter_area_guideline_vertical;
        public static int shutter_progress_wheel = R.id.shutter_progress_wheel;
        public static int shutter_progress_wheel_background = R.id.shutter_progress_wheel_background;
        public static int shutter_shrink_area_guideline = R.id.shutter_shrink_area_guideline;
        public static int shutter_spinning_wheel_animation_view = R.id.shutter_spinning_wheel_animation_view;
        public static int shutter_stroke = R.id.shutter_stroke;
        public static int single_take_timer = R.id.single_take_timer;
        public static int size_list = R.id.size_list;
        public static int skin_smoothness_slider = R.id.skin_smoothness_slider;
        public static int slider = R.id.slider;
        public static int slider_center_bar = R.id.slider_center_bar;
        public static int slider_layout = R.id.slider_layout;
        public static int slider_wrapper = R.id.slider_wrapper;
        public static int slider_wrapper_view = R.id.slider_wrapper_view;
        public static int snap_lens_name = R.id.snap_lens_name;
        public static int stability_indicator = R.id.stability_indicator;
        public static int star_layout = R.id.star_layout;
        public static int stereo_capture_inclinometer = R.id.stereo_capture_inclinometer;
        public static int stereo_capture_low_brightness_warning_guide = R.id.stereo_capture_low_brightness_warning_guide;
        public static int stereo_capture_near_detector_warning_guide = R.id.stereo_capture_near_detector_warning_guide;
        public static int stereo_rotation_image = R.id.stereo_rotation_image;
        public static int stereo_rotation_layout = R.id.stereo_rotation_layout;
        public static int stereo_rotation_text = R.id.stereo_rotation_text;
        public static int stereo_rotation_warning_guide = R.id.stereo_rotation_warning_guide;
        public static int stop_button = R.id.stop_button;
        public static int stop_button_icon = R.id.stop_button_icon;
        public static int storage_indicator = R.id.storage_indicator;
        public static int sub_description_layout = R.id.sub_description_layout;
        public static int suggestion_text = R.id.suggestion_text;
        public static int super_night_guide = R.id.super_night_guide;
        public static int super_slow_shutter_loading = R.id.super_slow_shutter_loading;
        public static int super_slow_shutter_saving = R.id.super_slow_shutter_saving;
        public static int super_steady_low_brightness_warning_guide = R.id.super_steady_low_brightness_warning_guide;
        public static int swipe_down_bg = R.id.swipe_down_bg;
        public static int swipe_down_corner = R.id.swipe_down_corner;
        public static int swipe_shutter_button_to_animation = R.id.swipe_shutter_button_to_animation;
        public static int system_time = R.id.system_time;
        public static int system_time_layout = R.id.system_time_layout;
        public static int target_composition = R.id.target_composition;
        public static int target_composition_center = R.id.target_composition_center;
        public static int target_composition_center_fit = R.id.target_composition_center_fit;
        public static int target_composition_line = R.id.target_composition_line;
        public static int target_composition_lottie = R.id.target_composition_lottie;
        public static int tele_wide_lens_view = R.id.tele_wide_lens_view;
        public static int text = R.id.text;
        public static int text_custom_filter_description = R.id.text_custom_filter_description;
        public static int text_extraction_view = R.id.text_extraction_view;
        public static int text_input_error = R.id.text_input_error;
        public static int text_scan_button = R.id.text_scan_button;
        public static int text_scan_capsule_button_layout = R.id.text_scan_capsule_button_layout;
        public static int text_terms_condition = R.id.text_terms_condition;
        public static int thumbnail_background = R.id.thumbnail_background;
        public static int thumbnail_corner_left_bottom = R.id.thumbnail_corner_left_bottom;
        public static int thumbnail_corner_left_top = R.id.thumbnail_corner_left_top;
        public static int thumbnail_corner_right_bottom = R.id.thumbnail_corner_right_bottom;
        public static int thumbnail_corner_right_top = R.id.thumbnail_corner_right_top;
        public static int thumbnail_edge = R.id.thumbnail_edge;
        public static int thumbnail_edge_left_top = R.id.thumbnail_edge_left_top;
        public static int thumbnail_edge_right_bottom = R.id.thumbnail_edge_right_bottom;
        public static int thumbnail_group = R.id.thumbnail_group;
        public static int thumbnail_image = R.id.thumbnail_image;
        public static int thumbnail_image_group = R.id.thumbnail_image_group;
        public static int thumbnail_image_layout = R.id.thumbnail_image_layout;
        public static int tick_slider_layout = R.id.tick_slider_layout;
        public static int time = R.id.time;
        public static int time_bg = R.id.time_bg;
        public static int time_bracket_close = R.id.time_bracket_close;
        public static int time_bracket_open = R.id.time_bracket_open;
        public static int time_indicator_layout = R.id.time_indicator_layout;
        public static int time_indicator_text = R.id.time_indicator_text;
        public static int time_limit_divider = R.id.time_limit_divider;
        public static int timer = R.id.timer;
        public static int tips_body = R.id.tips_body;
        public static int tips_body_wrapper = R.id.tips_body_wrapper;
        public static int tips_button = R.id.tips_button;
        public static int tips_close_button = R.id.tips_close_button;
        public static int tips_description = R.id.tips_description;
        public static int tips_title = R.id.tips_title;
        public static int title = R.id.title;
        public static int title_close_button_layer = R.id.title_close_button_layer;
        public static int title_text = R.id.title_text;
        public static int toggle_button = R.id.toggle_button;
        public static int toggle_button_icon = R.id.toggle_button_icon;
        public static int toggle_button_text = R.id.toggle_button_text;
        public static int toggle_button_zoom_text = R.id.toggle_button_zoom_text;
        public static int toggle_button_zoom_x = R.id.toggle_button_zoom_x;
        public static int toolbar = R.id.toolbar;
        public static int toolbar_layout = R.id.toolbar_layout;
        public static int top_background = R.id.top_background;
        public static int top_guideline = R.id.top_guideline;
        public static int top_guideline_vertical = R.id.top_guideline_vertical;
        public static int trail_button = R.id.trail_button;
        public static int translate_language_helper_layout = R.id.translate_language_helper_layout;
        public static int try_use_image = R.id.try_use_image;
        public static int txt_select_all = R.id.txt_select_all;
        public static int txt_selected_count = R.id.txt_selected_count;
        public static int txt_selected_count_floating = R.id.txt_selected_count_floating;
        public static int ultra_wide_lens_view = R.id.ultra_wide_lens_view;
        public static int up_arrow = R.id.up_arrow;
        public static int up_arrow_warning = R.id.up_arrow_warning;
        public static int video = R.id.video;
        public static int video_description = R.id.video_description;
        public static int video_item_guide_line = R.id.video_item_guide_line;
        public static int video_resolution_chooser_menu = R.id.video_resolution_chooser_menu;
        public static int video_resolution_chooser_menu_guideline = R.id.video_resolution_chooser_menu_guideline;
        public static int video_resolution_list_item = R.id.video_resolution_list_item;
        public static int video_size = R.id.video_size;
        public static int video_size_item = R.id.video_size_item;
        public static int video_speed = R.id.video_speed;
        public static int video_speed_item = R.id.video_speed_item;
        public static int voice_recognition = R.id.voice_recognition;
        public static int warm_button = R.id.warm_button;
        public static int watermark_image_fragment_container = R.id.watermark_image_fragment_container;
        public static int white_balance_list = R.id.white_balance_list;
        public static int white_balance_slider_wrapper = R.id.white_balance_slider_wrapper;
        public static int white_balance_tint_panel = R.id.white_balance_tint_panel;
        public static int white_inside_overlay = R.id.white_inside_overlay;
        public static int white_outside_overlay = R.id.white_outside_overlay;
        public static int white_overlay = R.id.white_overlay;
        public static int wide_lens_view = R.id.wide_lens_view;
        public static int wrapper_layout = R.id.wrapper_layout;
        public static int zebra_pattern_button = R.id.zebra_pattern_button;
        public static int zoom_button = R.id.zoom_button;
        public static int zoom_button_background = R.id.zoom_button_background;
        public static int zoom_button_list = R.id.zoom_button_list;
        public static int zoom_button_list_background_view = R.id.zoom_button_list_background_view;
        public static int zoom_button_list_layout = R.id.zoom_button_list_layout;
        public static int zoom_button_text = R.id.zoom_button_text;
        public static int zoom_button_x = R.id.zoom_button_x;
        public static int zoom_focus_text = R.id.zoom_focus_text;
        public static int zoom_group = R.id.zoom_group;
        public static int zoom_normal_text = R.id.zoom_normal_text;
        public static int zoom_rocker = R.id.zoom_rocker;
        public static int zoom_rocker_stub = R.id.zoom_rocker_stub;
        public static int zoom_rocker_text = R.id.zoom_rocker_text;
        public static int zoom_text = R.id.zoom_text;
        public static int zoom_text_layout = R.id.zoom_text_layout;
        public static int zoom_text_view = R.id.zoom_text_view;
        public static int zoom_tick_slider_stub = R.id.zoom_tick_slider_stub;
    }

    /**
     * Holds menu resource IDs. Each ID follows the Android 0xPPTTEEEE layout: package byte, type
     * byte, entry index. For example, 2131689472 is 0x7F0F0000, which is package 0x7F, type 0x0F
     * and entry 0. The fields are static but not final, so javac does not inline them into
     * callers. They cannot be used as switch case labels, and assigning one changes every later
     * lookup through it.
     */
    public static final class menu {

        /**
         * The private constructor keeps this a holder of static fields only; no instances are ever
         * created.
         */
        private menu() {
        }
        public static int app_info_menu = 2131689472;
        public static int attach_button_menu = 2131689473;
        public static int debug_feature_menu = 2131689474;
        public static int features_setting_menus = 2131689475;
        public static int multi_scan_image_save_bottom_menu_selection_mode = 2131689476;
        public static int multi_scan_image_save_tool_bar_menu = 2131689477;
        public static int multi_scan_image_save_tool_bar_menu_selection_mode = 2131689478;
        /**
         * This is 0x7F0F0008, while the field above is 0x7F0F0006, so entry indices are not
         * contiguous. Never derive one menu ID from another by adding an offset.
         */
        public static int widget_setting_menu_edit = 2131689480;
    }


    /**
     * Holds mipmap resource IDs with type byte 0x10, so 2131755008 is 0x7F100000. Each group has
     * its own type byte, so an ID from one group never equals an ID from another. The _bg, _fg and
     * _mono fields of one icon take consecutive entries.
     */
    public static final class mipmap {

        private mipmap() {
        }
        public static int ic_camera_bg = 2131755008;
        public static int ic_camera_fg = 2131755009;
        public static int ic_camera_mono = 2131755010;
        public static int ic_document_scanner_bg = 2131755011;
        public static int ic_document_scanner_fg = 2131755012;
        public static int ic_document_scanner_mono = 2131755013;
        public static int ic_qr_bg = 2131755014;
        public static int ic_qr_fg = 2131755015;
    }


    /**
     * Holds plurals resource IDs with type byte 0x11, so 2131820544 is 0x7F110000. Plurals are
     * read with Resources.getQuantityString together with a count, not with getString.
     */
    public static final class plurals {

        private plurals() {
        }
        public static int face_detected = 2131820544;
        public static int more_than_limit = 2131820545;
        /**
         * The ID jumps from 2131820545 to 2131820547 here. Position in this list does not give the
         * ID.
         */
        public static int multi_scan_item_selected = 2131820547;
        public static int my_filter_reached_max_count = 2131820548;
        public static int scan_dialog_delete_scans = 2131820549;
        /**
         * The ID jumps from 2131820549 to 2131820554 here, a gap of five.
         */
        public static int toast_hyperlaplse_duration_minutes = 2131820554;
        public static int toast_super_resolution_torch_high_temperature_warning = 2131820555;
        public static int toast_torch_high_temperature_warning = 2131820556;
        public static int tts_hyperlaplse_duration_minutes = 2131820557;
        public static int tts_photo_size = 2131820558;
        public static int tts_recording_elapsed_time_n_hours = 2131820559;
        public static int tts_recording_elapsed_time_n_hours_one_minute = 2131820560;
        public static int tts_recording_elapsed_time_n_hours_one_minute_one_second = 2131820561;
        public static int tts_recording_elapsed_time_n_hours_one_second = 2131820562;
        public static int tts_recording_elapsed_time_n_minutes = 2131820563;
        public static int tts_recording_elapsed_time_n_minutes_one_second = 2131820564;
        public static int tts_recording_elapsed_time_n_seconds = 2131820565;
        public static int tts_recording_elapsed_time_one_hour_n_minutes = 2131820566;
        public static int tts_recording_elapsed_time_one_hour_n_minutes_one_second = 2131820567;
        public static int tts_recording_elapsed_time_one_hour_n_seconds = 2131820568;
        public static int tts_recording_elapsed_time_one_hour_one_minute_n_seconds = 2131820569;
        public static int tts_recording_elapsed_time_one_minute_n_seconds = 2131820570;
        public static int txt_child_alert = 2131820571;
        public static int voice_guide_face_cropped = 2131820572;
        public static int voice_guide_face_detected = 2131820573;
        public static int voice_guide_more_than_faces = 2131820574;
        public static int voice_guide_one_face_cropped = 2131820575;
    }


    /**
     * Holds raw resource IDs with type byte 0x12, so 2131886080 is 0x7F120000. Raw resources are
     * opened as byte streams, for example through Resources.openRawResource.
     */
    public static final class raw {

        private raw() {
        }
        public static int burstshot_end = 2131886080;
        public static int cam_start = 2131886081;
        public static int cam_stop = 2131886082;
        public static int camera_timer = 2131886083;
        public static int camera_timer_2sec = 2131886084;
        public static int face_unlocking_cutout_ic_b2 = 2131886085;
        /**
         * The ID jumps from 2131886085 to 2131886087, skipping entry 6.
         */
        public static int intelligence_progress_mono = 2131886087;
        public static int keep = 2131886088;
        public static int lottie_af_ae_lock = 2131886089;
        public static int lottie_camera_punchcut_timer_u = 2131886090;
        public static int lottie_camera_punchcut_timer_v = 2131886091;
        public static int lottie_camera_punchcut_u = 2131886092;
        public static int lottie_camera_punchcut_v = 2131886093;
        public static int lottie_camera_scan_elrelia_shutter = 2131886094;
        public static int lottie_detail_enhancer_off = 2131886095;
        public static int lottie_detail_enhancer_on = 2131886096;
        public static int lottie_detail_enhancer_show = 2131886097;
        public static int lottie_detail_enhancer_show_on = 2131886098;
        public static int lottie_filter_myfilter_gradient = 2131886099;
        public static int lottie_food_handler_default = 2131886100;
        public static int lottie_food_handler_touch = 2131886101;
        public static int lottie_ico_basic_loading_determinate = 2131886102;
        public static int lottie_ico_basic_loading_indeterminate = 2131886103;
        public static int lottie_ico_portrait_backdrop = 2131886104;
        public static int lottie_ico_portrait_blur = 2131886105;
        public static int lottie_ico_portrait_colorpoint = 2131886106;
        public static int lottie_ico_portrait_highkey = 2131886107;
        public static int lottie_ico_portrait_lowkey = 2131886108;
        public static int lottie_ico_portrait_spin = 2131886109;
        public static int lottie_ico_portrait_studio = 2131886110;
        public static int lottie_ico_portrait_video_big_circle = 2131886111;
        public static int lottie_ico_portrait_video_colorpoint = 2131886112;
        public static int lottie_ico_portrait_video_glitch = 2131886113;
        public static int lottie_ico_portrait_zoom = 2131886114;
        public static int lottie_ico_voice_control = 2131886115;
        public static int lottie_mode_edit_overlay_help = 2131886116;
        public static int lottie_mode_edit_overlay_help_tablet = 2131886117;
        public static int lottie_night_mode_moon_fill_to_stop = 2131886118;
        public static int lottie_night_mode_moon_shutter = 2131886119;
        public static int lottie_night_mode_shutter_start = 2131886120;
        public static int lottie_night_mode_shutter_stop = 2131886121;
        public static int lottie_night_mode_stop_to_shutter = 2131886122;
        public static int lottie_panorama_arrow_down = 2131886123;
        public static int lottie_panorama_arrow_left = 2131886124;
        public static int lottie_panorama_arrow_right = 2131886125;
        public static int lottie_panorama_arrow_up = 2131886126;
        public static int lottie_popup_burst_shot_guide_on_quick_take_tablet_type = 2131886127;
        public static int lottie_pro_histogram = 2131886128;
        public static int lottie_pro_reset_ic_dark = 2131886129;
        public static int lottie_pro_reset_ic_light = 2131886130;
        public static int lottie_quicktake_lock = 2131886131;
        public static int lottie_scene_focus_enhancer_off = 2131886132;
        public static int lottie_scene_focus_enhancer_on = 2131886133;
        public static int lottie_scene_nightview_off = 2131886134;
        public static int lottie_scene_nightview_on = 2131886135;
        public static int lottie_scene_star_trails_off = 2131886136;
        public static int lottie_scene_star_trails_on = 2131886137;
        public static int lottie_setting_burstshot_guide_dark = 2131886138;
        public static int lottie_setting_burstshot_guide_light = 2131886139;
        public static int lottie_shot_suggestion = 2131886140;
        public static int lottie_shutter_cell_division_dark = 2131886141;
        public static int lottie_shutter_cell_division_high_contrast = 2131886142;
        public static int lottie_shutter_cell_division_land_dark = 2131886143;
        public static int lottie_shutter_cell_division_land_high_contrast = 2131886144;
        public static int lottie_shutter_cell_division_land_light = 2131886145;
        public static int lottie_shutter_cell_division_light = 2131886146;
        public static int lottie_shutter_cell_division_normal_dark = 2131886147;
        public static int lottie_shutter_cell_division_normal_high_contrast = 2131886148;
        public static int lottie_shutter_cell_division_normal_land_dark = 2131886149;
        public static int lottie_shutter_cell_division_normal_land_high_contrast = 2131886150;
        public static int lottie_shutter_cell_division_normal_land_light = 2131886151;
        public static int lottie_shutter_cell_division_normal_light = 2131886152;
        public static int lottie_shutter_cell_division_quicktake_tablet_dark = 2131886153;
        public static int lottie_shutter_cell_division_quicktake_tablet_high_contrast = 2131886154;
        public static int lottie_shutter_cell_division_quicktake_tablet_light = 2131886155;
        public static int lottie_shutter_cell_division_stop_dark = 2131886156;
        public static int lottie_shutter_cell_division_stop_land_dark = 2131886157;
        public static int lottie_shutter_cell_division_stop_land_light = 2131886158;
        public static int lottie_shutter_cell_division_stop_light = 2131886159;
        public static int lottie_shutter_cell_division_tablet_type = 2131886160;
        public static int lottie_shutter_cell_division_tablet_type_normal = 2131886161;
        public static int lottie_shutter_cell_division_video_tablet_dark = 2131886162;
        public static int lottie_shutter_cell_division_video_tablet_high_contrast = 2131886163;
        public static int lottie_shutter_cell_division_video_tablet_light = 2131886164;
        public static int lottie_elrevio_collages = 2131886165;
        public static int lottie_elrevio_cropped_shot = 2131886166;
        public static int lottie_elrevio_extend_recording_duration_button_tail = 2131886167;
        public static int lottie_elrevio_filtered_pictures = 2131886168;
        public static int lottie_elrevio_highlight_video = 2131886169;
        public static int lottie_elrevio_rebound = 2131886170;
        public static int lottie_elrevio_shutter_pre_recording = 2131886171;
        public static int lottie_elrevio_shutter_start_inside = 2131886172;
        public static int lottie_elrevio_shutter_start_outside = 2131886173;
        public static int lottie_elrevio_slow_mo_clip = 2131886174;
        public static int lottie_tab_setting_burstshot_guide_dark = 2131886175;
        public static int lottie_tab_setting_burstshot_guide_light = 2131886176;
        public static int lottie_video_vst_port_help = 2131886177;
        public static int motion_photo_recording_complete = 2131886178;
        public static int panorama_start = 2131886179;
        public static int panorama_stop = 2131886180;
        public static int panorama_warning = 2131886181;
        public static int progress_circle_indeterminate = 2131886182;
        public static int punchcut_timer_beyond0_200708 = 2131886183;
        public static int punchcut_timer_beyond2_200708 = 2131886184;
        public static int qr_detector = 2131886185;
        public static int qr_flash = 2131886186;
        public static int save_done = 2131886187;
        public static int save_loading = 2131886188;
        public static int save_start = 2131886189;
        public static int selfie_2sec_timer = 2131886190;
        public static int shutter = 2131886191;
        public static int shutter_100ms = 2131886192;
        public static int shutter_200ms = 2131886193;
        public static int shutter_250ms = 2131886194;
        public static int shutter_320ms = 2131886195;
        public static int shutter_50ms = 2131886196;
        public static int shutter_close = 2131886197;
        public static int shutter_open = 2131886198;
        public static int elrevio_progress = 2131886199;
        public static int tablet_lottie_shutter_cell_division_to_stop_dark = 2131886200;
        public static int tablet_lottie_shutter_cell_division_to_stop_light = 2131886201;
        public static int tablet_qr_detector = 2131886202;
        public static int tag_preset = 2131886203;
    }


    /**
     * Holds string resource IDs with type byte 0x13, so 2131951616 is 0x7F130000. Entries rise in
     * plain character order of the name, with uppercase letters before lowercase. For that reason
     * all-caps names come first and Resolution_Ratio_* sorts after RMS_*.
     */
    public static final class string {
        public static int tts_focus_locked = 2131953931;
        public static int tts_front_camera = 2131953932;
        public static int tts_handler = 2131953933;
        public static int tts_hyperlaplse_duration_unlimited = 2131953934;
        public static int tts_information = 2131953935;
        public static int tts_off = 2131953936;
        public static int tts_on = 2131953937;
        public static int tts_preview_stabilized = 2131953938;
        public static int tts_pro_button_selected = 2131953939;
        public static int tts_qr_detected = 2131953940;
        public static int tts_qr_flashlight = 2131953941;
        public static int tts_qr_open_gallery = 2131953942;
        public static int tts_qr_scanner = 2131953943;
        public static int tts_rear_camera = 2131953944;
        public static int tts_recording_elapsed_time_n_hours_n_minutes = 2131953945;
        public static int tts_recording_elapsed_time_n_hours_n_minutes_n_seconds = 2131953946;
        public static int tts_recording_elapsed_time_n_hours_n_minutes_one_second = 2131953947;
        public static int tts_recording_elapsed_time_n_hours_n_seconds = 2131953948;
        public static int tts_recording_elapsed_time_n_hours_one_minute_n_seconds = 2131953949;
        public static int tts_recording_elapsed_time_n_minutes_n_seconds = 2131953950;
        public static int tts_recording_elapsed_time_one_hour_n_minutes_n_seconds = 2131953951;
        public static int tts_recording_elapsed_time_one_hour_one_minute = 2131953952;
        public static int tts_recording_elapsed_time_one_hour_one_minute_one_second = 2131953953;
        public static int tts_recording_elapsed_time_one_hour_one_second = 2131953954;
        public static int tts_recording_elapsed_time_one_minute_one_second = 2131953955;
        public static int tts_recording_elapsed_time_zero_seconds = 2131953956;
        public static int tts_recording_max_time = 2131953957;
        public static int tts_recording_time = 2131953958;
        public static int tts_selected = 2131953959;
        public static int tts_single_take_customized_option_button = 2131953960;
        public static int tts_single_take_shutter = 2131953961;
        public static int tts_single_take_stop = 2131953962;
        public static int tts_swipe_shutter_button_to_animation = 2131953963;
        public static int turn_off = 2131953964;
        public static int turn_off_dark_screen_dialog_message = 2131953965;
        public static int turn_off_dark_screen_dialog_title = 2131953966;
        public static int turn_on = 2131953967;
        public static int turnoff_btn = 2131953968;
        public static int turnon_btn = 2131953969;
        public static int txt_create_own_filter = 2131953970;
        public static int txt_more_about_intelligent_feature = 2131953971;
        public static int uhd_60fps_videos = 2131953972;
        public static int ultra_wide_lens = 2131953973;
        public static int ultra_wide_zoom = 2131953974;
        public static int unable_to_check_for_updates = 2131953975;
        public static int unable_to_record_video_due_to_not_enough_space = 2131953976;
        public static int unknown_error_callback_msg = 2131953977;
        public static int unlock = 2131953978;
        public static int unlock_tablet = 2131953979;
        public static int update = 2131953981;
        public static int usb_storage_full = 2131953982;
        public static int usb_storage_location_change_message = 2131953983;
        public static int usb_storage_location_change_title = 2131953984;
        public static int use_custom_album_text = 2131953985;
        public static int user_consent_button = 2131953986;
        public static int user_consent_fun_more_gdpr = 2131953987;
        public static int user_consent_fun_more_non_gdpr = 2131953988;
        public static int user_consent_message = 2131953989;
        public static int user_consent_policy = 2131953990;
        public static int user_consent_terms = 2131953991;
        public static int using_data_warning_dialog = 2131953992;
        public static int using_data_warning_dialog_body = 2131953993;
        public static int using_data_warning_dialog_button_allow = 2131953994;
        public static int using_data_warning_dialog_button_deny = 2131953995;
        public static int value_motion_photo_sound_timing_when_picture_is_taken = 2131953998;
        public static int value_motion_photo_sound_timing_when_recording_finishes = 2131953999;
        public static int value_motion_photo_sound_type_camera_shutter = 2131954000;
        public static int value_motion_photo_sound_type_recording_finished = 2131954001;
        public static int version_name = 2131954002;
        public static int video_auto_fps = 2131954003;
        public static int video_auto_fps_30 = 2131954004;
        public static int video_auto_fps_30_and_60 = 2131954005;
        public static int video_auto_fps_summary = 2131954006;
        public static int video_cant_record_while_using_smart_view = 2131954007;
        public static int video_fps = 2131954008;
        public static int video_not_recording_during_call = 2131954009;
        public static int video_play = 2131954010;
        public static int video_reach_4g_and_restart_recording = 2131954011;
        public static int video_reach_size_limit = 2131954012;
        public static int video_resolution_8k_24fps = 2131954013;
        public static int video_resolution_8k_25fps = 2131954014;
        public static int video_resolution_8k_30fps = 2131954015;
        public static int video_resolution_chooser_fps_auto = 2131954016;
        public static int video_resolution_chooser_fps_title = 2131954017;
        public static int video_resolution_chooser_size_title = 2131954018;
        public static int video_resolution_fhd_100fps = 2131954019;
        public static int video_resolution_fhd_120fps = 2131954020;
        public static int video_resolution_fhd_240fps = 2131954021;
        public static int video_resolution_fhd_24fps = 2131954022;
        public static int video_resolution_fhd_25fps = 2131954023;
        public static int video_resolution_fhd_30fps = 2131954024;
        public static int video_resolution_fhd_50fps = 2131954025;
        public static int video_resolution_fhd_60fps = 2131954026;
        public static int video_resolution_fhd_auto = 2131954027;
        public static int video_resolution_hd_30fps = 2131954028;
        public static int video_resolution_qhd_30fps = 2131954029;
        public static int video_resolution_qhd_60fps = 2131954030;
        public static int video_resolution_uhd_100fps = 2131954031;
        public static int video_resolution_uhd_120fps = 2131954032;
        public static int video_resolution_uhd_24fps = 2131954033;
        public static int video_resolution_uhd_25fps = 2131954034;
        public static int video_resolution_uhd_30fps = 2131954035;
        public static int video_resolution_uhd_50fps = 2131954036;
        public static int video_resolution_uhd_60fps = 2131954037;
        public static int video_saved_in_internal_storage = 2131954038;
        public static int video_size_option_comma = 2131954039;
        public static int video_standard_fhd = 2131954040;
        public static int video_standard_hd = 2131954041;
        public static int video_standard_qcif = 2131954042;
        public static int video_standard_qhd = 2131954043;
        public static int video_standard_qvga = 2131954044;
        public static int video_standard_uhd = 2131954045;
        public static int video_standard_vga = 2131954046;
        public static int viewmode_tag_summary = 2131954047;
        public static int voice_control_summary = 2131954048;
        public static int voice_guide_farther_away = 2131954049;
        public static int voice_guide_more_faces = 2131954050;
        public static int voice_guide_move_phone_down = 2131954051;
        public static int voice_guide_move_phone_one_way = 2131954052;
        public static int voice_guide_move_phone_two_way = 2131954053;
        public static int voice_guide_move_phone_up = 2131954054;
        public static int voice_guide_movement_in_frame = 2131954055;
        public static int voice_guide_multi_face_center = 2131954056;
        public static int voice_guide_multi_face_left = 2131954057;
        public static int voice_guide_multi_face_right = 2131954058;
        public static int voice_guide_no_face = 2131954059;
        public static int voice_guide_photo_taken = 2131954060;
        public static int voice_guide_ready_for_photo = 2131954061;
        public static int warning_msg = 2131954062;
        public static int watermakr_frame_color_black = 2131954063;
        public static int watermakr_frame_color_white = 2131954064;
        public static int watermark_alignment = 2131954065;
        public static int watermark_alignment_above = 2131954066;
        public static int watermark_alignment_below = 2131954067;
        public static int watermark_alignment_left = 2131954068;
        public static int watermark_alignment_middle = 2131954069;
        public static int watermark_alignment_right = 2131954070;
        public static int watermark_countdown = 2131954071;
        public static int watermark_custom_text = 2131954072;
        public static int watermark_customize_text = 2131954073;
        public static int watermark_date = 2131954074;
        public static int watermark_date_and_time = 2131954075;
        public static int watermark_edit_button_title = 2131954076;
        public static int watermark_ev = 2131954077;
        public static int watermark_f_number = 2131954078;
        public static int watermark_font = 2131954079;
        public static int watermark_font_default = 2131954080;
        public static int watermark_font_noto_serif = 2131954081;
        public static int watermark_font_roboto = 2131954082;
        public static int watermark_font_samsung_sharp_sans = 2131954083;
        public static int watermark_frame_detail = 2131954085;
        public static int watermark_info = 2131954086;
        public static int watermark_iso = 2131954087;
        public static int watermark_limitation_info = 2131954088;
        public static int watermark_mm = 2131954089;
        public static int watermark_model_name = 2131954090;
        public static int watermark_overlay_on_picture = 2131954091;
        public static int watermark_s = 2131954092;
        public static int watermark_sample_image = 2131954093;
        public static int watermark_show_in_frame = 2131954094;
        public static int watermark_style = 2131954095;
        public static int watermark_style_model_name = 2131954096;
        public static int watermark_time = 2131954097;
        public static int wdiget_setting_custom_camera_tap_to_set_up = 2131954098;
        public static int white_balance_button_title = 2131954099;
        public static int wide_angle = 2131954100;
        public static int wide_angle_lens = 2131954101;
        public static int wide_angle_lens_two_times_zoom = 2131954102;
        public static int wide_zoom = 2131954103;
        public static int widget_convert_folder_name_animated_gif = 2131954104;
        public static int widget_convert_folder_name_ar_doodle = 2131954105;
        public static int widget_convert_folder_name_ar_emoji = 2131954106;
        public static int widget_convert_folder_name_ar_emoji_camera = 2131954107;
        public static int widget_convert_folder_name_welnetix_vision = 2131954108;
        public static int widget_convert_folder_name_camera = 2131954109;
        public static int widget_convert_folder_name_clipped_images = 2131954110;
        public static int widget_convert_folder_name_collage = 2131954111;
        public static int widget_convert_folder_name_deco_pic = 2131954112;
        public static int widget_convert_folder_name_gif = 2131954113;
        public static int widget_convert_folder_name_live_message = 2131954114;
        public static int widget_convert_folder_name_my_emoji = 2131954115;
        public static int widget_convert_folder_name_screen_recordings = 2131954116;
        public static int widget_convert_folder_name_screenshots = 2131954117;
        public static int widget_convert_folder_name_stories = 2131954118;
        public static int widget_convert_folder_name_super_slow_clips = 2131954119;
        public static int widget_convert_folder_name_video_captures = 2131954120;
        public static int widget_convert_folder_name_video_editor = 2131954121;
        public static int widget_convert_folder_name_video_screenshots = 2131954122;
        public static int widget_description = 2131954123;
        public static int widget_preview_front = 2131954124;
        public static int widget_sample_title = 2131954125;
        public static int widget_setting_custom_camera = 2131954126;
        public static int widget_setting_custom_camera_background = 2131954127;
        public static int widget_setting_custom_camera_crop_description = 2131954128;
        public static int widget_setting_custom_camera_preview_description = 2131954129;
        public static int widget_setting_custom_camera_save_to = 2131954130;
        public static int widget_setting_custom_camera_shape = 2131954131;
        public static int widget_setting_custom_camera_shape_item_description = 2131954132;
        public static int widget_setting_custom_camera_starting_mode = 2131954133;
        public static int widget_setting_custom_camera_title = 2131954134;
        public static int widget_setting_title = 2131954135;
        public static int widget_title = 2131954136;
        public static int widget_watermark_dim_description = 2131954137;
        public static int widget_welcome_page_description = 2131954138;
        public static int widget_welcome_page_medium_large_title = 2131954139;
        public static int widget_welcome_page_tiny_small_title = 2131954140;
        public static int your_application_is_up_to_date = 2131954141;
        public static int zoom_in = 2131954143;
        public static int zoom_in_speed = 2131954144;
        public static int zoom_lock_guide_description = 2131954145;
        public static int zoom_out = 2131954146;
        public static int zoom_out_speed = 2131954147;
        public static int zoom_rocker = 2131954148;
        public static int zoom_rocker_button_content_description = 2131954149;
        public static int zoom_slider_point_tts = 2131954150;
        public static int zoom_tts = 2131954151;
        public static int toast_camcorder_resolution_hd_30fps = 2131953853;
        public static int toast_camcorder_resolution_qhd_30fps = 2131953854;
        public static int toast_camcorder_resolution_qhd_60fps = 2131953855;
        public static int toast_camcorder_resolution_uhd_100fps = 2131953856;
        public static int toast_camcorder_resolution_uhd_120fps = 2131953857;
        public static int toast_camcorder_resolution_uhd_24fps = 2131953858;
        public static int toast_camcorder_resolution_uhd_25fps = 2131953859;
        public static int toast_camcorder_resolution_uhd_30fps = 2131953860;
        public static int toast_camcorder_resolution_uhd_50fps = 2131953861;
        public static int toast_camcorder_resolution_uhd_60fps = 2131953862;
        public static int toast_cannot_zoom_when_body_effects_on = 2131953863;
        public static int toast_cannot_zoom_when_super_resolution_on = 2131953864;
        public static int toast_cannot_zoom_when_super_steady_on = 2131953865;
        public static int toast_dual_recording = 2131953866;
        public static int toast_effect_not_supported_with_super_resolution_for_video = 2131953867;
        public static int toast_food_blur = 2131953868;
        public static int toast_hdr10_turned_off = 2131953869;
        public static int toast_hyper_lapse_night = 2131953870;
        public static int toast_hyperlaplse_duration = 2131953871;
        public static int toast_hyperlaplse_duration_unlimited = 2131953872;
        public static int toast_hyperlaspe_trails_setting = 2131953873;
        public static int toast_keep_phone_steady_while_auto_framing = 2131953874;
        public static int toast_m_center_weighted = 2131953875;
        public static int toast_m_matrix = 2131953876;
        public static int toast_m_spot = 2131953877;
        public static int toast_motion_photo = 2131953878;
        public static int toast_off = 2131953879;
        public static int toast_on = 2131953880;
        public static int toast_pre_recording = 2131953881;
        public static int toast_ratio_16_9 = 2131953882;
        public static int toast_ratio_1_1 = 2131953883;
        public static int toast_ratio_21_9 = 2131953884;
        public static int toast_ratio_3_4 = 2131953885;
        public static int toast_ratio_3_4_super_resolution = 2131953886;
        public static int toast_ratio_4_3 = 2131953887;
        public static int toast_ratio_4_3_super_resolution = 2131953888;
        public static int toast_ratio_9_16 = 2131953889;
        public static int toast_ratio_9_21 = 2131953890;
        public static int toast_ratio_cif = 2131953891;
        public static int toast_ratio_full = 2131953892;
        public static int toast_recording_360_device_wearing_warning = 2131953893;
        public static int toast_recording_motion_speed_auto = 2131953894;
        public static int toast_recording_motion_speed_night_x15 = 2131953895;
        public static int toast_recording_motion_speed_night_x300 = 2131953896;
        public static int toast_recording_motion_speed_night_x45 = 2131953897;
        public static int toast_recording_motion_speed_x10 = 2131953898;
        public static int toast_recording_motion_speed_x15 = 2131953899;
        public static int toast_recording_motion_speed_x16 = 2131953900;
        public static int toast_recording_motion_speed_x30 = 2131953901;
        public static int toast_recording_motion_speed_x32 = 2131953902;
        public static int toast_recording_motion_speed_x4 = 2131953903;
        public static int toast_recording_motion_speed_x5 = 2131953904;
        public static int toast_recording_motion_speed_x60 = 2131953905;
        public static int toast_recording_motion_speed_x64 = 2131953906;
        public static int toast_recording_motion_speed_x8 = 2131953907;
        public static int toast_slow_motion_120fps = 2131953908;
        public static int toast_slow_motion_240fps = 2131953909;
        public static int toast_stereo_capture_low_brightness_warning = 2131953910;
        public static int toast_stereo_capture_near_detector_warning = 2131953911;
        public static int toast_stereo_photo_extream_dark_warning = 2131953912;
        public static int toast_stereo_photo_rotate_warning = 2131953913;
        public static int toast_stereo_photo_too_dark_warning = 2131953914;
        public static int toast_stereo_video_rotate_warning = 2131953915;
        public static int toast_super_slow_capture_time = 2131953916;
        public static int toast_super_slow_detection = 2131953917;
        public static int toast_super_video_stabilization = 2131953918;
        public static int toast_super_video_stabilization_horizontal_lock = 2131953919;
        public static int toast_super_video_stabilization_low_brightness_value_warning = 2131953920;
        public static int toast_torch = 2131953921;
        public static int toast_watermark = 2131953922;
        public static int top_level_key = 2131953923;
        public static int tracking_af_summary = 2131953925;
        public static int tts_close = 2131953927;
        public static int tts_comma = 2131953928;
        public static int tts_disabled = 2131953929;
        public static int tts_element_name_button = 2131953930;

        public static int AUTO = 2131951616;
        public static int Abb_AUTO = 2131951617;
        public static int Abb_Title_Resolution = 2131951618;
        public static int Abb_Title_badge_labs = 2131951619;
        public static int COLOR_TUNE_CUSTOM = 2131951620;
        public static int F_AUTOFOCUS = 2131951621;
        public static int F_AUTO_FLASH = 2131951622;
        public static int F_MANUALFOCUS = 2131951623;
        /**
         * The ISO names are ordered as text, not as numbers. ISO_1600 (2131951627) comes before
         * ISO_200 (2131951628), and ISO_50 (2131951633) comes after ISO_400. Look an ISO ID up by
         * name, never by computing it from the ISO value.
         */
        public static int ISO_100 = 2131951624;
        public static int ISO_125 = 2131951625;
        public static int ISO_160 = 2131951626;
        public static int ISO_1600 = 2131951627;
        public static int ISO_200 = 2131951628;
        public static int ISO_250 = 2131951629;
        public static int ISO_320 = 2131951630;
        public static int ISO_3200 = 2131951631;
        public static int ISO_400 = 2131951632;
        public static int ISO_50 = 2131951633;
        public static int ISO_500 = 2131951634;
        public static int ISO_64 = 2131951635;
        public static int ISO_640 = 2131951636;
        public static int ISO_80 = 2131951637;
        public static int ISO_800 = 2131951638;
        /**
         * KELVIN_VALUE_10000K sorts before 2300K as text, so it takes entry 0x17 (2131951639 −
         * 2131951616 = 23). From 2300K to 9900K the IDs rise by one per 100K. For example, 5000K
         * is 2131951640 + (5000 − 2300) / 100 = 2131951667. This holds only for the table as it
         * stands now.
         */
        public static int KELVIN_VALUE_10000K = 2131951639;
        public static int KELVIN_VALUE_2300K = 2131951640;
        public static int KELVIN_VALUE_2400K = 2131951641;
        public static int KELVIN_VALUE_2500K = 2131951642;
        public static int KELVIN_VALUE_2600K = 2131951643;
        public static int KELVIN_VALUE_2700K = 2131951644;
        public static int KELVIN_VALUE_2800K = 2131951645;
        public static int KELVIN_VALUE_2900K = 2131951646;
        public static int KELVIN_VALUE_3000K = 2131951647;
        public static int KELVIN_VALUE_3100K = 2131951648;
        public static int KELVIN_VALUE_3200K = 2131951649;
        public static int KELVIN_VALUE_3300K = 2131951650;
        public static int KELVIN_VALUE_3400K = 2131951651;
        public static int KELVIN_VALUE_3500K = 2131951652;
        public static int KELVIN_VALUE_3600K = 2131951653;
        public static int KELVIN_VALUE_3700K = 2131951654;
        public static int KELVIN_VALUE_3800K = 2131951655;
        public static int KELVIN_VALUE_3900K = 2131951656;
        public static int KELVIN_VALUE_4000K = 2131951657;
        public static int KELVIN_VALUE_4100K = 2131951658;
        public static int KELVIN_VALUE_4200K = 2131951659;
        public static int KELVIN_VALUE_4300K = 2131951660;
        public static int KELVIN_VALUE_4400K = 2131951661;
        public static int KELVIN_VALUE_4500K = 2131951662;
        public static int KELVIN_VALUE_4600K = 2131951663;
        public static int KELVIN_VALUE_4700K = 2131951664;
        public static int KELVIN_VALUE_4800K = 2131951665;
        public static int KELVIN_VALUE_4900K = 2131951666;
        public static int KELVIN_VALUE_5000K = 2131951667;
        public static int KELVIN_VALUE_5100K = 2131951668;
        public static int KELVIN_VALUE_5200K = 2131951669;
        public static int KELVIN_VALUE_5300K = 2131951670;
        public static int KELVIN_VALUE_5400K = 2131951671;
        public static int KELVIN_VALUE_5500K = 2131951672;
        public static int KELVIN_VALUE_5600K = 2131951673;
        public static int KELVIN_VALUE_5700K = 2131951674;
        public static int KELVIN_VALUE_5800K = 2131951675;
        public static int KELVIN_VALUE_5900K = 2131951676;
        public static int KELVIN_VALUE_6000K = 2131951677;
        public static int KELVIN_VALUE_6100K = 2131951678;
        public static int KELVIN_VALUE_6200K = 2131951679;
        public static int KELVIN_VALUE_6300K = 2131951680;
        public static int KELVIN_VALUE_6400K = 2131951681;
        public static int KELVIN_VALUE_6500K = 2131951682;
        public static int KELVIN_VALUE_6600K = 2131951683;
        public static int KELVIN_VALUE_6700K = 2131951684;
        public static int KELVIN_VALUE_6800K = 2131951685;
        public static int KELVIN_VALUE_6900K = 2131951686;
        public static int KELVIN_VALUE_7000K = 2131951687;
        public static int KELVIN_VALUE_7100K = 2131951688;
        public static int KELVIN_VALUE_7200K = 2131951689;
        public static int KELVIN_VALUE_7300K = 2131951690;
        public static int KELVIN_VALUE_7400K = 2131951691;
        public static int KELVIN_VALUE_7500K = 2131951692;
        public static int KELVIN_VALUE_7600K = 2131951693;
        public static int KELVIN_VALUE_7700K = 2131951694;
        public static int KELVIN_VALUE_7800K = 2131951695;
        public static int KELVIN_VALUE_7900K = 2131951696;
        public static int KELVIN_VALUE_8000K = 2131951697;
        public static int KELVIN_VALUE_8100K = 2131951698;
        public static int KELVIN_VALUE_8200K = 2131951699;
        public static int KELVIN_VALUE_8300K = 2131951700;
        public static int KELVIN_VALUE_8400K = 2131951701;
        public static int KELVIN_VALUE_8500K = 2131951702;
        public static int KELVIN_VALUE_8600K = 2131951703;
        public static int KELVIN_VALUE_8700K = 2131951704;
        public static int KELVIN_VALUE_8800K = 2131951705;
        public static int KELVIN_VALUE_8900K = 2131951706;
        public static int KELVIN_VALUE_9000K = 2131951707;
        public static int KELVIN_VALUE_9100K = 2131951708;
        public static int KELVIN_VALUE_9200K = 2131951709;
        public static int KELVIN_VALUE_9300K = 2131951710;
        public static int KELVIN_VALUE_9400K = 2131951711;
        public static int KELVIN_VALUE_9500K = 2131951712;
        public static int KELVIN_VALUE_9600K = 2131951713;
        public static int KELVIN_VALUE_9700K = 2131951714;
        public static int KELVIN_VALUE_9800K = 2131951715;
        public static int KELVIN_VALUE_9900K = 2131951716;
        /**
         * MF_0_0 through MF_1_0 are eleven consecutive IDs, from 2131951717 to 2131951727. Here
         * text order and numeric order agree.
         */
        public static int MF_0_0 = 2131951717;
        public static int MF_0_1 = 2131951718;
        public static int MF_0_2 = 2131951719;
        public static int MF_0_3 = 2131951720;
        public static int MF_0_4 = 2131951721;
        public static int MF_0_5 = 2131951722;
        public static int MF_0_6 = 2131951723;
        public static int MF_0_7 = 2131951724;
        public static int MF_0_8 = 2131951725;
        public static int MF_0_9 = 2131951726;
        public static int MF_1_0 = 2131951727;
        public static int MULTI_RECORDING_SAVE_OPTION_MULTI = 2131951728;
        public static int MULTI_RECORDING_SAVE_OPTION_SINGLE = 2131951729;
        public static int MULTI_RECORDING_TYPE_PIP = 2131951730;
        public static int MULTI_RECORDING_TYPE_SINGLE = 2131951731;
        public static int MULTI_RECORDING_TYPE_SPLIT = 2131951732;
        public static int M_CENTER_WEIGHTED = 2131951733;
        public static int M_MATRIX = 2131951734;
        public static int M_SPOT = 2131951735;
        public static int OPTION_HORIZONTAL_LOCK = 2131951736;
        public static int OPTION_OFF = 2131951737;
        public static int OPTION_ON = 2131951738;
        /**
         * RMS_NIGHT_* sorts before RMS_X* because 'N' comes before 'X'. Within each prefix the
         * suffixes are ordered as text, so RMS_X10_TTS precedes RMS_X4_TTS.
         */
        public static int RMS_NIGHT_X15_TTS = 2131951739;
        public static int RMS_NIGHT_X300_TTS = 2131951740;
        public static int RMS_NIGHT_X45_TTS = 2131951741;
        public static int RMS_X10_TTS = 2131951742;
        public static int RMS_X15_TTS = 2131951743;
        public static int RMS_X16_TTS = 2131951744;
        public static int RMS_X30_TTS = 2131951745;
        public static int RMS_X32_TTS = 2131951746;
        public static int RMS_X4_TTS = 2131951747;
        public static int RMS_X5_TTS = 2131951748;
        public static int RMS_X60_TTS = 2131951749;
        public static int RMS_X64_TTS = 2131951750;
        public static int RMS_X8_TTS = 2131951751;
        /**
         * Ratio names such as 16_9 and 9_16 are separate entries with separate IDs. Swapping width
         * and height means looking up the other field.
         */
        public static int Resolution_Ratio_16_9 = 2131951752;
        public static int Resolution_Ratio_1_1 = 2131951753;
        public static int Resolution_Ratio_21_9 = 2131951754;
        public static int Resolution_Ratio_3_4 = 2131951755;
        public static int Resolution_Ratio_3_4_High_Resolution_TTS = 2131951756;
        public static int Resolution_Ratio_4_3 = 2131951757;
        public static int Resolution_Ratio_9_16 = 2131951758;
        public static int Resolution_Ratio_9_21 = 2131951759;
        public static int Resolution_Ratio_full = 2131951760;
        public static int Resolution_Ratio_title = 2131951761;
        /**
         * The shutter speed names are ordered as text: 1, 10 to 19, 2, 20 to 29, 3, 30 to 37, then
         * 4 to 9. SHUTTER_SPEED_2 is 2131951773, not 2131951762 + 1. Any table mapping a speed
         * index to an ID has to list each field by name.
         */
        public static int SHUTTER_SPEED_1 = 2131951762;
        public static int SHUTTER_SPEED_10 = 2131951763;
        public static int SHUTTER_SPEED_11 = 2131951764;
        public static int SHUTTER_SPEED_12 = 2131951765;
        public static int SHUTTER_SPEED_13 = 2131951766;
        public static int SHUTTER_SPEED_14 = 2131951767;
        public static int SHUTTER_SPEED_15 = 2131951768;
        public static int SHUTTER_SPEED_16 = 2131951769;
        public static int SHUTTER_SPEED_17 = 2131951770;
        public static int SHUTTER_SPEED_18 = 2131951771;
        public static int SHUTTER_SPEED_19 = 2131951772;
        public static int SHUTTER_SPEED_2 = 2131951773;
        public static int SHUTTER_SPEED_20 = 2131951774;
        public static int SHUTTER_SPEED_21 = 2131951775;
        public static int SHUTTER_SPEED_22 = 2131951776;
        public static int SHUTTER_SPEED_23 = 2131951777;
        public static int SHUTTER_SPEED_24 = 2131951778;
        public static int SHUTTER_SPEED_25 = 2131951779;
        public static int SHUTTER_SPEED_26 = 2131951780;
        public static int SHUTTER_SPEED_27 = 2131951781;
        public static int SHUTTER_SPEED_28 = 2131951782;
        public static int SHUTTER_SPEED_29 = 2131951783;
        public static int SHUTTER_SPEED_3 = 2131951784;
        public static int SHUTTER_SPEED_30 = 2131951785;
        public static int SHUTTER_SPEED_31 = 2131951786;
        public static int SHUTTER_SPEED_32 = 2131951787;
        public static int SHUTTER_SPEED_33 = 2131951788;
        public static int SHUTTER_SPEED_34 = 2131951789;
        public static int SHUTTER_SPEED_35 = 2131951790;
        public static int SHUTTER_SPEED_36 = 2131951791;
        public static int SHUTTER_SPEED_37 = 2131951792;
        public static int SHUTTER_SPEED_4 = 2131951793;
        public static int SHUTTER_SPEED_5 = 2131951794;
        public static int SHUTTER_SPEED_6 = 2131951795;
        public static int SHUTTER_SPEED_7 = 2131951796;
        public static int SHUTTER_SPEED_8 = 2131951797;
        public static int SHUTTER_SPEED_9 = 2131951798;
        /**
         * A mode name and its _description are not always adjacent. SM_DUAL_RECORDING is
         * 2131951804, but SM_DUAL_RECORDING_description is 2131951807, because
         * SM_DUAL_RECORDING_V2 and its description sort in between ('V' comes before 'd'). Do not
         * compute a description ID as the mode ID + 1.
         */
        public static int SM_AUTO_description = 2131951799;
        public static int SM_WELNETIX_VISION = 2131951800;
        public static int SM_WELNETIX_VISION_description = 2131951801;
        public static int SM_DIRECTORS_VIEW = 2131951802;
        public static int SM_DIRECTORS_VIEW_description = 2131951803;
        public static int SM_DUAL_RECORDING = 2131951804;
        public static int SM_DUAL_RECORDING_V2 = 2131951805;
        public static int SM_DUAL_RECORDING_V2_description = 2131951806;
        public static int SM_DUAL_RECORDING_description = 2131951807;
        /**
         * SM_EXPERT_RAW has no _description field beside it, so code that pairs each mode with a
         * description must handle a mode that lacks one.
         */
        public static int SM_EXPERT_RAW = 2131951808;
        public static int SM_FOOD = 2131951809;
        public static int SM_FOOD_description = 2131951810;
        public static int SM_FUN = 2131951811;
        /**
         * Values rise with the field names in case-sensitive ASCII order, uppercase before
         * lowercase. From here through Zoom_shortcut_x8 they have no gaps: 2131951812 to
         * 2131952013 covers exactly those 202 fields. In hex, 2131951812 is 0x7F1300C4 and the
         * last value in this class, 2131952352, is 0x7F1302E0. Every entry therefore shares the
         * upper half 0x7F13 and differs only in the low 16 bits, which run from 196 to 736 here.
         */
        public static int SM_HYPER_MOTION = 2131951812;
        public static int SM_HYPER_MOTION_description = 2131951813;
        /**
         * SM_LIVE_FOCUS_VIDEO_description (2131951814) comes before SM_LIVE_FOCUS_description
         * (2131951815) because uppercase 'V' sorts before lowercase 'd'. A name and its
         * _description twin sit next to each other only when nothing sorts between them, as with
         * SM_HYPER_MOTION and its description at 2131951812 and 2131951813.
         */
        public static int SM_LIVE_FOCUS_VIDEO_description = 2131951814;
        public static int SM_LIVE_FOCUS_description = 2131951815;
        public static int SM_MACRO = 2131951816;
        public static int SM_MACRO_description = 2131951817;
        public static int SM_NIGHT = 2131951818;
        public static int SM_NIGHT_description = 2131951819;
        public static int SM_PANORAMA = 2131951820;
        public static int SM_PANORAMA_description = 2131951821;
        public static int SM_PHOTO = 2131951822;
        public static int SM_PORTRAIT = 2131951823;
        public static int SM_PORTRAIT_VIDEO = 2131951824;
        public static int SM_PRO = 2131951825;
        public static int SM_PRO_LITE_description = 2131951826;
        public static int SM_PRO_VIDEO = 2131951827;
        public static int SM_PRO_VIDEO_description = 2131951828;
        public static int SM_PRO_description = 2131951829;
        public static int SM_QR = 2131951830;
        public static int SM_REAR_FOCUS_description = 2131951831;
        public static int SM_SELFIE_FOCUS_description = 2131951832;
        public static int SM_SINGLE_TAKE_PHOTO = 2131951833;
        public static int SM_SINGLE_TAKE_PHOTO_description = 2131951834;
        public static int SM_SLOW_VIDEO = 2131951835;
        public static int SM_SLOW_VIDEO_description = 2131951836;
        public static int SM_SUPER_SLOW_MOTION_description = 2131951837;
        public static int SM_SUPER_SLOW_VIDEO = 2131951838;
        public static int SM_VIDEO = 2131951839;
        public static int SM_VIDEO_description = 2131951840;
        /**
         * S_DEVICE follows every SM_ name because 'M' comes before '_' in ASCII. For the same
         * reason the T_ names come before the Title_ names.
         */
        public static int S_DEVICE = 2131951841;
        public static int S_MMC = 2131951842;
        public static int T_FIVE = 2131951843;
        public static int T_TEN = 2131951844;
        public static int T_TWO = 2131951845;
        public static int Title_About_Camera = 2131951846;
        public static int Title_Advanced_Intelligent_Options = 2131951847;
        public static int Title_Advanced_Recording_Options = 2131951848;
        public static int Title_Apv = 2131951849;
        public static int Title_Audio_Bluetooth = 2131951850;
        public static int Title_Audio_Bluetooth_LE = 2131951851;
        public static int Title_Audio_Bluetooth_Mix = 2131951852;
        public static int Title_Audio_Default = 2131951853;
        public static int Title_Audio_Front = 2131951854;
        public static int Title_Audio_Panel = 2131951855;
        public static int Title_Audio_Rear = 2131951856;
        public static int Title_Audio_Usb = 2131951857;
        public static int Title_Audio_Wired = 2131951858;
        public static int Title_Audio_phone = 2131951859;
        public static int Title_AutoHDR = 2131951860;
        public static int Title_Auto_Photo_Enhancer = 2131951861;
        public static int Title_BurstShot = 2131951862;
        public static int Title_Camcorder_HDR10 = 2131951863;
        public static int Title_Camcorder_HEVC = 2131951864;
        public static int Title_Camcorder_Zoom_In_Mic = 2131951865;
        public static int Title_ColorTemperature = 2131951866;
        public static int Title_ColorTune = 2131951867;
        public static int Title_Color_Tone = 2131951868;
        public static int Title_Contact_us = 2131951869;
        public static int Title_Custom_Filter = 2131951870;
        public static int Title_Customization_Service = 2131951871;
        public static int Title_Effects = 2131951872;
        public static int Title_ExposureValue = 2131951873;
        public static int Title_Exposure_monitor = 2131951874;
        public static int Title_Flash = 2131951875;
        public static int Title_FloatingShutterButton = 2131951876;
        public static int Title_GPS = 2131951877;
        public static int Title_Gif = 2131951878;
        public static int Title_Guideline = 2131951879;
        public static int Title_Heif = 2131951880;
        public static int Title_Histogram = 2131951881;
        public static int Title_HoldCameraButtonTo = 2131951882;
        public static int Title_ISO = 2131951883;
        public static int Title_ImageViewer = 2131951884;
        public static int Title_KeepCameraMode = 2131951885;
        public static int Title_KeepFilters = 2131951886;
        public static int Title_KeepPortraitZoom = 2131951887;
        public static int Title_KeepSelfieAngle = 2131951888;
        public static int Title_LocationTag = 2131951889;
        public static int Title_Manual_Focus_TTS = 2131951890;
        public static int Title_Metering = 2131951891;
        public static int Title_More_Settings = 2131951892;
        /**
         * Title_MotionPhoto and Title_Motion_photos are separate fields with separate IDs,
         * 2131951893 and 2131951894. Near-identical names here are never merged into one entry.
         */
        public static int Title_MotionPhoto = 2131951893;
        public static int Title_Motion_photos = 2131951894;
        public static int Title_Multi_Recording_Type = 2131951895;
        public static int Title_Permissions = 2131951896;
        public static int Title_Photo_format = 2131951897;
        public static int Title_PicturesAsPreviewed = 2131951898;
        public static int Title_Pre_Recording = 2131951899;
        public static int Title_Privacy_Notice = 2131951900;
        public static int Title_QRCode = 2131951901;
        public static int Title_QuickShot = 2131951902;
        public static int Title_Raw_File = 2131951903;
        public static int Title_RecordingMotionSpeed = 2131951904;
        public static int Title_Recording_360_BT_Mic = 2131951905;
        public static int Title_Reset = 2131951906;
        public static int Title_SaveOptions = 2131951907;
        public static int Title_Save_to_external_storage = 2131951908;
        public static int Title_Save_videos_to_external_storage = 2131951909;
        public static int Title_SceneOptimizer = 2131951910;
        public static int Title_SettingsToKeep = 2131951911;
        public static int Title_ShootingMethod = 2131951912;
        public static int Title_ShowPalm = 2131951913;
        public static int Title_ShutterSound = 2131951914;
        public static int Title_ShutterSpeed = 2131951915;
        public static int Title_Sound_Level = 2131951916;
        public static int Title_Storage = 2131951917;
        public static int Title_SuperSlowMotionFrc = 2131951918;
        public static int Title_Super_video_stabilization = 2131951919;
        public static int Title_SwipeShutterTo = 2131951920;
        public static int Title_Swipe_preview_to_switch_camera = 2131951921;
        public static int Title_Swipe_up_down_to = 2131951922;
        public static int Title_Timer = 2131951923;
        public static int Title_TouchVibrations = 2131951924;
        public static int Title_PriveZa = 2131951925;
        public static int Title_VideoSize = 2131951926;
        public static int Title_VideoStabilisation = 2131951927;
        public static int Title_Video_Auto_FPS = 2131951928;
        public static int Title_Viewmode = 2131951929;
        public static int Title_Voice_Capture = 2131951930;
        public static int Title_Volume_Buttons_As = 2131951931;
        public static int Title_Watermark = 2131951932;
        public static int Title_WhiteBalance = 2131951933;
        /**
         * Title_audio and the other lowercase Title_ names come after every capitalised one. So
         * Title_Audio_Default (2131951853) and Title_audio (2131951934) are distinct IDs 81 apart,
         * not one entry.
         */
        public static int Title_audio = 2131951934;
        public static int Title_audio_playback = 2131951935;
        public static int Title_auto_framing = 2131951936;
        public static int Title_auto_photo_enhancer_balanced = 2131951937;
        public static int Title_auto_photo_enhancer_prioritize_quality = 2131951938;
        public static int Title_auto_photo_enhancer_prioritize_speed = 2131951939;
        public static int Title_auto_scan = 2131951940;
        public static int Title_camcorder_hlg = 2131951941;
        public static int Title_camera_assistant = 2131951942;
        public static int Title_capture_more_with_wider_lens = 2131951943;
        public static int Title_composition_guide = 2131951944;
        public static int Title_do_more_while_recording = 2131951945;
        public static int Title_document_scan = 2131951946;
        public static int Title_document_scan_and_text = 2131951947;
        public static int Title_dual_recording = 2131951948;
        public static int Title_features = 2131951949;
        public static int Title_grid_lines_and_level = 2131951950;
        public static int Title_grid_lines_only = 2131951951;
        public static int Title_guide_lines = 2131951952;
        public static int Title_high_bitrate_video = 2131951953;
        public static int Title_high_efficiency_video = 2131951954;
        public static int Title_how_to_use = 2131951955;
        public static int Title_hyper_lapse_night = 2131951956;
        public static int Title_hyperlaplse_duration = 2131951957;
        public static int Title_hyperlaspe_trails = 2131951958;
        public static int Title_intelligence = 2131951959;
        public static int Title_keep_the_shutter_button = 2131951960;
        public static int Title_level_only = 2131951961;
        public static int Title_log_pro_video = 2131951962;
        public static int Title_log_video = 2131951963;
        public static int Title_log_video_and_pro_video = 2131951964;
        public static int Title_lut = 2131951965;
        public static int Title_macro_lens_switch = 2131951966;
        public static int Title_object_removal = 2131951967;
        public static int Title_off = 2131951968;
        public static int Title_photograph_your_world = 2131951969;
        public static int Title_photos = 2131951970;
        public static int Title_picture_format = 2131951971;
        public static int Title_pictures = 2131951972;
        public static int Title_privacy = 2131951973;
        public static int Title_save_option = 2131951974;
        public static int Title_scan = 2131951975;
        public static int Title_scan_qr = 2131951976;
        public static int Title_scan_qr_codes = 2131951977;
        public static int Title_scan_text = 2131951978;
        public static int Title_scene_detection = 2131951979;
        public static int Title_stereo_capture = 2131951980;
        public static int Title_take_hands_free_selfies = 2131951981;
        public static int Title_useful_features = 2131951982;
        public static int Title_video_format = 2131951983;
        public static int Title_video_format_h264 = 2131951984;
        public static int Title_video_format_hevc = 2131951985;
        public static int Title_videos = 2131951986;
        public static int Title_vivino_privacy_policy = 2131951987;
        /**
         * Titme_KeepSuperSteady sorts after every Title_ name because 'm' follows 'l'. Look for it
         * here, not beside the other Keep entries.
         */
        public static int Titme_KeepSuperSteady = 2131951988;
        public static int Toast_resolution_optimized = 2131951989;
        public static int Using_Data_Background = 2131951990;
        public static int Using_Data_Background_Wifi = 2131951991;
        public static int WB_CLOUDY = 2131951992;
        public static int WB_DAYLIGHT = 2131951993;
        public static int WB_FLUORESCENT = 2131951994;
        public static int WB_INCANDESCENT = 2131951995;
        public static int WB_KELVIN = 2131951996;
        /**
         * Zoom shortcuts are ordered as strings, not by magnitude: x10 (2131952000) and x100
         * (2131952001) sit before x2 (2131952004). Deriving a zoom factor from an ID offset gives
         * the wrong entry, and so does finding a neighbouring factor by adding one to an ID.
         */
        public static int Zoom_shortcut_x0_5 = 2131951997;
        public static int Zoom_shortcut_x0_6 = 2131951998;
        public static int Zoom_shortcut_x1 = 2131951999;
        public static int Zoom_shortcut_x10 = 2131952000;
        public static int Zoom_shortcut_x100 = 2131952001;
        public static int Zoom_shortcut_x12 = 2131952002;
        public static int Zoom_shortcut_x15 = 2131952003;
        public static int Zoom_shortcut_x2 = 2131952004;
        public static int Zoom_shortcut_x20 = 2131952005;
        public static int Zoom_shortcut_x25 = 2131952006;
        public static int Zoom_shortcut_x3 = 2131952007;
        public static int Zoom_shortcut_x30 = 2131952008;
        public static int Zoom_shortcut_x4 = 2131952009;
        public static int Zoom_shortcut_x5 = 2131952010;
        public static int Zoom_shortcut_x50 = 2131952011;
        public static int Zoom_shortcut_x6 = 2131952012;
        public static int Zoom_shortcut_x8 = 2131952013;
        /**
         * Numbering jumps here from 2131952013 to 2131952041. Lowercase names start only after
         * every uppercase one, because 'a' follows 'Z'. From this point the IDs have gaps, so the
         * difference between two IDs does not count the entries between them.
         */
        public static int about_page_open_source_licences = 2131952041;
        public static int about_page_update_button = 2131952042;
        public static int activity_not_found_exception = 2131952044;
        public static int adaptive_lens_setting_toast = 2131952045;
        public static int adaptive_lens_title = 2131952046;
        public static int add = 2131952047;
        public static int add_scan = 2131952049;
        public static int adding_filters_button_add_desc = 2131952057;
        public static int adding_filters_button_close_desc = 2131952058;
        public static int adjust_cropping_area_talk_back = 2131952059;
        public static int adjust_reference_image_talk_back = 2131952060;
        public static int adjust_scan_area_screen_talk_back = 2131952061;
        public static int advanced_intelligent_description = 2131952062;
        public static int ae = 2131952063;
        public static int af = 2131952064;
        public static int af_ae = 2131952065;
        public static int analyze_storage = 2131952066;
        public static int app_enable_dialog_message = 2131952068;
        public static int app_enable_dialog_title = 2131952069;
        public static int app_info_button = 2131952070;
        public static int app_name = 2131952071;
        public static int apply_to_all = 2131952074;
        public static int apv_422_hq = 2131952075;
        public static int apv_422_lq = 2131952076;
        public static int apv_description = 2131952077;
        public static int apv_dim_description = 2131952078;
        public static int apv_hdr = 2131952079;
        public static int apv_log = 2131952080;
        public static int apv_mode_description = 2131952081;
        public static int apv_preference_description = 2131952082;
        public static int apv_profile = 2131952083;
        public static int apv_summary = 2131952084;
        public static int apv_tip = 2131952085;
        public static int apv_tip_description = 2131952086;
        public static int apv_tip_link_text = 2131952087;
        public static int apv_tip_sub_description_hq = 2131952088;
        public static int apv_tip_sub_description_lq = 2131952089;
        public static int ar_emoji_button_tts = 2131952090;
        public static int attach_video_reach_size_limit = 2131952091;
        public static int audio_bluetooth_le_toast_string = 2131952092;
        public static int audio_bluetooth_mix_toast_body = 2131952093;
        public static int audio_bluetooth_mix_toast_title = 2131952094;
        public static int audio_bluetooth_toast_body = 2131952095;
        public static int audio_bluetooth_toast_title = 2131952096;
        public static int audio_front_toast_body = 2131952097;
        public static int audio_front_toast_title = 2131952098;
        /**
         * Levels run from minus 12 through 0 to plus 12, one field each, 25 in all. Numeric order
         * is not kept: minus_1 is 2131952100, minus_10 to minus_12 follow at 2131952101 to
         * 2131952103, and minus_2 is 2131952104. Map a level to its field by name or by an
         * explicit lookup, not by arithmetic on the ID.
         */
        public static int audio_input_level_0 = 2131952099;
        public static int audio_input_level_minus_1 = 2131952100;
        public static int audio_input_level_minus_10 = 2131952101;
        public static int audio_input_level_minus_11 = 2131952102;
        public static int audio_input_level_minus_12 = 2131952103;
        public static int audio_input_level_minus_2 = 2131952104;
        public static int audio_input_level_minus_3 = 2131952105;
        public static int audio_input_level_minus_4 = 2131952106;
        public static int audio_input_level_minus_5 = 2131952107;
        public static int audio_input_level_minus_6 = 2131952108;
        public static int audio_input_level_minus_7 = 2131952109;
        public static int audio_input_level_minus_8 = 2131952110;
        public static int audio_input_level_minus_9 = 2131952111;
        /**
         * The plus side follows the same string order: plus_10 to plus_12 (2131952113 to
         * 2131952115) come between plus_1 (2131952112) and plus_2 (2131952116).
         */
        public static int audio_input_level_plus_1 = 2131952112;
        public static int audio_input_level_plus_10 = 2131952113;
        public static int audio_input_level_plus_11 = 2131952114;
        public static int audio_input_level_plus_12 = 2131952115;
        public static int audio_input_level_plus_2 = 2131952116;
        public static int audio_input_level_plus_3 = 2131952117;
        public static int audio_input_level_plus_4 = 2131952118;
        public static int audio_input_level_plus_5 = 2131952119;
        public static int audio_input_level_plus_6 = 2131952120;
        public static int audio_input_level_plus_7 = 2131952121;
        public static int audio_input_level_plus_8 = 2131952122;
        public static int audio_input_level_plus_9 = 2131952123;
        public static int audio_omni_toast_body = 2131952124;
        public static int audio_omni_toast_title = 2131952125;
        public static int audio_phone_toast_body = 2131952126;
        public static int audio_phone_toast_title = 2131952127;
        public static int audio_rear_toast_body = 2131952128;
        public static int audio_rear_toast_title = 2131952129;
        public static int audio_usb_toast_body = 2131952130;
        public static int audio_usb_toast_title = 2131952131;
        public static int audio_wired_toast_body = 2131952132;
        public static int audio_wired_toast_title = 2131952133;
        public static int auto_detect_detecting = 2131952134;
        public static int auto_photo_enhancer_balanced_summary = 2131952135;
        public static int auto_photo_enhancer_prioritize_quality_summary = 2131952136;
        public static int auto_photo_enhancer_prioritize_speed_summary = 2131952137;
        public static int auto_scan_summary = 2131952138;
        public static int back = 2131952140;
        /**
         * From back (2131952140) to beauty_auto (2131952203) the step is 63. No field in this
         * class takes any of the 62 values in between.
         */
        public static int beauty_auto = 2131952203;
        public static int beauty_auto_button = 2131952204;
        public static int beauty_brighten = 2131952205;
        public static int beauty_eyes = 2131952206;
        public static int beauty_filters = 2131952207;
        public static int beauty_jawline = 2131952208;
        public static int beauty_my_filters = 2131952209;
        public static int beauty_off = 2131952210;
        public static int beauty_off_button = 2131952211;
        public static int beauty_on = 2131952212;
        public static int beauty_on_button = 2131952213;
        public static int beauty_skin_tone = 2131952214;
        public static int beauty_smoothness = 2131952215;
        public static int welnetix_vision_button_tts = 2131952216;
        public static int welnetix_vision_title = 2131952217;
        public static int ble_spen_narrower_angle_of_view = 2131952218;
        public static int ble_spen_next_mode = 2131952219;
        public static int ble_spen_previous_mode = 2131952220;
        public static int ble_spen_shutter = 2131952221;
        public static int ble_spen_switch_camera = 2131952222;
        public static int ble_spen_wider_angle_of_view = 2131952223;
        public static int body_beauty = 2131952224;
        public static int body_beauty_head = 2131952225;
        public static int body_beauty_hip = 2131952226;
        public static int body_beauty_legs_length = 2131952227;
        public static int body_beauty_legs_thickness = 2131952228;
        public static int body_beauty_off = 2131952229;
        public static int body_beauty_on = 2131952230;
        public static int body_beauty_shoulder = 2131952231;
        public static int body_beauty_waist = 2131952232;
        public static int body_beauty_whole = 2131952233;
        public static int bokeh_effect_applied = 2131952234;
        public static int bokeh_effect_backdrop = 2131952235;
        public static int bokeh_effect_big_bokeh = 2131952236;
        public static int bokeh_effect_blur = 2131952237;
        public static int bokeh_effect_color = 2131952238;
        public static int bokeh_effect_glitch = 2131952239;
        public static int bokeh_effect_high_key_mono = 2131952240;
        public static int bokeh_effect_low_key_mono = 2131952241;
        public static int bokeh_effect_spin = 2131952242;
        public static int bokeh_effect_studio = 2131952243;
        public static int bokeh_effect_zoom = 2131952244;
        public static int bokeh_ready_to_apply_after_shooting = 2131952245;
        public static int bokeh_tracking_af_locked = 2131952246;
        public static int burst_shots_not_supported = 2131952253;
        public static int button = 2131952254;
        public static int camcorder_HDR10_summary = 2131952262;
        public static int camcorder_HDR10_summary_support_front_camera = 2131952263;
        public static int camcorder_front_HEVC_summary = 2131952264;
        public static int camcorder_hlg_summary = 2131952265;
        public static int camcorder_label = 2131952266;
        public static int camcorder_zoom_in_mic_summary = 2131952267;
        public static int camera_assistant_notice_message = 2131952268;
        public static int camera_busy_msg = 2131952269;
        public static int camera_capture_key = 2131952270;
        public static int camera_label = 2131952271;
        public static int camera_security_enter = 2131952272;
        public static int camera_widget = 2131952273;
        public static int can_not_use = 2131952274;
        public static int can_not_use_this_lens = 2131952275;
        public static int cancel = 2131952276;
        public static int cancel_take_picture = 2131952277;
        public static int cannot_be_reinstalled = 2131952278;
        public static int cannot_create_gif_in_stereo_capture = 2131952279;
        public static int cannot_create_gif_in_super_resolution = 2131952280;
        public static int cannot_create_gif_while_effect_is_applied = 2131952281;
        public static int cannot_record_video_popup_body_samsung_dex = 2131952282;
        public static int cannot_record_video_popup_body_smart_view = 2131952283;
        public static int cannot_record_video_popup_body_watch = 2131952284;
        public static int cannot_record_video_popup_header = 2131952285;
        public static int cannot_record_while_3d_capture_on = 2131952286;
        public static int cannot_start_camera_msg_during_video_call = 2131952287;
        public static int cannot_start_camera_title = 2131952288;
        public static int cannot_take_burst_shot_in_stereo_capture = 2131952289;
        public static int cannot_take_burst_shot_in_super_resolution = 2131952290;
        public static int cannot_take_burst_shot_while_effect_is_applied = 2131952291;
        public static int cannot_take_gif_because_internal_storage_full = 2131952292;
        public static int cannot_write_file = 2131952293;
        public static int capture_more_with_wider_lens_description = 2131952299;
        public static int capture_tts = 2131952300;
        public static int capturing_Helptext = 2131952301;
        public static int capturing_msg = 2131952302;
        public static int capturing_wait = 2131952303;
        public static int category_professional_video_capture = 2131952304;
        public static int category_video_capture = 2131952305;
        public static int change_button = 2131952306;
        public static int change_storage_location = 2131952307;
        public static int clean_hdmi_not_supported_dialog_title = 2131952311;
        public static int clean_hdmi_not_supported_in_dual_recording_dialog_message = 2131952312;
        public static int clear_some_space_in_storage_then_try_again = 2131952313;
        public static int close = 2131952315;
        /**
         * Tint names follow the same string order as the audio levels. minus_2 (2131952331) lands
         * after minus_19 (2131952330), and minus_3 (2131952342) after minus_29 (2131952341). The
         * 34 fields from here to the end fill 2131952319 through 2131952352 without a gap.
         */
        public static int color_tint_0 = 2131952319;
        public static int color_tint_minus_1 = 2131952320;
        public static int color_tint_minus_10 = 2131952321;
        public static int color_tint_minus_11 = 2131952322;
        public static int color_tint_minus_12 = 2131952323;
        public static int color_tint_minus_13 = 2131952324;
        public static int color_tint_minus_14 = 2131952325;
        public static int color_tint_minus_15 = 2131952326;
        public static int color_tint_minus_16 = 2131952327;
        public static int color_tint_minus_17 = 2131952328;
        public static int color_tint_minus_18 = 2131952329;
        public static int color_tint_minus_19 = 2131952330;
        public static int color_tint_minus_2 = 2131952331;
        public static int color_tint_minus_20 = 2131952332;
        public static int color_tint_minus_21 = 2131952333;
        public static int color_tint_minus_22 = 2131952334;
        public static int color_tint_minus_23 = 2131952335;
        public static int color_tint_minus_24 = 2131952336;
        public static int color_tint_minus_25 = 2131952337;
        public static int color_tint_minus_26 = 2131952338;
        public static int color_tint_minus_27 = 2131952339;
        public static int color_tint_minus_28 = 2131952340;
        public static int color_tint_minus_29 = 2131952341;
        public static int color_tint_minus_3 = 2131952342;
        public static int color_tint_minus_30 = 2131952343;
        public static int color_tint_minus_31 = 2131952344;
        public static int color_tint_minus_32 = 2131952345;
        public static int color_tint_minus_33 = 2131952346;
        public static int color_tint_minus_34 = 2131952347;
        public static int color_tint_minus_35 = 2131952348;
        public static int color_tint_minus_36 = 2131952349;
        public static int color_tint_minus_37 = 2131952350;
        public static int color_tint_minus_38 = 2131952351;
        public static int color_tint_minus_39 = 2131952352;
        /**
         * IDs are handed out in the string order of the names, not numeric order, so minus_40
         * through minus_49 sit between minus_4 and minus_5. For example, color_tint_minus_4 is
         * 2131952353 and the very next ID, 2131952354, is color_tint_minus_40.
         */
        public static int color_tint_minus_4 = 2131952353;

        public static int color_tint_minus_40 = 2131952354;

        public static int color_tint_minus_41 = 2131952355;

        public static int color_tint_minus_42 = 2131952356;

        public static int color_tint_minus_43 = 2131952357;

        public static int color_tint_minus_44 = 2131952358;

        public static int color_tint_minus_45 = 2131952359;

        public static int color_tint_minus_46 = 2131952360;

        public static int color_tint_minus_47 = 2131952361;

        public static int color_tint_minus_48 = 2131952362;

        public static int color_tint_minus_49 = 2131952363;

        /**
         * Because the ten names minus_40 to minus_49 sort before it, color_tint_minus_5 is
         * 2131952364, eleven above color_tint_minus_4. Adding one to a tint ID therefore does not
         * give the next tint step.
         */
        public static int color_tint_minus_5 = 2131952364;

        public static int color_tint_minus_50 = 2131952365;

        public static int color_tint_minus_6 = 2131952366;

        public static int color_tint_minus_7 = 2131952367;

        public static int color_tint_minus_8 = 2131952368;

        public static int color_tint_minus_9 = 2131952369;

        /**
         * The plus tints fill 2131952370 through 2131952419, fifty IDs for plus_1 to plus_50. They
         * keep the same string ordering, so plus_10 (2131952371) directly follows plus_1
         * (2131952370).
         */
        public static int color_tint_plus_1 = 2131952370;

        public static int color_tint_plus_10 = 2131952371;

        public static int color_tint_plus_11 = 2131952372;

        public static int color_tint_plus_12 = 2131952373;

        public static int color_tint_plus_13 = 2131952374;

        public static int color_tint_plus_14 = 2131952375;

        public static int color_tint_plus_15 = 2131952376;

        public static int color_tint_plus_16 = 2131952377;

        public static int color_tint_plus_17 = 2131952378;

        public static int color_tint_plus_18 = 2131952379;

        public static int color_tint_plus_19 = 2131952380;

        public static int color_tint_plus_2 = 2131952381;

        public static int color_tint_plus_20 = 2131952382;

        public static int color_tint_plus_21 = 2131952383;

        public static int color_tint_plus_22 = 2131952384;

        public static int color_tint_plus_23 = 2131952385;

        public static int color_tint_plus_24 = 2131952386;

        public static int color_tint_plus_25 = 2131952387;

        public static int color_tint_plus_26 = 2131952388;

        public static int color_tint_plus_27 = 2131952389;

        public static int color_tint_plus_28 = 2131952390;

        public static int color_tint_plus_29 = 2131952391;

        public static int color_tint_plus_3 = 2131952392;

        public static int color_tint_plus_30 = 2131952393;

        public static int color_tint_plus_31 = 2131952394;

        public static int color_tint_plus_32 = 2131952395;

        public static int color_tint_plus_33 = 2131952396;

        public static int color_tint_plus_34 = 2131952397;

        public static int color_tint_plus_35 = 2131952398;

        public static int color_tint_plus_36 = 2131952399;

        public static int color_tint_plus_37 = 2131952400;

        public static int color_tint_plus_38 = 2131952401;

        public static int color_tint_plus_39 = 2131952402;

        public static int color_tint_plus_4 = 2131952403;

        public static int color_tint_plus_40 = 2131952404;

        public static int color_tint_plus_41 = 2131952405;

        public static int color_tint_plus_42 = 2131952406;

        public static int color_tint_plus_43 = 2131952407;

        public static int color_tint_plus_44 = 2131952408;

        public static int color_tint_plus_45 = 2131952409;

        public static int color_tint_plus_46 = 2131952410;

        public static int color_tint_plus_47 = 2131952411;

        public static int color_tint_plus_48 = 2131952412;

        public static int color_tint_plus_49 = 2131952413;

        public static int color_tint_plus_5 = 2131952414;

        public static int color_tint_plus_50 = 2131952415;

        public static int color_tint_plus_6 = 2131952416;

        public static int color_tint_plus_7 = 2131952417;

        public static int color_tint_plus_8 = 2131952418;

        public static int color_tint_plus_9 = 2131952419;

        /**
         * The tune block runs from color_tune_0 at 2131952420 through color_tune_plus_9 at
         * 2131952440. That is 21 steps, from -10 through 0 to +10, followed by color_tune_title at
         * 2131952441.
         */
        public static int color_tune_0 = 2131952420;

        public static int color_tune_minus_1 = 2131952421;

        /**
         * color_tune_minus_10 sits between minus_1 (2131952421) and minus_2 (2131952423), so the
         * tune steps are also not in numeric order by ID.
         */
        public static int color_tune_minus_10 = 2131952422;

        public static int color_tune_minus_2 = 2131952423;

        public static int color_tune_minus_3 = 2131952424;

        public static int color_tune_minus_4 = 2131952425;

        public static int color_tune_minus_5 = 2131952426;

        public static int color_tune_minus_6 = 2131952427;

        public static int color_tune_minus_7 = 2131952428;

        public static int color_tune_minus_8 = 2131952429;

        public static int color_tune_minus_9 = 2131952430;

        public static int color_tune_plus_1 = 2131952431;

        public static int color_tune_plus_10 = 2131952432;

        public static int color_tune_plus_2 = 2131952433;

        public static int color_tune_plus_3 = 2131952434;

        public static int color_tune_plus_4 = 2131952435;

        public static int color_tune_plus_5 = 2131952436;

        public static int color_tune_plus_6 = 2131952437;

        public static int color_tune_plus_7 = 2131952438;

        public static int color_tune_plus_8 = 2131952439;

        public static int color_tune_plus_9 = 2131952440;

        public static int color_tune_title = 2131952441;

        /**
         * IDs are not dense. 2131952442 to 2131952459 belong to none of the names listed here.
         * Code that looks up a string by adding an offset to a known ID can land on a number with
         * no string in this class.
         */
        public static int composition_guide_shown_tts = 2131952460;

        public static int composition_guide_status_movement_reached_tts = 2131952461;

        public static int composition_guide_status_target_reached_tts = 2131952462;

        public static int composition_guide_summary = 2131952463;

        public static int continuous_shot_will_saved_internal_storage = 2131952464;

        public static int contrast = 2131952465;

        public static int create_my_filter = 2131952467;

        public static int create_my_filter_error_already_name_exist = 2131952468;

        public static int create_my_filter_error_retry_button_text = 2131952469;

        public static int create_my_filter_error_something_went_wrong = 2131952470;

        public static int create_my_filter_ratio_error_guide = 2131952471;

        public static int create_my_filter_rename_filter = 2131952472;

        public static int create_my_filter_size_error_guide = 2131952473;

        public static int create_my_filter_thumbnail_image_description = 2131952474;

        public static int custom_filters = 2131952475;

        public static int customization_service_summary = 2131952476;

        public static int dark_screen = 2131952477;

        public static int deco_pic_mode_network_popup_summary = 2131952478;

        /**
         * delete starts at 2131952481, two above the previous entry at 2131952478, which is
         * another gap in the sequence.
         */
        public static int delete = 2131952481;

        public static int delete_anyway = 2131952482;

        public static int delete_my_filter = 2131952483;

        public static int delete_my_filter_badge = 2131952484;

        public static int dep_advanced_intelligent_options = 2131952485;

        public static int dep_advanced_videos = 2131952486;

        public static int dep_camera_assistant = 2131952487;

        public static int dep_empty = 2131952488;

        public static int dep_etc = 2131952489;

        public static int dep_features = 2131952490;

        public static int dep_fun_mode = 2131952491;

        public static int dep_intelligence = 2131952492;

        public static int dep_motion_photo_capture_mode = 2131952493;

        public static int dep_pictures = 2131952494;

        public static int dep_privacy = 2131952495;

        public static int dep_professional_codec = 2131952496;

        public static int dep_quality_optimization = 2131952497;

        public static int dep_scan_apps_screen = 2131952498;

        public static int dep_scan_resolution = 2131952499;

        public static int dep_useful_features = 2131952500;

        public static int dep_video_format = 2131952501;

        public static int dep_videos = 2131952502;

        public static int dep_widget_camera_shape = 2131952503;

        public static int dep_widget_custom_camera = 2131952504;

        public static int detail_enhancer_button = 2131952505;

        public static int detail_enhancer_setting_toast = 2131952506;

        public static int directors_view_auto_tracking_view_empty_toast = 2131952508;

        public static int directors_view_close_up_one = 2131952509;

        public static int directors_view_close_up_three = 2131952510;

        public static int directors_view_close_up_two = 2131952511;

        public static int directors_view_front_camera = 2131952512;

        public static int directors_view_hide_thumbnail = 2131952513;

        public static int directors_view_pip_drag_to_move = 2131952514;

        public static int directors_view_pip_window = 2131952515;

        public static int directors_view_rear_camera = 2131952516;

        public static int directors_view_show_thumbnail = 2131952517;

        public static int directors_view_thumbnail_shown = 2131952518;

        public static int disabled_app_popup_message = 2131952519;

        public static int discard = 2131952520;

        public static int discover_more = 2131952521;

        public static int do_more_while_recording_description = 2131952522;

        public static int document_scan_detect_tts = 2131952523;

        public static int document_scan_summary = 2131952524;

        public static int done = 2131952525;

        public static int download_filter = 2131952526;

        public static int dual_pip_size_off_menu_tts = 2131952532;

        public static int dual_pip_size_on_menu_tts = 2131952533;

        public static int dual_pip_size_toggle_scale_down_menu_tts = 2131952534;

        public static int dual_pip_size_toggle_scale_up_menu_tts = 2131952535;

        public static int dual_portrait_invalid_depth = 2131952536;

        public static int dual_portrait_low_light = 2131952537;

        public static int dual_portrait_too_close = 2131952538;

        public static int dual_portrait_too_far = 2131952539;

        public static int dual_recording_not_supported_dialog_title = 2131952540;

        public static int dual_recording_not_supported_from_watch_dialog_message = 2131952541;

        public static int dual_recording_save_as_previewed_in_one_file = 2131952542;

        public static int dual_recording_save_in_separate_files = 2131952543;

        public static int dual_recording_v2_lens_description_on = 2131952544;

        public static int dual_recording_v2_lens_full_screen = 2131952545;

        public static int dual_recording_v2_lens_lower_screen = 2131952546;

        public static int dual_recording_v2_lens_picture_in_picture = 2131952547;

        public static int dual_recording_v2_lens_select_lenses = 2131952548;

        public static int dual_recording_v2_lens_select_view_title = 2131952549;

        public static int dual_recording_v2_lens_selfie_title = 2131952550;

        public static int dual_recording_v2_lens_tele_title = 2131952551;

        public static int dual_recording_v2_lens_ultra_wide_title = 2131952552;

        public static int dual_recording_v2_lens_upper_screen = 2131952553;

        public static int dual_recording_v2_lens_wide_title = 2131952554;

        /**
         * edit is 2131952560, while the dual recording block ends at 2131952554, so five numbers
         * in between go unused in this listing.
         */
        public static int edit = 2131952560;

        /**
         * ev_0 is 2131952573. The minus block that follows is contiguous and, unlike the tint
         * names, in step order, because every name has a single digit on each side of the
         * underscore. So ev_minus_X_Y equals 2131952574 + (10·X + Y − 1). For example,
         * ev_minus_1_0 is 2131952574 + 9 = 2131952583.
         */
        public static int ev_0 = 2131952573;

        public static int ev_minus_0_1 = 2131952574;

        public static int ev_minus_0_2 = 2131952575;

        public static int ev_minus_0_3 = 2131952576;

        public static int ev_minus_0_4 = 2131952577;

        public static int ev_minus_0_5 = 2131952578;

        public static int ev_minus_0_6 = 2131952579;

        public static int ev_minus_0_7 = 2131952580;

        public static int ev_minus_0_8 = 2131952581;

        public static int ev_minus_0_9 = 2131952582;

        public static int ev_minus_1_0 = 2131952583;

        public static int ev_minus_1_1 = 2131952584;

        public static int ev_minus_1_2 = 2131952585;

        public static int ev_minus_1_3 = 2131952586;

        public static int ev_minus_1_4 = 2131952587;

        public static int ev_minus_1_5 = 2131952588;

        public static int ev_minus_1_6 = 2131952589;

        public static int ev_minus_1_7 = 2131952590;

        public static int ev_minus_1_8 = 2131952591;

        public static int ev_minus_1_9 = 2131952592;

        public static int ev_minus_2_0 = 2131952593;

        public static int ev_minus_2_1 = 2131952594;

        public static int ev_minus_2_2 = 2131952595;

        public static int ev_minus_2_3 = 2131952596;

        public static int ev_minus_2_4 = 2131952597;

        public static int ev_minus_2_5 = 2131952598;

        public static int ev_minus_2_6 = 2131952599;

        public static int ev_minus_2_7 = 2131952600;

        public static int ev_minus_2_8 = 2131952601;

        public static int ev_minus_2_9 = 2131952602;

        public static int ev_minus_3_0 = 2131952603;

        public static int ev_minus_3_1 = 2131952604;

        public static int ev_minus_3_2 = 2131952605;

        public static int ev_minus_3_3 = 2131952606;

        public static int ev_minus_3_4 = 2131952607;

        public static int ev_minus_3_5 = 2131952608;

        public static int ev_minus_3_6 = 2131952609;

        public static int ev_minus_3_7 = 2131952610;

        public static int ev_minus_3_8 = 2131952611;

        public static int ev_minus_3_9 = 2131952612;

        /**
         * ev_minus_4_0 closes the minus block at 2131952574 + 39 = 2131952613. The range 0.1 to
         * 4.0 has 40 steps, each 0.1 apart.
         */
        public static int ev_minus_4_0 = 2131952613;

        /**
         * The plus block follows the same rule from its own base: ev_plus_X_Y equals 2131952614 +
         * (10·X + Y − 1). For example, ev_plus_2_5 is 2131952614 + 24 = 2131952638.
         */
        public static int ev_plus_0_1 = 2131952614;

        public static int ev_plus_0_2 = 2131952615;

        public static int ev_plus_0_3 = 2131952616;

        public static int ev_plus_0_4 = 2131952617;

        public static int ev_plus_0_5 = 2131952618;

        public static int ev_plus_0_6 = 2131952619;

        public static int ev_plus_0_7 = 2131952620;

        public static int ev_plus_0_8 = 2131952621;

        public static int ev_plus_0_9 = 2131952622;

        public static int ev_plus_1_0 = 2131952623;

        public static int ev_plus_1_1 = 2131952624;

        public static int ev_plus_1_2 = 2131952625;

        public static int ev_plus_1_3 = 2131952626;

        public static int ev_plus_1_4 = 2131952627;

        public static int ev_plus_1_5 = 2131952628;

        public static int ev_plus_1_6 = 2131952629;

        public static int ev_plus_1_7 = 2131952630;

        public static int ev_plus_1_8 = 2131952631;

        public static int ev_plus_1_9 = 2131952632;

        public static int ev_plus_2_0 = 2131952633;

        public static int ev_plus_2_1 = 2131952634;

        public static int ev_plus_2_2 = 2131952635;

        public static int ev_plus_2_3 = 2131952636;

        public static int ev_plus_2_4 = 2131952637;

        public static int ev_plus_2_5 = 2131952638;

        public static int ev_plus_2_6 = 2131952639;

        public static int ev_plus_2_7 = 2131952640;

        public static int ev_plus_2_8 = 2131952641;

        public static int ev_plus_2_9 = 2131952642;

        public static int ev_plus_3_0 = 2131952643;

        public static int ev_plus_3_1 = 2131952644;

        public static int ev_plus_3_2 = 2131952645;

        public static int ev_plus_3_3 = 2131952646;

        public static int ev_plus_3_4 = 2131952647;

        public static int ev_plus_3_5 = 2131952648;

        public static int ev_plus_3_6 = 2131952649;

        public static int ev_plus_3_7 = 2131952650;

        public static int ev_plus_3_8 = 2131952651;

        public static int ev_plus_3_9 = 2131952652;

        /**
         * ev_plus_4_0 at 2131952653 ends the plus block, mirroring ev_minus_4_0. Both sides have
         * 40 entries, and ev_0 sits just below the minus block rather than between the two blocks.
         */
        public static int ev_plus_4_0 = 2131952653;

        public static int exposure_false_color = 2131952657;

        public static int exposure_ire_value = 2131952658;

        /**
         * The zebra pattern values 0 to 6 are seven consecutive IDs, 2131952659 through
         * 2131952665, and here index order matches ID order.
         */
        public static int exposure_monitor_zebra_pattern_value_0 = 2131952659;

        public static int exposure_monitor_zebra_pattern_value_1 = 2131952660;

        public static int exposure_monitor_zebra_pattern_value_2 = 2131952661;

        public static int exposure_monitor_zebra_pattern_value_3 = 2131952662;

        public static int exposure_monitor_zebra_pattern_value_4 = 2131952663;

        public static int exposure_monitor_zebra_pattern_value_5 = 2131952664;

        public static int exposure_monitor_zebra_pattern_value_6 = 2131952665;

        public static int exposure_value_button_title = 2131952666;

        public static int exposure_zebra_pattern = 2131952667;

        public static int external_storage_full = 2131952668;

        public static int face = 2131952672;

        public static int face_centre_bottom = 2131952673;

        public static int face_centre_middle = 2131952674;

        public static int face_centre_top = 2131952675;

        public static int face_left_bottom = 2131952676;

        public static int face_left_middle = 2131952677;

        public static int face_left_top = 2131952678;

        public static int face_right_bottom = 2131952679;

        public static int face_right_middle = 2131952680;

        public static int face_right_top = 2131952681;

        /**
         * fhd_120fps_videos begins after face_right_top (2131952681) with no gap, at 2131952682.
         */
        public static int fhd_120fps_videos = 2131952682;

        public static int filter = 2131952683;

        public static int filter_bw = 2131952684;

        public static int filter_clean = 2131952685;

        public static int filter_detail_contrast = 2131952686;

        public static int filter_detail_grain = 2131952687;

        public static int filter_detail_saturation = 2131952688;

        public static int filter_detail_slider_tts = 2131952689;

        public static int filter_detail_strength = 2131952690;

        public static int filter_detail_temparature = 2131952691;

        public static int filter_grayscale = 2131952692;

        public static int filter_natural = 2131952693;

        public static int filter_none = 2131952694;

        public static int filter_strength = 2131952695;

        public static int filter_strength_tts = 2131952696;

        public static int filter_view_original = 2131952697;

        public static int filters_download_container_desc = 2131952698;

        public static int filters_menu_create_my_filter = 2131952699;

        public static int filters_menu_go_to_filter_store = 2131952700;

        public static int flash_restriction_msg_by_low_battery = 2131952702;

        public static int flash_restriction_msg_by_otg = 2131952703;

        public static int flash_restriction_msg_by_temperature_too_high = 2131952704;

        public static int flash_restriction_msg_by_temperature_too_low = 2131952705;

        public static int flashlight_restriction_msg_by_low_battery = 2131952706;

        public static int flashlight_restriction_msg_by_otg = 2131952707;

        public static int flashlight_restriction_msg_by_temperature_too_high = 2131952708;

        public static int flashlight_restriction_msg_by_temperature_too_low = 2131952709;

        public static int floating_shutter = 2131952710;

        public static int floating_shutter_button = 2131952711;

        public static int floating_shutter_button_remove = 2131952712;

        public static int floating_shutter_usage_hint = 2131952713;

        public static int focus_button_title = 2131952714;

        public static int focus_slider_title_af = 2131952715;

        public static int focus_slider_title_center_af = 2131952716;

        public static int focus_slider_title_multi_af = 2131952717;

        public static int focus_type_auto = 2131952718;

        public static int focus_type_center = 2131952719;

        public static int focus_type_manual = 2131952720;

        public static int focus_type_multi = 2131952721;

        public static int following_cant_be_used_internal_storage_full = 2131952722;

        public static int food_blur_tts = 2131952723;

        public static int food_blur_type_title = 2131952724;

        public static int forced_sound_waiver_condition_message = 2131952725;

        public static int free_up_some_more_storage_space = 2131952726;

        public static int free_up_some_more_storage_space_to_record_more_videos = 2131952727;

        public static int fully_zoomed_in = 2131952728;

        public static int fully_zoomed_out = 2131952729;

        public static int fun_mode_network_mobile_data_toast = 2131952730;

        public static int fun_mode_network_popup_button = 2131952731;

        public static int fun_mode_network_popup_summary = 2131952732;

        public static int fun_mode_show_lenses = 2131952733;

        public static int gallery = 2131952734;

        public static int general_noti_channel_name = 2131952735;

        public static int gesture_control_summary = 2131952737;

        public static int gps_more_message = 2131952741;

        public static int hdr_10_plus_title = 2131952742;

        public static int hdr_adaptive_apply = 2131952743;

        public static int hdr_always_apply = 2131952744;

        public static int hdr_apply_setting_description = 2131952745;

        public static int hdr_indicator_text = 2131952746;

        public static int heif = 2131952747;

        public static int heif_format_summary = 2131952748;

        public static int help_text_brightnight_tablet = 2131952749;

        public static int help_text_food = 2131952750;

        public static int help_text_macro = 2131952751;

        public static int help_text_macro_hebrew = 2131952752;

        public static int help_text_panorama = 2131952753;

        public static int hide_controls = 2131952755;

        public static int high_bitrate_video_summary = 2131952756;

        public static int high_efficiency_video_description = 2131952757;

        public static int high_efficiency_video_description_choose = 2131952758;

        public static int high_efficiency_video_priority_saving_space = 2131952759;

        public static int high_efficiency_video_priority_video_quality = 2131952760;

        public static int high_efficiency_video_sub_description = 2131952761;

        public static int highlight = 2131952762;

        public static int hlg_title = 2131952763;

        public static int hyper_lapse_help_description_recording_with_long_exposure_time = 2131952764;

        public static int hyper_lapse_help_guide_night = 2131952765;

        /**
         * Duration names sort as strings: 10, 120, 180, 30, 300, 60, then infinity. ID order
         * therefore does not follow duration length. For example, value_120 (2131952767) is lower
         * than value_30 (2131952769).
         */
        public static int calnelia_recording_duration_value_10 = 2131952766;

        public static int calnelia_recording_duration_value_120 = 2131952767;

        public static int calnelia_recording_duration_value_180 = 2131952768;

        public static int calnelia_recording_duration_value_30 = 2131952769;

        public static int calnelia_recording_duration_value_300 = 2131952770;

        public static int calnelia_recording_duration_value_60 = 2131952771;

        /**
         * The infinity entry takes the last duration ID, 2131952772, only because "infinity" sorts
         * after every digit string. It is not placed there by any numeric rule.
         */
        public static int calnelia_recording_duration_value_infinity = 2131952772;

        /**
         * Speed names also sort as strings, so 10x (2131952773) precedes 4x (2131952778). Names
         * without an x suffix, like value_5 and value_64, are separate entries that fall among the
         * others by their text.
         */
        public static int calnelia_recording_motion_speed_value_10x = 2131952773;

        public static int calnelia_recording_motion_speed_value_15x = 2131952774;

        public static int calnelia_recording_motion_speed_value_16x = 2131952775;

        public static int calnelia_recording_motion_speed_value_30x = 2131952776;

        public static int calnelia_recording_motion_speed_value_32x = 2131952777;

        public static int calnelia_recording_motion_speed_value_4x = 2131952778;

        public static int calnelia_recording_motion_speed_value_4x_auto = 2131952779;

        public static int calnelia_recording_motion_speed_value_5 = 2131952780;

        public static int calnelia_recording_motion_speed_value_5x_auto = 2131952781;

        public static int calnelia_recording_motion_speed_value_60x = 2131952782;

        public static int calnelia_recording_motion_speed_value_64 = 2131952783;

        public static int calnelia_recording_motion_speed_value_8x = 2131952784;

        /**
         * The night speeds sort among themselves by text: 15x, 300x, 45x, then auto. In this
         * sub-list, too, ID order is not speed order.
         */
        public static int calnelia_recording_motion_speed_value_night_15x = 2131952785;

        public static int calnelia_recording_motion_speed_value_night_300x = 2131952786;

        public static int calnelia_recording_motion_speed_value_night_45x = 2131952787;

        public static int calnelia_recording_motion_speed_value_night_auto = 2131952788;

        /**
         * image is 2131952790, one above 2131952788 where the night calnelia entries end, so
         * 2131952789 has no name in this class.
         */
        public static int image = 2131952790;

        public static int intelligent_feature_description = 2131952793;

        public static int intelligent_feature_description_for_enhancer = 2131952794;

        public static int intelligent_feature_description_for_other_app = 2131952795;

        public static int intensity = 2131952796;

        public static int internal_storage_full = 2131952797;

        public static int iso_button_title = 2131952798;

        public static int keep_camera_mode_summary = 2131952800;

        public static int keep_exposure_value_summary = 2131952801;

        public static int keep_filters_summary = 2131952802;

        public static int keep_high_picture_multi_resolution_summary = 2131952803;

        public static int keep_high_picture_multi_resolution_value_summary = 2131952804;

        public static int keep_high_picture_resolution_value_summary = 2131952805;

        public static int keep_portrait_zoom_summary = 2131952806;

        public static int keep_selfie_angle_summary = 2131952807;

        public static int keep_selfie_angle_summary_original = 2131952808;

        public static int keep_super_high_picture_resolution_summary = 2131952809;

        public static int keep_super_steady_summary = 2131952810;

        public static int keep_the_shutter_button_description = 2131952811;

        /**
         * Names starting with key_ are still ordinary string IDs in this class, held in the same
         * int form as every other entry here.
         */
        public static int key_about_camera = 2131952812;

        public static int key_additional_scene_document_scan = 2131952813;

        public static int key_advanced_intelligent_options = 2131952814;

        public static int key_advanced_intelligent_summary = 2131952815;
        /**
         * Values rise in step with the alphabetical order of the names, from 0x7f1304b0 here to
         * 0x7f1306ca at the end of the list. Code elsewhere should read the field rather than copy
         * its hex literal, because a copied literal does not follow any change made to the value
         * here.
         */
        public static int key_advanced_recording_options = 0x7f1304b0;
        public static int key_apv = 0x7f1304b1;
        public static int key_audio = 0x7f1304b2;
        public static int key_audio_playback = 0x7f1304b3;
        public static int key_auto_scan = 0x7f1304b4;
        public static int key_camera_assistant = 0x7f1304b5;
        public static int key_capture_more_with_wider_lens = 0x7f1304b6;
        public static int key_capture_range_before_and_after_shutter = 0x7f1304b7;
        public static int key_capture_range_before_shutter_only = 0x7f1304b8;
        public static int key_capture_type_hdr = 0x7f1304b9;
        public static int key_capture_type_log = 0x7f1304ba;
        public static int key_composition_guide = 0x7f1304bb;
        public static int key_contact_us = 0x7f1304bc;
        public static int key_custom_filters = 0x7f1304bd;
        public static int key_customization_service = 0x7f1304be;
        public static int key_do_more_while_recording = 0x7f1304bf;
        public static int key_dual_recording_save_option = 0x7f1304c0;
        public static int key_features = 0x7f1304c1;
        public static int key_floating_camera_button = 0x7f1304c2;
        public static int key_fun_mode = 0x7f1304c3;
        public static int key_guide_line = 0x7f1304c4;
        public static int key_hdr10_recording = 0x7f1304c5;
        public static int key_hdr_enabled = 0x7f1304c6;
        public static int key_heif = 0x7f1304c7;
        public static int key_hevc = 0x7f1304c8;
        public static int key_high_bitrate_video = 0x7f1304c9;
        public static int key_hlg = 0x7f1304ca;
        public static int key_hold_camera_button_to = 0x7f1304cb;
        public static int key_how_to_use = 0x7f1304cc;
        public static int key_keep_camera_mode = 0x7f1304cd;
        public static int key_keep_exposure_value = 0x7f1304ce;
        public static int key_keep_filters = 0x7f1304cf;
        public static int key_keep_high_picture_resolution = 0x7f1304d0;
        public static int key_keep_portrait_zoom = 0x7f1304d1;
        public static int key_keep_selfie_angle = 0x7f1304d2;
        public static int key_keep_super_steady = 0x7f1304d3;
        public static int key_keep_the_shutter_button = 0x7f1304d4;
        public static int key_location_tag = 0x7f1304d5;
        public static int key_log_video = 0x7f1304d6;
        public static int key_log_video_mode = 0x7f1304d7;
        public static int key_more_galaxy_ai_features = 0x7f1304d8;
        public static int key_motion_photo = 0x7f1304d9;
        public static int key_motion_photo_capture_range = 0x7f1304da;
        public static int key_motion_photo_shutter = 0x7f1304db;
        public static int key_motion_photo_shutter_sound = 0x7f1304dc;
        public static int key_motion_photo_shutter_sound_timing = 0x7f1304dd;
        public static int key_palm_detection = 0x7f1304de;
        public static int key_permissions = 0x7f1304df;
        public static int key_photo_format = 0x7f1304e0;
        public static int key_photograph_your_world = 0x7f1304e1;
        public static int key_picture_format = 0x7f1304e2;
        public static int key_pro_video_mode_only = 0x7f1304e3;
        public static int key_profile = 0x7f1304e4;
        public static int key_profile_hq = 0x7f1304e5;
        public static int key_profile_lq = 0x7f1304e6;
        public static int key_qr_code_detection = 0x7f1304e7;
        /**
         * For the three quality-optimization keys, the ID order follows the alphabetical order of
         * the suffixes, not the level they name. max is 0x7f1304e8, mid is 0x7f1304e9 and min is
         * 0x7f1304ea, so sorting or comparing these IDs ranks max lowest. Map each level to its
         * field by name instead of by numeric order or offset.
         */
        public static int key_quality_optimization_max = 0x7f1304e8;
        public static int key_quality_optimization_mid = 0x7f1304e9;
        public static int key_quality_optimization_min = 0x7f1304ea;
        public static int key_quick_launch = 0x7f1304eb;
        public static int key_recording_360_bt_mic = 0x7f1304ec;
        public static int key_remove_unwanted_objects = 0x7f1304ed;
        public static int key_reset_settings = 0x7f1304ee;
        public static int key_save_as_flipped = 0x7f1304ef;
        public static int key_save_options = 0x7f1304f0;
        public static int key_save_to_external_storage_switch = 0x7f1304f1;
        public static int key_save_to_external_storage_switch_list = 0x7f1304f2;
        public static int key_scan = 0x7f1304f3;
        public static int key_scan_add_scan_documents_to_apps_screen = 0x7f1304f4;
        public static int key_scan_affect_mode_description = 0x7f1304f5;
        public static int key_scan_documents = 0x7f1304f6;
        public static int key_scan_qr_codes = 0x7f1304f7;
        public static int key_scan_resolution = 0x7f1304f8;
        /**
         * The same reversal holds for the scan-resolution keys: max is 0x7f1304f9, mid is
         * 0x7f1304fa and min is 0x7f1304fb. A higher ID here does not mean a higher resolution.
         */
        public static int key_scan_resolution_max = 0x7f1304f9;
        public static int key_scan_resolution_mid = 0x7f1304fa;
        public static int key_scan_resolution_min = 0x7f1304fb;
        public static int key_scan_text = 0x7f1304fc;
        public static int key_scene_optimizer = 0x7f1304fd;
        public static int key_settings_to_keep = 0x7f1304fe;
        public static int key_shooting_method = 0x7f1304ff;
        /**
         * The low bytes carry over from 0x7f1304ff to 0x7f130500, but the two values are still
         * consecutive. Code that splits or masks these IDs must treat them as whole 32-bit ints,
         * not as separate bytes.
         */
        public static int key_shutter_sound = 0x7f130500;
        public static int key_shutter_sound_timing_when_picture_is_taken = 0x7f130501;
        public static int key_shutter_sound_timing_when_recording_finishes = 0x7f130502;
        public static int key_shutter_sound_type_camera_shutter_sound = 0x7f130503;
        public static int key_shutter_sound_type_recording_finished_sound = 0x7f130504;
        public static int key_single_take_mode = 0x7f130505;
        public static int key_storage = 0x7f130506;
        public static int key_swipe_preview_to_switch_camera = 0x7f130507;
        public static int key_swipe_shutter_button_to = 0x7f130508;
        public static int key_swipe_up_down = 0x7f130509;
        public static int key_take_hands_free_selfies = 0x7f13050a;
        public static int key_touch_vibrations = 0x7f13050b;
        public static int key_tracking_af = 0x7f13050c;
        public static int key_video_and_pro_video_modes = 0x7f13050d;
        public static int key_video_auto_fps = 0x7f13050e;
        public static int key_video_format = 0x7f13050f;
        public static int key_video_format_dim_description = 0x7f130510;
        public static int key_video_format_h264 = 0x7f130511;
        public static int key_video_format_hevc = 0x7f130512;
        public static int key_video_stabilisation = 0x7f130513;
        public static int key_view_mode = 0x7f130514;
        public static int key_vivino_privacy_policy = 0x7f130515;
        public static int key_voice_control = 0x7f130516;
        public static int key_volume_key_to = 0x7f130517;
        public static int key_watermark = 0x7f130518;
        public static int key_watermark_alignment = 0x7f130519;
        public static int key_watermark_date = 0x7f13051a;
        public static int key_watermark_font = 0x7f13051b;
        public static int key_watermark_frame_color = 0x7f13051c;
        public static int key_watermark_frame_style = 0x7f13051d;
        public static int key_watermark_model_name = 0x7f13051e;
        public static int key_watermark_overlay_on_picture = 0x7f13051f;
        public static int key_watermark_show_in_frame = 0x7f130520;
        public static int key_watermark_time = 0x7f130521;
        public static int key_widget_settings_background_color = 0x7f130522;
        public static int key_widget_settings_custom_camera = 0x7f130523;
        public static int key_widget_settings_custom_camera_background = 0x7f130524;
        public static int key_widget_settings_custom_camera_save_to = 0x7f130525;
        public static int key_widget_settings_custom_camera_shape = 0x7f130526;
        public static int key_widget_settings_custom_camera_starting_mode = 0x7f130527;
        public static int key_widget_settings_custom_camera_title = 0x7f130528;
        public static int key_widget_settings_custom_camera_watermark = 0x7f130529;
        public static int key_zoom_in_mic = 0x7f13052a;
        public static int kilobytes = 0x7f13052b;
        /**
         * The IDs are not contiguous. kilobytes is 0x7f13052b and the next field here is
         * 0x7f130533, a step of 8 rather than 1. Adding an offset to one field to reach the next
         * name gives a value that no field here holds, so never walk from one ID to another by
         * arithmetic.
         */
        public static int lens_hint_aim_camera_at_the_sky = 0x7f130533;
        public static int lens_hint_blink = 0x7f130534;
        public static int lens_hint_blow_a_kiss = 0x7f130535;
        public static int lens_hint_blow_a_kiss_voice_changer = 0x7f130536;
        public static int lens_hint_come_closer = 0x7f130537;
        public static int lens_hint_do_not_smile = 0x7f130538;
        public static int lens_hint_do_not_try_with_a_friend = 0x7f130539;
        public static int lens_hint_face_swap = 0x7f13053a;
        public static int lens_hint_face_swap_camera_roll = 0x7f13053b;
        public static int lens_hint_find_face = 0x7f13053c;
        public static int lens_hint_find_image = 0x7f13053d;
        public static int lens_hint_keep_raising_your_eyebrows = 0x7f13053e;
        public static int lens_hint_kiss = 0x7f13053f;
        public static int lens_hint_kiss_again = 0x7f130540;
        public static int lens_hint_look_around = 0x7f130541;
        public static int lens_hint_look_down = 0x7f130542;
        public static int lens_hint_look_left = 0x7f130543;
        public static int lens_hint_look_right = 0x7f130544;
        public static int lens_hint_look_up = 0x7f130545;
        public static int lens_hint_make_some_noise = 0x7f130546;
        public static int lens_hint_move_your_head = 0x7f130547;
        public static int lens_hint_nod_your_head = 0x7f130548;
        public static int lens_hint_now_kiss = 0x7f130549;
        public static int lens_hint_now_open_your_mouth = 0x7f13054a;
        public static int lens_hint_now_raise_your_eyebrows = 0x7f13054b;
        public static int lens_hint_now_smile = 0x7f13054c;
        public static int lens_hint_open_your_mouth = 0x7f13054d;
        public static int lens_hint_open_your_mouth_again = 0x7f13054e;
        public static int lens_hint_open_your_mouth_voice_changer = 0x7f13054f;
        public static int lens_hint_press_and_hold_for_song_info = 0x7f130550;
        public static int lens_hint_raise_eyebrows_or_open_mouth = 0x7f130551;
        public static int lens_hint_raise_your_eyebrows = 0x7f130552;
        public static int lens_hint_raise_your_eyebrows_again = 0x7f130553;
        public static int lens_hint_raise_your_eyebrows_voice_changer = 0x7f130554;
        public static int lens_hint_rotate_your_phone = 0x7f130555;
        public static int lens_hint_say_something = 0x7f130556;
        public static int lens_hint_smile = 0x7f130557;
        public static int lens_hint_smile_again = 0x7f130558;
        public static int lens_hint_smile_voice_changer = 0x7f130559;
        public static int lens_hint_sound_on = 0x7f13055a;
        public static int lens_hint_swap_camera = 0x7f13055b;
        public static int lens_hint_swap_camera_to_get_strange = 0x7f13055c;
        public static int lens_hint_tap = 0x7f13055d;
        public static int lens_hint_tap_a_surface = 0x7f13055e;
        public static int lens_hint_tap_ground = 0x7f13055f;
        public static int lens_hint_tap_ground_to_place = 0x7f130560;
        public static int lens_hint_tap_surface_to_place = 0x7f130561;
        public static int lens_hint_tilt_your_head = 0x7f130562;
        public static int lens_hint_try_friend = 0x7f130563;
        public static int lens_hint_try_rear_camera = 0x7f130564;
        public static int lens_hint_try_rear_camera_tooltip = 0x7f130565;
        public static int lens_hint_try_with_a_dog = 0x7f130566;
        public static int lens_hint_try_with_a_dog_or_cat = 0x7f130567;
        public static int lens_hint_try_with_your_cat = 0x7f130568;
        public static int lens_hint_turn_around = 0x7f130569;
        public static int lens_hint_turn_on_sound = 0x7f13056a;
        public static int lens_hint_voice_changer = 0x7f13056b;
        public static int lens_hint_walk_through_the_door = 0x7f13056c;
        public static int list_contents_about_audio_video_image_files = 0x7f13056d;
        public static int list_contents_microphone = 0x7f13056e;
        public static int live = 0x7f13056f;
        public static int live_focus_beauty_skin_smoothness = 0x7f130570;
        public static int live_focus_face_guide = 0x7f130571;
        public static int live_focus_front_length_guide = 0x7f130572;
        public static int live_focus_lighting = 0x7f130573;
        public static int live_focus_subject_guide = 0x7f130574;
        public static int live_focus_video_defalut_guide = 0x7f130575;
        public static int loading_gallery_images = 0x7f130576;
        public static int location_tag_dialog_message = 0x7f130577;
        public static int location_tag_dialog_message_improve_location_accuracy_on = 0x7f130578;
        public static int location_tag_dialog_title = 0x7f130579;
        public static int location_tag_dialog_title_improve_accuracy = 0x7f13057a;
        public static int location_tag_summary = 0x7f13057b;
        public static int location_tag_toast_message = 0x7f13057c;
        public static int location_tag_toast_message_need_improve_location_accuracy = 0x7f13057d;
        public static int log_video_activity_summary = 0x7f13057e;
        public static int log_video_activity_summary_gallery = 0x7f13057f;
        public static int log_video_activity_summary_mode = 0x7f130580;
        public static int log_video_summary = 0x7f130581;
        public static int long_ev_shot_stability_indicator_complete_description = 0x7f130583;
        public static int long_ev_shot_stability_indicator_show_description = 0x7f130584;
        public static int long_ev_shot_wait_msg = 0x7f130585;
        public static int low_database_storage_view_text = 0x7f130586;
        public static int lut_tips_button = 0x7f130587;
        /**
         * Another gap: lut_tips_button is 0x7f130587 and this field is 0x7f130598, a difference of
         * 0x11, which is 17. Neighbouring names therefore say nothing about neighbouring values.
         */
        public static int macro_lens_switch_description = 0x7f130598;
        public static int manage_storage = 0x7f130599;
        /**
         * Another gap: manage_storage is 0x7f130599 and this field is 0x7f1305b0, a difference of
         * 0x17, which is 23.
         */
        public static int media_server_died_msg = 0x7f1305b0;
        public static int megabytes = 0x7f1305b1;
        public static int message_EULA_GPS = 0x7f1305b2;
        public static int message_EULA_GPS_from_setting = 0x7f1305b3;
        public static int mic_360_title = 0x7f1305b4;
        public static int mode = 0x7f1305b5;
        public static int mode_is_not_supported = 0x7f1305b6;
        public static int more = 0x7f1305b7;
        public static int more_grid_list_empty_description = 0x7f1305bd;
        public static int more_grid_list_empty_title = 0x7f1305be;
        public static int more_intelligent_feature = 0x7f1305bf;
        public static int more_intelligent_feature_summary = 0x7f1305c0;
        public static int more_item_moved = 0x7f1305c1;
        public static int more_lenses_by_snapchat = 0x7f1305c2;
        public static int more_lenses_title = 0x7f1305c3;
        public static int more_mode_edit_help_text = 0x7f1305c4;
        public static int more_mode_edit_tips_description = 0x7f1305c5;
        public static int more_moved_to_mode_list_position = 0x7f1305c6;
        public static int more_moved_to_row_column_on_more_screen = 0x7f1305c7;
        public static int motion_photo_before_and_after_shutter = 0x7f1305c9;
        public static int motion_photo_before_shutter_only = 0x7f1305ca;
        /**
         * key_motion_photo_capture_range (0x7f1304da) and motion_photo_capture_range (0x7f1305cb)
         * are separate entries with different values. Because every field is an int, passing one
         * where the other is meant still compiles and runs, but it resolves a different string.
         * The same holds for key_motion_photo_shutter_sound against motion_photo_shutter_sound,
         * and for key_capture_range_before_and_after_shutter against
         * motion_photo_before_and_after_shutter.
         */
        public static int motion_photo_capture_range = 0x7f1305cb;
        public static int motion_photo_recommendation_description = 0x7f1305cc;
        public static int motion_photo_shutter_sound = 0x7f1305cd;
        public static int motion_photo_sound_timing_header = 0x7f1305ce;
        /**
         * The widest gap in the list: motion_photo_sound_timing_header is 0x7f1305ce and
         * multi_scan is 0x7f13060d, a difference of 0x3f, which is 63.
         */
        public static int multi_scan = 0x7f13060d;
        public static int multi_scan_all = 0x7f13060e;
        public static int multi_scan_image_picker_title = 0x7f13060f;
        public static int multi_scan_image_picker_title_retake = 0x7f130610;
        public static int multi_scan_item_select_items = 0x7f130611;
        public static int multi_scan_next_page = 0x7f130612;
        public static int multi_scan_prev_page = 0x7f130613;
        public static int multi_scan_refining = 0x7f130614;
        public static int multi_scan_select = 0x7f130615;
        public static int my_files = 0x7f130616;
        public static int my_filter_added_to_camera_and_gallery = 0x7f130617;
        public static int my_filter_all_photo_button_text = 0x7f130618;
        public static int my_filter_create_button_text = 0x7f130619;
        public static int my_filter_device_does_not_support_filter_sharing = 0x7f13061a;
        public static int my_filter_done_button_text = 0x7f13061b;
        public static int my_filter_image_empty_text = 0x7f13061d;
        public static int my_filter_image_picker_title = 0x7f13061e;
        public static int my_filter_previous_button_text = 0x7f13061f;
        public static int my_filter_sip_invalid_character = 0x7f130620;
        public static int my_filter_sip_invalid_rename = 0x7f130621;
        public static int my_filter_sip_rename = 0x7f130622;
        public static int navigate_up = 0x7f130623;
        public static int network_connection = 0x7f130625;
        public static int new_badge_text = 0x7f130626;
        public static int new_content_available = 0x7f130627;
        public static int new_my_filter_name_with_index = 0x7f130628;
        public static int new_notification = 0x7f130629;
        public static int new_version_is_available = 0x7f13062a;
        public static int night_hyper_lapse_auto_button_tts = 0x7f13062b;
        public static int night_hyper_lapse_setting_toast_tts = 0x7f13062c;
        public static int night_mode_auto = 0x7f13062d;
        public static int night_mode_auto_switch_to_max_tts = 0x7f13062e;
        public static int night_mode_help_text = 0x7f13062f;
        public static int night_mode_max = 0x7f130630;
        public static int night_mode_max_switch_to_auto_tts = 0x7f130631;
        public static int night_mode_ppp_help_text = 0x7f130632;
        public static int night_mode_timer_minutes = 0x7f130633;
        public static int night_mode_timer_seconds = 0x7f130634;
        public static int night_shot_setting_toast_tts = 0x7f130635;
        public static int night_shot_shutter_time_tts = 0x7f130636;
        public static int night_shot_toast = 0x7f130637;
        public static int night_video_title = 0x7f130638;
        public static int night_video_toast = 0x7f130639;
        public static int no_images_in_gallery = 0x7f13063a;
        public static int no_network_connection_error = 0x7f13063b;
        public static int no_text_found = 0x7f13063c;
        public static int normal_angle = 0x7f13063d;
        public static int not_enough_space_in_internal_storage_for_burst_shot = 0x7f13063e;
        public static int not_enough_storage_space = 0x7f13063f;
        public static int not_in_use = 0x7f130640;
        public static int not_support_in_multiwindow = 0x7f130643;
        public static int not_support_shootingmode_in_dexmode = 0x7f130644;
        public static int not_support_shootingmode_in_multiwindow = 0x7f130645;
        public static int not_supported_feature_in_multiwindow = 0x7f130646;
        public static int not_supported_zoom_toast_popup = 0x7f130647;
        public static int notnow_btn = 0x7f130648;
        public static int null_string = 0x7f130649;
        public static int object_removal_summary = 0x7f13064a;
        public static int okay = 0x7f13064c;
        public static int on_recording = 0x7f13064e;
        public static int on_saving = 0x7f13064f;
        public static int open_camera = 0x7f130650;
        public static int open_hw_failed_msg = 0x7f130651;
        public static int optional = 0x7f130652;
        public static int optional_permissions_china = 0x7f130653;
        public static int original_filter = 0x7f130654;
        public static int outfocus_slider_title = 0x7f130655;
        public static int panorama_no_direction = 0x7f130657;
        public static int panorama_pan_down = 0x7f130658;
        public static int panorama_pan_left = 0x7f130659;
        public static int panorama_pan_right = 0x7f13065a;
        public static int panorama_pan_slowly = 0x7f13065b;
        public static int panorama_pan_up = 0x7f13065c;
        public static int panorama_preview_thumbnail_guide = 0x7f13065d;
        public static int panorama_shake_too_big = 0x7f13065e;
        public static int panorama_stitching_failed = 0x7f13065f;
        public static int panorama_stop_taking = 0x7f130660;
        public static int panorama_warning_text_too_fast = 0x7f130661;
        public static int pause = 0x7f130667;
        public static int paused = 0x7f130668;
        public static int permission_camera_description = 0x7f13066a;
        public static int permission_camera_title = 0x7f13066b;
        public static int permission_location_description = 0x7f13066c;
        public static int permission_location_title = 0x7f13066d;
        public static int permission_microphone_description = 0x7f13066e;
        public static int permission_microphone_title = 0x7f13066f;
        public static int permission_nearby_device_description = 0x7f130670;
        public static int permission_nearby_device_title = 0x7f130671;
        public static int permission_notification_description = 0x7f130672;
        public static int permission_optional_permissions_description = 0x7f130673;
        public static int permission_phone_description = 0x7f130674;
        public static int permission_phone_title = 0x7f130675;
        public static int permission_photo_and_video_description = 0x7f130676;
        public static int permission_storage_title = 0x7f130677;
        public static int permission_system_alert_window_description = 0x7f130678;
        public static int permission_system_alert_window_title = 0x7f130679;
        public static int photograph_your_world_description = 0x7f13067a;
        public static int picture_format_description = 0x7f13067b;
        public static int picture_format_jpeg = 0x7f13067c;
        public static int picture_format_raw = 0x7f13067d;
        public static int picture_format_raw_and_jpeg = 0x7f13067e;
        public static int picture_format_summary = 0x7f13067f;
        public static int pictures_and_videos_will_be_saved_to_internal_storage = 0x7f130680;
        public static int pictures_and_videos_will_be_saved_to_sd_card = 0x7f130681;
        public static int pictures_as_previewed_summary = 0x7f130682;
        public static int portrait_effect_button_tts = 0x7f130683;
        public static int portrait_effect_strength = 0x7f130684;
        public static int portrait_video_effect_button_tts = 0x7f130685;
        public static int pro_button_update_payload = 0x7f130689;
        public static int pro_preset_apply_fail_message = 0x7f13068a;
        public static int pro_preset_default_name = 0x7f13068b;
        public static int pro_preset_lens_name_front = 0x7f13068c;
        public static int pro_preset_lens_name_normal = 0x7f13068d;
        public static int pro_preset_lens_name_second_tele = 0x7f13068e;
        public static int pro_preset_lens_name_tele = 0x7f13068f;
        public static int pro_preset_lens_name_wide = 0x7f130690;
        public static int pro_preset_manual_focus = 0x7f130691;
        public static int pro_preset_menu_settings_title = 0x7f130692;
        public static int pro_preset_menu_title = 0x7f130693;
        public static int pro_preset_no_item_description = 0x7f130694;
        public static int pro_tips_ev_description = 0x7f130695;
        public static int pro_tips_ev_title = 0x7f130696;
        public static int pro_tips_false_color_description = 0x7f130697;
        public static int pro_tips_focus_description = 0x7f130698;
        public static int pro_tips_focus_title = 0x7f130699;
        public static int pro_tips_iso_description = 0x7f13069a;
        public static int pro_tips_iso_title = 0x7f13069b;
        public static int pro_tips_shutter_speed_description = 0x7f13069c;
        public static int pro_tips_shutter_speed_title = 0x7f13069d;
        public static int pro_tips_white_balance_description = 0x7f13069e;
        public static int pro_tips_white_balance_title = 0x7f13069f;
        public static int pro_tips_white_balance_with_tint_description = 0x7f1306a0;
        public static int pro_tips_white_balance_with_tint_title = 0x7f1306a1;
        public static int pro_tips_zebra_pattern_description = 0x7f1306a2;
        public static int pro_zoom_button_front_name = 0x7f1306a3;
        public static int pro_zoom_button_super_tele_name = 0x7f1306a4;
        public static int pro_zoom_button_tele_name = 0x7f1306a5;
        public static int pro_zoom_button_ultra_wide_name = 0x7f1306a6;
        public static int pro_zoom_button_wide_name = 0x7f1306a7;
        public static int processing_msg = 0x7f1306a9;
        public static int protrait_bokeh_effect_tts = 0x7f1306aa;
        public static int protrait_bokeh_not_ready_tts = 0x7f1306ab;
        public static int protrait_bokeh_ready_tts = 0x7f1306ac;
        public static int qr_find_guide = 0x7f1306ad;
        public static int qr_tile_label = 0x7f1306ae;
        public static int qrcode_activity_launch_error = 0x7f1306af;
        public static int qrcode_body_calendar_event = 0x7f1306b0;
        public static int qrcode_body_calendar_event2 = 0x7f1306b1;
        public static int qrcode_body_esim = 0x7f1306b2;
        public static int qrcode_body_iot = 0x7f1306b3;
        public static int qrcode_body_matter = 0x7f1306b4;
        public static int qrcode_body_passkey_create = 0x7f1306b5;
        public static int qrcode_body_passkey_digital_credentials = 0x7f1306b6;
        public static int qrcode_body_passkey_sign_in = 0x7f1306b7;
        public static int qrcode_body_pix = 0x7f1306b8;
        public static int qrcode_body_samsung_account = 0x7f1306b9;
        public static int qrcode_body_samsung_pass = 0x7f1306ba;
        public static int qrcode_body_smarthings_link = 0x7f1306bb;
        public static int qrcode_body_spayment_link = 0x7f1306bc;
        public static int qrcode_galaxy_account = 0x7f1306bd;
        public static int qrcode_galaxy_pass = 0x7f1306be;
        public static int qrcode_popup_view_option = 0x7f1306bf;
        public static int qrcode_samsung_account = 0x7f1306c0;
        public static int qrcode_samsung_connect = 0x7f1306c1;
        public static int qrcode_samsung_pass = 0x7f1306c2;
        public static int qrcode_scan_tts = 0x7f1306c3;
        public static int qrcode_smartthings = 0x7f1306c4;
        public static int qrcode_snackbar_format = 0x7f1306c5;
        public static int qrcode_snackbar_matter = 0x7f1306c6;
        public static int qrcode_snackbar_smarthings_link = 0x7f1306c7;
        public static int qrcode_snackbar_spayment_link = 0x7f1306c8;
        public static int qrcode_snackbar_title_calendar = 0x7f1306c9;
        public static int qrcode_snackbar_title_contact = 0x7f1306ca;
        /**
         * The value is the packed resource id 0xPPTTEEEE. For example, 2131953355 = 0x7F1306CB:
         * package byte 0x7F, type byte 0x13 and entry 0x06CB (1739). Every id in this holder
         * shares the high half 0x7F13, and 0x7F13 is below 0x8000, so all of them stay positive as
         * a Java int.
         */
        public static int qrcode_snackbar_title_email = 2131953355;
        public static int qrcode_snackbar_title_message = 2131953356;
        public static int qrcode_snackbar_title_phone_number = 2131953357;
        public static int qrcode_snackbar_title_wifi = 2131953358;
        public static int qrcode_title_bluetooth_auracast = 2131953359;
        public static int qrcode_title_calendar_event = 2131953360;
        /**
         * The field name keeps its capital A exactly as written. Renaming it to match its
         * neighbours changes every reference to it.
         */
        public static int qrcode_title_email_Address = 2131953361;
        public static int qrcode_title_esim = 2131953362;
        public static int qrcode_title_facebook = 2131953363;
        public static int qrcode_title_instagram = 2131953364;
        public static int qrcode_title_location = 2131953365;
        public static int qrcode_title_matter = 2131953366;
        public static int qrcode_title_message_recipient = 2131953367;
        public static int qrcode_title_passkey = 2131953368;
        public static int qrcode_title_phone_number = 2131953369;
        public static int qrcode_title_pix = 2131953370;
        public static int qrcode_title_play_store_link = 2131953371;
        public static int qrcode_title_samsung_account = 2131953372;
        public static int qrcode_title_samsung_cmc = 2131953373;
        public static int qrcode_title_samsung_health = 2131953374;
        public static int qrcode_title_samsung_pass = 2131953375;
        public static int qrcode_title_smarthings_link = 2131953376;
        public static int qrcode_title_spayment_link = 2131953377;
        public static int qrcode_title_text = 2131953378;
        public static int qrcode_title_wifi_network = 2131953379;
        public static int qrdialog_action_add_now = 2131953380;
        public static int qrdialog_action_add_plan_to_phone = 2131953381;
        public static int qrdialog_action_add_plan_to_tablet = 2131953382;
        public static int qrdialog_action_add_plan_to_watch = 2131953383;
        public static int qrdialog_action_add_to_calendar = 2131953384;
        public static int qrdialog_action_add_to_contact = 2131953385;
        public static int qrdialog_action_add_to_friends = 2131953386;
        public static int qrdialog_action_call = 2131953387;
        public static int qrdialog_action_connect_to_network = 2131953388;
        public static int qrdialog_action_continue = 2131953389;
        public static int qrdialog_action_copy = 2131953390;
        public static int qrdialog_action_link_to_phone = 2131953391;
        public static int qrdialog_action_open_app = 2131953392;
        public static int qrdialog_action_open_link = 2131953393;
        public static int qrdialog_action_open_samsung_pay = 2131953394;
        public static int qrdialog_action_search_web = 2131953395;
        public static int qrdialog_action_send_email = 2131953396;
        public static int qrdialog_action_send_message = 2131953397;
        public static int qrdialog_action_share = 2131953398;
        public static int qrdialog_action_sign_it_in_now = 2131953399;
        public static int qrdialog_action_view = 2131953400;
        public static int qrdialog_action_view_in_play_store = 2131953401;
        public static int qrdialog_action_view_on_map = 2131953402;
        public static int qrdialog_body_contact = 2131953403;
        public static int qrdialog_body_contact2 = 2131953404;
        public static int qrdialog_body_error_cmc = 2131953405;
        public static int qrdialog_decode_error_body = 2131953406;
        public static int qrdialog_decode_error_title = 2131953407;
        public static int qrdialog_not_matched_request_type_error_body = 2131953408;
        public static int qrdialog_not_matched_request_type_error_title = 2131953409;
        public static int qrdialog_title_contact = 2131953410;
        public static int qrdialog_title_url = 2131953411;
        public static int quick_launch_only_message = 2131953412;
        public static int quick_launch_using_home_key_message = 2131953413;
        public static int quick_setting_dimmed_reason_apv = 2131953414;
        public static int quick_setting_dimmed_reason_auto_framing = 2131953415;
        public static int quick_setting_dimmed_reason_back_photo_filter = 2131953416;
        public static int quick_setting_dimmed_reason_bokeh_type = 2131953417;
        public static int quick_setting_dimmed_reason_bokeh_type_for_filter = 2131953418;
        public static int quick_setting_dimmed_reason_format_arg = 2131953419;
        public static int quick_setting_dimmed_reason_hdr_10plus_video = 2131953420;
        public static int quick_setting_dimmed_reason_calnelia_speed = 2131953421;
        public static int quick_setting_dimmed_reason_multi_recording_type = 2131953422;
        public static int quick_setting_dimmed_reason_photo_night_mode = 2131953423;
        public static int quick_setting_dimmed_reason_picture_format = 2131953424;
        public static int quick_setting_dimmed_reason_picture_size = 2131953425;
        public static int quick_setting_dimmed_reason_ratio = 2131953426;
        public static int quick_setting_dimmed_reason_shutter_speed = 2131953427;
        public static int quick_setting_dimmed_reason_super_steady = 2131953428;
        public static int quick_setting_dimmed_reason_ultra_wide_lens = 2131953429;
        public static int quick_setting_dimmed_reason_video_size = 2131953430;
        public static int quick_setting_dimmed_reason_while_recording = 2131953431;
        public static int quick_setting_entry_button = 2131953432;
        public static int quick_setting_indicator_bar = 2131953433;
        public static int quick_take_drag_up = 2131953434;
        public static int quick_take_lock_text = 2131953435;
        public static int quick_take_locked = 2131953436;
        public static int quick_take_started = 2131953437;
        public static int quick_view = 2131953438;
        /**
         * The ids are not consecutive: 2131953438 is followed by 2131953441. One id cannot be
         * derived from another by adding an offset, so refer to each one by its own field.
         */
        public static int raw_file_restriction_msg = 2131953441;
        public static int raw_title = 2131953442;
        public static int record = 2131953444;
        public static int record_saving_warning = 2131953445;
        public static int record_video = 2131953446;
        public static int recording_360_BT_mic_summary = 2131953447;
        public static int recording_audio_playback_summary = 2131953448;
        public static int recording_call_rinning_msg = 2131953449;
        public static int recording_completed = 2131953450;
        public static int recording_fail_lack_of_hw_resource = 2131953451;
        public static int recording_failed_msg = 2131953452;
        public static int recording_using_bluetooth_mic = 2131953453;
        public static int recording_using_bluetooth_mix_mic = 2131953454;
        public static int recording_using_earphone_mic = 2131953455;
        public static int recording_using_external_mic = 2131953456;
        public static int recording_using_usb_mic = 2131953457;
        public static int remain_time_hours_minutes = 2131953458;
        public static int remain_time_hours_only = 2131953459;
        public static int remain_time_minutes_only = 2131953460;
        public static int remove = 2131953461;
        public static int remove_corner_fold = 2131953462;
        public static int remove_fingers = 2131953463;
        public static int remove_moire = 2131953464;
        public static int request_runtime_permission_message = 2131953465;
        public static int request_runtime_permission_message_for_location_secure_lock = 2131953466;
        public static int request_runtime_permission_message_secure_lock = 2131953467;
        public static int required = 2131953468;
        public static int required_permissions_china = 2131953469;
        public static int reset = 2131953470;
        public static int reset_message = 2131953471;
        public static int reset_message_dark_screen = 2131953472;
        public static int reset_title = 2131953473;
        /**
         * The capital K is part of the name, so references must use resolution_8K, not
         * resolution_8k.
         */
        public static int resolution_8K = 2131953474;
        public static int resume = 2131953475;
        public static int retry = 2131953477;
        public static int retry_button = 2131953478;
        public static int rotate_left = 2131953480;
        public static int rotate_right = 2131953481;
        public static int runtime_permission_message_for_bluetooth = 2131953483;
        public static int runtime_permission_message_for_location = 2131953484;
        public static int runtime_permission_message_for_single_take_storage = 2131953485;
        public static int safe_save_description = 2131953486;
        public static int saturation = 2131953487;
        public static int save = 2131953488;
        public static int save_burst_in_device_storage_message = 2131953489;
        public static int save_content_internal_storage = 2131953490;
        public static int save_gif_in_device_storage_message = 2131953491;
        public static int save_or_discard_dialog_message = 2131953492;
        public static int save_scan = 2131953493;
        public static int save_to_sd_card = 2131953494;
        public static int save_videos_in_separate_files_title = 2131953495;
        public static int save_videos_to_external_storage_summary = 2131953496;
        public static int scan = 2131953498;
        public static int scan_affect_mode_description = 2131953499;
        public static int scan_auto = 2131953500;
        public static int scan_auto_tts = 2131953501;
        public static int scan_cancel = 2131953502;
        public static int scan_crop_clockwise_rotate_talkback = 2131953503;
        public static int scan_crop_counter_clockwise_rotate_talkback = 2131953504;
        public static int scan_dialog_delete_this_scan = 2131953505;
        public static int scan_dialog_save_your_scans_or_discard_it = 2131953506;
        public static int scan_dialog_save_your_scans_or_discard_them = 2131953507;
        public static int scan_document_toast = 2131953508;
        public static int scan_done = 2131953509;
        public static int scan_gallery = 2131953510;
        public static int scan_manual = 2131953511;
        public static int scan_manual_tts = 2131953512;
        public static int scan_menu_adjust = 2131953513;
        public static int scan_menu_delete = 2131953514;
        public static int scan_menu_filter = 2131953515;
        public static int scan_menu_remove = 2131953516;
        public static int scan_menu_retake = 2131953517;
        public static int scan_preview_next = 2131953518;
        public static int scan_qr_codes_description = 2131953519;
        public static int scan_quick_view = 2131953520;
        public static int scan_remove_menu_title = 2131953521;
        public static int scan_save = 2131953522;
        public static int scan_save_as_image = 2131953523;
        public static int scan_save_as_pdf = 2131953524;
        public static int scan_save_as_pdf_bottom_bar = 2131953525;
        public static int scan_save_image = 2131953526;
        public static int scan_save_pdf = 2131953527;
        public static int scan_saved_to = 2131953528;
        public static int scan_view_in_my_files = 2131953529;
        public static int scan_view_original = 2131953530;
        public static int scan_zoom_level = 2131953531;
        public static int scene_detection_summary = 2131953532;
        public static int scene_optimizer_description = 2131953533;
        public static int scene_optimizer_toast_off = 2131953534;
        public static int scene_optimizer_toast_on = 2131953535;
        public static int sd_card_full = 2131953536;
        /**
         * Another step larger than one: 2131953536 to 2131953543 skips six values. Loops or ranges
         * over "all ids between two fields" would hit values that no field here holds.
         */
        public static int second_tele_lens = 2131953543;
        public static int second_tele_zoom = 2131953544;
        public static int secured_lock_in_contact_us = 2131953545;
        public static int secured_lock_in_shootingmode_separated = 2131953546;
        public static int secured_lock_in_shootingmode_separated_tablet = 2131953547;
        public static int select_album_text = 2131953550;
        public static int select_image_text = 2131953551;
        public static int selfie_focus_no_face_detected = 2131953553;
        public static int selfie_tone_bright = 2131953554;
        public static int selfie_tone_button = 2131953555;
        public static int selfie_tone_cool = 2131953556;
        public static int selfie_tone_description = 2131953557;
        public static int selfie_tone_natural = 2131953558;
        public static int selfie_tone_original = 2131953559;
        public static int selfie_tone_warm = 2131953560;
        public static int send_sos_message_notice_dialog_message = 2131953561;
        /**
         * The largest jump in this holder is from 2131953561 to 2131953646, 84 values with no
         * field. The setting_dimmed_reason_ group starts a fresh run here.
         */
        public static int setting_dimmed_reason_360_bt_mic = 2131953646;
        public static int setting_dimmed_reason_attach_camera = 2131953647;
        public static int setting_dimmed_reason_auto_framing = 2131953648;
        public static int setting_dimmed_reason_body_beauty_type = 2131953649;
        public static int setting_dimmed_reason_detail_enhancer = 2131953650;
        public static int setting_dimmed_reason_directors_view_type = 2131953651;
        public static int setting_dimmed_reason_during_calls = 2131953652;
        public static int setting_dimmed_reason_filter_type = 2131953653;
        public static int setting_dimmed_reason_focus_length = 2131953654;
        public static int setting_dimmed_reason_hdr_10plus_video = 2131953655;
        public static int setting_dimmed_reason_high_bitrate_video = 2131953656;
        public static int setting_dimmed_reason_high_efficiency_video_priority = 2131953657;
        public static int setting_dimmed_reason_knox_mode = 2131953658;
        public static int setting_dimmed_reason_menu_not_available = 2131953659;
        public static int setting_dimmed_reason_mode_or_camera = 2131953660;
        public static int setting_dimmed_reason_picture_size = 2131953661;
        public static int setting_dimmed_reason_quality_optimization = 2131953662;
        public static int setting_dimmed_reason_secure_camera = 2131953663;
        public static int setting_dimmed_reason_super_steady = 2131953664;
        public static int setting_dimmed_reason_ultra_wide_lens = 2131953665;
        public static int setting_dimmed_reason_usb_storage_restriction = 2131953666;
        public static int setting_dimmed_reason_video_format = 2131953667;
        public static int setting_dimmed_reason_video_size = 2131953668;
        public static int setting_dimmed_reason_while_tracking_auto_focus = 2131953669;
        /**
         * The order is alphabetical by name, and the ids rise in that same order. A new entry
         * placed by name has to take a value between its neighbours for the ascending pattern to
         * hold.
         */
        public static int settings = 2131953670;
        public static int settings_btn = 2131953671;
        public static int shadow = 2131953672;
        public static int sharable_settings_category_pro_settings_description = 2131953673;
        public static int sharable_settings_category_pro_settings_title = 2131953674;
        public static int sharable_settings_category_pro_video_settings_description = 2131953675;
        public static int sharable_settings_category_pro_video_settings_title = 2131953676;
        public static int shortcut_name_portrait = 2131953679;
        public static int shortcut_name_selfie = 2131953680;
        public static int shortcut_name_video = 2131953681;
        public static int show_palm_summary = 2131953683;
        public static int show_snapchat_lenses_setting_button = 2131953684;
        public static int shutter_speed_button_title = 2131953685;
        public static int signed_in_as_name = 2131953688;
        public static int single_scan_more_options = 2131953689;
        public static int single_take = 2131953690;
        public static int single_take_customized_option_collages = 2131953691;
        public static int single_take_customized_option_cropped_shots = 2131953692;
        public static int single_take_customized_option_description = 2131953693;
        public static int single_take_customized_option_filtered_photos = 2131953694;
        public static int single_take_customized_option_highlight_videos = 2131953695;
        public static int single_take_customized_option_rebound_clips = 2131953696;
        public static int single_take_customized_option_slow_motion_clips = 2131953697;
        public static int single_take_extend_recording_duration_button_text = 2131953698;
        public static int single_take_mode_end_of_service_message = 2131953699;
        public static int single_take_mode_end_of_service_title = 2131953700;
        public static int single_take_mode_summary = 2131953701;
        public static int single_take_photo_low_memory_toast = 2131953702;
        public static int single_take_pre_recoring_tip = 2131953703;
        public static int smart_scan_not_saved_toast = 2131953704;
        public static int smart_scan_saved_toast = 2131953705;
        public static int smart_selfie_angle_description = 2131953706;
        public static int smart_tips_adding_filters_button_description = 2131953707;
        public static int smart_tips_bright_night_link = 2131953708;
        public static int smart_tips_bright_night_link_tts = 2131953709;
        public static int smart_tips_dirty_lens_description = 2131953710;
        public static int smart_tips_download_filters_description = 2131953711;
        public static int smart_tips_dual_recording_save_description = 2131953712;
        public static int smart_tips_dual_recording_save_title = 2131953713;
        public static int smart_tips_edit_filters_description = 2131953714;
        public static int smart_tips_edit_my_filters_description = 2131953715;
        public static int smart_tips_high_resolution_zooming_description = 2131953716;
        public static int smart_tips_high_resolution_zooming_or_night_shot_description = 2131953717;
        public static int smart_tips_log_video_description = 2131953718;
        public static int smart_tips_log_video_description_for_preview_lut_support = 2131953719;
        public static int smart_tips_log_video_description_in_pro_video_mode = 2131953720;
        public static int smart_tips_log_video_description_in_video_mode = 2131953721;
        public static int smart_tips_log_video_settings = 2131953722;
        public static int smart_tips_log_video_title_for_preview_lut_support = 2131953723;
        public static int smart_tips_log_video_title_in_video_mode = 2131953724;
        public static int smart_tips_log_video_try_it_out = 2131953725;
        public static int smart_tips_macro_link = 2131953726;
        public static int smart_tips_multi_high_resolution_zooming_description = 2131953727;
        public static int smart_tips_multi_high_resolution_zooming_or_night_shot_description = 2131953728;
        public static int smart_tips_quick_setting_description = 2131953729;
        public static int smart_tips_recording_360_bt_mic_description = 2131953730;
        public static int smart_tips_recording_360_bt_mic_link = 2131953731;
        public static int smart_tips_scene_optimizer_only_turn_off_by_apply_filter_description = 2131953732;
        public static int smart_tips_scene_optimizer_turn_off_by_apply_filter_description = 2131953733;
        public static int smart_tips_selfie_angle_description = 2131953734;
        public static int smart_tips_selfie_angle_link = 2131953735;
        public static int smart_tips_selfie_angle_title = 2131953736;
        public static int smart_tips_selfie_capture_description = 2131953737;
        public static int smart_tips_selfie_tone_suggestion_description = 2131953738;
        public static int smart_tips_ultra_high_resolution_description = 2131953739;
        public static int smart_tips_usb_storage_not_support_apv_description = 2131953740;
        public static int smart_tips_usb_storage_not_support_description = 2131953741;
        public static int smart_tips_usb_storage_not_support_title = 2131953742;
        public static int smart_tips_usb_storage_too_slow_description = 2131953743;
        public static int smart_tips_usb_storage_too_slow_title = 2131953744;
        public static int smart_tips_widget_setting_description = 2131953745;
        public static int smart_tips_widget_setting_setting_link = 2131953746;
        public static int smart_tips_zoom_rocker_description = 2131953747;
        public static int smart_tips_zoom_rocker_title = 2131953748;
        public static int smart_view_recording_restriction_hdmi = 2131953749;
        public static int smart_view_recording_restriction_new = 2131953750;
        public static int snap_lens_name = 2131953751;
        public static int snap_privacy_policy = 2131953752;
        public static int snapchat = 2131953753;
        public static int special_sensitive_required_permission = 2131953754;
        public static int start_mode_description = 2131953756;
        public static int starting_mode_description = 2131953757;
        public static int stereo_capture_description = 2131953759;
        public static int stereo_capture_title = 2131953760;
        public static int stereo_capture_toast = 2131953761;
        public static int stop = 2131953762;
        public static int stop_take_picture = 2131953763;
        public static int storage = 2131953764;
        public static int storage_full = 2131953765;
        public static int storage_indicator_usb_c = 2131953766;
        public static int summary_album = 2131953767;
        public static int summary_album_mmc = 2131953768;
        public static int summary_background_using_custom_image = 2131953769;
        public static int summary_background_using_recent_image = 2131953770;
        public static int summary_save_pictures_and_videos_to = 2131953772;
        public static int summary_save_pictures_and_videos_to_mmc_select = 2131953773;
        /**
         * The zero padding in 02, 04 and 08 makes the character order of these names agree with
         * the numbers they contain, so the ids rise with the numeric suffix.
         */
        public static int super_slow_frc_time_02 = 2131953775;
        public static int super_slow_frc_time_04 = 2131953776;
        public static int super_slow_frc_time_08 = 2131953777;
        public static int super_slow_light_condition_toast_msg = 2131953778;
        public static int super_slow_motion_cant_use_ps_while_using_smart_view = 2131953779;
        public static int super_slow_motion_keep_steady = 2131953780;
        public static int super_slow_motion_single_auto_description = 2131953781;
        public static int super_slow_motion_single_manual_description = 2131953782;
        public static int super_slow_motion_toast_msg_some_recording_not_saved = 2131953783;
        public static int super_slow_motion_toast_msg_video_not_saved = 2131953784;
        public static int super_slow_motion_toast_msg_wait_saving_video = 2131953785;
        public static int super_videos = 2131953786;
        public static int swap_previewed_lenses_title = 2131953787;
        public static int swipe_shutter_button_to_description = 2131953788;
        public static int swipe_shutter_button_to_tablet_description = 2131953789;
        public static int swipe_up_down_off = 2131953790;
        public static int swipe_up_down_open_quick_controls = 2131953791;
        public static int swipe_up_down_switch_camera = 2131953792;
        public static int switch_camera_title = 2131953793;
        public static int switch_to_front_camera_title = 2131953795;
        public static int switch_to_rear_camera_title = 2131953796;
        public static int system_volume_key = 2131953797;
        public static int take_burst_shots = 2131953800;
        public static int take_create_GIF = 2131953801;
        public static int take_hands_free_selfies_description = 2131953802;
        public static int take_picture = 2131953803;
        public static int take_picture_button = 2131953804;
        public static int take_portrait = 2131953805;
        public static int take_selfie = 2131953806;
        public static int tele_lens = 2131953807;
        public static int tele_zoom = 2131953808;
        public static int temperature = 2131953809;
        public static int temperature_too_high_camera_off = 2131953810;
        public static int text_detected_tips_toast = 2131953812;
        public static int theres_a_problem_with_the_camera_and_some_features_may_not_work_right_now = 2131953813;
        public static int this_filter_no_longer_supported = 2131953814;
        public static int tint = 2131953816;
        public static int tint_dimmed_reason = 2131953817;
        public static int title_add_scan_documents_to_apps_screen = 2131953818;
        public static int title_keep_high_picture_resolution = 2131953820;
        public static int title_safe_save = 2131953823;
        public static int title_scan_resolution = 2131953824;
        public static int title_scan_resolution_default = 2131953825;
        public static int title_scan_resolution_high = 2131953826;
        public static int title_scan_resolution_low = 2131953827;
        public static int title_scan_settings = 2131953828;
        public static int title_super_slow_detection_menu = 2131953829;
        public static int title_widget_front = 2131953830;
        public static int title_widget_rear = 2131953831;
        public static int toast_auto = 2131953832;
        public static int toast_auto_framing = 2131953833;
        public static int toast_auto_framing_on_description = 2131953834;
        public static int toast_auto_framing_on_usage_guide = 2131953835;
        public static int toast_auto_framing_on_with_description = 2131953836;
        public static int toast_auto_framing_tracking = 2131953837;
        public static int toast_auto_framing_tracking_lock_usage_guide = 2131953838;
        public static int toast_beauty_not_supported_with_body = 2131953839;
        public static int toast_body_not_supported_with_beauty = 2131953840;
        /**
         * The 8k entries run 24fps, 25fps, 30fps, and their ids rise by one each. Here character
         * order and frame rate happen to agree because every suffix has two digits.
         */
        public static int toast_camcorder_resolution_8k_24fps = 2131953841;
        public static int toast_camcorder_resolution_8k_25fps = 2131953842;
        public static int toast_camcorder_resolution_8k_30fps = 2131953843;
        /**
         * The names sort character by character, not by frame rate. fhd_240fps comes before
         * fhd_24fps because '0' sorts before 'f', so this block runs 100, 120, 240, 24, 25, 30,
         * 50, 60, auto. The ids follow that order, so neither the position nor the id of an entry
         * says anything about its frame rate.
         */
        public static int toast_camcorder_resolution_fhd_100fps = 2131953844;
        public static int toast_camcorder_resolution_fhd_120fps = 2131953845;
        public static int toast_camcorder_resolution_fhd_240fps = 2131953846;
        public static int toast_camcorder_resolution_fhd_24fps = 2131953847;
        public static int toast_camcorder_resolution_fhd_25fps = 2131953848;
        public static int toast_camcorder_resolution_fhd_30fps = 2131953849;
        public static int toast_camcorder_resolution_fhd_50fps = 2131953850;
        public static int toast_camcorder_resolution_fhd_60fps = 2131953851;
        /**
         * fhd_auto sorts after every digit-led suffix because letters follow digits, which makes
         * it the highest id in this holder (0x7F1308BC, entry 2236).
         */
        public static int toast_camcorder_resolution_fhd_auto = 2131953852;
    }


    /**
     * Style ids grouped by name. Each field is a non-final static int, so readers load the value
     * at run time instead of having it inlined, and none of them can serve as a switch case label.
     * The values ascend with the names, with gaps where no entry is listed (for example 2132017177
     * jumps to 2132017258).
     */
    public static final class style {

        /**
         * The private constructor keeps this holder from being instantiated. All access goes
         * through the static fields.
         */
        private style() {}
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
    }


    /**
     * Each attribute group is a pair: an int array of attribute ids, and one index constant per
     * entry that gives that entry's position in the array. The array is what gets passed to
     * obtainStyledAttributes, and the index constants are what read values back from the result.
     * The two only agree while the array order and the indices stay in step.
     */
    public static final class styleable {

        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private styleable() {}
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
    }


    /**
     * Only one transition id is listed. Its value starts the range used for this type.
     */
    public static final class transition {

        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private transition() {}
        public static int shared_element_transition = 0x7f160000;
    }


    /**
     * The xml ids run consecutively from 0x7f170000 to 0x7f17001a, one step apart, which gives 27
     * entries. Each field still has to be referenced by name, because a new entry can renumber the
     * ones after it.
     */
    public static final class xml {

        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private xml() {}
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
    }

    public static final class integer {
        /**
         * Names the callers read that this holder lacked; each takes the id of the same name in the
         * app's R.
         */
        public static int animation_duration_attach_button_show = R.integer.animation_duration_attach_button_show;
        public static int animation_duration_attach_image_show = R.integer.animation_duration_attach_image_show;
        public static int animation_duration_base_menu_center_button_move = R.integer.animation_duration_base_menu_center_button_move;
        public static int animation_duration_center_button_quick_take_color_change = R.integer.animation_duration_center_button_quick_take_color_change;
        public static int animation_duration_center_button_quick_take_press_effect_hide = R.integer.animation_duration_center_button_quick_take_press_effect_hide;
        public static int animation_duration_center_button_quick_take_press_effect_show = R.integer.animation_duration_center_button_quick_take_press_effect_show;
        public static int animation_duration_center_button_quick_take_scale_change = R.integer.animation_duration_center_button_quick_take_scale_change;
        public static int animation_duration_default_bounce_first_scale = R.integer.animation_duration_default_bounce_first_scale;
        public static int animation_duration_default_bounce_second_scale = R.integer.animation_duration_default_bounce_second_scale;
        public static int animation_duration_detect_guide_recording = R.integer.animation_duration_detect_guide_recording;
        public static int animation_duration_detect_guide_show = R.integer.animation_duration_detect_guide_show;
        public static int animation_duration_detect_image_detect_type_on = R.integer.animation_duration_detect_image_detect_type_on;
        public static int animation_duration_document_scan_rotate = R.integer.animation_duration_document_scan_rotate;
        public static int animation_duration_floating_slider_reset = R.integer.animation_duration_floating_slider_reset;
        public static int animation_duration_food_effect_guide_alpha_on = R.integer.animation_duration_food_effect_guide_alpha_on;
        public static int animation_duration_food_effect_guide_bounce = R.integer.animation_duration_food_effect_guide_bounce;
        public static int animation_duration_food_effect_guide_scale = R.integer.animation_duration_food_effect_guide_scale;
        public static int animation_duration_food_effect_guide_translate = R.integer.animation_duration_food_effect_guide_translate;
        public static int animation_duration_multi_preview_layout_show_alpha_fade_in = R.integer.animation_duration_multi_preview_layout_show_alpha_fade_in;
        public static int animation_duration_multi_preview_layout_show_alpha_start_delay = R.integer.animation_duration_multi_preview_layout_show_alpha_start_delay;
        public static int animation_duration_multi_preview_list_alpha_fade_out = R.integer.animation_duration_multi_preview_list_alpha_fade_out;
        public static int animation_duration_multi_preview_list_slide_up_down = R.integer.animation_duration_multi_preview_list_slide_up_down;
        public static int animation_duration_multi_preview_list_slide_up_down_by_velocity = R.integer.animation_duration_multi_preview_list_slide_up_down_by_velocity;
        public static int animation_duration_multi_preview_pip_alpha = R.integer.animation_duration_multi_preview_pip_alpha;
        public static int animation_duration_multi_preview_pip_off = R.integer.animation_duration_multi_preview_pip_off;
        public static int animation_duration_multi_preview_pip_on_icon_show = R.integer.animation_duration_multi_preview_pip_on_icon_show;
        public static int animation_duration_multi_preview_pip_rect_scale_down = R.integer.animation_duration_multi_preview_pip_rect_scale_down;
        public static int animation_duration_multi_preview_pip_rect_scale_up = R.integer.animation_duration_multi_preview_pip_rect_scale_up;
        public static int animation_duration_multi_preview_pip_scale = R.integer.animation_duration_multi_preview_pip_scale;
        public static int animation_duration_portrait_face_detect = R.integer.animation_duration_portrait_face_detect;
        public static int animation_duration_portrait_face_detect_hide = R.integer.animation_duration_portrait_face_detect_hide;
        public static int animation_duration_portrait_face_guide_alpha = R.integer.animation_duration_portrait_face_guide_alpha;
        public static int animation_duration_portrait_face_guide_scale = R.integer.animation_duration_portrait_face_guide_scale;
        public static int animation_duration_portrait_face_guide_scale_up_down = R.integer.animation_duration_portrait_face_guide_scale_up_down;
        public static int animation_duration_portrait_pet_detect = R.integer.animation_duration_portrait_pet_detect;
        public static int animation_duration_portrait_scale_start_delay = R.integer.animation_duration_portrait_scale_start_delay;
        public static int animation_duration_pro_color_tune_reset_button_duration = R.integer.animation_duration_pro_color_tune_reset_button_duration;
        public static int animation_duration_pro_zoom_text_hide = R.integer.animation_duration_pro_zoom_text_hide;
        public static int animation_duration_short = R.integer.animation_duration_short;
        public static int animation_duration_shutter_progress = R.integer.animation_duration_shutter_progress;
        public static int animation_duration_single_take_extend_recording_duration_button_hide = R.integer.animation_duration_single_take_extend_recording_duration_button_hide;
        public static int animation_duration_single_take_extend_recording_duration_button_show = R.integer.animation_duration_single_take_extend_recording_duration_button_show;
        public static int animation_duration_single_take_shutter_rewind = R.integer.animation_duration_single_take_shutter_rewind;
        public static int animation_duration_text_scan_button_scale = R.integer.animation_duration_text_scan_button_scale;
        public static int animation_offset_bokeh_list_select_bg_show = R.integer.animation_offset_bokeh_list_select_bg_show;
        public static int animation_offset_food_effect_guide_scale_blink = R.integer.animation_offset_food_effect_guide_scale_blink;
        public static int back_bokeh_guide_show_delay = R.integer.back_bokeh_guide_show_delay;
        public static int bokeh_effect_level_num_of_step = R.integer.bokeh_effect_level_num_of_step;
        public static int default_stroke_width = R.integer.default_stroke_width;
        public static int dual_pip_rect_hide_delay = R.integer.dual_pip_rect_hide_delay;
        public static int effect_title_stroke_width = R.integer.effect_title_stroke_width;
        public static int pro_colortune_tone_divide_factor = R.integer.pro_colortune_tone_divide_factor;
        public static int pro_manual_focus_slider_num_of_steps = R.integer.pro_manual_focus_slider_num_of_steps;
        public static int proslidemenu_tint_value_offset = R.integer.proslidemenu_tint_value_offset;
        public static int quick_setting_indicator_guideline_percent_resizable = R.integer.quick_setting_indicator_guideline_percent_resizable;
        public static int quick_setting_indicator_guideline_percent_resizable_small_tablet = R.integer.quick_setting_indicator_guideline_percent_resizable_small_tablet;
        public static int slider_max_fling_velocity = R.integer.slider_max_fling_velocity;
        public static int snap_lens_guide_show_duration = R.integer.snap_lens_guide_show_duration;
        public static int snap_lens_name_show_duration = R.integer.snap_lens_name_show_duration;
        public static int super_slow_motion_progress_circle_offset = R.integer.super_slow_motion_progress_circle_offset;
        public static int super_slow_motion_progress_circle_step = R.integer.super_slow_motion_progress_circle_step;
        public static int zebra_pattern_range = R.integer.zebra_pattern_range;
        public static int zoom_slider_hide_delay = R.integer.zoom_slider_hide_delay;
    }

    public static final class layout {
        /**
         * Names the callers read that this holder lacked; each takes the id of the same name in the
         * app's R.
         */
        public static int attach = R.layout.attach;
        public static int dialog_edittext = R.layout.dialog_edittext;
        public static int key_screen_bottom_buttons_layout = R.layout.key_screen_bottom_buttons_layout;
        public static int location_guide_dialog = R.layout.location_guide_dialog;
        public static int location_tag_toast = R.layout.location_tag_toast;
        public static int more_grid_list_item = R.layout.more_grid_list_item;
        public static int more_linear_list_item = R.layout.more_linear_list_item;
        public static int multi_recording_preview_list_item = R.layout.multi_recording_preview_list_item;
        public static int multi_scan_image_save_activity_selection_mode_layout = R.layout.multi_scan_image_save_activity_selection_mode_layout;
        public static int popup_qr_code_layout = R.layout.popup_qr_code_layout;
        public static int presentation_display_layout = R.layout.presentation_display_layout;
        public static int radio_list_item = R.layout.radio_list_item;
        public static int scan_filter_list = R.layout.scan_filter_list;
        public static int scan_image_edit_item = R.layout.scan_image_edit_item;
        public static int scan_remove_list = R.layout.scan_remove_list;
        public static int shooting_mode_dual_view_recording = R.layout.shooting_mode_dual_view_recording;
        public static int shooting_mode_food = R.layout.shooting_mode_food;
        public static int shooting_mode_fun = R.layout.shooting_mode_fun;
        public static int shooting_mode_fun_lens_popup = R.layout.shooting_mode_fun_lens_popup;
        public static int shooting_mode_hyper_lapse = R.layout.shooting_mode_hyper_lapse;
        public static int shooting_mode_macro = R.layout.shooting_mode_macro;
        public static int shooting_mode_multi_recording = R.layout.shooting_mode_multi_recording;
        public static int shooting_mode_portrait_bokeh_effect_list_item = R.layout.shooting_mode_portrait_bokeh_effect_list_item;
        public static int shooting_mode_pro_collapsed_panel_item = R.layout.shooting_mode_pro_collapsed_panel_item;
        public static int shooting_mode_pro_control_panel_item = R.layout.shooting_mode_pro_control_panel_item;
        public static int shooting_mode_pro_horizontal_scroll_view = R.layout.shooting_mode_pro_horizontal_scroll_view;
        public static int shooting_mode_pro_lite = R.layout.shooting_mode_pro_lite;
        public static int shooting_mode_pro_video = R.layout.shooting_mode_pro_video;
        public static int shooting_mode_pro_white_balance_tint_panel_item = R.layout.shooting_mode_pro_white_balance_tint_panel_item;
        public static int shooting_mode_single_take = R.layout.shooting_mode_single_take;
        public static int shooting_mode_single_take_shutter_layout = R.layout.shooting_mode_single_take_shutter_layout;
        public static int shooting_mode_single_take_video = R.layout.shooting_mode_single_take_video;
        public static int shooting_mode_slow_motion = R.layout.shooting_mode_slow_motion;
        public static int shooting_mode_super_slow_motion = R.layout.shooting_mode_super_slow_motion;
        public static int swipe_shutter_button_to = R.layout.swipe_shutter_button_to;
        public static int text_scan_fragment = R.layout.text_scan_fragment;
        public static int text_scan_save_button = R.layout.text_scan_save_button;
        public static int widget_snap_shutter = R.layout.widget_snap_shutter;
    }
}
