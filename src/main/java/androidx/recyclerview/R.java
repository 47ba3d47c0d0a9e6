package androidx.recyclerview;

public final class R {

    private R() {
    }

    public static final class attr {

        public static int backgroundLeft = 2130968669;
        public static int backgroundRight = 2130968672;
        public static int fastScrollEnabled = 2130969197;
        public static int fastScrollHorizontalThumbDrawable = 2130969198;
        public static int fastScrollHorizontalTrackDrawable = 2130969199;
        public static int fastScrollVerticalThumbDrawable = 2130969200;
        public static int fastScrollVerticalTrackDrawable = 2130969201;
        public static int layoutManager = 2130969430;
        public static int position = 2130969785;
        public static int recyclerViewStyle = 2130969848;
        public static int reverseLayout = 2130969854;
        public static int spanCount = 2130970034;
        public static int stackFromEnd = 2130970053;
        public static int thumbDrawable = 2130970245;
        public static int thumbFixedDrawable = 2130970247;
        public static int thumbMinHeight = 2130970253;
        public static int thumbMinWidth = 2130970254;
        public static int thumbPosition = 2130970255;
        public static int trackDrawable = 2130970324;

        private attr() {
        }
    }

    public static final class color {

        public static int sesl_scrollbar_default_color_dark = 2131101725;
        public static int sesl_scrollbar_default_color_light = 2131101726;

        private color() {
        }
    }

    public static final class dimen {

        public static int fastscroll_default_thickness = 2131165809;
        public static int fastscroll_margin = 2131165810;
        public static int fastscroll_minimum_range = 2131165811;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131166093;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131166094;
        public static int item_touch_helper_swipe_escape_velocity = 2131166095;
        public static int sesl_fast_scroll_additional_touch_area = 2131168931;
        public static int sesl_fast_scroll_preview_margin_end = 2131168932;
        public static int sesl_fast_scroll_thumb_margin_end = 2131168933;
        public static int sesl_fast_scroll_thumb_min_height = 2131168934;
        public static int sesl_fast_scroll_thumb_width = 2131168935;
        public static int sesl_fast_scroller_thumb_max_width = 2131168936;
        public static int sesl_fast_scroller_thumb_min_width = 2131168937;
        public static int sesl_fast_scroller_touch_target_min_size = 2131168938;
        public static int sesl_fast_scroller_track_vertical_padding = 2131168939;
        public static int sesl_index_tip_height = 2131169025;
        public static int sesl_index_tip_hidden_height = 2131169026;
        public static int sesl_index_tip_hidden_width = 2131169027;
        public static int sesl_index_tip_horizontal_margin = 2131169028;
        public static int sesl_index_tip_horizontal_padding = 2131169029;
        public static int sesl_index_tip_margin_top = 2131169030;
        public static int sesl_index_tip_max_width = 2131169031;
        public static int sesl_index_tip_min_width = 2131169032;
        public static int sesl_index_tip_radius = 2131169033;
        public static int sesl_index_tip_text_size = 2131169034;
        public static int sesl_index_tip_vertical_padding = 2131169035;
        public static int sesl_recyclerview_overlay_feature_hidden_height = 2131169205;
        public static int sesl_system_scroller_vertical_padding = 2131169317;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int sesl_fastscroll_bg = 2131234514;
        public static int sesl_fastscroll_fixed_thumb = 2131234515;
        public static int sesl_fastscroll_label_left = 2131234516;
        public static int sesl_fastscroll_label_right = 2131234517;
        public static int sesl_fastscroll_normal_thumb = 2131234518;
        public static int sesl_fastscroll_thumb = 2131234519;
        public static int sesl_fastscroll_thumb_alpha = 2131234520;
        public static int sesl_fastscroll_track = 2131234521;
        public static int sesl_fastscroll_track_alpha = 2131234522;
        public static int sesl_go_to_top_background_blur = 2131234584;
        public static int sesl_go_to_top_background_dark = 2131234585;
        public static int sesl_go_to_top_background_light = 2131234586;
        public static int sesl_tw_scrollbar_fast_arrow = 2131234816;
        public static int tw_scrollbar_fast_mtrl = 2131234995;
        public static int tw_scrollbar_mtrl = 2131234996;

        private drawable() {
        }
    }

    public static final class id {

        public static int aboveThumb = 2131361821;
        public static int atThumb = 2131361954;
        public static int floating = 2131362597;
        public static int inside = 2131363242;
        public static int item_touch_helper_previous_elevation = 2131363256;
        public static int midpoint = 2131363438;
        public static int thumb_bg = 2131364372;

        private id() {
        }
    }

    public static final class string {

        public static int dragndroplist_drag_move = 2131952584;
        public static int dragndroplist_drag_release = 2131952585;
        public static int dragndroplist_drag_start = 2131952586;
        public static int dragndroplist_item_cannot_be_dragged = 2131952587;

        private string() {
        }
    }

    public static final class style {

        public static int TextAppearance_AppCompat_Widget_FastScroll = 2132018054;
        public static int Widget_RecyclerView_FastScroll = 2132018974;

        private style() {
        }
    }

    public static final class styleable {

        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969430, 2130969854, 2130970034, 2130970053};
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
        public static int[] FastScroll = {16842804, 16842901, 16842904, 16842965, 16843071, 16843072, 2130968669, 2130968672, 2130969785, 2130970245, 2130970247, 2130970253, 2130970254, 2130970255, 2130970324};
        public static int FastScroll_android_textAppearance = 0;
        public static int FastScroll_android_textColor = 2;
        public static int FastScroll_android_textSize = 1;
        public static int FastScroll_android_padding = 3;
        public static int FastScroll_android_minWidth = 4;
        public static int FastScroll_android_minHeight = 5;
        public static int FastScroll_backgroundLeft = 6;
        public static int FastScroll_backgroundRight = 7;
        public static int FastScroll_position = 8;
        public static int FastScroll_thumbDrawable = 9;
        public static int FastScroll_thumbFixedDrawable = 10;
        public static int FastScroll_thumbMinHeight = 11;
        public static int FastScroll_thumbMinWidth = 12;
        public static int FastScroll_thumbPosition = 13;
        public static int FastScroll_trackDrawable = 14;

        private styleable() {
        }
    }
}
