package app.capture;

import java.util.Arrays;

/**
 * Key name, data and data type of one SEF entry.
 * {@link #toString()} gives {@code "SefInfo {keyName='<key>', data=<array>, dataType=<int>}"}.
 */
public final class SefInfo {
    public final String keyName;
    public final byte[] data;
    public final int dataType;

    public SefInfo(String keyName, byte[] data, int dataType) {
        this.keyName = keyName;
        // The array is stored as given without a copy, so later changes by the caller show in data
        // and in toString.
        this.data = data;
        this.dataType = dataType;
    }

    @Override public String toString() {
        // Arrays.toString prints every byte, so the output grows with the length of data.
        return new StringBuilder("SefInfo {keyName='").append(keyName)
                .append("', data=").append(Arrays.toString(data))
                .append(", dataType=").append(dataType).append('}').toString();
    }
}
