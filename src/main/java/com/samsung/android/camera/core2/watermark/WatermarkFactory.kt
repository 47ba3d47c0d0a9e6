package com.samsung.android.camera.core2.watermark

import android.content.Context
import android.graphics.Canvas
import android.util.Log
import camera.watermark.FrameWatermarkBuilder
import camera.watermark.FrameWatermarkData
import com.samsung.android.camera.core2.container.WatermarkIngredients
import org.json.JSONException
import org.json.JSONObject
import watermark.FrameColor
import watermark.FrameConfig
import watermark.FrameType
import watermark.FrameWatermarkInfo
import watermark.OverlayConfig
import watermark.OverlayWatermarkBuilder
import watermark.OverlayWatermarkInfo
import watermark.TextAlign
import watermark.WatermarkFont
import watermark.WatermarkInfo

/**
 * Builds a frame or overlay watermark from its JSON config (moved here from glide's c_2, whose
 * log tag already named it; the motion photo manager is its only caller).
 */
object WatermarkFactory {
    @JvmStatic
    @Throws(JSONException::class)
    fun V(config: JSONObject): FrameConfig {
        val frameType = config.getString("frameType")
        val frameColor = config.getString("frameColor")
        return FrameConfig(
            config.getString("brandName"),
            config.getString("date"),
            config.getString("time"),
            if ("left" == frameType) FrameType.LEFT_ALIGN else FrameType.CENTER_ALIGN,
            if ("white" == frameColor) FrameColor.WHITE else FrameColor.BLACK,
            config.getInt("orientation")
        )
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun X(config: JSONObject): OverlayConfig {
        val text = config.getString("text")
        val textHeight = config.getDouble("textHeight").toFloat()
        val textColor = config.getInt("textColor")
        val fontName = config.getString("font")
        // An unknown font or alignment name is logged and replaced by the default rather than
        // thrown. Missing keys still throw JSONException.
        val font = try {
            WatermarkFont.valueOf(fontName)
        } catch (ex: IllegalArgumentException) {
            androidx.appcompat.app.g_2.z("Unknown font : ", fontName, "WatermarkFactory")
            WatermarkFont.DEFAULT
        }
        val fontSize = config.getDouble("fontSize").toFloat()
        val fontStroke = config.getBoolean("fontStroke")
        val sideMargin = config.getDouble("sideMargin").toFloat()
        val topMargin = config.getDouble("topMargin").toFloat()
        val alignName = config.getString("align")
        val align = try {
            TextAlign.valueOf(alignName)
        } catch (ex: IllegalArgumentException) {
            androidx.appcompat.app.g_2.z("Unknown alignment : ", alignName, "WatermarkFactory")
            TextAlign.LEFT
        }
        val backgroundOrientation = config.getInt("backgroundOrientation")
        return OverlayConfig(
            text, textHeight, textColor, font, fontSize, fontStroke, sideMargin, topMargin, align,
            backgroundOrientation
        )
    }

    /**
     * Missing or mistyped JSON keys surface as IllegalArgumentException. An unknown watermark
     * type throws it directly.
     */
    @JvmStatic
    fun o(context: Context, watermarkConfig: JSONObject, ingredients: WatermarkIngredients): WatermarkInfo {
        try {
            val watermarkType = watermarkConfig.getString("watermarkType")
            Log.i("WatermarkFactory", "create : watermarkType = $watermarkType")
            return when (watermarkType) {
                "FRAME" -> p(context, V(watermarkConfig), ingredients)
                "OVERLAY" -> q(context, X(watermarkConfig), ingredients)
                else -> throw IllegalArgumentException("Invalid watermark type: $watermarkType")
            }
        } catch (ex: JSONException) {
            throw IllegalArgumentException("Invalid watermark config: ${ex.message}")
        }
    }

    @JvmStatic
    fun p(context: Context, config: FrameConfig, ingredients: WatermarkIngredients): FrameWatermarkInfo {
        val builder = FrameWatermarkBuilder(context).apply {
            brandName = config.brandName
            date = config.date
            time = config.time
            alignment = config.alignment
            color = config.color
            orientation = config.orientation
        }
        val data = FrameWatermarkData(builder)
        synchronized(data) {
            Log.i(
                "FrameWatermarkData",
                "createWatermarkInfo : [FrameWatermarkData@" + Integer.toHexString(System.identityHashCode(data)) +
                        "] " + ingredients
            )
            val key = data.buildKey(ingredients)
            val lastIngredients = data.lastIngredients
            // Lay out and draw the whole frame again when the image size changed.
            if (lastIngredients == null || lastIngredients.imageSize != ingredients.imageSize || key == null) {
                data.lastIngredients = ingredients
                data.lastKey = key
                val size = ingredients.imageSize
                val orientation = data.orientation
                // Any orientation other than 0 or 180 swaps width and height.
                if (orientation != 0 && orientation != 180) {
                    data.frameWidth = size.height
                    data.frameHeight = size.width
                } else {
                    data.frameWidth = size.width
                    data.frameHeight = size.height
                }
                // One unit is 1% of the shorter image side, so a 4000x3000 image gives 30.0.
                data.unitSize = Math.min(size.width, size.height) / 100.0f
                data.computeLayout()
                data.render(data.prepareBitmap())
                return FrameWatermarkInfo(data.frameBitmap(), data.frameBounds(), ArrayList(), data.frameInfo())
            }
            data.lastIngredients = ingredients
            data.lastKey = key
            val canvas = Canvas(data.bitmap)
            data.drawBackground(canvas)
            data.drawContent(canvas)
            return FrameWatermarkInfo(data.frameBitmap(), data.frameBounds(), ArrayList(), data.frameInfo())
        }
    }

    @JvmStatic
    fun q(context: Context, config: OverlayConfig, ingredients: WatermarkIngredients): OverlayWatermarkInfo {
        val builder = OverlayWatermarkBuilder(context).apply {
            setText(config.text)
            textHeight = config.textHeight
            textColor = config.textColor
            font = config.font
            fontSize = config.fontSize
            fontStroke = config.fontStroke
            margin.x = config.sideMargin
            margin.y = config.topMargin
            align = config.align
            backgroundOrientation = config.backgroundOrientation
        }
        return builder.build().createWatermarkInfo(ingredients)
    }
}
