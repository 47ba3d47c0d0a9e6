/*
 * Holds integer resource identifiers for widget templates, grouped into final nested holder
 * classes by resource kind: attr, styleable, color, dimen, drawable, integer, layout and style, so
 * callers write ResourceIds.dimen.skeleton_body_padding and the like. Nothing here computes
 * anything; every member is a static int, or in styleable an int array, set by its initializer
 * when the class loads. The fields are public and not final, so they are not compile-time
 * constants: each read fetches the current value, any code can assign to them, and they cannot be
 * case labels in a switch. The one link between groups is styleable.AndroidGlanceViewBase, whose
 * two elements repeat the attr.widgetSize and attr.widgetStyle values as literals.
 */
package androidx.glance.oneui.template;

/**
 * Final, with a private constructor and only nested holder classes, so a value is always reached
 * through two levels of qualification, such as ResourceIds.drawable.skeleton_circle; no instance
 * of this class or of any nested class can be created.
 */
public final class ResourceIds {
    private ResourceIds() {}

    /**
     * Attribute identifiers. The widgetSize and widgetStyle pair is declared first although its
     * values are the highest in this class, so declaration order does not follow value order, and
     * nothing in the file relies on either order.
     */
    public static final class attr {
        /**
         * reference xml resource ID for the widget size.
         */
        public static int widgetSize = 2130970193;
        /**
         * reference xml resource ID for the widget style.
         */
        public static int widgetStyle = 2130970194;
        /**
         * Three configure entries, one per surface named in its suffix: a 2x2 cover screen, a 2x2
         * home screen and the lock screen, at consecutive values 2130968914 to 2130968916.
         */
        public static int configureCoverScreen2x2 = 2130968914;
        public static int configureHomeScreen2x2 = 2130968915;
        public static int configureLockScreen = 2130968916;
        /**
         * Paired with dimViewColorAtFullScreen below at the next value. Dim-related ids also
         * appear as color.glance_dim_effect and drawable.sesl_glance_dim_effect, but no code in
         * this file connects these ids to one another.
         */
        public static int dimViewColor = 2130969032;
        public static int dimViewColorAtFullScreen = 2130969033;
        public static int featuredWidget = 2130969147;
        /** reference xml resource ID for initial layout at each content area */
        public static int initialLayoutExtraLarge = 2130969284;
        /** reference xml resource ID for initial layout at each content area */
        public static int initialLayoutExtraLargeLong = 2130969285;
        /** reference xml resource ID for initial layout at each content area */
        public static int initialLayoutLarge = 2130969286;
        /** reference xml resource ID for initial layout at each content area */
        public static int initialLayoutMedium = 2130969287;
        /** reference xml resource ID for initial layout at each content area */
        public static int initialLayoutSmall = 2130969288;
        /** reference xml resource ID for initial layout at each content area */
        public static int initialLayoutTiny = 2130969289;
        /** reference xml resource ID for initial layout at each content area */
        public static int initialLayoutWideSmall = 2130969290;
        /**
         * One of three separate size attributes, beside widgetSize and monotoneWidgetSize; each is
         * its own id with its own value, so reading one tells nothing about the others.
         */
        public static int lockWidgetSize = 2130969444;
        /** reference xml resource ID for monotone initial layout at each content area */
        public static int monotoneInitialLayoutMedium = 2130969552;
        /**
         * With monotoneInitialLayoutMedium above, the monotone initial-layout set covers only
         * Medium, Small and Tiny, while the non-monotone initialLayout set also has ExtraLarge,
         * ExtraLargeLong, Large and WideSmall; a size taken from the larger set may have no
         * monotone entry.
         */
        public static int monotoneInitialLayoutSmall = 2130969553;
        public static int monotoneInitialLayoutTiny = 2130969554;
        /** reference xml resource ID for monotone preview layout at each content area */
        public static int monotonePreviewLayoutMedium = 2130969555;
        /**
         * Same three sizes as the monotone initial layouts, and the values continue directly from
         * monotoneInitialLayoutTiny (2130969554 then 2130969555), so the six monotone layout ids
         * form one unbroken run.
         */
        public static int monotonePreviewLayoutSmall = 2130969556;
        public static int monotonePreviewLayoutTiny = 2130969557;
        /**
         * These two follow the monotone layout run at the next two values; their names have
         * non-monotone namesakes previewSize and widgetSize, which are distinct ids with different
         * values.
         */
        public static int monotonePreviewSize = 2130969558;
        public static int monotoneWidgetSize = 2130969559;
        /** reference xml resource ID for preview layout at each content area */
        public static int previewLayoutExtraLarge = 2130969706;
        /**
         * The previewLayout set matches the initialLayout set size for size: ExtraLarge,
         * ExtraLargeLong, Large, Medium, Small, Tiny and WideSmall, in the same order and each at
         * a consecutive value, so each size name gives exactly one id in each set.
         */
        public static int previewLayoutExtraLargeLong = 2130969707;
        public static int previewLayoutLarge = 2130969708;
        public static int previewLayoutMedium = 2130969709;
        public static int previewLayoutSmall = 2130969710;
        public static int previewLayoutTiny = 2130969711;
        public static int previewLayoutWideSmall = 2130969712;
        public static int previewRecordReset = 2130969713;
        public static int previewSize = 2130969714;
        public static int semWidgetFeatures = 2130969784;
        public static int targetHost = 2130969985;

        /**
         * Private constructor: attr only holds static ids and is never instantiated; every other
         * nested group follows the same pattern.
         */
        private attr() {}
    }

    /**
     * Widget template styleable
     */
    public static final class styleable {
        /**
         * Element 0 equals attr.widgetSize (2130970193) and element 1 equals attr.widgetStyle
         * (2130970194), but both are written as literals instead of being read from attr, so
         * reassigning either attr field at runtime leaves this array holding the old number. Both
         * the array reference and its elements can be written.
         */
        public static int[] AndroidGlanceViewBase = {2130970193, 2130970194};
        /**
         * Has no initializer, so Java gives it 0, the index of the widgetSize value in
         * AndroidGlanceViewBase; it is an index into that array, not a resource id.
         */
        public static int AndroidGlanceViewBase_widgetSize;
        /**
         * Index 1 selects the widgetStyle value:
         * AndroidGlanceViewBase[AndroidGlanceViewBase_widgetStyle] yields 2130970194, the same
         * number as attr.widgetStyle. If the array's elements are reordered, both index fields
         * have to change with it.
         */
        public static int AndroidGlanceViewBase_widgetStyle = 1;

