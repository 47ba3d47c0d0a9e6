/*
 * Holds the package's drawable resource ids as public static int fields, sorted by name with
 * values rising in that order: selection handles, a drag background, ic_ icons, language control
 * backgrounds, a dotted line and a scrollbar thumb.
 */
package com.samsung.android.app.sdk.deepsky.textextraction;

/**
 * Non-final fields are not compile-time constants, so a change to a value here is seen by every
 * reader at run time.
 */
public abstract class R$drawable {
    /**
     * The two selection handle ids differ only by the _01 and _02 suffix and have consecutive
     * values.
     */
    public static int copypaste_text_select_handle_mtrl_01 = 2131233502;
    public static int copypaste_text_select_handle_mtrl_02 = 2131233503;
    public static int drag_and_drop_background = 2131233532;
    /**
     * The ic_ block runs through ic_view_table and holds thirty-one icon ids, several of which
     * name app choosers or apps beside the symbol they show.
     */
    public static int ic_book = 2131233665;
    public static int ic_calendar_app = 2131233667;
    public static int ic_calendar_planner_schedule = 2131233668;
    public static int ic_call_phone = 2131233676;
    public static int ic_contact_people_phonebook_person = 2131233682;
    public static int ic_contacts_app = 2131233684;
    public static int ic_copy_rectangle_portrait_on_rectangle_portrait = 2131233686;
    public static int ic_coupon_ticket = 2131233687;
    public static int ic_email_app_chooser = 2131233699;
    public static int ic_email_envelope = 2131233700;
    public static int ic_fast_food_burger = 2131233703;
    public static int ic_internet_web_globe = 2131233714;
    public static int ic_location = 2131233720;
    public static int ic_map_app_chooser = 2131233724;
    public static int ic_membership_rectangle_barcode = 2131233725;
    public static int ic_message = 2131233727;
    public static int ic_message_app = 2131233728;
    public static int ic_money_transfer_app_chooser = 2131233733;
    public static int ic_money_transfer_bank_arrow_left_arrow_right = 2131233734;
    public static int ic_phone_app = 2131233752;
    public static int ic_reminder_app = 2131233758;
    public static int ic_reminder_checkshape_circle = 2131233759;
    public static int ic_samsung_internet_app = 2131233770;
    public static int ic_samsung_wallet_app = 2131233771;
    public static int ic_share_point_3_connected_dotted = 2131233776;
    public static int ic_shopping_cart = 2131233777;
    public static int ic_table_selection = 2131233787;
    public static int ic_translate_square_on_square_arrow_a = 2131233791;
    public static int ic_travel_airplane = 2131233792;
    public static int ic_unit_convert_ruler = 2131233793;
    public static int ic_view_table = 2131233794;
    /**
     * The lang_ and language_ backgrounds each come in a plain form and a _default_dark form, on
     * adjacent lines with consecutive values.
     */
    public static int lang_change_background = 2131233975;
    public static int lang_change_background_default_dark = 2131233976;
    public static int lang_close_btn_background = 2131233977;
    public static int lang_close_btn_background_default_dark = 2131233978;
    public static int lang_code_background = 2131233979;
    public static int lang_code_background_default_dark = 2131233980;
    public static int language_item_background = 2131233982;
    public static int language_item_background_default_dark = 2131233983;
    public static int line_dotted = 2131233991;
    public static int view_table_scrollbar_thumb = 2131235021;
}
