package app.qrcode.content;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * A passkey request from another device (the hybrid transport's "FIDO:/" code): its payload is a
 * CBOR map written as decimal digits, whose entry 5 hints what is asked for ("ga" sign in, "mc"
 * create a passkey, "dcp" present a digital credential).
 */
public final class PasskeyContent extends QrContent {
    private static final String PREFIX = "FIDO:/";
    private static final int REQUEST_TYPE_KEY = 5;
    /** Digits that encode a final chunk of 1..6 bytes (a whole chunk of 7 bytes takes 17). */
    private static final int[] PARTIAL_CHUNK_DIGITS = {0, 3, 5, 8, 10, 13, 15};

    /** The request type hint, or null when the payload gives none. */
    public final String requestType;

    public PasskeyContent(String text, String requestType) {
        super(QrContentType.PASSKEY, text);
        this.requestType = requestType;
    }

    static boolean isPasskey(String text) {
        return text != null && text.toUpperCase(Locale.ROOT).startsWith(PREFIX);
    }

    /** The request type hint of a "FIDO:/" payload, or null when it cannot be read. */
    static String readRequestType(String text) {
        byte[] payload = decodeDigits(text.substring(PREFIX.length()));
        if (payload == null) {
            return null;
        }
        try {
            Cbor cbor = new Cbor(payload);
            int head = cbor.next();
            if ((head >> 5) != 5) {
                return null;
            }
            long entries = cbor.argument(head);
            for (long i = 0; i < entries; i++) {
                int keyHead = cbor.next();
                boolean intKey = (keyHead >> 5) == 0;
                long key = intKey ? cbor.argument(keyHead) : -1;
                if (!intKey) {
                    cbor.skipRest(keyHead);
                }
                int valueHead = cbor.next();
                if (key == REQUEST_TYPE_KEY && (valueHead >> 5) == 3) {
                    return cbor.text(valueHead);
                }
                cbor.skipRest(valueHead);
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            return null;
        }
        return null;
    }

    /** Each 17 digits are a little-endian number of 7 bytes; a shorter tail holds fewer bytes. */
    private static byte[] decodeDigits(String digits) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < digits.length()) {
            int left = digits.length() - pos;
            int count = Math.min(17, left);
            int bytes = 7;
            if (count < 17) {
                bytes = -1;
                for (int n = 1; n < PARTIAL_CHUNK_DIGITS.length; n++) {
                    if (PARTIAL_CHUNK_DIGITS[n] == count) {
                        bytes = n;
                    }
                }
                if (bytes < 0) {
                    return null;
                }
            }
            String chunk = digits.substring(pos, pos + count);
            for (int i = 0; i < chunk.length(); i++) {
                if (!Character.isDigit(chunk.charAt(i))) {
                    return null;
                }
            }
            long value = Long.parseLong(chunk);
            for (int i = 0; i < bytes; i++) {
                out.write((int) (value >>> (8 * i)) & 0xff);
            }
            pos += count;
        }
        return out.toByteArray();
    }

    /** Reads just enough CBOR to walk one map. */
    private static final class Cbor {
        private final byte[] data;
        private int pos;

        Cbor(byte[] data) {
            this.data = data;
        }

        int next() {
            return data[pos++] & 0xff;
        }

        long argument(int head) {
            int info = head & 0x1f;
            if (info < 24) {
                return info;
            }
            int size = info == 24 ? 1 : info == 25 ? 2 : info == 26 ? 4 : info == 27 ? 8 : -1;
            if (size < 0) {
                throw new IllegalArgumentException("indefinite or reserved length");
            }
            long value = 0;
            for (int i = 0; i < size; i++) {
                value = (value << 8) | next();
            }
            return value;
        }

        String text(int head) {
            int length = (int) argument(head);
            String value = new String(data, pos, length, java.nio.charset.StandardCharsets.UTF_8);
            pos += length;
            return value;
        }

        /** Skips the item whose first byte was head. */
        void skipRest(int head) {
            int major = head >> 5;
            long arg = argument(head);
            switch (major) {
                case 2:
                case 3:
                    if (pos + arg > data.length) {
                        throw new IndexOutOfBoundsException();
                    }
                    pos += (int) arg;
                    break;
                case 4:
                    for (long i = 0; i < arg; i++) {
                        skipRest(next());
                    }
                    break;
                case 5:
                    for (long i = 0; i < 2 * arg; i++) {
                        skipRest(next());
                    }
                    break;
                case 6:
                    skipRest(next());
                    break;
                default:
                    break;
            }
        }
    }
}
