package app.evnefen

import com.sec.android.app.camera.engine.CommonEngine
import android.os.Parcel
import android.util.Log
import app.camera.control.FocusLockState
import app.feature2.CameraFeature
import feature.FeatureChecker
import app.camera.settings.LayerType
import com.sec.android.app.camera.interfaces.PopupLayerManager
import app.camera.settings.ScreenElement
import app.camera.settings.TipType
import app.camera.touch.BackInvokedCallbackManager
import app.camera.touch.ViewVisibilityManager
import app.parcel.ParcelableItemList
import builtins.BuiltInType
import builtins.BuiltIns
import camera.pro.ProControlListener
import camera.pro.ProModeView
import camera.pro.ProPresenter
import camera.pro.ProVideoPresenter
import camera.pro.ProVideoView
import com.google.android.gms.common.internal.BaseGmsClient
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.layer.popup.PopupLayerView
import com.tom_roush.pdfbox.android.PDFBoxConfig
import descriptorimpl.AccessorDescriptor
import descriptorimpl.ClassDescriptor
import descriptorimpl.ConstructorDescriptorImpl
import descriptorimpl.GetterDescriptor
import descriptorimpl.ModuleDescriptorImpl
import descriptorimpl.PackageFragmentDescriptor
import descriptorimpl.PackageViewDescriptor
import descriptorimpl.PropertyDescriptorImpl
import descriptorimpl.ReceiverDescriptor
import descriptorimpl.SetterDescriptor
import descriptorimpl.TypeAliasDescriptor
import descriptorimpl.TypeParameterDescriptor
import descriptorimpl.ValueParameterDescriptor
import descriptors.ClassKind
import descriptors.DescriptorVisitor
import descriptors.FunctionDescriptor
import descriptors.Modality
import descriptors.TypeAliasMarker
import deserialization.TypeAliasDescriptorImpl
import fonts.FontDirectoryLookup
import fonts.FontDirectoryProvider
import lens.ViewHolderCallback
import location.LocationCallbackProxy
import location.LocationClient
import location.LocationServiceConstants
import location.LocationServiceStub
import names.FqNameUnsafe
import names.SpecialNames
import platform.FontLocator
import renderer.DescriptionRenderer
import renderer.ModifierKind
import renderer.RenderMode
import renderer.ReturnTypeFormatter
import renderer.SupertypeFormatter
import resolve.DescriptorUtils
import tasks.LocationCallbackHolder
import java.io.File
import java.net.URI
import java.util.Locale

/**
 * Multi-purpose handler whose behaviour depends on [mode] and on the type of [target].
 */
class CameraPresenterAdapter : RemoteServiceCall, DescriptorVisitor, ProControlListener, ViewHolderCallback {

    // 4 selects the video view branch; any other value selects the mode view branch
    @JvmField
    val mode: Int

    @JvmField
    var target: Any? = null

    constructor() {
        // With mode 7, every mode-dependent method takes the mode-view branch.
        mode = 7
    }

    /**
     * The type target must have depends on the method called. The mode-dependent methods expect
     * ProModeView, or ProVideoView when mode is 4. Other methods cast target directly to
     * ProPresenter, DescriptionRenderer, ParcelableItemList or FontDirectoryProvider.
     */
    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    override fun onRestoreRequested(state: Int) {
        val controller = (target as ProPresenter).lensController
        // Only state 3 triggers a refresh. Every other state is ignored.
        if (state == 3) {
            controller.listener.refresh()
        }
    }

    fun onPresetItemClick(control: String) {
        val target = this.target
        if (this.mode != 4) {
            val presenter = (target as ProModeView).presenter as ProPresenter
            // Preset clicks are ignored while a capture is in progress.
            if ((presenter.camera as Camera).isCapturing()) {
                Log.w("ProPresenter", "onPresetItemClick : returned because capturing")
                return
            }

            val captureStateHolder = (presenter.settingsManager.engine as CommonEngine).captureStateHolder
            val state = captureStateHolder.aeAfState
            // Any of the four AE lock states, whether requested or held and with or without AF, is
            // cleared before the preset applies. Other states are left as they are.
            if (state === FocusLockState.AE_LOCK_REQUESTED || state === FocusLockState.AE_LOCKED || state === FocusLockState.AE_AF_LOCK_REQUESTED || state === FocusLockState.AE_AF_LOCKED) {
                captureStateHolder.resetAeLock()
            }
            presenter.applyPreset(control)
        } else {
            val presenter = (target as ProVideoView).presenter as ProVideoPresenter
            presenter.applyCameraPreset(control)
        }
    }

