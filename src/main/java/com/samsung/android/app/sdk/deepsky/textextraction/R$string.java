/*
 * Holds the package's string resource ids as non-final public static int fields, sorted by name,
 * with values rising in that order.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

public abstract class R$string {
    /**
     * The add_ ids cover an event, a general add-to entry and three add-to targets.
     */
    public static int add_event = 2131952101;
    public static int add_to = 2131952103;
    public static int add_to_copy_all = 2131952105;
    public static int add_to_internet = 2131952106;
    public static int add_to_youtube = 2131952109;
    public static int capsule_role_button = 2131952352;
    public static int capsule_toggle_off = 2131952353;
    public static int capsule_toggle_on = 2131952354;
    public static int copy = 2131952523;
    /**
     * The ten entity_capsule_title_ ids have consecutive values 2131952629 to 2131952638, one per
     * action such as call, email, map or transfer money.
     */
    public static int entity_capsule_title_add_event = 2131952629;
    public static int entity_capsule_title_add_reminder = 2131952630;
    public static int entity_capsule_title_add_to_contact = 2131952631;
    public static int entity_capsule_title_call = 2131952632;
    public static int entity_capsule_title_convert = 2131952633;
    public static int entity_capsule_title_email = 2131952634;
    public static int entity_capsule_title_map = 2131952635;
    public static int entity_capsule_title_send_message = 2131952636;
    public static int entity_capsule_title_transfer_money = 2131952637;
    public static int entity_capsule_title_website = 2131952638;
    /**
     * The lang_ ids name an auto-detected label and the cancel, close and swap actions of language
     * selection.
     */
    public static int lang_auto_detected = 2131953010;
    public static int lang_select_cancel = 2131953012;
    public static int lang_select_close = 2131953013;
    public static int lang_select_swap = 2131953015;
    public static int multi_select = 2131953191;
    public static int not_selected = 2131953240;
    /**
     * selectAll keeps its camel case spelling, unlike the other snake case names.
     */
    public static int selectAll = 2131953629;
    public static int selected = 2131953632;
    public static int share = 2131953765;
    public static int show_on_map = 2131953774;
    /**
     * Two safety filter error messages follow, one general and one for network errors, then
     * translate and three onboarding consent strings with consecutive values.
     */
    public static int text_translator_safety_filter_error = 2131953909;
    public static int text_translator_safety_filter_network_error = 2131953910;
    public static int translate = 2131954043;
    public static int translation_onboarding_consent_agree = 2131954044;
    public static int translation_onboarding_consent_body = 2131954045;
    public static int translation_onboarding_consent_guardian = 2131954046;
    public static int view_table = 2131954169;
}