        private styleable() {}
    }

    /**
     * Color ids. The eleven sesl_glance_preview_monotone_color_* entries run consecutively from
     * 2131101324 to 2131101334, and sesl_glance_text_overlapped_icon_dim follows at 2131101335.
     */
    public static final class color {
        public static int glance_dim_effect = 2131100196;
        /**
         * The monotone preview colors come in base and on_ pairs: background, primary,
         * primary_container and surface each have an on_ partner, inverse_surface pairs with
         * inverse_on_surface, and on_surface_variant is the only on_ name here with no base entry
         * of its own.
         */
        public static int sesl_glance_preview_monotone_color_background = 2131101324;
        public static int sesl_glance_preview_monotone_color_inverse_on_surface = 2131101325;
        public static int sesl_glance_preview_monotone_color_inverse_surface = 2131101326;
        public static int sesl_glance_preview_monotone_color_on_background = 2131101327;
        public static int sesl_glance_preview_monotone_color_on_primary = 2131101328;
        public static int sesl_glance_preview_monotone_color_on_primary_container = 2131101329;
        public static int sesl_glance_preview_monotone_color_on_surface = 2131101330;
        public static int sesl_glance_preview_monotone_color_on_surface_variant = 2131101331;
        public static int sesl_glance_preview_monotone_color_primary = 2131101332;
        public static int sesl_glance_preview_monotone_color_primary_container = 2131101333;
        public static int sesl_glance_preview_monotone_color_surface = 2131101334;
        public static int sesl_glance_text_overlapped_icon_dim = 2131101335;
        /**
         * The two skeleton_* colors sit apart from the sesl_glance_* run. Skeleton drawables,
         * layouts and styles further down share the prefix, but nothing in this file ties them
         * together.
         */
        public static int skeleton_app_widget_background_color = 2131101692;
        public static int skeleton_color = 2131101693;

        private color() {}
    }

