package app.processing

import android.graphics.Color
import android.graphics.PointF
import android.view.animation.PathInterpolator

/**
 * Several properties are var, so changing one alters equals and hashCode; a config stored in a
 * hashed set or map key must not be changed while stored.
 */
class ProcessingLightConfig(
    // Individual Properties [Default].
    // Work Specific Config property: Lightness Calibration.
    var useLightnessCalibration: Boolean = true,

    // Work Specific Config property: Light Source Blend Mode.
    var blendMode: BlendMode2 = BlendMode2.ADD,
    // Work Specific Config property: Light Source Position.
    val lightPos: PointF = GraphicsDefaults.getCenter(),
    // Work Specific Config property: Light Source Angle.
    val lightAngle: Float = 0f,
    // Work Specific Config property: Light Source Scale.
    var lightScale: Float = 2.05f,
    // Work Specific Config property: Light Source Stretch.
    var lightStretch: Float = 1.0f,
    // Work Specific Config property: Light Source Color.
    var lightColor: Int = -1,
    // Work Specific Config property: Light Source Intensity.
    var lightIntensity: Float = 1.0f,
    // Work Specific Config property: Light Source Saturation.
    var lightSaturation: Float = 1.15f,

    // Work Specific Config property: Domain Color.
    var domainColor: Int? = null,
    // Work Specific Config property: Domain Colour Strength.
    val domainStrength: Float = 1.16f,
    // Work Specific Config property: Domain Colour Delta Ratio.
    var domainDeltaRatio: Float = 0.2f,
    // Work Specific Config property: Domain - Dither Colour Variation.
    var ditherVariation: Float = 0.05f,

    // Work Specific Config property: Tilt Angle.
    val angle: Float = 84f,
    // Work Specific Config property: Animation-in Duration.
    val durationInMillis: Long = 2000L,
    // Work Specific Config property: Dynamic Domain Colour.
    var useDynamicDomainColor: Boolean = false,
    val frameRate: Float = 60f,

    // Repeat delay.
    val repeatDelay: Long = 0L,
) : BaseConfig(1) {

    init {
        // Every config starts with its own empty listener list.
        eventListeners = ArrayList()
    }

    /**
     * Equality covers only the 18 constructor properties; eventListeners is ignored, so configs
     * with different listeners still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Float.compareTo rather than == makes NaN equal to NaN and tells 0.0f from -0.0f, which
        // matches Float.hashCode; with == a NaN field would make a config unequal to itself.
        return (other is ProcessingLightConfig)
                && (other.useLightnessCalibration == this.useLightnessCalibration)
                && (other.blendMode == this.blendMode)

                && (other.lightPos == this.lightPos)
                && (other.lightAngle.compareTo(this.lightAngle) == 0)
                && (other.lightScale.compareTo(this.lightScale) == 0)
                && (other.lightStretch.compareTo(this.lightStretch) == 0)
                && (other.lightColor == this.lightColor)
                && (other.lightIntensity.compareTo(this.lightIntensity) == 0)
                && (other.lightSaturation.compareTo(this.lightSaturation) == 0)

                && (other.domainColor == this.domainColor)
                && (other.domainStrength.compareTo(this.domainStrength) == 0)
                && (other.domainDeltaRatio.compareTo(this.domainDeltaRatio) == 0)
                && (other.ditherVariation.compareTo(this.ditherVariation) == 0)

                && (other.angle.compareTo(this.angle) == 0)
                && (other.durationInMillis == this.durationInMillis)
                && (other.useDynamicDomainColor == this.useDynamicDomainColor)
                && (other.frameRate.compareTo(this.frameRate) == 0)
                && (other.repeatDelay == this.repeatDelay)
    }

    /**
     * Must hash exactly the fields equals compares, or equal configs could land in different
     * buckets. Int overflow just wraps, which is harmless here.
     */
    override fun hashCode(): Int {
        // Boolean.hashCode is 1231 for true, so the next step gives 31 * 1231 + blendMode hash =
        // 38161 + that hash.
        var result = useLightnessCalibration.hashCode()
        result = 31 * result + blendMode.hashCode()

        result = 31 * result + lightPos.hashCode()
        result = 31 * result + lightAngle.hashCode()
        result = 31 * result + lightScale.hashCode()
        result = 31 * result + lightStretch.hashCode()
        result = 31 * result + lightColor.hashCode()
        result = 31 * result + lightIntensity.hashCode()
        result = 31 * result + lightSaturation.hashCode()

        // A null domainColor hashes to 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (domainColor?.hashCode() ?: 0)
        result = 31 * result + domainStrength.hashCode()
        result = 31 * result + domainDeltaRatio.hashCode()
        result = 31 * result + ditherVariation.hashCode()

        result = 31 * result + angle.hashCode()
        result = 31 * result + durationInMillis.hashCode()
        result = 31 * result + useDynamicDomainColor.hashCode()
        result = 31 * result + frameRate.hashCode()
        result = 31 * result + repeatDelay.hashCode()
        return result
    }

    /**
     * Like equals, this leaves out eventListeners. A new property must be added to equals,
     * hashCode and here.
     */
    override fun toString(): String {
        return "ProcessingLightConfig(useLightnessCalibration=$useLightnessCalibration" +
                ", blendMode=$blendMode" +
                ", lightPos=$lightPos" +
                ", lightAngle=$lightAngle" +
                ", lightScale=$lightScale" +
                ", lightStretch=$lightStretch" +
                ", lightColor=$lightColor" +
                ", lightIntensity=$lightIntensity" +
                ", lightSaturation=$lightSaturation" +
                ", domainColor=$domainColor" +
                ", domainStrength=$domainStrength" +
                ", domainDeltaRatio=$domainDeltaRatio" +
                ", ditherVariation=$ditherVariation" +
                ", angle=$angle" +
                ", durationInMillis=$durationInMillis" +
                ", useDynamicDomainColor=$useDynamicDomainColor" +
                ", frameRate=$frameRate" +
                ", repeatDelay=$repeatDelay)"
    }

    companion object {

        // Default animation interpolator.
        @JvmField
        val ANIMATION_INTERPOLATOR: PathInterpolator = PathInterpolator(0.33f, 0.22f, 0.42f, 1.0f)

        // Reference configuration.
        @JvmField
        val DEFAULT = ProcessingLightConfig(
            blendMode = BlendMode2.PREMULT,
            useLightnessCalibration = true,
            domainDeltaRatio = 0.23f,
            useDynamicDomainColor = true,
        )

        /**
         * Companion members initialise in textual order, so DEFAULT already exists when this runs.
         * A throw from Color.parseColor here would fail class initialisation, so the string must
         * stay a valid color.
         */
        init {
            // Further reference configurations; built but not kept.
            ProcessingLightConfig(
                blendMode = BlendMode2.ADD,
                useLightnessCalibration = true,
                domainColor = Color.parseColor("#010101"),
                domainDeltaRatio = 0f,
                ditherVariation = 0.05f,

                lightScale = 2.5f,
                lightIntensity = 0.70f,
                lightStretch = 1.0f,
                lightSaturation = 3.0f,
                useDynamicDomainColor = false,
            )

            ProcessingLightConfig(
                blendMode = BlendMode2.PREMULT,
                domainColor = Color.WHITE,
                domainDeltaRatio = 0f,
                useDynamicDomainColor = false,
                useLightnessCalibration = false,
            )
        }

    }

}
