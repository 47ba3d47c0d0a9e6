/*
 * Serves two roles over six untyped shared slots: it loads annotations and compile-time constants
 * for Kotlin declarations from compiled JVM classes, and it drives the pro video audio-input UI,
 * which covers indicators, the audio control panel, Bluetooth microphone type and quick-setting
 * icons. Each constructor or setter decides what the slots hold, and every method casts them to
 * the types it expects, so a method works only on an instance prepared the matching way; any other
 * layout throws ClassCastException. On the loader side, getMemberSignature turns proto metadata
 * into a JVM member signature, the container binary class is located, and loadAnnotations or
 * loadConstant reads the per-class storage returned by the memoized function in view. On the UI
 * side, startAudioInput registers this object with the audio input controller and the Bluetooth
 * device monitor, and stopAudioInput clears those registrations and resets the controller's state.
 */
package velsanix

import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import annotations.AnnotationDeserializer
import audiopanel.AudioPanelItem
import cameraapi.AudioDeviceCallback
import cameraapi.AudioInputCallback
import app.camera.settings.BluetoothType
import cameraapi.CameraContext
import cameraapi.CameraInfo
import cameraapi.CommandTable
import cameraapi.ImageStyle
import app.camera.settings.ViewVisibilityEvents
import camerasettings.CameraSettingsImpl
import cameraui.ViewVisibilityEventManagerImpl
import collections.CollectionUtils
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView
import constants.ByteValue
import constants.ConstantValue
import constants.ConstantValueFactory
import constants.ErrorValue
import constants.IntValue
import constants.LongValue
import constants.ShortValue
import constants.UnsignedValue
import descriptors.ContainingDeclaration
import descriptorutil.FindClassUtil
import deserialization.AnnotatedCallableKind
import deserialization.AnnotationAndConstantLoader
import deserialization.AnnotationLoader
import deserialization.ClassProtoContainer
import deserialization.StateHandler2
import app.feature2.CameraFeature
import feature.FeatureChecker
import functions.BinaryFunction
import java.io.IOException
import java.util.EnumSet
import jvmprotobuf.JvmProtoBuf
import jvmprotobuf.JvmPropertySignature
import jvmsignature.ClassMapper
import jvmsignature.JvmProtoBufUtil
import kotlinclass.KotlinBinaryClass
import kotlinclass.KotlinClassFinder
import kotlinclass.KotlinSourceElement
import lookup.ClassLookup
import metadata.Flags
import metadata.MetadataVersion
import metadata.NameResolver
import module.TypeParameterDescriptor
import names.ClassId
import names.Name
import notfound.NotFoundClasses
import proto.AnnotationProto
import proto.ClassKind
import proto.ConstructorProto
import proto.EnumEntryProto
import proto.FunctionProto
import proto.PropertyProto
import proto.TypeParameterProto
import proto.TypeProto
import proto.ValueParameterProto
import protobuf.MessageLite
import protobufutil.ProtoBufUtil
import provideo.ProVideoPanelHelper
import provideo.ProVideoPresenterHolder
import provideo.ProVideoState
import camera.pro.ProVideoSupplier
import camera.pro.ProVideoView
import reflection.ReflectClassStructure
import runnables.ControllerRunnable
import shared.MenuItemImpl
import shared.TypeTable
import storage.MemoizedFunction
import typeutil.UnsignedTypes
import types.KotlinType
import util.AudioInputTypes
import util.PreferenceUtil
import visitors.DispatchingVisitor

/**
 * Implements both the annotation and constant loader interfaces and the audio input and device
 * callbacks; the loader overrides further down all funnel into loadFieldAnnotations,
 * loadAnnotations or loadConstant.
 */