    override fun onPopupReset(value: Int) {
        val presenter = target as ProPresenter
        val camera = presenter.camera as Camera
        val tips = arrayOf(
            TipType.PRO_LOCK_TOAST,
            TipType.PRO_UNLOCK_TOAST,
            TipType.PRO_TOUCH_LOCK_TOAST
        )
        (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).hidePopups(tips)
        val indicators = PopupLayerManager.restrictionIndicators.toTypedArray()
        (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).hidePopups(indicators)
        // Lock toasts and restriction indicators are always hidden. Quick-setting toasts are
        // hidden only when lensMode is nonzero.
        if (presenter.lensMode != 0) {
            val toasts = PopupLayerManager.quickSettingToasts.toTypedArray()
            (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).hidePopups(toasts)
        }
    }

    fun release() {
        val target = this.target
        // Mode 4 clears the video view's controls. Any other mode clears the mode view's
        // display-plus state and lock icon.
        when (this.mode) {
            4 -> {
                val pro = target as ProVideoView
                pro.clearDisplayPlus()
                pro.hideAudioInputPanel()
                pro.hideCleanViewButton()
                pro.hideLockButton()
            }
            else -> {
                val pro = target as ProModeView
                pro.clearDisplayPlus()
                pro.hideDisplayPlusView()
                pro.hideLockIcon()
            }
        }
    }

    fun showPresetMenu() {
        val target = this.target
        if (this.mode != 4) {
            val presenter = (target as ProModeView).presenter as ProPresenter
            val camera = presenter.camera as Camera
            val visibility = camera.getLayerManagerView().getViewVisibilityEventManager() as ViewVisibilityManager
            visibility.setViewVisibility(ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, true)
            val back = camera.getLayerManagerView().getBackInvokedEventManager() as BackInvokedCallbackManager
            val layerType = LayerType.SHOOTING_MODE_LAYER
            // The listener is registered only if the layer has none yet, so showing the menu
            // repeatedly does not add duplicates.
            if (!back.layerListeners.containsKey(layerType)) {
                (camera.getLayerManagerView().getBackInvokedEventManager() as BackInvokedCallbackManager).registerListener(layerType, presenter.backInvokedListener)
            }
        } else {
            val presenter = (target as ProVideoView).presenter as ProVideoPresenter
            val exposureControl = presenter.exposureControl
            val camera = presenter.camera as Camera
            val visibility = camera.getLayerManagerView().getViewVisibilityEventManager() as ViewVisibilityManager
            visibility.setViewVisibility(ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, true)
            val back = camera.getLayerManagerView().getBackInvokedEventManager() as BackInvokedCallbackManager
            val layerType = LayerType.SHOOTING_MODE_LAYER
            if (!back.layerListeners.containsKey(layerType)) {
                (camera.getLayerManagerView().getBackInvokedEventManager() as BackInvokedCallbackManager).registerListener(layerType, presenter.backInvokedListener)
            }
            // In the video branch, exposure control is disabled and refreshed while the preset
            // menu is open.
            exposureControl.enabled = false
            exposureControl.update()
        }
    }

