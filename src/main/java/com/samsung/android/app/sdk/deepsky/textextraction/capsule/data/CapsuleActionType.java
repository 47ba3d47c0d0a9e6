package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data;

/**
 * What a capsule (the action chip shown over recognised text) does when tapped: act on the whole
 * text (translate, copy, share, add to a note, view a table), save a wallet item, act on one
 * recognised entity (call, e-mail, map, web site, event, reminder, contact, message, unit
 * conversion, bank account), or something else.
 */
public enum CapsuleActionType {
    TRANSLATE,
    COPY_ALL,
    SHARE,
    ADD_TO_NOTE,
    VIEW_TABLE,
    WALLET_COUPON,
    WALLET_BOARDING_PASS,
    ENTITY_CALL,
    ENTITY_SEND_MESSAGE,
    ENTITY_EMAIL,
    ENTITY_WEBSITE,
    ENTITY_MAP,
    ENTITY_ADD_EVENT,
    ENTITY_ADD_REMINDER,
    ENTITY_ADD_CONTACT,
    ENTITY_CONVERT_UNIT,
    ENTITY_BANK_ACCOUNT_NUMBER,
    OTHER
}
