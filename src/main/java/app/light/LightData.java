/*
 * Immutable value describing one light: centre, two radii, color, softness, opacity and rotation
 * angle. Equality, hashing and the text form all cover the same eight fields, so two instances
 * built from equal arguments behave as one key in hashed collections.
 */
package app.light;

import androidx.appcompat.app.g_2;

import androidx.compose.animation.b;

public final class LightData {
    public final float x;
    public final float y;
    public final float radiusX;
    public final float radiusY;
    public final int color;
    public final float softness;
    public final float opacity;
    public final float angleDegrees;

    /**
     * The arguments put color last, while the fields declare it after radiusY, so callers must
     * pass the int color as the eighth argument.
     */
    public LightData(float x, float y, float radiusX, float radiusY, float softness, float opacity, float angleDegrees, int color) {
        this.x = x;
        this.y = y;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.color = color;
        this.softness = softness;
        this.opacity = opacity;
        this.angleDegrees = angleDegrees;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LightData)) {
            return false;
        }
        LightData lightData = (LightData) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with the Float.hashCode values used in hashCode.
        if (Float.compare(this.x, lightData.x) != 0 || Float.compare(this.y, lightData.y) != 0 || Float.compare(this.radiusX, lightData.radiusX) != 0 || Float.compare(this.radiusY, lightData.radiusY) != 0 || this.color != lightData.color || Float.compare(this.softness, lightData.softness) != 0 || Float.compare(this.opacity, lightData.opacity) != 0 || Float.compare(this.angleDegrees, lightData.angleDegrees) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, starting from the hash of x,
        // and the hash of angleDegrees is added last.
        return Float.hashCode(this.angleDegrees) + b.mixHashFloat(this.opacity, b.mixHashFloat(this.softness, b.mixHashInt(this.color, b.mixHashFloat(this.radiusY, b.mixHashFloat(this.radiusX, b.mixHashFloat(this.y, Float.hashCode(this.x) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        float x = this.x;
        float y = this.y;
        float radiusX = this.radiusX;
        float radiusY = this.radiusY;
        int color = this.color;
        float softness = this.softness;
        float opacity = this.opacity;
        float angleDegrees = this.angleDegrees;
        // The text lists every field in declaration order, ending with a closing parenthesis.
        StringBuilder builder = b.builderWithTwoFloats("LightData(x=", ", y=", ", radiusX=", x, y);
        g_2.appendTwoFloats(builder, radiusX, ", radiusY=", radiusY, ", color=");
        builder.append(color);
        builder.append(", softness=");
        builder.append(softness);
        builder.append(", opacity=");
        builder.append(opacity);
        builder.append(", angleDegrees=");
        builder.append(angleDegrees);
        builder.append(")");
        return builder.toString();
    }
}
