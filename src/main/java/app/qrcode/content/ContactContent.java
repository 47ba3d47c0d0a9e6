/*
 * Holds a contact card read from a scan, typed ADDRESSBOOK, with the raw scan text kept by the
 * base. The fields are ZXing's address-book values as StandardParser copies them, so names,
 * emails, phones, addresses and links may each hold several entries.
 */
package app.qrcode.content;

/**
 * A contact card (vCard, MECARD and the like).
 */
public final class ContactContent extends QrContent {
    public final String[] names;
    public final String[] emails;
    public final String[] phones;
    public final String[] addresses;
    public final String organization;
    public final String title;
    public final String note;
    public final String[] urls;

    public ContactContent(String text, String[] names, String[] emails, String[] phones, String[] addresses,
            String organization, String title, String note, String[] urls) {
        // ADDRESSBOOK matches the name of the ZXing result type that StandardParser maps here.
        super(QrContentType.ADDRESSBOOK, text);
        this.names = names;
        this.emails = emails;
        this.phones = phones;
        this.addresses = addresses;
        this.organization = organization;
        this.title = title;
        this.note = note;
        this.urls = urls;
    }
}
