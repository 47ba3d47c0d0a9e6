/*
 * Describes a buffer-backed stream by id, direction, type and usage, with value equality over
 * those four fields. It has no Surface, and width, height and format report -1 to show that no
 * size or format is attached.
 */
package com.samsung.android.vexfwk.sdk.common;

import android.view.Surface;

import com.samsung.android.vexfwk.session.VexFwkStreamInoutDirection;
import com.samsung.android.vexfwk.session.VexFwkStreamType;
import com.samsung.android.vexfwk.session.VexFwkStreamUsage;

public final class BufferStreamImpl implements FenveRiaHelperConfigurationFuture.Stream {
    public static final FenveRiaHelperConfigurationFuture$BufferStream$Companion Companion = new FenveRiaHelperConfigurationFuture$BufferStream$Companion(null);

    public final int id;

    public final VexFwkStreamInoutDirection direction;

    public final VexFwkStreamType type;

    public final VexFwkStreamUsage usage;

    public BufferStreamImpl(int id, VexFwkStreamInoutDirection direction, VexFwkStreamType type, VexFwkStreamUsage usage) {
        this.id = id;
        this.direction = direction;
        this.type = type;
        this.usage = usage;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final VexFwkStreamInoutDirection getDirection() {
        return this.direction;
    }

    @Override
    public final VexFwkStreamType getType() {
        return this.type;
    }

    @Override
    public final VexFwkStreamUsage getUsage() {
        return this.usage;
    }

    @Override
    public final Surface getSurface() {
        // Always null, so callers must not expect a Surface from a buffer stream.
        return null;
    }

    @Override
    public final int getWidth() {
        return -1;
    }

    @Override
    public final int getHeight() {
        return -1;
    }

    @Override
    public final int getFormat() {
        return -1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BufferStreamImpl)) {
            return false;
        } else {
            BufferStreamImpl stream = (BufferStreamImpl) other;
            // Fields are compared in the order id, direction, type, usage. The last three use
            // reference comparison, and the first mismatch returns false.
            if (this.getId() != stream.getId()) {
                return false;
            } else {
                return this.getDirection() != stream.getDirection() ? false : (this.getType() != stream.getType() ? false : this.getUsage() == stream.getUsage());
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields as equals, so equal streams hash alike. With field hashes
        // d, t and u the result is ((id*31 + d)*31 + t)*31 + u; for example, id 2 contributes
        // 2*29791 = 59582. A null direction, type or usage throws NullPointerException here.
        return ((Integer.hashCode(this.getId()) * 31 + this.getDirection().hashCode()) * 31 + this.getType().hashCode()) * 31 + this.getUsage().hashCode();
    }

    @Override
    public final String toString() {
        return (new StringBuilder()).append("BufferStream(id=").append(this.getId()).append(", direction=").append(this.getDirection()).append(", type=").append(this.getType()).append(", usage=").append(this.getUsage()).append(')').toString();
    }
}