    /**
     * Dimension ids, many in families that differ only by a numeric suffix or a size word. A
     * caller that builds a lookup from a suffix can use only the suffixes listed for that family.
     */
    public static final class dimen {
        /**
         * The arc_progress_* groups are keyed by a numeric suffix. Margins, dp text and float text
         * each cover 30, 34, 40, 46, 52 and 60, while icon sizes also have 37, so a suffix of 37
         * resolves only in the icon-size group.
         */
        public static int arc_progress_icon_margin_30 = 2131165240;
        public static int arc_progress_icon_margin_34 = 2131165241;
        public static int arc_progress_icon_margin_40 = 2131165242;
        public static int arc_progress_icon_margin_46 = 2131165243;
        public static int arc_progress_icon_margin_52 = 2131165244;
        public static int arc_progress_icon_margin_60 = 2131165245;
        public static int arc_progress_icon_size_30 = 2131165246;
        public static int arc_progress_icon_size_34 = 2131165247;
        /**
         * The only suffix in an arc_progress_* group with no margin, text_dp or text_float
         * counterpart.
         */
        public static int arc_progress_icon_size_37 = 2131165248;
        public static int arc_progress_icon_size_40 = 2131165249;
        public static int arc_progress_icon_size_46 = 2131165250;
        public static int arc_progress_icon_size_52 = 2131165251;
        public static int arc_progress_icon_size_60 = 2131165252;
        /**
         * The _dp and _float text groups share the same six suffixes, and for a given suffix their
         * values are six apart: text_dp_30 is 2131165253 and text_float_30 is 2131165259.
         */
        public static int arc_progress_text_dp_30 = 2131165253;
        public static int arc_progress_text_dp_34 = 2131165254;
        public static int arc_progress_text_dp_40 = 2131165255;
        public static int arc_progress_text_dp_46 = 2131165256;
        public static int arc_progress_text_dp_52 = 2131165257;
        public static int arc_progress_text_dp_60 = 2131165258;
        public static int arc_progress_text_float_30 = 2131165259;
        public static int arc_progress_text_float_34 = 2131165260;
        public static int arc_progress_text_float_40 = 2131165261;
        public static int arc_progress_text_float_46 = 2131165262;
        public static int arc_progress_text_float_52 = 2131165263;
        public static int arc_progress_text_float_60 = 2131165264;
        /**
         * Sixteen padding entries with suffixes 22, 26, 30, 32, 34, 38, 40, 42, 44, 46, 48, 50,
         * 52, 56, 60 and 68 at consecutive values. Not every even number from 22 to 68 appears, so
         * a suffix such as 24 or 36 has no entry.
         */
        public static int circle_padding_22 = 2131165415;
        public static int circle_padding_26 = 2131165416;
        public static int circle_padding_30 = 2131165417;
        public static int circle_padding_32 = 2131165418;
        public static int circle_padding_34 = 2131165419;
        public static int circle_padding_38 = 2131165420;
        public static int circle_padding_40 = 2131165421;
        public static int circle_padding_42 = 2131165422;
        public static int circle_padding_44 = 2131165423;
        public static int circle_padding_46 = 2131165424;
        public static int circle_padding_48 = 2131165425;
        public static int circle_padding_50 = 2131165426;
        public static int circle_padding_52 = 2131165427;
        public static int circle_padding_56 = 2131165428;
        public static int circle_padding_60 = 2131165429;
        public static int circle_padding_68 = 2131165430;
        /**
         * Six icon sizes with the same suffixes as the arc_progress margin and text groups: 30,
         * 34, 40, 46, 52 and 60, without 37.
         */
        public static int circle_progress_icon_size_30 = 2131165431;
        public static int circle_progress_icon_size_34 = 2131165432;
        public static int circle_progress_icon_size_40 = 2131165433;
        public static int circle_progress_icon_size_46 = 2131165434;
        public static int circle_progress_icon_size_52 = 2131165435;
        public static int circle_progress_icon_size_60 = 2131165436;
        /**
         * Ten ratio entries by form and grid: fold_main plain and with 10x6, 4X4 and 8x6; fold_sub
         * plain and with 5x6; phone plain and with 5x6; tablet with 6x10 or 6x8. The 4X4 entry
         * uses a capital X, so a name built with a lowercase x would not match it.
         */
        public static int preview_icon_ratio_fold_main = 2131167379;
        public static int preview_icon_ratio_fold_main_10x6 = 2131167380;
        public static int preview_icon_ratio_fold_main_4X4 = 2131167381;
        public static int preview_icon_ratio_fold_main_8x6 = 2131167382;
        public static int preview_icon_ratio_fold_sub = 2131167383;
        public static int preview_icon_ratio_fold_sub_5x6 = 2131167384;
        public static int preview_icon_ratio_phone = 2131167385;
        public static int preview_icon_ratio_phone_5x6 = 2131167386;
        /**
         * Tablet is the only form here with no unsuffixed ratio entry; both of its entries carry a
         * grid suffix.
         */
        public static int preview_icon_ratio_tablet_6x10 = 2131167387;
        public static int preview_icon_ratio_tablet_6x8 = 2131167388;
        /**
         * Large, medium and small arc progress each have an icon size and a top margin, and only
         * small adds a _tablet icon size. The same three size words name the
         * skeleton_arc_progress_* layouts.
         */
        public static int sesl_glance_arc_progress_large_icon_size = 2131168457;
        public static int sesl_glance_arc_progress_large_icon_top_margin = 2131168458;
        public static int sesl_glance_arc_progress_medium_icon_size = 2131168459;
        public static int sesl_glance_arc_progress_medium_icon_top_margin = 2131168460;
        public static int sesl_glance_arc_progress_small_icon_size = 2131168461;
        public static int sesl_glance_arc_progress_small_icon_size_tablet = 2131168462;
        public static int sesl_glance_arc_progress_small_icon_top_margin = 2131168463;
        /**
         * Circular progress has icon sizes for the same three size words as arc progress, but no
         * top margins.
         */
        public static int sesl_glance_circular_progress_large_icon_size = 2131168464;
        public static int sesl_glance_circular_progress_medium_icon_size = 2131168465;
        public static int sesl_glance_circular_progress_small_icon_size = 2131168466;
        /**
         * Combine entries are grouped by role and then by size word. Display text sizes exist for
         * medium_over, small and tiny; label sizes for small_over (plain and monotone) and tiny;
         * max button sizes for large, medium and small.
         */
        public static int sesl_glance_combine_body_medium_linear_progress_height = 2131168467;
        public static int sesl_glance_combine_body_medium_linear_progress_vertical_margin = 2131168468;
        public static int sesl_glance_combine_body_text_size = 2131168469;
        public static int sesl_glance_combine_display_text_medium_over_size = 2131168470;
        public static int sesl_glance_combine_display_text_small_size = 2131168471;
        public static int sesl_glance_combine_display_text_tiny_size = 2131168472;
        public static int sesl_glance_combine_label_monotone_text_small_over_size = 2131168473;
        public static int sesl_glance_combine_label_text_small_over_size = 2131168474;
        public static int sesl_glance_combine_label_text_tiny_size = 2131168475;
        public static int sesl_glance_combine_layout_end_padding = 2131168476;
        public static int sesl_glance_combine_layout_start_padding = 2131168477;
        public static int sesl_glance_combine_max_button_large_size = 2131168478;
        public static int sesl_glance_combine_max_button_medium_size = 2131168479;
        public static int sesl_glance_combine_max_button_small_size = 2131168480;
        /**
         * The large primary entries exist only in a with_titlebar form, covering bottom margin,
         * circle padding, circle size and end margin. Medium and small have circle padding and
         * size without that qualifier, and only medium adds default and larger padding.
         */
        public static int sesl_glance_combine_primary_large_with_titlebar_bottom_margin = 2131168481;
        public static int sesl_glance_combine_primary_large_with_titlebar_circle_padding = 2131168482;
        public static int sesl_glance_combine_primary_large_with_titlebar_circle_size = 2131168483;
        public static int sesl_glance_combine_primary_large_with_titlebar_end_margin = 2131168484;
        public static int sesl_glance_combine_primary_medium_circle_padding = 2131168485;
        public static int sesl_glance_combine_primary_medium_circle_size = 2131168486;
        public static int sesl_glance_combine_primary_medium_default_padding = 2131168487;
        public static int sesl_glance_combine_primary_medium_larger_padding = 2131168488;
        public static int sesl_glance_combine_primary_small_circle_padding = 2131168489;
        public static int sesl_glance_combine_primary_small_circle_size = 2131168490;
        /**
         * Tiny primary icon sizes come in two variants, one for a single text and one for two
         * texts.
         */
        public static int sesl_glance_combine_primary_with_2texts_tiny_icon_size = 2131168491;
        public static int sesl_glance_combine_primary_with_text_tiny_icon_size = 2131168492;
        public static int sesl_glance_combine_text_small_padding = 2131168493;
        public static int sesl_glance_combine_title_text_size = 2131168494;
        /**
         * Graph text sizes: display for large and small, title for large, medium and small.
         * style_graph_* below repeats exactly these five name endings under a style_ prefix, as
         * distinct ids with different values.
         */
        public static int sesl_glance_graph_large_display_text_size = 2131168495;
        public static int sesl_glance_graph_large_title_text_size = 2131168496;
        public static int sesl_glance_graph_medium_title_text_size = 2131168497;
        public static int sesl_glance_graph_small_display_text_size = 2131168498;
        public static int sesl_glance_graph_small_title_text_size = 2131168499;
        /**
         * Several grid item sizes have a _fallback twin: large circle size, small circle padding,
         * small circle size and with_label medium circle size. Small circle size also has
         * large_fallback and fold_main_over_sw_700 variants; an entry without a twin has only its
         * one value.
         */
        public static int sesl_glance_grid_item_large_circle_padding = 2131168500;
        public static int sesl_glance_grid_item_large_circle_size = 2131168501;
        public static int sesl_glance_grid_item_large_circle_size_fallback = 2131168502;
        public static int sesl_glance_grid_item_medium_circle_padding = 2131168503;
        public static int sesl_glance_grid_item_medium_circle_size = 2131168504;
        /**
         * Icon max sizes exist for medium and small, each with and without a label, making four
         * entries.
         */
        public static int sesl_glance_grid_item_medium_icon_max_size = 2131168505;
        public static int sesl_glance_grid_item_medium_icon_max_size_with_label = 2131168506;
        public static int sesl_glance_grid_item_small_circle_padding = 2131168507;
        public static int sesl_glance_grid_item_small_circle_padding_fallback = 2131168508;
        public static int sesl_glance_grid_item_small_circle_size = 2131168509;
        public static int sesl_glance_grid_item_small_circle_size_fallback = 2131168510;
        public static int sesl_glance_grid_item_small_circle_size_fold_main_over_sw_700 = 2131168511;
        public static int sesl_glance_grid_item_small_circle_size_large_fallback = 2131168512;
        public static int sesl_glance_grid_item_small_icon_max_size = 2131168513;
        public static int sesl_glance_grid_item_small_icon_max_size_with_label = 2131168514;
        /**
         * Text size has a plain and a _dex entry; text view height has a plain and an over_2_line
         * entry.
         */
        public static int sesl_glance_grid_item_text_size = 2131168515;
        public static int sesl_glance_grid_item_text_size_dex = 2131168516;
        public static int sesl_glance_grid_item_text_view_height = 2131168517;
        public static int sesl_glance_grid_item_text_view_height_over_2_line = 2131168518;
        public static int sesl_glance_grid_item_with_label_medium_circle_padding = 2131168519;
        public static int sesl_glance_grid_item_with_label_medium_circle_size = 2131168520;
        public static int sesl_glance_grid_item_with_label_medium_circle_size_fallback = 2131168521;
        public static int sesl_glance_grid_item_with_label_medium_label_top_padding = 2131168522;
        /**
         * Medium grid padding comes in a plain and a with_label form, matching the with_label
         * medium circle entries above.
         */
        public static int sesl_glance_grid_medium_padding = 2131168523;
        public static int sesl_glance_grid_with_label_medium_padding = 2131168524;
        /**
         * Linear graph entries cover large, medium and small, with a separate pair of medium
         * height and bottom padding for the 2-line headline case and a pair for small on tablet.
         */
        public static int sesl_glance_linear_graph_large_description_content_width = 2131168525;
        public static int sesl_glance_linear_graph_medium_graph_bottom_padding = 2131168526;
        public static int sesl_glance_linear_graph_medium_graph_height = 2131168527;
        public static int sesl_glance_linear_graph_small_graph_height = 2131168528;
        public static int sesl_glance_linear_graph_with_2line_headline_medium_graph_bottom_padding = 2131168529;
        public static int sesl_glance_linear_graph_with_2line_headline_medium_graph_height = 2131168530;
        public static int sesl_glance_linear_graph_with_small_tablet = 2131168531;
        public static int sesl_glance_linear_graph_with_small_tablet_bottom_padding = 2131168532;
        /**
         * List body text size has plain, over_medium_size and with_3_line forms; display text has
         * plain, over_medium and over_large forms.
         */
        public static int sesl_glance_list_body_text_size = 2131168533;
        public static int sesl_glance_list_body_text_size_over_medium_size = 2131168534;
        public static int sesl_glance_list_body_text_size_with_3_line = 2131168535;
        public static int sesl_glance_list_default_item_icon_start_padding = 2131168536;
        /**
         * Default list item medium height has separate entries for one line and two lines of text.
         */
        public static int sesl_glance_list_default_item_medium_height_with_1_line = 2131168537;
        public static int sesl_glance_list_default_item_medium_height_with_2_line = 2131168538;
        public static int sesl_glance_list_description_text_size = 2131168539;
        public static int sesl_glance_list_display_text_over_large_size = 2131168540;
        public static int sesl_glance_list_display_text_over_medium_size = 2131168541;
        public static int sesl_glance_list_display_text_size = 2131168542;
        public static int sesl_glance_list_item_bottom_padding = 2131168543;
        public static int sesl_glance_list_item_bottom_padding_with_sub_text = 2131168544;
        public static int sesl_glance_list_item_divider_size = 2131168545;
        public static int sesl_glance_list_item_icon_size = 2131168546;
        public static int sesl_glance_list_item_small_icon_size = 2131168547;
        public static int sesl_glance_list_item_start_padding_over_medium = 2131168548;
        public static int sesl_glance_list_item_top_padding = 2131168549;
        public static int sesl_glance_list_label_text_size = 2131168550;
        public static int sesl_glance_list_label_text_size_over_large = 2131168551;
        public static int sesl_glance_list_progress_item_body_text = 2131168552;
        public static int sesl_glance_list_progress_item_label_text = 2131168553;
        /**
         * Progress item medium height has a separate _at_monotone entry; the other progress item
         * sizes have no monotone form.
         */
        public static int sesl_glance_list_progress_item_medium_height = 2131168554;
        public static int sesl_glance_list_progress_item_medium_height_at_monotone = 2131168555;
        public static int sesl_glance_list_progress_item_medium_vertical_margin = 2131168556;
        public static int sesl_glance_list_progress_item_start_padding_over_medium = 2131168557;
        public static int sesl_glance_list_title_text_size = 2131168558;
        /**
         * Multi text block display sizes for medium, small and widesmall match
         * style_multi_textblock_* below name for name; medium alone also has horizontal and top
         * padding.
         */
        public static int sesl_glance_multi_textblock_medium_display_text_size = 2131168559;
        public static int sesl_glance_multi_textblock_medium_horizontal_padding = 2131168560;
        public static int sesl_glance_multi_textblock_medium_top_padding = 2131168561;
        public static int sesl_glance_multi_textblock_small_display_text_size = 2131168562;
        public static int sesl_glance_multi_textblock_widesmall_display_text_size = 2131168563;
        /**
         * Sixteen corner radii: four shapes (left leaf, right leaf, left speech balloon, right
         * speech balloon) times four corners, each shape sharing its name with one
         * sesl_shape_background_* drawable. Within a shape the corners run bottom_left,
         * bottom_right, top_left, top_right at consecutive values.
         */
        public static int sesl_glance_shape_left_leaf_corner_radius_bottom_left = 2131168564;
        public static int sesl_glance_shape_left_leaf_corner_radius_bottom_right = 2131168565;
        public static int sesl_glance_shape_left_leaf_corner_radius_top_left = 2131168566;
        public static int sesl_glance_shape_left_leaf_corner_radius_top_right = 2131168567;
        public static int sesl_glance_shape_left_speech_balloon_corner_radius_bottom_left = 2131168568;
        public static int sesl_glance_shape_left_speech_balloon_corner_radius_bottom_right = 2131168569;
        public static int sesl_glance_shape_left_speech_balloon_corner_radius_top_left = 2131168570;
        public static int sesl_glance_shape_left_speech_balloon_corner_radius_top_right = 2131168571;
        public static int sesl_glance_shape_right_leaf_corner_radius_bottom_left = 2131168572;
        public static int sesl_glance_shape_right_leaf_corner_radius_bottom_right = 2131168573;
        public static int sesl_glance_shape_right_leaf_corner_radius_top_left = 2131168574;
        public static int sesl_glance_shape_right_leaf_corner_radius_top_right = 2131168575;
        public static int sesl_glance_shape_right_speech_balloon_corner_radius_bottom_left = 2131168576;
        public static int sesl_glance_shape_right_speech_balloon_corner_radius_bottom_right = 2131168577;
        public static int sesl_glance_shape_right_speech_balloon_corner_radius_top_left = 2131168578;
        public static int sesl_glance_shape_right_speech_balloon_corner_radius_top_right = 2131168579;
        public static int sesl_glance_single_textblock_body_size = 2131168580;
        public static int sesl_glance_single_textblock_description_size = 2131168581;
        /**
         * Small display size has couple and solo forms, while the label and the other single text
         * block roles have one size each.
         */
        public static int sesl_glance_single_textblock_small_display_couple_size = 2131168582;
        public static int sesl_glance_single_textblock_small_display_solo_size = 2131168583;
        public static int sesl_glance_single_textblock_small_label_size = 2131168584;
        /**
         * Tiny display sizes exist for 2, 3 and 4 only; any other suffix has no entry.
         */
        public static int sesl_glance_single_textblock_tiny_display_2_size = 2131168585;
        public static int sesl_glance_single_textblock_tiny_display_3_size = 2131168586;
        public static int sesl_glance_single_textblock_tiny_display_4_size = 2131168587;
        public static int sesl_glance_single_textblock_tiny_label_size = 2131168588;
        public static int sesl_glance_single_textblock_title_size = 2131168589;
        public static int sesl_glance_textblock_item_padding_dual_large_size = 2131168590;
        /**
         * Welcome page entries: body and title text sizes plus medium button padding, button size
         * and default padding.
         */
        public static int sesl_glance_welcomepage_body_text_size = 2131168591;
        public static int sesl_glance_welcomepage_medium_button_padding = 2131168592;
        public static int sesl_glance_welcomepage_medium_button_size = 2131168593;
        public static int sesl_glance_welcomepage_medium_default_padding = 2131168594;
        public static int sesl_glance_welcomepage_title_text_size = 2131168595;
        /**
         * Two general corner radii, large and small, separate from the per-corner shape radii
         * above.
         */
        public static int shape_corner_radius_large = 2131168987;
        public static int shape_corner_radius_small = 2131168988;
        /**
         * Skeleton spacing entries, grouped as body, combine, imggrid and list; combine has tiny,
         * small and default variants for its body padding and margins.
         */
        public static int skeleton_body_horizontal_padding_small = 2131169097;
        public static int skeleton_body_padding = 2131169098;
        public static int skeleton_body_text_horizontal_margin = 2131169099;
        public static int skeleton_combine_body_padding_end_small = 2131169100;
        public static int skeleton_combine_body_padding_start_small = 2131169101;
        public static int skeleton_combine_body_padding_tiny = 2131169102;
        public static int skeleton_combine_horizontal_margin_default = 2131169103;
        public static int skeleton_combine_horizontal_margin_small = 2131169104;
        public static int skeleton_combine_vertical_margin_default = 2131169105;
        public static int skeleton_imggrid_item_horizontal_margin = 2131169106;
        public static int skeleton_list_body_padding_bottom = 2131169107;
        public static int skeleton_list_icon_margin_end_default = 2131169108;
        /**
         * The list_item2texts pair (height and vertical margin) is the two-text counterpart of
         * list_item_height and the list item vertical margins.
         */
        public static int skeleton_list_item2texts_height = 2131169109;
        public static int skeleton_list_item2texts_vertical_margin = 2131169110;
        public static int skeleton_list_item_height = 2131169111;
        /**
         * List item vertical margins vary by case: bottom at extralarge, narrow small with and
         * without the nobg suffix, and plain small.
         */
        public static int skeleton_list_item_vertical_margin_bottom_extralarge = 2131169112;
        public static int skeleton_list_item_vertical_margin_narrow_small = 2131169113;
        public static int skeleton_list_item_vertical_margin_narrow_small_nobg = 2131169114;
        public static int skeleton_list_item_vertical_margin_small = 2131169115;
        public static int skeleton_text_corner_radius = 2131169116;
        /**
         * Text block group heights: dual only for medium, single for medium, small and tiny.
         */
        public static int skeleton_txtblock_dual_group_height_medium = 2131169117;
        public static int skeleton_txtblock_single_group_height_medium = 2131169118;
        public static int skeleton_txtblock_single_group_height_small = 2131169119;
        public static int skeleton_txtblock_single_group_height_tiny = 2131169120;
        /**
         * Same five name endings as the sesl_glance_graph_* text sizes above, under a style_
         * prefix and at different values.
         */
        public static int style_graph_large_display_text_size = 2131169252;
        public static int style_graph_large_title_text_size = 2131169253;
        public static int style_graph_medium_title_text_size = 2131169254;
        public static int style_graph_small_display_text_size = 2131169255;
        public static int style_graph_small_title_text_size = 2131169256;
        /**
         * Same three name endings as the sesl_glance_multi_textblock_* display text sizes above:
         * medium, small and widesmall.
         */
        public static int style_multi_textblock_medium_display_text_size = 2131169257;
        public static int style_multi_textblock_small_display_text_size = 2131169258;
        public static int style_multi_textblock_widesmall_display_text_size = 2131169259;

