/*
 * Holds one named data entry: a key, raw bytes and an int type code. toString prints the bytes
 * element by element.
 */
package app.recording3;

import java.util.Arrays;

public final class SefInfo {

    public String keyName;
    public byte[] data;
    public int dataType;

    @Override
    public String toString() {
        return "SefInfo {" +
                "keyName='" + keyName + "', " +
                "data=" + Arrays.toString(data) + ", " +
                "dataType=" + dataType +
                '}';
    }
}
