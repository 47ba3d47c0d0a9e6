package com.samsung.android.camera.core2.watermark

import android.content.Context
import android.util.Log
import camera.watermark.Alignment2
import camera.watermark.BaseWatermark
import camera.watermark.FontFamily2
import camera.watermark.FrameWatermarkBuilder
import camera.watermark.FrameWatermarkData
import camera.watermark.FrameWatermarkImpl
import camera.watermark.OverlayWatermarkData
import camera.watermark.OverlayWatermarkImpl
import camera.watermark.Placement
import camera.watermark.TextColor
import com.samsung.android.camera.core2.container.WatermarkIngredients
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds a frame or overlay watermark from its JSON config (moved here from glide's c_2, whose
 * log tag already named it): the config that the engine's WatermarkManagerImpl makes, drawn by
 * camera.watermark's frame and overlay data. The watermark node and the motion photo manager
 * call it.
 */
object WatermarkFactory {
    @JvmStatic
    @Throws(JSONException::class)
    fun parseFrameBuilder(context: Context, config: JSONObject): FrameWatermarkBuilder {
        val frameType = config.getString("frameType")
        val frameColor = config.getString("frameColor")
        return FrameWatermarkBuilder(context).apply {
            modelName = config.getString("brandName")
            date = config.getString("date")
            time = config.getString("time")
            alignment = if ("left" == frameType) Alignment2.LEFT_ALIGN else Alignment2.CENTER_ALIGN
            color = if ("white" == frameColor) TextColor.WHITE else TextColor.BLACK
            rotation = config.getInt("orientation")
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun parseOverlayData(context: Context, config: JSONObject): OverlayWatermarkData {
        val text = config.getString("text")
        val textHeight = config.getDouble("textHeight").toFloat()
        val textColor = config.getInt("textColor")
        val fontName = config.getString("font")
        // An unknown font or alignment name is logged and replaced by the default rather than
        // thrown. Missing keys still throw JSONException.
        val font = try {
            FontFamily2.valueOf(fontName)
        } catch (ex: IllegalArgumentException) {
            androidx.appcompat.app.g_2.logWarnConcat("Unknown font : ", fontName, "WatermarkFactory")
            FontFamily2.DEFAULT
        }
        val fontSize = config.getDouble("fontSize").toFloat()
        val fontStroke = config.getBoolean("fontStroke")
        val sideMargin = config.getDouble("sideMargin").toFloat()
        val topMargin = config.getDouble("topMargin").toFloat()
        val alignName = config.getString("align")
        val align = try {
            Placement.valueOf(alignName)
        } catch (ex: IllegalArgumentException) {
            androidx.appcompat.app.g_2.logWarnConcat("Unknown alignment : ", alignName, "WatermarkFactory")
            Placement.LEFT
        }
        val backgroundOrientation = config.getInt("backgroundOrientation")
        // The margins are the overlay's inside margin (its anchor), in hundredths of the shorter
        // image side; the orientation turns the overlay back into the picture.
        return OverlayWatermarkData(context).apply {
            setText(text)
            this.textHeight = textHeight
            color = textColor
            this.font = font
            textSize = fontSize
            bold = fontStroke
            anchor.x = sideMargin
            anchor.y = topMargin
            position = align
            rotation = backgroundOrientation
        }
    }

    /**
     * Missing or mistyped JSON keys surface as IllegalArgumentException. An unknown watermark
     * type throws it directly.
     */
    @JvmStatic
    fun create(context: Context, watermarkConfig: JSONObject, ingredients: WatermarkIngredients): BaseWatermark {
        try {
            val watermarkType = watermarkConfig.getString("watermarkType")
            Log.i("WatermarkFactory", "create : watermarkType = $watermarkType")
            return when (watermarkType) {
                "FRAME" -> createFrame(parseFrameBuilder(context, watermarkConfig), ingredients)
                "OVERLAY" -> createOverlay(parseOverlayData(context, watermarkConfig), ingredients)
                else -> throw IllegalArgumentException("Invalid watermark type: $watermarkType")
            }
        } catch (ex: JSONException) {
            throw IllegalArgumentException("Invalid watermark config: ${ex.message}")
        }
    }

    /**
     * Lays the frame out around the picture (one unit is 1% of the shorter side, so a 4000x3000
     * picture gives 30.0), fills it, draws the brand name with the metadata and date rows, and
     * hands the frame with the picture's place in it and the frame's SEF data.
     */
    @JvmStatic
    fun createFrame(builder: FrameWatermarkBuilder, ingredients: WatermarkIngredients): FrameWatermarkImpl {
        val data = FrameWatermarkData(builder)
        synchronized(data) {
            Log.i(
                "FrameWatermarkData",
                "createWatermarkInfo : [FrameWatermarkData@" + Integer.toHexString(System.identityHashCode(data)) +
                        "] " + ingredients
            )
            val size = ingredients.resolution!!
            data.ingredients = ingredients
            // The frame is laid out as the picture is held: any orientation other than 0 or 180 swaps width and height.
            val turned = builder.rotation != 0 && builder.rotation != 180
            data.imageWidth = if (turned) size.height else size.width
            data.imageHeight = if (turned) size.width else size.height
            data.scale = Math.min(size.width, size.height) / 100.0f
            data.metadata = data.getMetadataString(ingredients)
            data.computeLayout()
            data.drawBrandName(data.createBackgroundCanvas())
            return FrameWatermarkImpl(data.getFrameBitmap(), data.getImagePosition(), ArrayList(), data.makeSefData())
        }
    }

    @JvmStatic
    fun createOverlay(data: OverlayWatermarkData, ingredients: WatermarkIngredients): OverlayWatermarkImpl {
        return data.build().createWatermark(ingredients)
    }
}