        private dimen() {}
    }

    /**
     * Drawable ids. debug_background and grid share a debug theme with
     * integer.sesl_debug_grid_stroke, but nothing in this file connects them.
     */
    public static final class drawable {
        public static int debug_background = 2131233419;
        public static int grid = 2131233525;
        /**
         * Checked and unchecked checkbox drawables at consecutive values, one for each state.
         */
        public static int sesl_glance_checkbox_checked = 2131234355;
        public static int sesl_glance_checkbox_unchecked = 2131234356;
        public static int sesl_glance_dim_effect = 2131234357;
        /**
         * Five action icons at consecutive values: add, more, next, previous and refresh.
         */
        public static int sesl_glance_ic_add = 2131234358;
        public static int sesl_glance_ic_more = 2131234359;
        public static int sesl_glance_ic_next = 2131234360;
        public static int sesl_glance_ic_previous = 2131234361;
        public static int sesl_glance_ic_refresh = 2131234362;
        /**
         * Four shape backgrounds, one for each shape whose four corner radii are listed in dimen
         * as sesl_glance_shape_*.
         */
        public static int sesl_shape_background_left_leaf = 2131234494;
        public static int sesl_shape_background_left_speech_balloon = 2131234495;
        public static int sesl_shape_background_right_leaf = 2131234496;
        public static int sesl_shape_background_right_speech_balloon = 2131234497;
        /**
         * Generic skeleton pieces: a background, a bar and a circle, followed by the sized text
         * bars.
         */
        public static int skeleton_background = 2131234629;
        public static int skeleton_bar = 2131234630;
        public static int skeleton_circle = 2131234631;
        /**
         * Thirteen skeleton text drawables with suffixes 10, 11, 12, 13, 14, 16, 17, 18, 20, 22,
         * 26, 32 and 40; a suffix in a gap, such as 15 or 24, has no entry here.
         */
        public static int skeleton_text_10 = 2131234632;
        public static int skeleton_text_11 = 2131234633;
        public static int skeleton_text_12 = 2131234634;
        public static int skeleton_text_13 = 2131234635;
        public static int skeleton_text_14 = 2131234636;
        public static int skeleton_text_16 = 2131234637;
        public static int skeleton_text_17 = 2131234638;
        public static int skeleton_text_18 = 2131234639;
        public static int skeleton_text_20 = 2131234640;
        public static int skeleton_text_22 = 2131234641;
        public static int skeleton_text_26 = 2131234642;
        public static int skeleton_text_32 = 2131234643;
        public static int skeleton_text_40 = 2131234644;

