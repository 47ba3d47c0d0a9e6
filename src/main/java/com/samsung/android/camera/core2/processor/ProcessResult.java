/*
 * Carries one processing result: a node-chain key, the payload, an extra bundle, the sequence id,
 * and current and total process counts. All fields are final and set once in the constructor.
 * equals, hashCode and toString all work from the single array built by fieldValues, so adding a
 * field means updating that array and the name list in toString together.
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeChain;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public final class ProcessResult<Data_T> extends RecordBase {
    private final int currentProcessCount;
    private final Data_T data;
    private final ExtraBundle extraBundle;
    private final NodeChain.Key<?, ?> key;
    private final int ppSequenceId;
    private final int totalProcessCount;

    /**
     * No argument is checked; nulls are stored as given.
     */
    public ProcessResult(NodeChain.Key<?, ?> key, Data_T data, ExtraBundle extraBundle, int ppSequenceId, int currentProcessCount, int totalProcessCount) {
        this.key = key;
        this.data = data;
        this.extraBundle = extraBundle;
        this.ppSequenceId = ppSequenceId;
        this.currentProcessCount = currentProcessCount;
        this.totalProcessCount = totalProcessCount;
    }

    public int currentProcessCount() {
        return this.currentProcessCount;
    }

    public Data_T data() {
        return this.data;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null || ProcessResult.class != o.getClass()) {
            return false;
        }
        // Arrays.equals compares field by field, so key, data and extraBundle are equal only if
        // their own equals says so.
        return Arrays.equals(fieldValues(), ((ProcessResult<?>) o).fieldValues());
    }

    public ExtraBundle extraBundle() {
        return this.extraBundle;
    }

    /**
     * The element order must match the semicolon-separated names in toString, which pairs names
     * and values by index.
     */
    public final Object[] fieldValues() {
        return new Object[]{this.key, this.data, this.extraBundle, Integer.valueOf(this.ppSequenceId), Integer.valueOf(this.currentProcessCount), Integer.valueOf(this.totalProcessCount)};
    }

    @Override
    public final int hashCode() {
        // Mixing in the class's hash keeps results from colliding with other record types holding
        // the same values.
        int hash = Arrays.hashCode(fieldValues()) * 31;
        return ProcessResult.class.hashCode() + hash;
    }

    /**
     * A null payload marks the result as partial; the other fields are still set.
     */
    public boolean isPartialResult() {
        return data == null;
    }

    public NodeChain.Key<?, ?> key() {
        return this.key;
    }

    public int ppSequenceId() {
        return this.ppSequenceId;
    }

    @Override
    public final String toString() {
        Object[] values = fieldValues();
        String[] names;
        // The literal is non-empty, so names always holds six entries matching fieldValues.
        if ("key;data;extraBundle;ppSequenceId;currentProcessCount;totalProcessCount".length() == 0) {
            names = new String[0];
        } else {
            names = "key;data;extraBundle;ppSequenceId;currentProcessCount;totalProcessCount".split(";");
        }
        StringBuilder builder = new StringBuilder("ProcessResult[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    public int totalProcessCount() {
        return this.totalProcessCount;
    }


}
