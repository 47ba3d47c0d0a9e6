package animators

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BlendModeColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View

import androidx.core.oneui.common.internal.debug.SeslLogCategory
import androidx.core.oneui.common.internal.debug.SeslPropLog
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.CameraSettingValue

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.gallery.assistant.pdf.api.PdfExportListener
import com.samsung.android.visualagent.EllaZa
import com.samsung.android.visualagent.EllaZaListener
import com.samsung.android.visualagent.internal.VisualAgentCallback
import com.samsung.android.ellaza.model.AIResult
import com.samsung.android.ellaza.model.NudgeEntityInfo
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.FilterSourceData
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity
import com.sec.android.app.camera.scanner.multi.interfaces.CropSaveListener
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter

import java.io.BufferedInputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.StringTokenizer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

import app.camera2.PackageUtil

/**
 * Each method casts target to the one type its interface expects, so an instance only works for
 * the callbacks that match what it was built with; any other call throws ClassCastException. mode
 * picks branches in onApplyWindowInsets, onSaveStarted and toString.
 */
@Suppress("DEPRECATION")
class CallbackAdapter(@JvmField val mode: Int) : CropSaveListener, device.FragmentCallback, app.camera.settings.CapsuleListener,
    k2.StateCallback, b4.FilterSourceProvider, b4.CropSourceProvider, app.floating.ChildViewProvider,
    OnApplyWindowInsetsListener, il.ClassDataLookup, kotlin.properties.ReadWriteProperty<Any?, Any?>, PdfExportListener,
    VisualAgentCallback, kotlin.reflect.jvm.internal.impl.storage.SimpleLock, m2.ActionCallback, app.scan.text.TextScanActionListener, o2.ComponentCallback,
    wj.ClassFinder, wj.FunctionCopyBuilder {
    @JvmField
    var target: Any? = null

    constructor(target: Any?, mode: Int) : this(mode) {
        this.target = target
    }

    /**
     * The values are copied into a new HashMap before wrapping, so later changes to p.values do
     * not show through target.
     */
    constructor(p: app.camera.action.ConfigSource) : this(4) {
        target = Collections.unmodifiableMap(HashMap(p.values))
    }

    /**
     * Every FunctionCopyBuilder setter ignores its argument and returns this, so build() always
     * returns target unchanged.
     */
    override fun setHidden(): wj.FunctionCopyBuilder {
        return this
    }

    override fun setDropOriginal(): wj.FunctionCopyBuilder {
        return this
    }

    /**
     * Only START_FIRST can yield a view. Other positions, or a null target, give null.
     */
    override fun getChildView(position: app.floating.ChildPosition): View? {
        when (position) {
            app.floating.ChildPosition.START_FIRST -> {
                val layout = target as app.floating.SlidingLayout?
                if (layout != null) {
                    return layout.`getContentChild$material_release`()
                }
            }

            else -> {}
        }
        return null
    }

    override fun onRetakeCompleted() {
        Log.i("SingleScanCropActivity", "onRetakeCompleted")
    }

    override fun getSourceBitmap(): Bitmap? {
        // The crop result must be a FilterSourceData, or the cast throws.
        return ((target as CreateMyFilterController).cropState.result as FilterSourceData).bitmap as Bitmap?
    }

    override fun setName(name: vk.IdentifierName): wj.FunctionCopyBuilder {
        return this
    }

    override fun setSignatureChange(): wj.FunctionCopyBuilder {
        return this
    }

    fun getShutterColorFilter(): BlendModeColorFilter {
        return (target as ElreVioShutter).blendColorFilter
    }

    fun onViewClicked(view: View) {
        (target as app.qrcode.ClickTarget).handleClick()
    }

    @Throws(IOException::class)
    fun parseAfm(): qh.AfmFontMetrics {
        val metrics = qh.AfmFontMetrics()
        var key = readToken()
        if ("StartFontMetrics" != key) {
            throw IOException("Error: The AFM file should start with StartFontMetrics and not '$key'")
        }

        // The number after StartFontMetrics is read only to move the stream past it.
        readFloat()
        var charMetricsRead = false
        while (true) {
            key = readToken()
            if ("EndFontMetrics" == key) {
                return metrics
            } else if ("FontName" == key) {
                metrics.fontName = readLine()
            } else if ("FullName" == key) {
                // Keys that are not kept still have their value read, so the next readToken starts
                // at the following key rather than inside this value.
                readLine()
            } else if ("FamilyName" == key) {
                metrics.familyName = readLine()
            } else if ("Weight" == key) {
                readLine()
            } else if ("FontBBox" == key) {
                val bBox = xh.Box()
                bBox.lowerLeftX = readFloat()
                bBox.lowerLeftY = readFloat()
                bBox.upperRightX = readFloat()
                bBox.upperRightY = readFloat()
                metrics.fontBBox = bBox
            } else if ("Version" == key) {
                readLine()
            } else if ("Notice" == key) {
                readLine()
            } else if ("EncodingScheme" == key) {
                metrics.encodingScheme = readLine()
            } else if ("MappingScheme" == key) {
                readInt()
            } else if ("EscChar" == key) {
                readInt()
            } else if ("CharacterSet" == key) {
                metrics.characterSet = readLine()
            } else if ("Characters" == key) {
                readInt()
            } else if ("IsBaseFont" == key) {
                java.lang.Boolean.parseBoolean(readToken())
            } else if ("VVector" == key) {
                readFloat()
                readFloat()
            } else if ("IsFixedV" == key) {
                java.lang.Boolean.parseBoolean(readToken())
            } else if ("CapHeight" == key) {
                metrics.capHeight = readFloat()
            } else if ("XHeight" == key) {
                metrics.xHeight = readFloat()
            } else if ("Ascender" == key) {
                metrics.ascender = readFloat()
            } else if ("Descender" == key) {
                metrics.descender = readFloat()
            } else if ("StdHW" == key) {
                readFloat()
            } else if ("StdVW" == key) {
                readFloat()
            } else if ("Comment" == key) {
                val line = readLine()
                metrics.comments.add(line)
            } else if ("UnderlinePosition" == key) {
                readFloat()
            } else if ("UnderlineThickness" == key) {
                readFloat()
            } else if ("ItalicAngle" == key) {
                metrics.italicAngle = readFloat()
            } else if ("CharWidth" == key) {
                readFloat()
                readFloat()
            } else if ("IsFixedPitch" == key) {
                java.lang.Boolean.parseBoolean(readToken())
            } else if ("StartCharMetrics" == key) {
                // The declared count decides how many lines are read as character metrics.
                // EndCharMetrics must be the very next token after them, or parsing fails.
                val count = readInt()
                val cms = ArrayList<qh.AfmCharMetric>(count)
                for (i in 0 until count) {
                    val charMetric = qh.AfmCharMetric()
                    charMetric.ligatures = ArrayList()
                    val line = readLine()
                    // StringTokenizer splits on whitespace only, so each semicolon must stand as
                    // its own token. For example, "C 32 ; WX 278 ; N space ;" gives code 32, wx
                    // 278 and name "space".
                    val spaces = StringTokenizer(line)
                    try {
                        while (spaces.hasMoreTokens()) {
                            val command = spaces.nextToken()
                            if (command == "C") {
                                charMetric.characterCode = spaces.nextToken().toInt()
                                expectSemicolon(spaces)
                            } else if (command == "CH") {
                                // CH takes its code in base 16, so a token 41 gives 65.
                                charMetric.characterCode =
                                    spaces.nextToken().toInt(16)
                                expectSemicolon(spaces)
                            } else if (command == "WX") {
                                charMetric.wx = spaces.nextToken().toFloat()
                                expectSemicolon(spaces)
                            } else if (command == "W0X") {
                                spaces.nextToken().toFloat()
                                expectSemicolon(spaces)
                            } else if (command == "W1X") {
                                spaces.nextToken().toFloat()
                                expectSemicolon(spaces)
                            } else if (command == "WY") {
                                charMetric.wy = spaces.nextToken().toFloat()
                                expectSemicolon(spaces)
                            } else if (command == "W0Y") {
                                spaces.nextToken().toFloat()
                                expectSemicolon(spaces)
                            } else if (command == "W1Y") {
                                spaces.nextToken().toFloat()
                                expectSemicolon(spaces)
                            } else if (command == "W") {
                                spaces.nextToken().toFloat()
                                spaces.nextToken().toFloat()
                                expectSemicolon(spaces)
                            } else if (command == "W0") {
                                spaces.nextToken().toFloat()
                                spaces.nextToken().toFloat()
                                expectSemicolon(spaces)
                            } else if (command == "W1") {
                                spaces.nextToken().toFloat()
                                spaces.nextToken().toFloat()
                                expectSemicolon(spaces)
                            } else if (command == "VV") {
                                spaces.nextToken().toFloat()
                                spaces.nextToken().toFloat()
                                expectSemicolon(spaces)
                            } else if (command == "N") {
                                charMetric.name = spaces.nextToken()
                                expectSemicolon(spaces)
                            } else if (command == "B") {
                                val box = xh.Box()
                                box.lowerLeftX = spaces.nextToken().toFloat()
                                box.lowerLeftY = spaces.nextToken().toFloat()
                                box.upperRightX = spaces.nextToken().toFloat()
                                box.upperRightY = spaces.nextToken().toFloat()
                                charMetric.boundingBox = box
                                expectSemicolon(spaces)
                            } else if (command == "L") {
                                val lig = r3.Ligature(0)
                                // Both tokens after L are consumed so that expectSemicolon lands
                                // on the closing semicolon.
                                spaces.nextToken()
                                spaces.nextToken()
                                charMetric.ligatures.add(lig)
                                expectSemicolon(spaces)
                            } else {
                                throw IOException("Unknown CharMetrics command '$command'")
                            }
                        }
                    } catch (e: NumberFormatException) {
                        throw IOException("Error: Corrupt AFM document:$e")
                    }
                    cms.add(charMetric)
                }

                val endMetrics = readToken()
                if (endMetrics != "EndCharMetrics") {
                    throw IOException("Error: Expected 'EndCharMetrics' actual '$endMetrics'")
                }

                metrics.characterMetrics = cms
                metrics.charMetricsMap = HashMap(metrics.characterMetrics.size)
                // The list keeps every metric, but the map keeps only the last one for each name.
                // A metric with no N command is stored under its name field as it stands.
                metrics.characterMetrics.forEach { metrics.charMetricsMap[it.name] = it }
                charMetricsRead = true
            } else {
                break
            }
        }
        // An unknown key only ends parsing once the character metrics have been read
        if (!charMetricsRead) {
            throw IOException("Unknown AFM key '$key'")
        }
        return metrics
    }

    @Throws(IOException::class)
    fun readFloat(): Float {
        return this.readToken().toFloat()
    }

    @Throws(IOException::class)
    fun readInt(): Int {
        val s: String = this.readToken()

        try {
            return s.toInt()
        } catch (ex: NumberFormatException) {
            throw IOException("Error parsing AFM document:$ex")
        }
    }

    @Throws(IOException::class)
    fun readLine(): String {
        var ch: Int
        val buf = StringBuilder(60)
        val input = target as BufferedInputStream

        ch = input.read()
        while (isWhitespace(ch)) {
            ch = input.read()
        }
        buf.append(ch.toChar())

        ch = input.read()
        while (ch != -1 && ch != '\r'.code && ch != '\n'.code) {
            buf.append(ch.toChar())
            ch = input.read()
        }

        return buf.toString()
    }

    @Throws(IOException::class)
    fun readToken(): String {
        val buffer = StringBuilder(24)
        val input = target as BufferedInputStream
        var intValue = input.read()
        while (isWhitespace(intValue)) {
            intValue = input.read()
        }

        buffer.append(intValue.toChar())
        intValue = input.read()
        while ((intValue != -1) && !isWhitespace(intValue)) {
            buffer.append(intValue.toChar())
            intValue = input.read()
        }

        return buffer.toString()
    }

    /**
     * A class with a declaring class is looked up through its outer class's inner scope, recursing
     * outward one level per nesting depth. Only a class without one, and with a known name, goes
     * through the first package fragment.
     */
    fun findClass(javaClass: ck.JavaClassWrapper): wj.ClassEntry? {
        val classId: vk.QualifiedName? = javaClass.getFqName()
        if (classId == null || mk.ResolveMode.SOURCE != null) {
            val outerClass: Class<*>? = javaClass.klass.getDeclaringClass()
            val outerClassL: ck.JavaClassWrapper? = if (outerClass != null) ck.JavaClassWrapper(outerClass) else null

            if (outerClassL != null) {
                val outerClassDescriptor: wj.ClassEntry? = this.findClass(outerClassL)
                val outerClassScope: fl.Scope? = outerClassDescriptor?.getInnerScope()
                val klassifier: wj.Classifier? =
                    outerClassScope?.getClassifier(javaClass.getName(), ek.LookupLocation.FROM_JAVA_LOADER)
                // A classifier found in the outer scope that is not a ClassEntry counts as not
                // found.
                return if (klassifier is wj.ClassEntry) klassifier else null
            } else if (classId != null) {
                val packageFragment = ti.CollectionsHelper.firstOrNull(
                    com.samsung.context.sdk.samsunganalytics.internal.sender.b.U(
                        (target as norrotro.PackageProvider).getPackages(classId.parent())
                    )
                ) as jk.PackageFragment?
                if (packageFragment != null) {
                    val resolver = packageFragment.context.classResolver
                    return resolver.resolveClass(javaClass.getName(), javaClass)
                }
            }
        }

        return null
    }

    override fun hideIndicator() {
        val fragment = target as app.scan.text.TextScanFragment
        // Does nothing while the fragment is not added.
        if (!fragment.isAdded) {
            return
        }
        fragment.binding.overlayView.visibility = View.INVISIBLE
    }

    override fun setValueParameters(parameters: List<*>?): wj.FunctionCopyBuilder {
        return this
    }

    override fun build(): wj.FunctionEntry? {
        return target as ol.PlaceholderFunction?
    }

    override fun onLiveTranslationButtonClicked() {
        Log.d("TextScanFragment", "onLiveTranslationButtonClicked")
        (target as app.scan.text.TextScanFragment).let {
            // Both the analytics event and the launch happen only when the package is installed.
            // Otherwise only the else branch runs.
            if (PackageUtil.isPackageInstalled(
                    (it.activity as Camera).applicationContext,
                    "com.samsung.android.visionintelligence"
                )
            ) {
                app.analytics.SaLogUtil.sendDetail(
                    SaLogEventId.DOCUMENT_SCAN_CAPSULE_CLICK,
                    CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_LIVE_TRANSLATE
                )
                val secure: Boolean =
                    (it.activity as Camera).cameraSettings.isSecureCamera()
                val intent = Intent("samsung.intentfilter.visionintelligence.camera").apply {
                    setClassName(
                        "com.samsung.android.visionintelligence",
                        "com.samsung.android.visionintelligence.viPreviewActivity"
                    )
                    putExtra("isSecure", secure)
                    addFlags(3)
                }
                // A missing activity is logged instead of crashing the click handler.
                try {
                    (it.activity as Camera).startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e("TextScanFragment", "startAiVisionActivity : Activity is not found")
                }
            } else {
                com.bumptech.glide.e.B(it.requireActivity()).show()
            }
        }
    }

    override fun onSaveCompleted(intent: Intent?) {
        Log.i("SingleScanCropActivity", "onSaveCompleted")
        val activity = target as SingleScanCropActivity
        // The result is set before finish so that it reaches the caller.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    override fun onTranslationButtonClicked(isChecked: Boolean) {
        Log.i("TextScanFragment", "onTranslationButtonClicked : " + isChecked)
        (target as app.scan.text.TextScanFragment).let {
            if (it.isAdded) {
                // Only the checked state starts a translation; unchecking does nothing here.
                if (isChecked) {
                    val packageSigningKey = com.sec.android.app.camera.util.PackageUtil.getPackageSigningKey((it.activity as Camera).applicationContext)
                    // Without a signing key no translation starts; the failure is only logged.
                    if (packageSigningKey == null) {
                        Log.e("TextScanFragment", "startLordaVo: packageSigningKey is null")
                    } else {
                        it.binding.translationController.startTranslation(
                            packageSigningKey,
                            pe.SigningKeyUtils.transform(packageSigningKey)
                        )
                    }
                }
            } else {
                Log.w(
                    "TextScanFragment",
                    "onTranslationButtonClicked : returned because document scan fragment is not added"
                )
            }
        }
    }

    override fun showIndicator() {
        val fragment = target as app.scan.text.TextScanFragment
        if (!fragment.isAdded) {
            return
        }
        fragment.binding.overlayView.visibility = View.VISIBLE
    }

    override fun getCropRect(): Rect? {
        return ((target as CreateMyFilterController).cropState.result as FilterSourceData).cropRect as Rect?
    }

    override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): Any {
        // Reading before any setValue throws IllegalStateException with the property name.
        return target as Long?
            ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setPreserveSource(): wj.FunctionCopyBuilder {
        return this
    }

    override fun setKind(kind: wj.CallableKind): wj.FunctionCopyBuilder {
        return this
    }

    override fun setAdditionalAnnotations(additionalAnnotations: xj.AnnotationSet): wj.FunctionCopyBuilder {
        return this
    }

    override fun setDispatchReceiver(receiver: wj.ReceiverParameter?): wj.FunctionCopyBuilder {
        return this
    }

    override fun dispose() {}

    /**
     * lock and unlock must pair on the same thread. ReentrantLock throws
     * IllegalMonitorStateException when a thread that does not hold it calls unlock.
     */
    override fun lock() {
        (target as ReentrantLock).lock()
    }

    override fun setHiddenForResolution(): wj.FunctionCopyBuilder {
        return this
    }

    override fun onCancelCompleted(intent: Intent?) {
        Log.i("SingleScanCropActivity", "onCancelCompleted")
        val activity = target as SingleScanCropActivity
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }

    override fun setJustForTypeSubstitution(): wj.FunctionCopyBuilder {
        return this
    }

    override fun onAIError(errorCode: Int) {
        Log.e("EllaZaAAR", "onAIError: Received AI error code=$errorCode")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.e("EllaZaClient", "onAIError errorCode=$errorCode")
            if (client.settingsHolder as jallevio.JalleVioPresenter? != null) {
                Log.e("JalleVioPresenter", "onAiError : $errorCode")
            }
        }
    }

    override fun onAIInitialized(surface: Surface?) {
        Log.i("EllaZaAAR", "onAIInitialized: AI Mode initialized, surface=$surface")
        // The surface is stored even when null, so a null callback clears any earlier surface.
        // Listeners are told only about a non-null one.
        EllaZa.aiModeSurface = surface
        if (surface != null) {
            try {
                val listener = EllaZa.aiModeListener
                if (listener != null) {
                    (listener as app.tortavik.EllaZaSurfaceCallback).onSurfaceReady(surface)
                }
                Log.d("EllaZaAAR", "onAIInitialized: Notified AI Mode listener")
            } catch (e: Exception) {
                Log.e("EllaZaAAR", "onAIInitialized: Failed to create ImageWriter", e)
            }
        }
    }

    override fun onAIResult(bundle: Bundle) {
        Log.d("EllaZaAAR", "onAIResult: Received AI result")
        // A missing key yields "" rather than null, so AIResult always receives strings.
        val action = bundle.getString("ai_result_action", "")
        val message = bundle.getString("ai_result_message", "")
        val result = AIResult(action, message)
        Log.i(
            "EllaZaAAR", "onAIResult: action=" + result.action + ", message=" + result
                .message
        )
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onAIResult action=" + result.action)
            if (client.settingsHolder as jallevio.JalleVioPresenter? != null) {
                Log.d("JalleVioPresenter", "onAiResult : " + result.action)
            }
        }
    }

    /**
     * Insets are stored, and a layout requested, only when they differ from the stored value.
     * Repeated identical dispatches therefore cost nothing, and with fitsSystemWindows off the
     * stored value is null.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (mode) {
            0x0a -> {
                val layout = target as AppBarLayout
                val newInsets = if (layout.getFitsSystemWindows()) insets else null
                if (!androidx.core.util.ObjectsCompat.equals(layout.g, newInsets)) {
                    SeslPropLog.log(
                        "AppBarLayout",
                        SeslLogCategory.APPBAR_HEIGHT,
                        androidx.datastore.migrations.a_2(13, layout, newInsets)
                    )
                    layout.g = newInsets
                    // Drawing stays off unless x is non-null and the top inset is positive.
                    layout.setWillNotDraw(!(layout.x != null && layout.getTopInset() > 0))
                    layout.requestLayout()
                }
                // This branch hands the insets on unconsumed, so siblings and children still see
                // them.
                return insets
            }

            else -> {
                val collapsingToolbarLayout = target as CollapsingToolbarLayout
                val frameworkInsets: WindowInsetsCompat? =
                    if (collapsingToolbarLayout.getFitsSystemWindows()) insets else null

                if (!androidx.core.util.ObjectsCompat.equals(collapsingToolbarLayout.E, frameworkInsets)) {
                    collapsingToolbarLayout.E = frameworkInsets
                    collapsingToolbarLayout.requestLayout()
                }
                // This branch consumes the system window insets, so views further down do not
                // apply them again.
                return insets.consumeSystemWindowInsets()
            }
        }
    }

    /**
     * The PDF export callbacks only ever clear this flag, on cancel, error, or a failed page or
     * end; none of them sets it back to true.
     */
    override fun onCancelled() {
        Log.i("SaveTask", "makePdfImage : onCancelled")
        (target as AtomicBoolean).set(false)
    }

    override fun onCompositionError(errorCode: Int) {
        val listener = EllaZa.compositionListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.e("EllaZaClient", "onCompositionError errorCode=$errorCode")
            val presenter = client.cameraProvider as app.evnefen.CameraPresenterAdapter?
            if (presenter != null) {
                (presenter.target as app.evnefen.IntelligentManager).handler.post(
                    androidx.core.content.res.a_2(presenter, errorCode, 29)
                )
            }
        }
    }

    override fun onCompositionResult(thumbnail: ByteArray, bundle: Bundle) {
        // Stale results are dropped before any listener work. frame_seq is read only for the log
        // line.
        if (!EllaZa.isCompositionResultCurrent(bundle)) {
            val frameSeq = bundle.getLong("frame_seq")
            val minValidFrameSeq = EllaZa.minValidFrameSeq.get()
            Log.d(
                "EllaZaAAR",
                "onCompositionResult: dropping stale result (frameSeq=" + frameSeq +
                    ", minValidFrameSeq=" + minValidFrameSeq + ")"
            )
            return
        }
        val listener = EllaZa.compositionListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onCompositionResult thumbnailSize=" + thumbnail.size + " hasBundle=true")
            val presenter = client.cameraProvider as app.evnefen.CameraPresenterAdapter?
            if (presenter != null) {
                val builder = StringBuilder("onCompositionResult : thumbnailSize=")
                    .append(thumbnail.size).append(", bundle=")
                val bundleText = StringBuilder()
                for (key in bundle.keySet()) {
                    // Array values are expanded for the log, except byte arrays, which show only
                    // their size so the line stays short.
                    var value = bundle.get(key)
                    if (value is ByteArray) {
                        value = "byte[" + value.size + "]"
                    } else if (value is FloatArray) {
                        value = Arrays.toString(value)
                    } else if (value is IntArray) {
                        value = Arrays.toString(value)
                    }
                    bundleText.append(key)
                    bundleText.append("=")
                    bundleText.append(value)
                    bundleText.append(", ")
                }
                Log.d("IntelligentManager", builder.append(bundleText.toString()).toString())
                (presenter.target as app.evnefen.IntelligentManager).handler.post(
                    app.animation.DeferredAction(presenter, 21, bundle, thumbnail)
                )
            }
        }
    }

    override fun onDeviceStable() {
        val listener = EllaZa.compositionListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onDeviceStable")
            if (client.cameraProvider as app.evnefen.CameraPresenterAdapter? != null) {
                Log.d("IntelligentManager", "composition onDeviceStable")
            }
        }
    }

    override fun onEnd(success: Boolean) {
        Log.i("SaveTask", "makePdfImage : onEnd, success = $success")
        if (!success) {
            Log.e("SaveTask", "makePdfImage : fail to save pdf")
            (target as AtomicBoolean).set(false)
        }
    }

    override fun onError(e1: Throwable?) {
        Log.i("SaveTask", "makePdfImage : onError = $e1")
        (target as AtomicBoolean).set(false)
    }

    override fun onFreezeUiAcknowledged() {
        Log.d("EllaZaAAR", "onFreezeUiAcknowledged: Received UI freeze acknowledgment")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onFreezeUiAcknowledged")
            if (client.settingsHolder as jallevio.JalleVioPresenter? != null) {
                Log.i("JalleVioPresenter", "onFreezeUiAcknowledged")
            }
        }
    }

    override fun onNudgeEntitiesDetected(entities: List<NudgeEntityInfo>) {
        Log.d("EllaZaAAR", "onTextEntitiesDetected: Received " + entities.size + " text entities from service")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onNudgeEntitiesDetected count=" + entities.size)
            val presenter = client.settingsHolder as jallevio.JalleVioPresenter?
            if (presenter != null) {
                val handler = presenter.mainHandler
                Log.d("JalleVioPresenter", "onNudgeEntitiesDetected : " + entities.size)
                for (info in entities) {
                    Log.i(
                        "JalleVioPresenter",
                        "onNudgeEntitiesDetected: type=" + info.type + " title=" + info.title + " text=" +
                            info.text + " priority=" + info.priority + " box=" + info.boundingBox
                    )
                }
                // An empty list posts a different task and returns, so the per-entity task never
                // runs with no entities.
                if (entities.isEmpty()) {
                    handler.post(jallevio.PresenterTask(presenter.surfaceCallback, 1))
                    return
                }
                handler.post(app.dispatch4.TaggedRunnable(23, presenter, entities))
            }
        }
    }

    override fun onNudgeEntitiesLost() {
        Log.d("EllaZaAAR", "onNudgeEntitiesLost: Nudge Entities Lost")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onNudgeEntitiesLost")
            val presenter = client.settingsHolder as jallevio.JalleVioPresenter?
            if (presenter != null) {
                Log.d("JalleVioPresenter", "onNudgeEntitiesLost")
                presenter.mainHandler.post(jallevio.PresenterTask(presenter.surfaceCallback, 2))
            }
        }
    }

    override fun onOcrResult(jsonResult: String) {
        Log.d("EllaZaAAR", "onOcrResult: Received OCR JSON result")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onOcrResult jsonLength=" + jsonResult.length)
            if (client.settingsHolder as jallevio.JalleVioPresenter? != null) {
                jallevio.JalleVioPresenter.logChunked("onOcrResult", jsonResult)
            }
        }
    }

    override fun onPageComplete(index: Int, success: Boolean) {
        Log.i("SaveTask", "makePdfImage : onPageComplete, index = $index, success = $success")
        if (!success) {
            Log.e("SaveTask", "makePdfImage : fail to add page $index")
            (target as AtomicBoolean).set(false)
        }
    }

    override fun onSaveStarted() {
        // Mode 0 logs under the crop activity tag, and every other mode under SaveTask.
        when (mode) {
            0 -> {
                Log.i("SingleScanCropActivity", "onSaveStarted")
            }

            else -> {
                Log.i("SaveTask", "makePdfImage : onSaveStarted")
            }
        }
    }

    override fun onSceneDescriptionResult(summary: String, entities: List<*>) {
        Log.d(
            "EllaZaAAR",
            "onSceneDescriptionResult: Received Scene Description with " + entities.size + " entities"
        )
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d(
                "EllaZaClient",
                "onSceneDescriptionResult summaryLength=" + summary.length + " entities=" + entities.size
            )
            val presenter = client.settingsHolder as jallevio.JalleVioPresenter?
            if (presenter != null) {
                val handler = presenter.mainHandler
                jallevio.JalleVioPresenter.logChunked("onSceneDescriptionResult", summary)
                Log.i("JalleVioPresenter", "onSceneDescriptionResult entities=" + entities.size)
                // TextUtils.isEmpty is true for both null and "". Only when there is also no
                // entity does the fallback task run instead of the full result.
                if (TextUtils.isEmpty(summary) && entities.isEmpty()) {
                    handler.post(jallevio.PresenterTask(presenter.surfaceCallback, 0))
                    return
                }
                handler.post(app.animation.DeferredAction(presenter, 19, summary, entities))
            }
        }
    }

    override fun onServiceConnected() {
        (target as EllaZaListener).onServiceConnected()
    }

    override fun onStart(totalPages: Int) {
        Log.i("SaveTask", "makePdfImage : onStart, totalPages = $totalPages")
    }

    override fun onSuggestionsReceived(suggestionJson: String) {
        Log.d("EllaZaAAR", "onSuggestionsReceived: Received DeepSky Suggestion JSON result")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onSuggestionsReceived jsonLength=" + suggestionJson.length)
            if (client.settingsHolder as jallevio.JalleVioPresenter? != null) {
                Log.d("JalleVioPresenter", "onSuggestionsReceived : " + suggestionJson.length)
            }
        }
    }

    override fun setSynthesized(): wj.FunctionCopyBuilder {
        return this
    }

    override fun findClassData(classId: vk.ClassIdentifier): il.ClassInfo? {
        // The first deserialized fragment that knows the class wins. Fragments of other kinds are
        // skipped.
        for (fragment in wj.PackageFragments.collect(
            target as wj.PackageFragmentSource,
            classId.packageName
        ) as ArrayList<wj.PackageFragmentItem>) {
            if (fragment is jl.DeserializedPackage) {
                val classData = fragment.classDataLookup.findClassData(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    override fun setOwner(owner: wj.DeclarationOwner): wj.FunctionCopyBuilder {
        return this
    }

    override fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: Any?) {
        // A value that is not a Long, or null, fails the cast or resets the property to unset.
        target = value as Long?
    }

    override fun getFilterName(): String? {
        return ((target as CreateMyFilterController).cropState.result as FilterSourceData).label as String?
    }

    override fun toString(): String {
        // The text depends on mode; any mode not listed falls back to the default Object form.
        return when (mode) {
            1 -> super.toString() + "{fragment=" + (target as device.PrimaryFragment?) + "}"
            2 -> super.toString() + "{fragment=" + (target as device.SecondaryFragment?) + "}"
            // An unset value prints as "value not initialized yet" instead of throwing, unlike
            // getValue.
            14 -> "NotNullProperty(" +
                (if (target as Long? != null) "value=" + (target as Long?) else "value not initialized yet") + ")"

            26 -> {
                val fragment = target as jk.PackageFragment
                fragment.toString() + ": " +
                    (com.bumptech.glide.c_2.K(fragment.knownClasses, jk.PackageFragment.PROPERTIES[0]) as Map<*, *>).keys
            }

            else -> super.toString()
        }
    }

    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    override fun onSaveFailed() {
        Log.i("SingleScanCropActivity", "onSaveFailed")
    }

    override fun setVisibility(visibility: wj.VisibilityLevel): wj.FunctionCopyBuilder {
        return this
    }

    override fun setModality(modality: wj.ModalityKind?): wj.FunctionCopyBuilder {
        return this
    }

    override fun getFilterInfo(): Any? {
        return ((target as CreateMyFilterController).cropState.result as FilterSourceData).filterInfo as app.image.model.FilterPreset?
    }

    override fun setType(type: ml.TypeReference): wj.FunctionCopyBuilder {
        return this
    }

    /**
     * This overload forwards to the listener's onFailure. The Throwable overload above instead
     * clears the export flag.
     */
    override fun onError(e: Exception) {
        (target as EllaZaListener).onFailure(e)
    }

    companion object {
        @JvmStatic
        fun isWhitespace(ch: Int): Boolean {
            return (ch == 32 || ch == 9 || ch == 13 || ch == 10)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun expectSemicolon(spaces: StringTokenizer) {
            if (!spaces.hasMoreTokens()) {
                throw IOException("CharMetrics is missing a semicolon after a command")
            }

            val semicolon = spaces.nextToken()
            if (";" != semicolon) {
                throw IOException("Error: Expected semicolon in stream actual='$semicolon'")
            }
        }
    }
}