        private drawable() {}
    }

    /**
     * Integer ids: a debug grid stroke and its half at consecutive values, then five entries
     * ending in visibility at 2131427837 to 2131427841.
     */
    public static final class integer {
        public static int sesl_debug_grid_stroke = 2131427832;
        public static int sesl_debug_grid_stroke_half = 2131427833;
        /**
         * Names must be used exactly as written, including the double underscore before visibility
         * in this one, because a name spelled otherwise refers to no field.
         */
        public static int sesl_glance_combine_body_small_2nd_text__visibility = 2131427837;
        public static int sesl_glance_combine_body_tiny_2nd_text_visibility = 2131427838;
        public static int sesl_glance_grid_item_with_label_medium_label_visibility = 2131427839;
        public static int sesl_glance_linear_graph_small_label_text_visibility = 2131427840;
        public static int sesl_glance_multi_textblock_small_3rd_text_visibility = 2131427841;

        private integer() {}
    }

    /**
     * Layout ids: two horizontal text list layouts (plain and equal_division), then large, medium
     * and small skeleton layouts for both arc and circular progress.
     */
    public static final class layout {
        public static int horizontal_text_list_layout = 2131559311;
        public static int horizontal_text_list_layout_equal_division = 2131559312;
        /**
         * The size words match the dimen sesl_glance_arc_progress_* and
         * sesl_glance_circular_progress_* entries, so each skeleton layout has a dimen family of
         * the same size word.
         */
        public static int skeleton_arc_progress_large = 2131560252;
        public static int skeleton_arc_progress_medium = 2131560253;
        public static int skeleton_arc_progress_small = 2131560254;
        public static int skeleton_circular_progress_large = 2131560255;
        public static int skeleton_circular_progress_medium = 2131560256;
        public static int skeleton_circular_progress_small = 2131560257;