class ProVideoAudioInputController : AnnotationAndConstantLoader, AnnotationLoader, AudioInputCallback,
    AudioDeviceCallback {
    // Shared slots; what each one holds depends on the constructor and setters used.
    @JvmField
    var camera: Any? = null

    /**
     * Holds the memoized function from a binary class to its member storage for the loader, the
     * camera settings under the first audio constructor, the ProVideoView under the second, or the
     * string from setDeviceName.
     */
    @JvmField
    var view: Any? = null

    /**
     * Holds the TypeParameterDescriptor used for class lookup and constant creation, the
     * ProVideoView under the first audio constructor, the camera settings under the second, or the
     * string that getSourceName reads.
     */
    @JvmField
    var settings: Any? = null

    /**
     * Holds the NotFoundClasses used by createAnnotationScope, the ProVideoSupplier or
     * ProVideoState from the audio constructors, or the ParcelFileDescriptor that releaseResources
     * closes.
     */
    @JvmField
    var controller: Any? = null

    /**
     * Holds the AnnotationDeserializer for type and type-parameter annotations, the
     * ProVideoSupplier or ProVideoPresenterHolder from the audio constructors, or the output Uri.
     */
    @JvmField
    var presenter: Any? = null

    /**
     * Holds the MetadataVersion passed to class lookups, the two-element preview size array, a
     * ProVideoPanelHelper, or the input Uri, depending on how the instance was built.
     */
    @JvmField
    var holder: Any? = null

    /**
     * Leaves all six slots null, so the public fields or setters must be filled before calling any
     * method that casts them; every such method throws until then.
     */
    constructor()

    constructor(variant: Int)

    /**
     * Wiring in which presenter and controller are ProVideoSupplier instances, settings holds the
     * ProVideoView and view holds the camera settings; onAudioInputDevicesUpdated,
     * startAudioInput, stopAudioInput and updateAudioInputTitle depend on this layout.
     */
    constructor(
        cameraContext: CameraContext,
        view: ProVideoView,
        controller: ProVideoSupplier,
        presenter: ProVideoSupplier
    ) {
        // Two entries, width then height, written by setPreviewSize.
        holder = IntArray(2)
        camera = cameraContext
        // cameraContext must be a Camera or this cast throws before the remaining slots are set.
        this.view = (cameraContext as Camera).cameraSettings
        settings = view
        this.controller = controller
        this.presenter = presenter
    }

    /**
     * Wiring for the panel and indicator methods: view is the ProVideoView, settings the camera
     * settings, controller the ProVideoState checked for state 2, and presenter the holder read by
     * refreshAudioInput, refreshIndicator and updateAudioIndicator.
     */
    constructor(
        cameraContext: CameraContext,
        view: ProVideoView,
        state: ProVideoState,
        presenterHolder: ProVideoPresenterHolder
    ) {
        camera = cameraContext
        this.view = view
        settings = (cameraContext as Camera).cameraSettings
        controller = state
        presenter = presenterHolder
        // The helper receives a ControllerRunnable bound to this object with argument 26;
        // isIndicatorVisible and refreshPanelState later read the helper back out of holder.
        holder = ProVideoPanelHelper(cameraContext, view, ControllerRunnable(this, 26))
    }

    // True when the class is a nested "Container" whose annotations mark it as such.
    fun isAudioContainer(classId: ClassId): Boolean {
        // Only a nested class whose short name is exactly Container is examined; top-level classes
        // and any other name return false without a class lookup.
        if (classId.getOuterClassId() != null && classId.getShortClassName().asString() == "Container") {
            // Uses camera as the KotlinClassFinder and holder as the MetadataVersion, so this
            // needs the loader wiring rather than either audio constructor.
            val binaryClass = com.bumptech.glide.e.J(camera as KotlinClassFinder, classId, holder as MetadataVersion)
            if (binaryClass != null) {
                val result = kotlin.jvm.internal.i0_2(0)
                val visitor = DispatchingVisitor(result, 12)
                ReflectClassStructure.loadClassAnnotations(binaryClass.klass, visitor)
                // True comes back only if the annotation pass leaves result.a true; a class that
                // cannot be found, or whose annotations leave it false, falls through to false.
                if (result.a) {
                    return true
                }
            }
        }
        return false
    }

    fun isIndicatorVisible(): Boolean {
        val camera = this.camera as Camera
        val viewVisibilityEventManager = camera.getCameraBase().getViewVisibilityEventManager()
        val set = EnumSet.of(
            ViewVisibilityEvents.MENU_FRAME_GUIDE_INDICATOR,
            ViewVisibilityEvents.MENU_EXPOSURE_METERING_INDICATOR
        )
        // Returns true when the frame guide or metering indicator is showing, when open gate is
        // supported and its tips popup is showing, or when the panel is hidden; it returns false
        // only if none of those menus is showing and the panel is visible.
        if (!(viewVisibilityEventManager as ViewVisibilityEventManagerImpl).isAnyVisible(set)) {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_OPEN_GATE)) {
                val viewVisibilityEventManager1 = camera.getCameraBase().getViewVisibilityEventManager()
                val set1 = EnumSet.of(ViewVisibilityEvents.POPUP_OPEN_GATE_TIPS)
                if ((viewVisibilityEventManager1 as ViewVisibilityEventManagerImpl).isAnyVisible(set1)) {
                    return true
                }
            }
            // With no menu or tip showing, the answer is just whether the ProVideoPanelHelper
            // reports the panel hidden.
            if (!(holder as ProVideoPanelHelper).isPanelHidden) {
                return false
            }
        }
        return true
    }

    fun createAnnotationScope(
        classId: ClassId,
        source: ContainingDeclaration,
        result: MutableList<Any?>
    ): AnnotationCollector {
        // Resolves classId against the TypeParameterDescriptor in settings, with the
        // NotFoundClasses in controller passed along, before wrapping the result.
        val classDescriptor = FindClassUtil.findNonGenericClass(
            settings as TypeParameterDescriptor,
            classId,
            controller as NotFoundClasses
        )
        // The collector gets this loader, the resolved descriptor, the id, the caller's output
        // list and the source, so annotation arguments it gathers end up in result.
        return AnnotationCollector(this, classDescriptor, classId, result, source)
    }

    fun createScopeIfNotIgnored(
        classId: ClassId,
        source: KotlinSourceElement,
        result: MutableList<Any?>
    ): AnnotationCollector? {
        // Any class listed in IgnoredAnnotations yields null, so its annotation is skipped and
        // nothing is appended to result.
        if (IgnoredAnnotations.classIds.contains(classId)) {
            return null
        }
        return createAnnotationScope(classId, source, result)
    }

    fun loadConstant(
        container: StateHandler2,
        proto: PropertyProto,
        kind: AnnotatedCallableKind,
        expectedType: KotlinType,
        constantLookup: BinaryFunction
    ): Any? {
        // Passes property and field both true, plus the property's IS_CONST flag and whether it
        // moved from an interface companion; loadAnnotations forwards the same kind of inputs from
        // its own parameters.
        var binaryClass: KotlinBinaryClass? = ClassLookup.findContainerClass(
            container,
            true,
            true,
            Flags.IS_CONST.get(proto.flags),
            JvmProtoBufUtil.isMovedFromInterfaceCompanion(proto),
            camera as KotlinClassFinder,
            holder as MetadataVersion
        )
        if (binaryClass == null) {
            // If no container class is found, a ClassProtoContainer whose source is a
            // BinaryClassSourceElement supplies its own binary class; every other container ends
            // with null.
            binaryClass = if (container is ClassProtoContainer) {
                val source = container.source as ContainingDeclaration?
                (source as? BinaryClassSourceElement)?.binaryClass
            } else {
                null
            }
        }
        if (binaryClass != null) {
            val metadataVersion = binaryClass.classHeader.metadataVersion
            val version = MetadataVersions.MIN_JVM_DEFAULT_VERSION
            // Compares the class's metadata version with MIN_JVM_DEFAULT_VERSION part by part; the
            // resulting flag selects the signature form used for the PROPERTY kind.
            val isNewerMetadata = metadataVersion.isAtLeast(version.major, version.minor, version.patch)
            val signature = getMemberSignature(
                proto,
                container.nameResolver as NameResolver,
                container.typeTable as TypeTable?,
                kind,
                isNewerMetadata
            )
            if (signature != null) {
                // view maps the binary class to its stored member data and constantLookup picks
                // this signature's value from it; loadPropertyConstant and
                // loadAnnotationDefaultValue differ only in the kind and lookup they pass here.
                var constant = constantLookup.invoke((view as MemoizedFunction).invoke(binaryClass), signature)
                if (constant != null) {
                    // For an unsigned expected type, a signed stored constant is rewrapped at the
                    // same width, e.g. a ShortValue holding -2 becomes
                    // UnsignedValue((-2).toShort()); other constant kinds and signed expected
                    // types are returned unchanged.
                    if (UnsignedTypes.isUnsignedType(expectedType)) {
                        constant = constant as ConstantValue
                        if (constant is ByteValue) {
                            return UnsignedValue((constant.value as Number).toByte())
                        }
                        if (constant is ShortValue) {
                            return UnsignedValue((constant.value as Number).toShort())
                        }
                        if (constant is IntValue) {
                            return UnsignedValue((constant.value as Number).toInt())
                        }
                        if (constant is LongValue) {
                            return UnsignedValue((constant.value as Number).toLong())
                        }
                    }
                    return constant
                }
            }
        }
        // A missing class, missing signature or absent constant all end with null rather than an
        // error.
        return null
    }

    fun loadFieldAnnotations(container: StateHandler2, proto: PropertyProto, field: PropertyField): List<Any?> {
        val typeTable = container.typeTable as TypeTable?
        val nameResolver = container.nameResolver as NameResolver
        // Both flags are read once up front and passed to whichever loadAnnotations call runs
        // below.
        val isConst = Flags.IS_CONST.get(proto.flags)
        val isMovedFromInterfaceCompanion = JvmProtoBufUtil.isMovedFromInterfaceCompanion(proto)
        // The PROPERTY case asks for a signature with argument 40 and loads it with only property
        // set; the field cases use argument 48 and set both property and field.
        if (field == PropertyField.PROPERTY) {
            val memberSignature = com.bumptech.glide.c_2.H(proto, nameResolver, typeTable, 40)
            if (memberSignature != null) {
                return loadAnnotations(
                    container,
                    memberSignature,
                    property = true,
                    isConst = isConst,
                    isMovedFromInterfaceCompanion = isMovedFromInterfaceCompanion
                )
            }
        } else {
            val memberSignature = com.bumptech.glide.c_2.H(proto, nameResolver, typeTable, 48)
            // The $delegate suffix check must agree with the requested kind: DELEGATE_FIELD
            // accepts only a signature ending in $delegate and BACKING_FIELD only one that does
            // not, so a given field answers to one of the two callers but never both.
            if (memberSignature != null &&
                memberSignature.signature.endsWith("\$delegate", false) == (field == PropertyField.DELEGATE_FIELD)
            ) {
                return loadAnnotations(container, memberSignature, true, true, isConst, isMovedFromInterfaceCompanion)
            }
        }
        // A missing signature or a field of the other kind yields an empty list.
        return emptyList()
    }

    /**
     * Needs the first audio constructor's IntArray in holder; the floats are truncated toward
     * zero, so 1079.9f is stored as 1079.
     */
    fun setPreviewSize(width: Float, height: Float) {
        val size = holder as IntArray
        size[0] = width.toInt()
        size[1] = height.toInt()
        (camera as Camera).mainHandler.post(ControllerRunnable(this, 25))
    }

    fun onAudioInputDevicesUpdated(list: ArrayList<Any?>) {
        val supplier = presenter as ProVideoSupplier
        Log.v("ProVideoAudioInputController", "onExternalAudioInputDeviceInfoUpdated() : $list")
        val proVideoPresenter = supplier.presenter
        val audioPanelPresenter = proVideoPresenter.audioPanelPresenter
        @Suppress("UNCHECKED_CAST")
        audioPanelPresenter.externalDevices = list.clone() as ArrayList<Any?>
        val panelView = audioPanelPresenter.view
        val deviceList = audioPanelPresenter.getDeviceList()
        val panel = panelView as AudioControlPanelView
        // The device list reaches the panel view only while the panel is opened and its layout is
        // ready.
        if (panel.isPanelOpened && panel.isLayoutReady) {
            panel.updateDeviceList(deviceList, true)
        }
        val camera = this.camera as Camera
        val audioInputController = camera.audioManager.audioInputController
        // The device in slot 4 decides the Bluetooth type: an LE device gives LE and any other
        // result gives classic.
        val bluetoothType = if (audioInputController.isLeDevice(audioInputController.getDevice(4))) {
            BluetoothType.BLUETOOTH_TYPE_LE
        } else {
            BluetoothType.BLUETOOTH_TYPE_CLASSIC
        }
        val panelPresenter = proVideoPresenter.audioPanelPresenter
        Log.i("AudioPanelPresenter", "updateBluetoothType: $bluetoothType")
        val leType = BluetoothType.BLUETOOTH_TYPE_LE
        val isLe = bluetoothType == leType
        panelPresenter.isBluetoothLe = isLe
        ((panelPresenter.view as AudioControlPanelView).panelItems.get(2) as AudioPanelItem).setEnabled(!isLe)
        val panelSettings = panelPresenter.settings
        val key = ImageStyle.AUDIO_INPUT_TYPE
        // When the stored input type is 4, which updateAudioInputTitle labels as Bluetooth, the
        // panel input is refreshed so it picks up the new Bluetooth type.
        if ((panelSettings as CameraSettingsImpl).getSettingValue(key) == 4) {
            panelPresenter.refreshAudioInput()
        }
        // Four icon pairs cover LE or classic crossed with whether multi-mic zoom focus is
        // supported; each pair sets the quick-setting icon and its indicator icon together.
        if (bluetoothType == leType) {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
                camera.getCameraBase().getKeyScreenLayerManager()
                    .setQuickSettingIcon(
                        CommandTable.PRO_AUDIO_INPUT_MENU,
                        R.drawable.key_screen_quick_setting_pro_mic_le_selector,
                        R.drawable.key_screen_quick_setting_indicator_pro_mic_le_selector
                    )
            } else {
                camera.getCameraBase().getKeyScreenLayerManager()
                    .setQuickSettingIcon(
                        CommandTable.PRO_AUDIO_INPUT_MENU,
                        R.drawable.key_screen_quick_setting_pro_mic_le_without_zoom_in_mic_selector,
                        R.drawable.key_screen_quick_setting_indicator_pro_mic_le_without_zoom_in_mic_without_zoom_in_mic_selector
                    )
            }
        } else if (FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            camera.getCameraBase().getKeyScreenLayerManager()
                .setQuickSettingIcon(
                    CommandTable.PRO_AUDIO_INPUT_MENU,
                    R.drawable.key_screen_quick_setting_pro_mic_selector,
                    R.drawable.key_screen_quick_setting_indicator_pro_mic_selector
                )
        } else {
            camera.getCameraBase().getKeyScreenLayerManager()
                .setQuickSettingIcon(
                    CommandTable.PRO_AUDIO_INPUT_MENU,
                    R.drawable.key_screen_quick_setting_pro_mic_without_zoom_in_mic_selector,
                    R.drawable.key_screen_quick_setting_indicator_pro_mic_without_zoom_in_mic_selector
                )
        }
        // If isExternalBluetoothOpenNeeded passes, input type 4 is written into the camera
        // settings held in view.
        if (isExternalBluetoothOpenNeeded()) {
            (view as CameraSettingsImpl).setSettingValue(key, 4)
        }
    }

    fun updateAudioIndicator() {
        val proVideoPresenter = (presenter as ProVideoPresenterHolder).presenter
        val camera = this.camera as Camera
        val currentMenuItem = camera.getCameraBase().getMenuLayerManager().getCurrentMenuItem()
        // The menu check counts only when the current item is the indicator quick-setting menu and
        // the resolution chooser or LUT indicator is showing; no current item counts as not
        // visible.
        val isMenuIndicatorVisible = if (currentMenuItem != null &&
            CommandTable.INDICATOR_QUICK_SETTING_MENU.equals((currentMenuItem as MenuItemImpl).commandId as CommandTable)
        ) {
            val viewVisibilityEventManager = camera.getCameraBase().getViewVisibilityEventManager()
            val set = EnumSet.of(
                ViewVisibilityEvents.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR,
                ViewVisibilityEvents.MENU_LUT_INDICATOR
            )
            (viewVisibilityEventManager as ViewVisibilityEventManagerImpl).isAnyVisible(set)
        } else {
            false
        }
        // The indicator is shown only if that menu check is false, the presenter reports the
        // indicator available, and it reports it showing; e.g. available and showing while the LUT
        // indicator is open under the quick-setting menu leads to the hide call.
        if (!(isMenuIndicatorVisible || !proVideoPresenter.isAudioIndicatorAvailable()) &&
            proVideoPresenter.isAudioIndicatorShowing()
        ) {
            camera.getCameraBase().getKeyScreenLayerManager().getIndicatorManager()
                .showAudioInputIndicator(proVideoPresenter.recordingHelper.getAudioIndicatorType())
            return
        }
        camera.getCameraBase().getKeyScreenLayerManager().getIndicatorManager().hideAudioInputIndicator()
    }

    fun releaseResources() {
        // Clears the three slots that setTitle, setDeviceName and getSourceName use; presenter and
        // holder, which carry the Uris, are kept.
        camera = null
        view = null
        settings = null
        // controller is reset only after a close attempt, so calling this again skips the
        // descriptor entirely.
        val fileDescriptor = controller as ParcelFileDescriptor?
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close()
            } catch (e: IOException) {
                // closing failures are ignored on release
            }
            controller = null
        }
    }

    /**
     * These setters reuse the slots for media details: holder takes the input Uri, presenter the
     * output Uri, controller the descriptor, view the device name and camera the title,
     * overwriting whatever a constructor stored there.
     */
    fun setUri(uri: Uri?) {
        holder = uri
    }

    fun setOutputUri(outputUri: Uri?) {
        presenter = outputUri
    }

    fun setFileDescriptor(fileDescriptor: ParcelFileDescriptor?) {
        controller = fileDescriptor
    }

    fun setDeviceName(deviceName: String?) {
        view = deviceName
    }

    fun setTitle(title: String?) {
        camera = title
    }

    fun refreshAudioInput() {
        // State 2 suppresses the refresh entirely; otherwise the audio control is shown only when
        // not capturing and pro video audio input control is supported, and it is never hidden
        // here.
        if ((controller as ProVideoState).state == 2) {
            return
        }
        if (!(presenter as ProVideoPresenterHolder).presenter.isCapturing() &&
            FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)
        ) {
            (view as ProVideoView).showAudioControl()
        }
    }

    fun updateHistogramState() {
        // State 2 returns early; otherwise the histogram is shown only when not capturing and
        // PRO_VIDEO_HISTOGRAM is 1, and nothing here hides it.
        if ((controller as ProVideoState).state == 2) {
            return
        }
        if (!(presenter as ProVideoPresenterHolder).presenter.isCapturing()) {
            val cameraSettings = settings as CameraInfo
            val key = ImageStyle.PRO_VIDEO_HISTOGRAM
            if ((cameraSettings as CameraSettingsImpl).getSettingValue(key) == 1) {
                (view as ProVideoView).showHistogram()
            }
        }
    }

    fun refreshHistogramAndIndicator() {
        val proVideoPresenter = (presenter as ProVideoPresenterHolder).presenter
        // The presenter is fetched before this check, so the casts must succeed even when state 2
        // makes the method return.
        if ((controller as ProVideoState).state == 2) {
            return
        }
        // Order: histogram state and histogram refresh when supported, then audio level, then
        // re-showing the audio indicator if the presenter reports it showing.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_HISTOGRAM)) {
            updateHistogramState()
            proVideoPresenter.refreshHistogram()
        }
        proVideoPresenter.refreshAudioLevel()
        if (proVideoPresenter.isAudioIndicatorShowing()) {
            (camera as Camera).getCameraBase().getKeyScreenLayerManager().getIndicatorManager()
                .showAudioInputIndicator(proVideoPresenter.recordingHelper.getAudioIndicatorType())
        }
    }

    fun refreshAudioControlPanelVisibility() {
        val viewVisibilityEventManager = (camera as Camera).getCameraBase().getViewVisibilityEventManager()
        val set = EnumSet.of(
            ViewVisibilityEvents.MENU_FRAME_GUIDE_INDICATOR,
            ViewVisibilityEvents.MENU_EXPOSURE_METERING_INDICATOR,
            ViewVisibilityEvents.MENU_LUT_INDICATOR,
            ViewVisibilityEvents.MENU_AUDIO_INPUT,
            ViewVisibilityEvents.EXPANDED_HISTOGRAM_INDICATOR
        )
        // The audio control layout becomes View.VISIBLE only when none of the five listed menus or
        // indicators is showing; this method never hides it.
        if (!(viewVisibilityEventManager as ViewVisibilityEventManagerImpl).isAnyVisible(set)) {
            (view as ProVideoView).binding.audioControlLayout.setVisibility(0)
        }
    }

    fun updateAudioInputTitle(newInputType: Int) {
        val camera = this.camera as Camera
        // Types 1 to 5 map to front, rear, USB, Bluetooth and phone-plus-Bluetooth titles; any
        // other value, e.g. 0, falls through to the spatial title when spatial audio is supported,
        // otherwise the default title.
        val titleRes = if (newInputType != 1) {
            if (newInputType != 2) {
                if (newInputType != 3) {
                    if (newInputType != 4) {
                        if (newInputType != 5) {
                            if (camera.audioManager.isSpatialAudioSupported()) {
                                R.string.Title_Audio_Spatial
                            } else {
                                R.string.Title_Audio_Default
                            }
                        } else {
                            R.string.pro_audio_indicator_phone_and_BT
                        }
                    } else {
                        val audioInputController = camera.audioManager.audioInputController
                        // For type 4 an LE device in slot 4 switches the title to the 360
                        // Bluetooth string.
                        if (audioInputController.isLeDevice(audioInputController.getDevice(4))) {
                            R.string.pro_audio_indicator_360_bt
                        } else {
                            R.string.Title_Audio_Bluetooth
                        }
                    }
                } else {
                    R.string.Title_Audio_Usb
                }
            } else {
                R.string.Title_Audio_Rear
            }
        } else {
            R.string.Title_Audio_Front
        }
        val inputName = camera.getString(titleRes)
        // Internal types format the phone label together with the input name, external types the
        // input name alone.
        val text = if (AudioInputTypes.isInternalType(newInputType)) {
            camera.getString(
                R.string.pro_audio_input_indicator_internal,
                camera.getString(R.string.Title_Audio_phone),
                inputName
            )
        } else {
            camera.getString(R.string.pro_audio_input_indicator_external, inputName)
        }
        (settings as ProVideoView).binding.audioInputText.setText(text)
    }

    /**
     * Needs the ProVideoPanelHelper from the second audio constructor in holder.
     */
    fun refreshPanelState() {
        (holder as ProVideoPanelHelper).update()
    }

    fun refreshIndicator() {
        // When the indicator is unavailable, the histogram and audio indicators are both hidden
        // and no refresh runs; otherwise the histogram and indicator refresh runs before
        // refreshAudioInput.
        if (!(presenter as ProVideoPresenterHolder).presenter.isAudioIndicatorAvailable()) {
            updateIndicatorsOff()
            return
        }
        refreshHistogramAndIndicator()
        refreshAudioInput()
    }

    fun stopAudioInput() {
        // Without pro video audio input control support this returns at once, matching
        // startAudioInput, which also registers nothing in that case.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            return
        }
        (controller as ProVideoSupplier).presenter.recordingHelper.stopAudioInput()
        val audioManager = (camera as Camera).audioManager
        Log.i("CameraAudioManager", "stopAudioInputController")
        val audioInputController = audioManager.audioInputController
        Log.i("AudioInputController", "stopVelsaNixInputController")
        // The settings listener is unregistered only while the audio service session is open, the
        // same condition startAudioInput uses to register it.
        if (audioInputController.owner.audioService.session.isOpened()) {
            val inputSettings = audioInputController.settings
            val key = ImageStyle.AUDIO_INPUT_TYPE
            (inputSettings as CameraSettingsImpl).unregisterListener(key, audioInputController)
        }
        // A Bluetooth input with a device in slot 4 is disconnected by that device's address
        // before the controller state is reset.
        if (AudioInputTypes.isBluetoothType(audioInputController.getAudioInputType()) &&
            audioInputController.getDevice(4) != null
        ) {
            audioInputController.bluetoothConnector.disconnect(audioInputController.getDevice(4).address)
        }
        // Both fields are reset under the controller's lock, so code holding that lock sees
        // isStarted false together with currentType -1.
        synchronized(audioInputController.lock) {
            audioInputController.isStarted = false
            audioInputController.currentType = -1
        }
        val deviceMonitor = (camera as Camera).audioManager.bluetoothController.deviceMonitor
        if (deviceMonitor != null) {
            // Cleared under the monitor's own lock, the same lock startAudioInput holds when it
            // sets this object as listener.
            synchronized(deviceMonitor) {
                deviceMonitor.listener = null
            }
        }
        val inputController = (camera as Camera).audioManager.audioInputController
        // The listener is cleared and then notifyListener runs, the reverse of startAudioInput,
        // which sets the listener first.
        inputController.listener = null
        inputController.notifyListener()
    }

    fun loadAnnotations(
        container: StateHandler2,
        signature: ModifierPredicate,
        property: Boolean = false,
        field: Boolean = false,
        isConst: Boolean? = null,
        isMovedFromInterfaceCompanion: Boolean = false
    ): List<Any?> {
        // Locates the container class with camera as finder and holder as metadata version; the
        // defaults mean plain callables ask with property and field false and no const flag.
        var binaryClass: KotlinBinaryClass? = ClassLookup.findContainerClass(
            container,
            property,
            field,
            isConst,
            isMovedFromInterfaceCompanion,
            camera as KotlinClassFinder,
            holder as MetadataVersion
        )
        if (binaryClass == null) {
            binaryClass = if (container is ClassProtoContainer) {
                val source = container.source as ContainingDeclaration?
                (source as? BinaryClassSourceElement)?.binaryClass
            } else {
                null
            }
        }
        // view maps the binary class to a MemberAnnotationStorage, and the signature is the key
        // into its memberAnnotations; a missing class or key gives an empty list, never null.
        if (binaryClass != null) {
            @Suppress("UNCHECKED_CAST")
            val list = ((view as MemoizedFunction).invoke(binaryClass) as MemberAnnotationStorage)
                .memberAnnotations.get(signature) as List<Any?>?
            if (list != null) {
                return list
            }
        }
        return emptyList()
    }

    override fun loadBackingFieldAnnotations(container: StateHandler2, proto: PropertyProto): List<Any?> {
        return loadFieldAnnotations(container, proto, PropertyField.BACKING_FIELD)
    }

    override fun loadAnnotationDefaultValue(
        container: StateHandler2,
        proto: PropertyProto,
        expectedType: KotlinType
    ): Any? {
        // An annotation's default value is read through the property's getter signature with the
        // annotation-default lookup.
        return loadConstant(
            container,
            proto,
            AnnotatedCallableKind.PROPERTY_GETTER,
            expectedType,
            ConstantLookups.ANNOTATION_DEFAULT_VALUE
        )
    }

    override fun loadReceiverParameterAnnotations(
        container: StateHandler2,
        proto: MessageLite,
        kind: AnnotatedCallableKind
    ): List<Any?> {
        // Passes false for the newer-metadata form, as loadValueParameterAnnotations and
        // loadCallableAnnotations also do; only loadConstant derives that flag from the class's
        // metadata version.
        val memberSignature = getMemberSignature(
            proto,
            container.nameResolver as NameResolver,
            container.typeTable as TypeTable?,
            kind,
            false
        )
        if (memberSignature != null) {
            return loadAnnotations(
                container,
                ModifierPredicate(androidx.compose.animation.b.appendTwoAndGetText(StringBuilder(), memberSignature.signature, "@0"))
            )
        }
        return emptyList()
    }

    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameResolver): ArrayList<Any?> {
        // Reads the typeAnnotation extension straight from the type proto, with no class lookup,
        // and deserializes each entry with the AnnotationDeserializer in presenter; the list
        // capacity defaults to 10 when the size is unknown.
        val iterable = proto.getExtension(JvmProtoBuf.typeAnnotation) as Iterable<*>
        val list = ArrayList<Any?>(CollectionUtils.sizeOrDefault(iterable, 10))
        for (annotation in iterable) {
            list.add((presenter as AnnotationDeserializer).deserializeAnnotation(annotation as AnnotationProto, nameResolver))
        }
        return list
    }

    override fun loadValueParameterAnnotations(
        container: StateHandler2,
        callableProto: MessageLite,
        kind: AnnotatedCallableKind,
        parameterIndex: Int,
        proto: ValueParameterProto?
    ): List<Any?> {
        val nameResolver = container.nameResolver as NameResolver
        val typeTable = container.typeTable as TypeTable?
        var indexOffset = 0
        val memberSignature = getMemberSignature(callableProto, nameResolver, typeTable, kind, false)
        if (memberSignature != null) {
            if (callableProto is FunctionProto) {
                val bitField = callableProto.bitField
                // Functions and properties with bit 0x20 or 0x40 set shift the stored parameter
                // index by 1.
                if ((bitField and 0x20) == 32 || (bitField and 0x40) == 64) {
                    indexOffset = 1
                }
            } else if (callableProto is PropertyProto) {
                val bitField = callableProto.bitField
                if ((bitField and 0x20) == 32 || (bitField and 0x40) == 64) {
                    indexOffset = 1
                }
            } else {
                if (callableProto !is ConstructorProto) {
                    // Anything other than a function, property or constructor throws
                    // UnsupportedOperationException naming its class.
                    throw UnsupportedOperationException("Unsupported message: " + callableProto.javaClass.toString())
                }
                val classContainer = container as ClassProtoContainer
                // Enum class constructors shift by 2 and inner class constructors by 1; e.g.
                // parameterIndex 0 of an enum constructor is looked up under signature@2.
                if (classContainer.kind == ClassKind.ENUM_CLASS) {
                    indexOffset = 2
                } else if (classContainer.isInner) {
                    indexOffset = 1
                }
            }
            val index = parameterIndex + indexOffset
            return loadAnnotations(container, ModifierPredicate(memberSignature.signature + "@" + index))
        }
        return emptyList()
    }

    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameResolver: NameResolver): ArrayList<Any?> {
        // Same as loadTypeAnnotations but for the typeParameterAnnotation extension.
        val iterable = proto.getExtension(JvmProtoBuf.typeParameterAnnotation) as Iterable<*>
        val list = ArrayList<Any?>(CollectionUtils.sizeOrDefault(iterable, 10))
        for (annotation in iterable) {
            list.add((presenter as AnnotationDeserializer).deserializeAnnotation(annotation as AnnotationProto, nameResolver))
        }
        return list
    }

    override fun loadClassAnnotations(container: ClassProtoContainer): ArrayList<Any?> {
        val source = container.source as ContainingDeclaration?
        val binaryClass = (source as? BinaryClassSourceElement)?.binaryClass
        // Only a class whose source is a BinaryClassSourceElement can be read; any other source
        // throws IllegalStateException naming the class.
        if (binaryClass == null) {
            throw IllegalStateException(
                "Class for loading annotations is not found: " + container.classId.asSingleFqName()
            )
        }
        val list = ArrayList<Any?>(1)
        // The deserializer is built with argument 22, this loader and the output list, and the
        // class-annotation pass fills that list.
        val visitor = AnnotationDeserializer(22, this, list)
        ReflectClassStructure.loadClassAnnotations(binaryClass.klass, visitor)
        return list
    }

    override fun loadPropertyConstant(container: StateHandler2, proto: PropertyProto, expectedType: KotlinType): Any? {
        // Uses the PROPERTY kind, so the signature may take the newer-metadata form that
        // loadConstant computes.
        return loadConstant(
            container,
            proto,
            AnnotatedCallableKind.PROPERTY,
            expectedType,
            ConstantLookups.PROPERTY_CONSTANT
        )
    }

    override fun loadEnumEntryAnnotations(container: StateHandler2, enumEntry: EnumEntryProto): List<Any?> {
        // Enum entries are keyed as the entry name, then #, then the mapped name of the enclosing
        // class; container must be a ClassProtoContainer or the cast throws.
        val name = (container.nameResolver as NameResolver).getString(enumEntry.name)
        val desc = ClassMapper.mapClass((container as ClassProtoContainer).classId.asString())
        return loadAnnotations(container, ModifierPredicate(name + "#" + desc))
    }

    override fun loadDelegateFieldAnnotations(container: StateHandler2, proto: PropertyProto): List<Any?> {
        return loadFieldAnnotations(container, proto, PropertyField.DELEGATE_FIELD)
    }

    override fun loadCallableAnnotations(
        container: StateHandler2,
        proto: MessageLite,
        kind: AnnotatedCallableKind
    ): List<Any?> {
        // PROPERTY goes through the field path; every other kind is keyed by its member signature,
        // and a null signature gives an empty list.
        if (kind == AnnotatedCallableKind.PROPERTY) {
            return loadFieldAnnotations(container, proto as PropertyProto, PropertyField.PROPERTY)
        }
        val memberSignature = getMemberSignature(
            proto,
            container.nameResolver as NameResolver,
            container.typeTable as TypeTable?,
            kind,
            false
        ) ?: return emptyList()
        return loadAnnotations(container, memberSignature)
    }

    /**
     * Each getter casts its slot, so reading one after a constructor stored another type there
     * throws ClassCastException.
     */
    fun getUri(): Uri? = holder as Uri?

    fun getOutputUri(): Uri? = presenter as Uri?

    fun getFileDescriptor(): ParcelFileDescriptor? = controller as ParcelFileDescriptor?

    fun getSourceName(): String? = settings as String?

    fun getDeviceName(): String? = view as String?

    fun getTitle(): String? = camera as String?

    fun refreshPanel() {
        (view as ProVideoView).updateAudioControlPanelLayout()
    }

    /**
     * Hides both the histogram and audio input indicators regardless of state.
     */
    fun updateIndicatorsOff() {
        val camera = this.camera as Camera
        camera.getCameraBase().getKeyScreenLayerManager().getIndicatorManager().hideHistogramIndicator()
        camera.getCameraBase().getKeyScreenLayerManager().getIndicatorManager().hideAudioInputIndicator()
    }

    fun startAudioInput() {
        val supplier = controller as ProVideoSupplier
        val cameraContext = camera as CameraContext
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            val cameraSettings = view as CameraInfo
            val cameraActivity = cameraContext as Camera
            // When the audio control item was never selected and 360 recording is unavailable, a
            // stored input type 4 is reset to 0 before audio input starts.
            if (!PreferenceUtil.getBoolean(cameraActivity, "pref_key_pro_audio_control_item_selected", false) &&
                !supplier.presenter.recordingHelper.is360RecordingAvailable()
            ) {
                val key = ImageStyle.AUDIO_INPUT_TYPE
                val settingsImpl = cameraSettings as CameraSettingsImpl
                if (settingsImpl.getSettingValue(key) == 4) {
                    settingsImpl.setSettingValue(key, 0)
                }
            }
            supplier.presenter.recordingHelper.startAudioInput()
            val audioInputController = cameraActivity.audioManager.audioInputController
            // Registers this object as the input controller's listener and then notifies;
            // stopAudioInput undoes this in reverse order.
            audioInputController.listener = this
            audioInputController.notifyListener()
            val deviceMonitor = cameraActivity.audioManager.bluetoothController.deviceMonitor
            if (deviceMonitor != null) {
                synchronized(deviceMonitor) {
                    deviceMonitor.listener = this
                }
            }
            val audioManager = cameraActivity.audioManager
            Log.i("CameraAudioManager", "startAudioInputController")
            val inputController = audioManager.audioInputController
            Log.i("AudioInputController", "startVelsaNixInputController")
            // The settings listener is registered only while the audio service session is open.
            if (inputController.owner.audioService.session.isOpened()) {
                val inputSettings = inputController.settings
                val key = ImageStyle.AUDIO_INPUT_TYPE
                (inputSettings as CameraSettingsImpl).registerListener(key, inputController)
            }
        }
    }

    fun isExternalBluetoothOpenNeeded(): Boolean {
        val proVideoPresenter = (controller as ProVideoSupplier).presenter
        // True only when not recording, 360 recording is available and the audio control item
        // preference is unset; the checks run in that order and the first failing one logs its
        // reason.
        if (proVideoPresenter.recordingHelper.isRecording()) {
            Log.i(
                "ProVideoAudioInputController",
                "is360BluetoothOpenNeeded: 360 bluetooth open is not necessary because recording is in progress"
            )
            return false
        }
        if (!proVideoPresenter.recordingHelper.is360RecordingAvailable()) {
            Log.i(
                "ProVideoAudioInputController",
                "is360BluetoothOpenNeeded: 360 bluetooth open is not necessary because 360 recording is not available"
            )
            return false
        }
        val camera = this.camera as Camera
        if (PreferenceUtil.getBoolean(camera, "pref_key_pro_audio_control_item_selected", false)) {
            Log.i(
                "ProVideoAudioInputController",
                "is360BluetoothOpenNeeded: 360 bluetooth open is not necessary because audio control item has been selected"
            )
            return false
        }
        return true
    }

    companion object {
        @JvmStatic
        fun createConstantOrError(loader: ProVideoAudioInputController, name: Name, value: Any?): ConstantValue {
            // A raw value the factory cannot convert becomes an ErrorValue naming the argument
            // instead of throwing.
            val constant = ConstantValueFactory.createConstantValue(value, loader.settings as TypeParameterDescriptor)
            if (constant == null) {
                val message = "Unsupported annotation argument: $name"
                return ErrorValue(message)
            }
            return constant
        }

        @JvmStatic
        fun getMemberSignature(
            proto: MessageLite,
            nameResolver: NameResolver,
            typeTable: TypeTable?,
            kind: AnnotatedCallableKind,
            hasNewMetadataVersion: Boolean
        ): ModifierPredicate? {
            // Constructors and functions use their JVM signatures from JvmProtoBufUtil; properties
            // read the JvmPropertySignature extension, and a proto without it returns null.
            if (proto is ConstructorProto) {
                val signature = JvmProtoBufUtil.getJvmConstructorSignature(proto, nameResolver, typeTable)
                if (signature != null) {
                    return kotlin.jvm.internal.s_2.z(signature)
                }
            } else if (proto is FunctionProto) {
                val signature = JvmProtoBufUtil.getJvmMethodSignature(proto, nameResolver, typeTable)
                if (signature != null) {
                    return kotlin.jvm.internal.s_2.z(signature)
                }
            } else if (proto is PropertyProto) {
                val propertySignature =
                    ProtoBufUtil.getExtensionOrNull(proto, JvmProtoBuf.propertySignature) as JvmPropertySignature?
                if (propertySignature != null) {
                    when (kind) {
                        // The getter is used only when bit 4 is set; if it is clear, control
                        // leaves the when and reaches the null at the end, like the setter's
                        // explicit null.
                        AnnotatedCallableKind.PROPERTY_GETTER -> if ((propertySignature.bitField and 4) == 4) {
                            val getter = propertySignature.getter
                            val name = nameResolver.getString(getter.name)
                            val desc = nameResolver.getString(getter.desc)
                            return ModifierPredicate(name + desc)
                        }

                        AnnotatedCallableKind.PROPERTY_SETTER -> {
                            // Name and descriptor are joined with no separator, e.g. setX with
                            // (I)V gives setX(I)V as the key.
                            if ((propertySignature.bitField and 8) == 8) {
                                val setter = propertySignature.setter
                                val name = nameResolver.getString(setter.name)
                                val desc = nameResolver.getString(setter.desc)
                                return ModifierPredicate(name + desc)
                            }
                            return null
                        }

                        // PROPERTY forwards hasNewMetadataVersion; only loadConstant ever passes
                        // true for it.
                        AnnotatedCallableKind.PROPERTY -> return com.bumptech.glide.c_2.G(
                            proto,
                            nameResolver,
                            typeTable,
                            true,
                            true,
                            hasNewMetadataVersion
                        )

                        else -> {}
                    }
                }
            }
            // Any other kind, e.g. a plain function kind paired with a property proto, yields
            // null.
            return null
        }
    }
}