    fun showPresetCreationTips() {
        val target = this.target
        if (this.mode != 4) {
            val presenter = (target as ProModeView).presenter as ProPresenter
            val view = presenter.view
            val camera = presenter.camera as Camera
            val tips = arrayOf(TipType.PRESET_CREATION_TIPS)
            (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).hidePopups(tips)
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
                presenter.showHistogramIfEnabled()
            }
            val visibility = camera.getLayerManagerView().getViewVisibilityEventManager() as ViewVisibilityManager
            visibility.setViewVisibility(ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, false)
            val modeView = view as ProModeView
            // After the menu closes, back handling is recomputed from the sliders and options
            // still visible.
            presenter.updateBackHandler(modeView.hasActiveSlider(), modeView.isShutterWheelVisible(), presenter.isCustomOptionVisible())
        } else {
            val presenter = (target as ProVideoView).presenter as ProVideoPresenter
            val camera = presenter.camera as Camera
            val tips = arrayOf(TipType.PRESET_CREATION_TIPS)
            (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).hidePopups(tips)
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
                presenter.cameraControlHelper.resetHistogram()
            }
            val visibility = camera.getLayerManagerView().getViewVisibilityEventManager() as ViewVisibilityManager
            visibility.setViewVisibility(ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, false)
            // After the menu closes, back handling is recomputed from the slider and option
            // visibility still present.
            presenter.updateBackInvokedLayer((presenter.view as ProVideoView).isSliderShowing(), presenter.isShootingModeOptionVisible())
        }
    }

    fun renderFunction(desc: FunctionDescriptor, builder: StringBuilder) {
        val view = this.target as DescriptionRenderer
        val opts = view.options
        // In verbose mode the prefix, modifiers, "fun" keyword, type parameters and value suffix
        // are all skipped, and output starts at the name.
        if (!view.isVerbose()) {
            if (!opts.hideDefaultFlags) {
                view.renderContextReceivers(builder, desc.contextReceiverParameters)
                view.renderDeclarationPrefix(builder, desc, null)
                view.renderVisibility(desc.visibility, builder)
                view.renderModality(builder, desc)
                if (opts.renderModifierFlags) {
                    view.renderAnnotationsOf(desc, builder)
                }
                view.renderInlineFlags(builder, desc)
                if (opts.renderModifierFlags) {
                    // an inherited operator/infix modifier is only shown when overrides may repeat it
                    var isOp = desc.isOperator
                    if (isOp) {
                        val overrides = desc.overriddenDescriptors
                        if (!overrides.isEmpty() && overrides.any { it.isOperator }) {
                            // If an overridden function is already an operator, the keyword shows
                            // only when allowOverrideFlags is set. If none of them is, the keyword
                            // always shows.
                            isOp = opts.allowOverrideFlags
                        }
                    }
                    var isInf = desc.isInfix
                    if (isInf) {
                        val overrides = desc.overriddenDescriptors
                        if (!overrides.isEmpty() && overrides.any { it.isInfix }) {
                            isInf = opts.allowOverrideFlags
                        }
                    }
                    view.renderFlagKeyword(builder, desc.isTailrec(), "tailrec")
                    view.renderFlagKeyword(builder, desc.isSuspend, "suspend")
                    view.renderFlagKeyword(builder, desc.isInline, "inline")
                    view.renderFlagKeyword(builder, isInf, "infix")
                    view.renderFlagKeyword(builder, isOp, "operator")
                } else {
                    view.renderFlagKeyword(builder, desc.isSuspend, "suspend")
                }
                view.renderExternalFlags(builder, desc)
                if (view.isDebugMode()) {
                    if (desc.isHiddenToOvercomeSignatureClash()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (desc.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            builder.append(view.escapeKeyword("fun"))
            var tail2 = ' '
            builder.append(tail2)
            view.renderTypeParameters(builder, desc.typeParameters, true)
            view.renderValueSuffix(builder, desc)
        }
        view.renderDescriptorName(desc, builder, true)
        view.renderValueParameters(builder, desc.valueParameters, desc.hasSyntheticParameterNames())
        view.renderTailModifiers(builder, desc)
        val retType = desc.returnType
        if (opts.hideReturnTypeSection) {
            // hideReturnTypeSection true -> skip return type rendering
        } else {
            // The return type is dropped only when renderReturnTypes is off and the type is a
            // non-null Unit. A missing return type always renders as ": [NULL]", whatever the
            // option says.
            if (!opts.renderReturnTypes && retType != null) {
                if (!BuiltIns.isBuiltInType(retType, BuiltInType.UNIT)) {
                    builder.append(": ")
                    builder.append(if (retType == null) "[NULL]" else view.renderType(retType))
                }
            } else {
                builder.append(": ")
                builder.append(if (retType == null) "[NULL]" else view.renderType(retType))
            }
        }
        view.renderWhereClauses(builder, desc.typeParameters)
    }

    fun renderAccessor(desc: AccessorDescriptor, builder: StringBuilder, keyword: String) {
        val view = this.target as DescriptionRenderer
        val opts = view.options
        // NONE writes nothing. DEBUG renders the accessor as a full function. PRETTY writes
        // "<keyword> for " followed by the property.
        when (opts.renderMode) {
            RenderMode.NONE -> return
            RenderMode.DEBUG -> renderFunction(desc, builder)
            RenderMode.PRETTY -> {
                view.renderAnnotationsOf(desc, builder)
                builder.append("$keyword for ")
                DescriptionRenderer.renderDescriptorType(view, desc.correspondingProperty, builder)
            }
        }
    }

    override fun onResume() {
        val presenter = target as ProPresenter
        // The flag is cleared before the layout update.
        presenter.settingsManager.setFlag(false)
        (presenter.view as ProModeView).updateLayout()
    }

    // Sends the parcelled request to the location service and waits for its reply
    override fun accept(task: Any?, cb: Any?) {
        val callback = cb as LocationCallbackHolder
        val client: BaseGmsClient<*> = task as LocationClient
        val request = this.target as ParcelableItemList
        val service = client.service as LocationServiceStub
        val proxy = LocationCallbackProxy(callback)
        val localTxn = Parcel.obtain()
        // The request is written after a leading 1, which is the usual Parcel convention that a
        // non-null parcelable follows; the callback proxy and a null string then follow in that
        // order, so the remote side must read them in the same order.
        localTxn.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService")
        val version = LocationServiceConstants.version
        localTxn.writeInt(1)
        request.writeToParcel(localTxn, 0)
        localTxn.writeStrongBinder(proxy)
        localTxn.writeString(null)
        val localReply = Parcel.obtain()
        try {
            val binder = service.binder
            val firstCode = 63
            binder.transact(firstCode, localTxn, localReply, 0)
            // Rethrows any exception the remote side wrote into the reply, so a failed remote call
            // surfaces here after the transact returns.
            localReply.readException()
        } finally {
            localTxn.recycle()
            localReply.recycle()
        }
    }

    override fun renderModule(data: Any?, descriptor: ModuleDescriptorImpl): Any? {
        val builder = data as StringBuilder
        (target as DescriptionRenderer).renderDescriptorName(descriptor, builder, true)
        return Unit
    }

    override fun renderPackageFragment(packageFragmentDescriptor: PackageFragmentDescriptor, data: Any?): Any? {
        val sb = data as StringBuilder
        val ctx = this.target as DescriptionRenderer
        val fqName = packageFragmentDescriptor.fqName
        sb.append(ctx.escapeKeyword("package-fragment"))
        val unsafe = fqName.unsafe
        val nameText = ctx.renderFqNameString(com.bumptech.glide.c_2.f0(FqNameUnsafe.pathSegments(unsafe)))
        // An empty name, as for the root package, leaves only the keyword, with no trailing space.
        if (nameText.length > 0) {
            sb.append(" ")
            sb.append(nameText)
        }
        if (ctx.options.shouldRenderContext) {
            val inBuilder = sb.append(" in ")
            ctx.renderDescriptorName(packageFragmentDescriptor.containingModule(), inBuilder, false)
        }
        return Unit
    }

    override fun renderPackageView(packageView: PackageViewDescriptor, data: Any?): Any? {
        val out = data as StringBuilder
        val ctx = this.target as DescriptionRenderer
        val fqName = packageView.fqName
        out.append(ctx.escapeKeyword("package"))
        val pkgName = com.bumptech.glide.c_2.f0(FqNameUnsafe.pathSegments(fqName.unsafe))
        val pkgText = ctx.renderFqNameString(pkgName)
        // An empty name, as for the root package, leaves only the keyword, with no trailing space.
        if (pkgText.length > 0) {
            out.append(" ")
            out.append(pkgText)
        }
        if (ctx.options.shouldRenderContext) {
            val contextBuilder = out.append(" in context of ")
            ctx.renderDescriptorName(packageView.module, contextBuilder, false)
        }
        return Unit
    }

    override fun renderTypeAlias(typeAlias: TypeAliasDescriptor, value: Any?): Any? {
        val out = value as StringBuilder
        val renderer = this.target as DescriptionRenderer
        renderer.renderDeclarationPrefix(out, typeAlias, null)
        renderer.renderVisibility(typeAlias.visibility, out)
        renderer.renderAnnotationsOf(typeAlias, out)
        out.append(renderer.escapeKeyword("typealias"))
        out.append(" ")
        renderer.renderDescriptorName(typeAlias, out, true)
        val typeParams = typeAlias.declaredTypeParameters
        renderer.renderTypeParameters(out, typeParams, false)
        renderer.renderExtras(typeAlias, out)
        out.append(" = ").append(renderer.renderType((typeAlias as TypeAliasDescriptorImpl).underlyingType()))
        return Unit
    }

    override fun renderClass(descriptor: ClassDescriptor, data: Any?): Any? {
        val sb = data as StringBuilder
        val ctx = this.target as DescriptionRenderer
        val opts = ctx.options
        // Used as a flag. Enum entries skip visibility, type parameters, the primary constructor,
        // supertypes and where clauses.
        val isEnumEntry = if (descriptor.kind == ClassKind.ENUM_ENTRY) 1 else 0

        if (!ctx.isVerbose()) {
            ctx.renderContextReceivers(sb, descriptor.contextReceivers)
            ctx.renderDeclarationPrefix(sb, descriptor, null)
            if (isEnumEntry == 0) {
                ctx.renderVisibility(descriptor.visibility, sb)
            }
            // An abstract interface and a final object-like class have the modality Kotlin already
            // implies, so no modality is written for them.
            val allowInterfaceDefaultMod = descriptor.kind == ClassKind.INTERFACE && descriptor.modality == Modality.ABSTRACT
            val allowObjectLikeFinal = descriptor.kind.isObjectLike() && descriptor.modality == Modality.FINAL
            if (!allowInterfaceDefaultMod && !allowObjectLikeFinal) {
                val mod = descriptor.modality
                val default = DescriptionRenderer.defaultModality(descriptor)
                ctx.renderModalityValue(mod, sb, default)
            }
            ctx.renderAnnotationsOf(descriptor, sb)
            // Each of these keywords needs both the matching entry in modifiers() and the property
            // on the descriptor. Without the entry the keyword is never written.
            val renderInner = if (ctx.modifiers().contains(ModifierKind.INNER)) {
                descriptor.isInner()
            } else {
                false
            }
            ctx.renderFlagKeyword(sb, renderInner, "inner")
            val renderData = if (ctx.modifiers().contains(ModifierKind.DATA)) {
                descriptor.isData()
            } else {
                false
            }
            ctx.renderFlagKeyword(sb, renderData, "data")
            val renderInline = if (ctx.modifiers().contains(ModifierKind.INLINE)) {
                descriptor.isInline
            } else {
                false
            }
            ctx.renderFlagKeyword(sb, renderInline, "inline")
            val renderValue = if (ctx.modifiers().contains(ModifierKind.VALUE)) {
                descriptor.isValueClass()
            } else {
                false
            }
            ctx.renderFlagKeyword(sb, renderValue, "value")
            val renderFun = if (ctx.modifiers().contains(ModifierKind.FUN)) {
                descriptor.isFun()
            } else {
                false
            }
            ctx.renderFlagKeyword(sb, renderFun, "fun")
            val keyword = when {
                descriptor is TypeAliasMarker -> "typealias"
                descriptor.isCompanionObject() -> "companion object"
                else -> when (descriptor.kind) {
                    ClassKind.CLASS -> "class"
                    ClassKind.INTERFACE -> "interface"
                    ClassKind.ENUM_CLASS -> "enum class"
                    ClassKind.OBJECT -> "object"
                    ClassKind.ANNOTATION_CLASS -> "annotation class"
                    ClassKind.ENUM_ENTRY -> "enum entry"
                }
            }
            sb.append(ctx.escapeKeyword(keyword))
        }
        if (DescriptorUtils.isCompanion(descriptor)) {
            val renderCompanion = opts.renderCompanionPrefix
            if (renderCompanion) {
                // Verbose mode skipped the keyword block above, so the companion keyword has to be
                // written here instead.
                if (ctx.isVerbose()) {
                    sb.append("companion object")
                }
                DescriptionRenderer.appendSpace(sb)
                val parent = descriptor.containingClassifier()
                if (parent != null) {
                    sb.append("of ")
                    sb.append(ctx.renderNameText(parent.name, false))
                }
            }

            // An unnamed companion is named only in debug mode. A companion with an explicit name
            // always shows that name.
            val shouldAppendName = ctx.isDebugMode() || descriptor.name != SpecialNames.NO_NAME_PROVIDED
            if (shouldAppendName) {
                if (!ctx.isVerbose()) {
                    DescriptionRenderer.appendSpace(sb)
                }
                sb.append(ctx.renderNameText(descriptor.name, true))
            }
        } else {
            if (!ctx.isVerbose()) {
                DescriptionRenderer.appendSpace(sb)
            }
            ctx.renderDescriptorName(descriptor, sb, true)
        }

        if (isEnumEntry == 0) {
            val typeParams = descriptor.declaredTypeParameters
            ctx.renderTypeParameters(sb, typeParams, false)
            ctx.renderExtras(descriptor, sb)
            if (!descriptor.kind.isObjectLike()) {
                val shouldRender = opts.renderPrimaryConstructor
                if (shouldRender) {
                    val primary = descriptor.primaryConstructor()
                    if (primary != null) {
                        sb.append(" ")
                        ctx.renderDeclarationPrefix(sb, primary, null)
                        ctx.renderVisibility(primary.visibility, sb)
                        sb.append(ctx.escapeKeyword("constructor"))
                        ctx.renderValueParameters(sb, primary.valueParameters, primary.hasSyntheticParameterNames())
                    }
                }
            }
            val hideSupertypes = opts.hideSupertypes
            // Nothing is written for Any itself, or when the only supertype is the default one. A
            // class with supertypes B and C gets ": B, C".
            if (!hideSupertypes && !BuiltIns.isAnyType(descriptor.defaultType())) {
                val supertypes = descriptor.typeConstructor().supertypes
                if (!supertypes.isEmpty() && (supertypes.size != 1 || !BuiltIns.isDefaultSupertype(supertypes.iterator().next()))) {
                    DescriptionRenderer.appendSpace(sb)
                    sb.append(": ")
                    supertypes.joinTo(sb, ", ", transform = SupertypeFormatter(ctx, 1))
                }
            }
            ctx.renderWhereClauses(sb, typeParams)
        }
        return Unit
    }

    override fun renderConstructor(constructorDescriptor: ConstructorDescriptorImpl, data: Any?): Any? {
        val isPrimary = constructorDescriptor.isPrimary
        val builder = data as StringBuilder
        val renderer = this.target as DescriptionRenderer
        renderer.renderDeclarationPrefix(builder, constructorDescriptor, null)
        val options = renderer.options
        val isVisibleAsDefault: Boolean
        // Constructors of sealed classes get no visibility unless renderSealedVisibility is set.
        // They then count as having no visible modifier for the keyword rule below.
        if (options.renderSealedVisibility || constructorDescriptor.constructedClass().modality != Modality.SEALED) {
            val visibility = constructorDescriptor.visibility
            isVisibleAsDefault = renderer.renderVisibility(visibility, builder)
        } else {
            isVisibleAsDefault = false
        }
        renderer.renderExternalFlags(builder, constructorDescriptor)

        val hidePrimaryKeyword = options.hidePrimaryConstructorKeyword
        // The "constructor" keyword is written for every secondary constructor, whenever a
        // visibility was rendered, or whenever hidePrimaryConstructorKeyword is true. A primary
        // constructor with nothing rendered before it gets no keyword.
        val keywordVisible = hidePrimaryKeyword || !isPrimary || isVisibleAsDefault
        if (keywordVisible) {
            builder.append(renderer.escapeKeyword("constructor"))
        }

        val container = constructorDescriptor.containingDeclaration
        if (options.renderTypeParameterBlocks) {
            if (keywordVisible) {
                builder.append(" ")
            }
            renderer.renderDescriptorName(container, builder, true)
            renderer.renderTypeParameters(builder, constructorDescriptor.typeParameters, false)
        }

        renderer.renderValueParameters(builder, constructorDescriptor.valueParameters, constructorDescriptor.hasSyntheticParameterNames())

        val renderThisReceiver = options.renderThisReceiver
        // A secondary constructor gets a " : this(...)" delegation listing the primary parameters
        // that have no default. With a primary (a, b = 0) only a is listed. If every parameter has
        // a default, or there is no primary constructor, nothing is appended.
        if (renderThisReceiver && !isPrimary) {
            val primary = container.primaryConstructor()
            if (primary != null) {
                val primaryParams = primary.valueParameters
                val requiredParams = ArrayList<ValueParameterDescriptor>()
                for (param in primaryParams) {
                    if (!param.declaresDefaultValue() && param.defaultValue == null) {
                        requiredParams.add(param)
                    }
                }
                if (!requiredParams.isEmpty()) {
                    builder.append(" : ")
                    builder.append(renderer.escapeKeyword("this"))
                    builder.append(requiredParams.joinToString(", ", "(", ")", transform = ReturnTypeFormatter.instance))
                }
            }
        }

        if (options.renderTypeParameterBlocks) {
            renderer.renderWhereClauses(builder, constructorDescriptor.typeParameters)
        }
        return Unit
    }

    override fun renderReceiver(descriptor: ReceiverDescriptor, data: Any?): Any? {
        (data as StringBuilder).append(descriptor.name)
        return Unit
    }

    override fun renderProperty(descriptor: PropertyDescriptorImpl, data: Any?): Any? {
        val builder = data as StringBuilder
        DescriptionRenderer.renderDescriptorType(target as DescriptionRenderer, descriptor, builder)
        return Unit
    }

    override fun renderFunctionDeclaration(descriptor: FunctionDescriptor, data: Any?): Any? {
        renderFunction(descriptor, data as StringBuilder)
        return Unit
    }

    override fun renderValueParameter(descriptor: ValueParameterDescriptor, data: Any?): Any? {
        val builder = data as StringBuilder
        (target as DescriptionRenderer).renderValueParameter(descriptor, true, builder, true)
        return Unit
    }

    override fun renderGetter(descriptor: GetterDescriptor, data: Any?): Any? {
        renderAccessor(descriptor, data as StringBuilder, "getter")
        return Unit
    }

    override fun renderTypeParameter(descriptor: TypeParameterDescriptor, data: Any?): Any? {
        val builder = data as StringBuilder
        (target as DescriptionRenderer).renderTypeParameter(descriptor, builder, true)
        return Unit
    }

    override fun renderSetter(descriptor: SetterDescriptor, data: Any?): Any? {
        renderAccessor(descriptor, data as StringBuilder, "setter")
        return Unit
    }

    // Lazily picks the font directory provider for the running platform
    fun collectFontUris(): ArrayList<URI> {
        // The first call picks a provider from the platform and stores it in target. Later calls
        // reuse it, so the property checks run once per instance.
        if ((target as FontDirectoryProvider?) == null) {
            val provider: Any
            // Android is checked before os.name, so Android always gets FontDirectoryLookup(0).
            if (System.getProperty("java.vendor") == "The Android Project") {
                provider = FontDirectoryLookup(0)
            } else {
                val property = System.getProperty("os.name")
                provider = if (property.startsWith("Windows")) FontLocator(0)
                else if (property.startsWith("Mac")) FontDirectoryLookup(1)
                else if (property.startsWith("OS/400")) FontDirectoryLookup(2)
                else FontDirectoryLookup(3)
            }
            target = provider
        }
        val directories = (target as FontDirectoryProvider).findDirectories()
        val uris = ArrayList<URI>()
        @Suppress("UNCHECKED_CAST")
        for (file in directories as ArrayList<File>) {
            collectFontFiles(file, uris)
        }
        return uris
    }

    override fun onDisplayStateChanged(status: Boolean) {
        val presenter = target as ProPresenter
        val camera = presenter.camera as Camera
        // Display changes are dropped while the key screen layer is active or shooting mode is
        // inactive.
        if (camera.getLayerManagerView().getKeyScreenLayerManager().isActive() || !camera.isShootingModeActive()) {
            return
        }
        presenter.settingsManager.setDisplayEnabled(status)
    }

    fun setExposureLevel(presetId: Int) {
        val target = this.target
        if (this.mode != 4) {
            val presenter = (target as ProModeView).presenter as ProPresenter
            com.samsung.android.sdk.scs.ai.core.a_2.s(presenter.camera as Camera, presetId)
        } else {
            val presenter = (target as ProVideoView).presenter as ProVideoPresenter
            com.samsung.android.sdk.scs.ai.core.a_2.s(presenter.camera as Camera, presetId)
        }
    }

    fun isAutoMode(): Boolean {
        val target = this.target
        // True only when the selected view's displayPlusMode is 3.
        return if (this.mode != 4) (target as ProModeView).displayPlusMode == 3 else (target as ProVideoView).displayPlusMode == 3
    }

    fun getCurrentIndex(): Int {
        val target = this.target
        return if (this.mode != 4) (target as ProModeView).currentIndex else (target as ProVideoView).currentIndex
    }

    override fun onDefault(mode: Int) {
        val target = this.target
        ((target as ProPresenter).camera as Camera).getLayerManagerView().getPreviewAnimationLayerManager().setPreviewAnimationBlurSuppressed(mode != 1)
    }

    fun setWhiteBalance(wbId: Int) {
        val target = this.target
        if (this.mode != 4) {
            val presenter = (target as ProModeView).presenter as ProPresenter
            androidx.room.coroutines.b.p(presenter.camera as Camera, wbId)
        } else {
            val presenter = (target as ProVideoView).presenter as ProVideoPresenter
            androidx.room.coroutines.b.p(presenter.camera as Camera, wbId)
        }
    }

    companion object {
        // Recursively adds font files below dir, skipping hidden directories
        @JvmStatic
        fun collectFontFiles(dir: File, list: ArrayList<URI>) {
            if (dir.isDirectory()) {
                // listFiles returns null when the directory cannot be read, and such a directory
                // is skipped without error.
                val files = dir.listFiles()
                if (files != null) {
                    for (file in files) {
                        if (file.isDirectory()) {
                            // Directories whose names start with "." are not descended into. Files
                            // starting with "." are still checked by extension.
                            if (!file.getName().startsWith(".")) {
                                collectFontFiles(file, list)
                            }
                        } else {
                            if (PDFBoxConfig.isDebugEnabled()) {
                                Log.d("PdfBox-Android", "checkFontfile check " + file)
                            }
                            // Locale.US keeps the lowercasing independent of the device locale, so
                            // "ARIAL.TTF" matches ".ttf" under any default locale.
                            val lower = file.getName().lowercase(Locale.US)
                            if ((lower.endsWith(".ttf") || lower.endsWith(".otf") || lower.endsWith(".pfb")) || lower.endsWith(".ttc")) {
                                // Names starting with "fonts." are never collected, even with a
                                // matching extension.
                                if (!lower.startsWith("fonts.")) {
                                    if (PDFBoxConfig.isDebugEnabled()) {
                                        Log.d("PdfBox-Android", "checkFontfile found " + file)
                                    }
                                    list.add(file.toURI())
                                }
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun logDisconnected() {
            Log.i("RemoteControllerWithBluetoothMirroring", "onDisconnected")
        }
    }
}