        private layout() {}
    }

    /**
     * Style ids, mainly two parallel families: Skeleton_* and Template_Preview_*, after two
     * Internal_Template_DefaultText styles suffixed 400 and 600.
     */
    public static final class style {
        public static int Internal_Template_DefaultText_400 = 2132017670;
        public static int Internal_Template_DefaultText_600 = 2132017671;
        /**
         * Each Skeleton_ name has a Template_Preview_ counterpart with the same remainder, such as
         * Skeleton_CombineText_Body_Large and Template_Preview_CombineText_Body_Large. There are
         * 80 Skeleton_ entries and 81 Template_Preview_ entries.
         */
        public static int Skeleton_CombineText_Body_Large = 2132017896;
        public static int Skeleton_CombineText_Body_Medium = 2132017897;
        public static int Skeleton_CombineText_Body_Small = 2132017898;
        public static int Skeleton_CombineText_Display_Large = 2132017899;
        public static int Skeleton_CombineText_Display_Medium = 2132017900;
        public static int Skeleton_CombineText_Display_Small = 2132017901;
        public static int Skeleton_CombineText_Display_Tiny = 2132017902;
        public static int Skeleton_CombineText_Label_Large = 2132017903;
        public static int Skeleton_CombineText_Label_Medium = 2132017904;
        public static int Skeleton_CombineText_Label_Small = 2132017905;
        public static int Skeleton_CombineText_Label_Tiny = 2132017906;
        public static int Skeleton_CombineText_Title_Large = 2132017907;
        public static int Skeleton_CombineText_Title_Medium = 2132017908;
        public static int Skeleton_CombineText_Title_Small = 2132017909;
        public static int Skeleton_GraphText_Body_Large = 2132017910;
        public static int Skeleton_GraphText_Body_Medium = 2132017911;
        public static int Skeleton_GraphText_Description_Large = 2132017912;
        public static int Skeleton_GraphText_Description_Medium = 2132017913;
        public static int Skeleton_GraphText_Description_Small = 2132017914;
        public static int Skeleton_GraphText_Display_Large = 2132017915;
        public static int Skeleton_GraphText_Display_Medium = 2132017916;
        public static int Skeleton_GraphText_Display_Small = 2132017917;
        public static int Skeleton_GraphText_Display_Tiny = 2132017918;
        public static int Skeleton_GraphText_Label_Large = 2132017919;
        public static int Skeleton_GraphText_Label_Medium = 2132017920;
        public static int Skeleton_GraphText_Label_Small = 2132017921;
        public static int Skeleton_GraphText_Title_Large = 2132017922;
        public static int Skeleton_GraphText_Title_Medium = 2132017923;
        public static int Skeleton_GraphText_Title_Small = 2132017924;
        public static int Skeleton_GraphText_Title_Tiny = 2132017925;
        public static int Skeleton_GridText_Body_Large = 2132017926;
        public static int Skeleton_GridText_Body_Medium = 2132017927;
        public static int Skeleton_GridText_Body_Small = 2132017928;
        public static int Skeleton_GridText_Body_Tiny = 2132017929;
        public static int Skeleton_GridText_Label_Large = 2132017930;
        public static int Skeleton_GridText_Label_Medium = 2132017931;
        public static int Skeleton_ListText_Body_Large = 2132017932;
        public static int Skeleton_ListText_Body_Medium = 2132017933;
        public static int Skeleton_ListText_Body_Small = 2132017934;
        /**
         * The 3Items variant exists only for Body_Small in ListText, in both the Skeleton_ and
         * Template_Preview_ families.
         */
        public static int Skeleton_ListText_Body_Small_3Items = 2132017935;
        public static int Skeleton_ListText_Description_Large = 2132017936;
        public static int Skeleton_ListText_Description_Medium = 2132017937;
        public static int Skeleton_ListText_Display_Large = 2132017938;
        public static int Skeleton_ListText_Display_Medium = 2132017939;
        public static int Skeleton_ListText_Display_Small = 2132017940;
        public static int Skeleton_ListText_Label_Large = 2132017941;
        public static int Skeleton_ListText_Label_Medium = 2132017942;
        public static int Skeleton_ListText_Title_Large = 2132017943;
        public static int Skeleton_ListText_Title_Medium = 2132017944;
        public static int Skeleton_TextBlockText_Multiple_Body_Large = 2132017945;
        public static int Skeleton_TextBlockText_Multiple_Display_Large = 2132017946;
        public static int Skeleton_TextBlockText_Multiple_Display_Medium = 2132017947;
        public static int Skeleton_TextBlockText_Multiple_Display_Small = 2132017948;
        public static int Skeleton_TextBlockText_Multiple_Label_Large = 2132017949;
        public static int Skeleton_TextBlockText_Multiple_Label_Medium = 2132017950;
        public static int Skeleton_TextBlockText_Multiple_Label_Small = 2132017951;
        public static int Skeleton_TextBlockText_Single_Body_Large = 2132017952;
        public static int Skeleton_TextBlockText_Single_Body_Medium = 2132017953;
        public static int Skeleton_TextBlockText_Single_Body_Small = 2132017954;
        public static int Skeleton_TextBlockText_Single_Description_Large = 2132017955;
        public static int Skeleton_TextBlockText_Single_Description_Medium = 2132017956;
        public static int Skeleton_TextBlockText_Single_Description_Small = 2132017957;
        public static int Skeleton_TextBlockText_Single_Display_Large = 2132017958;
        public static int Skeleton_TextBlockText_Single_Display_Medium = 2132017959;
        public static int Skeleton_TextBlockText_Single_Display_Small = 2132017960;
        /**
         * Small_2Texts and the two Tiny length variants appear in both style families, so swapping
         * the prefix always finds a match for these.
         */
        public static int Skeleton_TextBlockText_Single_Display_Small_2Texts = 2132017961;
        public static int Skeleton_TextBlockText_Single_Display_Tiny = 2132017962;
        public static int Skeleton_TextBlockText_Single_Display_Tiny_LongerThan3 = 2132017963;
        public static int Skeleton_TextBlockText_Single_Display_Tiny_ShorterThan3 = 2132017964;
        public static int Skeleton_TextBlockText_Single_Label_Large = 2132017965;
        public static int Skeleton_TextBlockText_Single_Label_Medium = 2132017966;
        public static int Skeleton_TextBlockText_Single_Label_Small = 2132017967;
        public static int Skeleton_TextBlockText_Single_Label_Tiny = 2132017968;
        public static int Skeleton_TextBlockText_Single_Title_Large = 2132017969;
        public static int Skeleton_TextBlockText_Single_Title_Medium = 2132017970;
        public static int Skeleton_TextBlockText_Single_Title_Small = 2132017971;
        public static int Skeleton_TitleText_Body_Large = 2132017972;
        public static int Skeleton_TitleText_Body_Medium = 2132017973;
        public static int Skeleton_TitleText_Title_Large = 2132017974;
        public static int Skeleton_TitleText_Title_Medium = 2132017975;
        /**
         * The preview family mirrors the skeleton family above in role and size order, and its
         * values start at 2132017991, after a gap from the last skeleton value, 2132017975.
         */
        public static int Template_Preview_CombineText_Body_Large = 2132017991;
        public static int Template_Preview_CombineText_Body_Medium = 2132017992;
        public static int Template_Preview_CombineText_Body_Small = 2132017993;
        public static int Template_Preview_CombineText_Display_Large = 2132017994;
        public static int Template_Preview_CombineText_Display_Medium = 2132017995;
        public static int Template_Preview_CombineText_Display_Small = 2132017996;
        public static int Template_Preview_CombineText_Display_Tiny = 2132017997;
        public static int Template_Preview_CombineText_Label_Large = 2132017998;
        public static int Template_Preview_CombineText_Label_Medium = 2132017999;
        public static int Template_Preview_CombineText_Label_Small = 2132018000;
        public static int Template_Preview_CombineText_Label_Tiny = 2132018001;
        public static int Template_Preview_CombineText_Title_Large = 2132018002;
        public static int Template_Preview_CombineText_Title_Medium = 2132018003;
        public static int Template_Preview_CombineText_Title_Small = 2132018004;
        public static int Template_Preview_GraphText_Body_Large = 2132018005;
        public static int Template_Preview_GraphText_Body_Medium = 2132018006;
        public static int Template_Preview_GraphText_Description_Large = 2132018007;
        public static int Template_Preview_GraphText_Description_Medium = 2132018008;
        public static int Template_Preview_GraphText_Description_Small = 2132018009;
        public static int Template_Preview_GraphText_Display_Large = 2132018010;
        public static int Template_Preview_GraphText_Display_Medium = 2132018011;
        public static int Template_Preview_GraphText_Display_Small = 2132018012;
        public static int Template_Preview_GraphText_Display_Tiny = 2132018013;
        public static int Template_Preview_GraphText_Label_Large = 2132018014;
        public static int Template_Preview_GraphText_Label_Medium = 2132018015;
        public static int Template_Preview_GraphText_Label_Small = 2132018016;
        public static int Template_Preview_GraphText_Title_Large = 2132018017;
        public static int Template_Preview_GraphText_Title_Medium = 2132018018;
        public static int Template_Preview_GraphText_Title_Small = 2132018019;
        public static int Template_Preview_GraphText_Title_Tiny = 2132018020;
        public static int Template_Preview_GridText_Body_Large = 2132018021;
        public static int Template_Preview_GridText_Body_Medium = 2132018022;
        public static int Template_Preview_GridText_Body_Small = 2132018023;
        public static int Template_Preview_GridText_Body_Tiny = 2132018024;
        public static int Template_Preview_GridText_Label_Large = 2132018025;
        public static int Template_Preview_GridText_Label_Medium = 2132018026;
        public static int Template_Preview_ListText_Body_Large = 2132018027;
        public static int Template_Preview_ListText_Body_Medium = 2132018028;
        public static int Template_Preview_ListText_Body_Small = 2132018029;
        public static int Template_Preview_ListText_Body_Small_3Items = 2132018030;
        public static int Template_Preview_ListText_Description_Large = 2132018031;
        public static int Template_Preview_ListText_Description_Medium = 2132018032;
        public static int Template_Preview_ListText_Display_Large = 2132018033;
        public static int Template_Preview_ListText_Display_Medium = 2132018034;
        public static int Template_Preview_ListText_Display_Small = 2132018035;
        public static int Template_Preview_ListText_Label_Large = 2132018036;
        public static int Template_Preview_ListText_Label_Medium = 2132018037;
        public static int Template_Preview_ListText_Title_Large = 2132018038;
        public static int Template_Preview_ListText_Title_Medium = 2132018039;
        public static int Template_Preview_TextBlockText_Multiple_Body_Large = 2132018040;
        public static int Template_Preview_TextBlockText_Multiple_Display_Large = 2132018041;
        public static int Template_Preview_TextBlockText_Multiple_Display_Medium = 2132018042;
        public static int Template_Preview_TextBlockText_Multiple_Display_Small = 2132018043;
        /**
         * WideSmall is the one Template_Preview_ name with no Skeleton_ counterpart, so replacing
         * the prefix with Skeleton_ here gives a name that does not exist in this class.
         */
        public static int Template_Preview_TextBlockText_Multiple_Display_WideSmall = 2132018044;
        public static int Template_Preview_TextBlockText_Multiple_Label_Large = 2132018045;
        public static int Template_Preview_TextBlockText_Multiple_Label_Medium = 2132018046;
        public static int Template_Preview_TextBlockText_Multiple_Label_Small = 2132018047;
        public static int Template_Preview_TextBlockText_Single_Body_Large = 2132018048;
        public static int Template_Preview_TextBlockText_Single_Body_Medium = 2132018049;
        public static int Template_Preview_TextBlockText_Single_Body_Small = 2132018050;
        public static int Template_Preview_TextBlockText_Single_Description_Large = 2132018051;
        public static int Template_Preview_TextBlockText_Single_Description_Medium = 2132018052;
        public static int Template_Preview_TextBlockText_Single_Description_Small = 2132018053;
        public static int Template_Preview_TextBlockText_Single_Display_Large = 2132018054;
        public static int Template_Preview_TextBlockText_Single_Display_Medium = 2132018055;
        public static int Template_Preview_TextBlockText_Single_Display_Small = 2132018056;
        public static int Template_Preview_TextBlockText_Single_Display_Small_2Texts = 2132018057;
        public static int Template_Preview_TextBlockText_Single_Display_Tiny = 2132018058;
        public static int Template_Preview_TextBlockText_Single_Display_Tiny_LongerThan3 = 2132018059;
        public static int Template_Preview_TextBlockText_Single_Display_Tiny_ShorterThan3 = 2132018060;
        public static int Template_Preview_TextBlockText_Single_Label_Large = 2132018061;
        public static int Template_Preview_TextBlockText_Single_Label_Medium = 2132018062;
        public static int Template_Preview_TextBlockText_Single_Label_Small = 2132018063;
        public static int Template_Preview_TextBlockText_Single_Label_Tiny = 2132018064;
        public static int Template_Preview_TextBlockText_Single_Title_Large = 2132018065;
        public static int Template_Preview_TextBlockText_Single_Title_Medium = 2132018066;
        public static int Template_Preview_TextBlockText_Single_Title_Small = 2132018067;
        public static int Template_Preview_TitleText_Body_Large = 2132018068;
        public static int Template_Preview_TitleText_Body_Medium = 2132018069;
        public static int Template_Preview_TitleText_Title_Large = 2132018070;
        public static int Template_Preview_TitleText_Title_Medium = 2132018071;

        /**
         * Private constructor, as in every group: the style ids are read as static fields and
         * never through an instance.
         */
        private style() {}
    }
}
