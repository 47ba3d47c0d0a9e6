/*
 * Builds and manages the row of action capsules shown for an OCR result: fixed capsules
 * (app-supplied ones and a translate toggle), copy-all and add-to-note capsules, AI suggestion
 * capsules from ActionManager, and entity capsules taken from the result's entities.
 * onStartTextSelection runs a chain that clears the row, rebuilds the capsule lists from the
 * OcrResult and then inflates them into the layout prepared by initLayout, which must be called
 * first. capsuleList, appCapsuleList, entityCapsuleList and fixedCapsuleIndex are shared by every
 * add and draw path, and capsule titles serve as identity for de-duplication and toggle
 * bookkeeping. Clicks are reported to the registered CapsuleListener, and most actions first ask
 * LockScreenHelper to dismiss the keyguard.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import android.app.ActivityOptions
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.action.ActionManager
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.ToggleCapsuleLayout
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.AiSuggestionCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.BasicCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.Capsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.EntityCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ToggleCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageTranslator
import com.samsung.android.app.sdk.deepsky.textextraction.util.RoleDescriptionAccessibilityDelegate
import com.samsung.android.app.sdk.deepsky.textextraction.util.SingleThreadCoroutineSwitcher

import kotlinx.coroutines.Job

import z1.ActionData

/**
 * Owns the capsule state for one client container; translateListener receives the translate
 * toggle's on and off events.
 */
class CapsuleHelper(
    private val context: Context,
    private val imageTranslator: ImageTranslator,
    private val translateListener: TranslateCapsuleListener,
) {

    /**
     * Optional observer told about capsules being added, clicked and the more button appearing;
     * every call is null-safe, so nothing is reported until setCapsuleListener is called.
     */
    private var capsuleListener: TextExtractionDrawHelper.CapsuleListener? = null
    lateinit var rippleColorState: ColorStateList
    /**
     * Position where AI suggestion capsules are inserted, equal to the number of fixed capsules
     * (app capsules plus the translate capsule) in front of them; for example, two app capsules
     * and the translate capsule give 3, so an action capsule is placed at index 3.
     */
    private var fixedCapsuleIndex = 0
    /**
     * Gate checked by drawCapsules; only ever set to true in the shown code, so drawing is not
     * skipped on this account.
     */
    private var capsuleLayoutVisible = true
    private var capsuleLayout: LinearLayout? = null
    private var clientCapsuleLayout: ViewGroup? = null
    /**
     * Capsules drawn in order by drawCapsules; guarded by synchronizing on the list itself when
     * items are added or the list is reordered.
     */
    private val capsuleList = mutableListOf<Capsule>()
    /**
     * Capsules supplied through addCapsule; mergeCapsule keeps them at the front of capsuleList.
     */
    private val appCapsuleList = mutableListOf<Capsule>()
    /**
     * Maps a toggle capsule's title to its drawn view and its data, so other clicks and
     * turnOffTranslate can switch checked toggles off.
     */
    private val toggleMap =
        mutableMapOf<String, Pair<ToggleCapsuleLayout, ToggleCapsule>>()
    /**
     * Entity capsules built from the OCR entities; replaced as a whole by initEntityCapsule and
     * reordered by createEntityOrder.
     */
    private var entityCapsuleList = mutableListOf<EntityCapsule>()
    private var moreButton: LinearLayout? = null

    /**
     * Chain started by onStartTextSelection; its active or completed state decides whether a new
     * selection is ignored and whether action capsules are drawn at once.
     */
    private var drawingJob: Job? = null

    private var outerLayout: ViewGroup? = null
    private var capsuleScrollView: HorizontalScrollView? = null
    /**
     * Single translate toggle reused across selections; its defaultValue carries the checked state
     * into the next draw.
     */
    private val translateCapsule = ToggleCapsule(
        context.getString(R.string.translate),
        CapsuleActionType.TRANSLATE,
        getResourceUri(R.drawable.capsule_translate, context),
        object : TextExtractionDrawHelper.OnToggleCapsuleListener {
            // Translation starts only after the keyguard dismissal succeeds; if it is cancelled,
            // turnOffTranslate unchecks the toggle again so the UI does not show translation as
            // on.
            override fun onToggleOn() {
                LockScreenHelper.requestDismissKeyguard(
                    context = context,
                    action = {
                        LibLogger.d(TAG, "CapsuleListener onClick TRANSLATE")
                        capsuleListener?.onClick(CapsuleActionType.TRANSLATE)
                        translateListener.onTranslateOn()
                    },
                    cancel = {
                        turnOffTranslate()
                    }
                )
            }

            override fun onToggleOff() {
                LibLogger.d(TAG, "translateCapsule OffClick")
                translateListener.onTranslateOff()
            }
        }
    )

    lateinit var defaultCapsuleColor: com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.CapsuleColor

    /**
     * Default colours come from resources; the ripple colour list has a single pressed-state
     * entry, so the ripple colour applies only while pressed.
     */
    init {
        defaultCapsuleColor = com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.CapsuleColor(
            backgroundColor = context.getColor(R.color.capsule_background),
            textColor = context.getColor(R.color.capsule_tint_color),
            toggleOnBackgroundColor = context.getColor(
                R.color.capsule_toggle_on_background
            ),
            toggleOnTextColor = context.getColor(
                R.color.capsule_toggle_on_tint_color
            ),
            rippleColor = context.getColor(R.color.capsule_ripple_background_color)
        )
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed))
        val colors = intArrayOf(
            defaultCapsuleColor.rippleColor
        )
        rippleColorState = ColorStateList(states, colors)
        capsuleLayoutVisible = true
    }

    /**
     * Appends a capsule unless one with the same title is already listed; a duplicate returns
     * before the listener's onAdd, so each title is reported once.
     */
    private fun addCapsuleInList(capsule: Capsule) {
        synchronized(capsuleList) {
            if (capsuleList.any { it.title == capsule.title }) {
                return
            }
            capsuleList.add(capsule)
        }
        LibLogger.d(TAG, "CapsuleListener onAdd ${capsule.capsuleActionType}")
        capsuleListener?.onAdd(capsule.capsuleActionType)
    }

    /**
     * Same as the appending overload but inserts at index, which must lie between 0 and the list
     * size or List.add throws.
     */
    private fun addCapsuleInList(capsule: Capsule, index: Int) {
        synchronized(capsuleList) {
            if (capsuleList.any { it.title == capsule.title }) {
                return
            }
            capsuleList.add(index, capsule)
        }
        LibLogger.d(TAG, "CapsuleListener onAdd ${capsule.capsuleActionType}")
        capsuleListener?.onAdd(capsule.capsuleActionType)
    }

    /**
     * Maps the ActionManager classification string; only "Boardingpass" and "Coupon" get wallet
     * types, any other value or null gives OTHER.
     */
    private fun convertToCapsuleActionType(actionType: String?): CapsuleActionType =
        when (actionType) {
            "Boardingpass" -> CapsuleActionType.WALLET_BOARDING_PASS
            "Coupon" -> CapsuleActionType.WALLET_COUPON
            else -> CapsuleActionType.OTHER
        }

    /**
     * DATE and DATE_TIME both map to the add-event action; unlisted entity types give OTHER.
     */
    private fun convertToCapsuleActionType(entityType: EntityType): CapsuleActionType =
        when (entityType) {
            EntityType.PHONE -> CapsuleActionType.ENTITY_CALL
            EntityType.URL -> CapsuleActionType.ENTITY_WEBSITE
            EntityType.EMAIL -> CapsuleActionType.ENTITY_EMAIL
            EntityType.ADDRESS -> CapsuleActionType.ENTITY_MAP
            EntityType.DATE_TIME -> CapsuleActionType.ENTITY_ADD_EVENT
            EntityType.DATE -> CapsuleActionType.ENTITY_ADD_EVENT
            else -> CapsuleActionType.OTHER
        }

    @Suppress("DEPRECATION")
    private fun addAddToNoteCapsule(result: OcrResult) {
        addCapsuleInList(
            BasicCapsule(
                context.getString(R.string.add_to_notes),
                CapsuleActionType.ADD_TO_NOTE,
                getResourceUri(R.drawable.capsule_notes, context),
                object : TextExtractionDrawHelper.OnCapsuleClickListener {
                    override fun onClick() {
                        // The note is opened only after the keyguard dismissal succeeds; no cancel
                        // action is passed here.
                        LockScreenHelper.requestDismissKeyguard(
                            context,
                            {
                                LibLogger.d(TAG, "CapsuleListener onClick ADD_TO_NOTE")
                                capsuleListener?.onClick(CapsuleActionType.ADD_TO_NOTE)
                                // Text is assembled at click time from the captured result, not
                                // when the capsule is created.
                                val ocrText = getOcrText(result = result)
                                val intent = getAddToNoteIntent(ocrText)
                                context.startActivity(intent)
                            }
                        )
                    }
                }
            )
        )
    }

    /**
     * Skips a title that is already present; each accepted app capsule raises fixedCapsuleIndex by
     * one so later AI suggestion capsules are inserted behind it.
     */
    private fun addAppCapsuleInList(capsule: Capsule) {
        if (appCapsuleList.any { it.title == capsule.title }) {
            return
        }
        // Incremented before the list is merged, so the index already counts this capsule when
        // mergeCapsule moves it to the front.
        fixedCapsuleIndex++
        appCapsuleList.add(capsule)
        LibLogger.d(TAG, "CapsuleListener onAdd ${capsule.capsuleActionType}")
        capsuleListener?.onAdd(capsule.capsuleActionType)
    }

    /**
     * Copy-all copies the whole OCR text straight to the clipboard with no keyguard check.
     */
    private fun addCopyAllCapsule(result: OcrResult) {
        addCapsuleInList(
            BasicCapsule(
                context.getString(R.string.add_to_copy_all),
                CapsuleActionType.COPY_ALL,
                getResourceUri(R.drawable.capsule_copyall, context),
                object : TextExtractionDrawHelper.OnCapsuleClickListener {
                    override fun onClick() {
                        LibLogger.d(TAG, "CapsuleListener onClick COPY_ALL")
                        capsuleListener?.onClick(CapsuleActionType.COPY_ALL)
                        SelectionUtils.copyClipboard(
                            context,
                            getOcrText(result = result)
                        )
                    }
                }
            )
        )
    }

    /**
     * Appends to list every entity capsule whose raw entityType string resolves to the given type,
     * keeping their current relative order.
     */
    private fun addEntityOrderToList(type: EntityType, list: MutableList<EntityCapsule>) {
        val entityList = entityCapsuleList.filter {
            EntityType.toEntityType(it.entityType) == type
        }
        list.addAll(entityList)
    }

    /**
     * Shown only when imageTranslator reports that translation is offered for this result. The
     * checked state is refreshed even when the capsule is already listed, so a redraw shows the
     * current isTranslateOn value.
     */
    private fun addTranslateCapsule(
        result: OcrResult,
        isTranslateOn: Boolean
    ) {
        if (imageTranslator.isTranslateCapsuleShown(result)) {
            translateCapsule.defaultValue = isTranslateOn
            if (capsuleList.any { it.title == translateCapsule.title }) {
                return
            }
            // Inserted right after the app capsules, then the index grows so AI suggestion
            // capsules land after the toggle.
            addCapsuleInList(translateCapsule, fixedCapsuleIndex)
            fixedCapsuleIndex++
        }
    }

    /**
     * Returns true when no action capsule should be added: a null manager, a null or invalid
     * classification, or an action the manager does not support.
     */
    private fun checkInvalidCondition(actionManager: ActionManager?): Boolean {
        if (actionManager == null) return true
        val classification = actionManager.classification ?: return true
        if (!ActionManager.isValidClassification(classification)) {
            LibLogger.i(
                TAG,
                "Fail to add action capsule because of invalid classification : $classification"
            )
            return true
        }
        if (!actionManager.isSupportAction) {
            LibLogger.i(
                TAG,
                "Action is not support in classification $classification"
            )
            return true
        }
        return false
    }

    /**
     * Rebuilds entityCapsuleList in the sequence given by EntityType.listOfOrderEntityType();
     * capsules whose type is not in that sequence are left out of the new list.
     */
    private fun createEntityOrder() {
        val list = mutableListOf<EntityCapsule>()
        EntityType.listOfOrderEntityType().forEach {
            addEntityOrderToList(it, list)
        }
        entityCapsuleList.clear()
        entityCapsuleList.addAll(list)
    }

    /**
     * Inflated without attaching so the view can later be inserted at a chosen position.
     */
    private fun drawAiSuggestionCapsule(
        inflater: LayoutInflater,
        capsule: AiSuggestionCapsule
    ) {
        val capsuleView = inflater.inflate(
            R.layout.capsule_view,
            capsuleLayout,
            false
        )
        val titleView = capsuleView.findViewById<TextView>(
            R.id.capture_ai_bottom_action_text
        )
        titleView.text = capsule.title
        capsuleView.tooltipText = capsule.toolTip
        val iconView = capsuleView.findViewById<ImageView>(
            R.id.capture_ai_bottom_action_icon
        )
        iconView.setImageURI(capsule.icon)
        updateLayoutColor(capsuleView, iconView, titleView)
        val buttonRoleDescription = capsuleView.context.resources.getString(
            R.string.capsule_role_button
        )
        ViewCompat.setAccessibilityDelegate(
            titleView,
            RoleDescriptionAccessibilityDelegate(buttonRoleDescription)
        )
        // A click first unchecks every other checked toggle, then runs the capsule's own action.
        capsuleView.setOnClickListener {
            capsule.title?.let {
                updateToggleCheckedMap(it)
            }
            capsule.listener?.onClick()
        }
        // Inserted at fixedCapsuleIndex so suggestions follow the fixed capsules; addView throws
        // if the index exceeds the current child count.
        capsuleLayout?.addView(capsuleView, fixedCapsuleIndex)
        CapsuleAnimator.startShowingAnimation(
            context = capsuleView.context,
            capsuleView = capsuleView,
            languageIcon = titleView
        )
    }

    /**
     * Same view setup as the AI suggestion capsule, but the view is appended to the end of the
     * row.
     */
    private fun drawBasicCapsule(
        inflater: LayoutInflater,
        capsule: BasicCapsule
    ) {
        val capsuleView =
            inflater.inflate(
                R.layout.capsule_view,
                capsuleLayout,
                false
            )
        val titleView =
            capsuleView.findViewById<TextView>(
                R.id.capture_ai_bottom_action_text
            )
        titleView.text = capsule.title
        capsuleView.tooltipText = capsule.toolTip

        val iconView =
            capsuleView.findViewById<ImageView>(R.id.capture_ai_bottom_action_icon)
        iconView.setImageURI(capsule.icon)
        updateLayoutColor(capsuleView, iconView, titleView)
        val buttonRoleDescription =
            capsuleView.context.resources.getString(R.string.capsule_role_button)
        ViewCompat.setAccessibilityDelegate(
            titleView,
            RoleDescriptionAccessibilityDelegate(
                buttonRoleDescription
            )
        )
        // Clicking also turns off any other checked toggle, such as translate, before the
        // capsule's action runs.
        capsuleView.setOnClickListener {
            updateToggleCheckedMap(capsule.title)
            capsule.listener.onClick()
        }
        // Appended, so basic capsules end up in capsuleList order after whatever is already in the
        // row.
        capsuleLayout?.addView(capsuleView)
        CapsuleAnimator.startShowingAnimation(
            context = capsuleView.context,
            capsuleView = capsuleView,
            languageIcon = titleView
        )
    }

    /**
     * Inflates every capsule in capsuleList order; entity capsules are only reordered here, not
     * inflated. Container visibility is updated on every pass that is not gated off.
     */
    private fun drawCapsules() {
        if (!capsuleLayoutVisible) {
            LibLogger.d(TAG, "capsuleLayoutVisible is false.")
            return
        }
        capsuleList.forEach {
            inflateCapsule(it)
        }
        if (entityCapsuleList.isNotEmpty()) {
            createEntityOrder()
        }
        setClientCapsuleLayoutVisibility()
    }

    /**
     * Builds the toggle view from the capsule's current defaultValue so a redraw restores its
     * checked state.
     */
    private fun drawToggleCapsule(capsule: ToggleCapsule) {
        val toggleCapsule = ToggleCapsuleLayout(
            context,
            capsule.icon,
            capsule.title,
            capsule.defaultValue,
            defaultCapsuleColor,
            rippleColorState
        )

        // Turning one toggle on updates its stored state and unchecks the other toggles, so at
        // most one toggle is reported as on.
        toggleCapsule.setOnListener {
            capsule.listener.onToggleOn()
            capsule.defaultValue = true
            updateToggleCheckedMap(capsule.title)
        }
        // Turning off only runs the listener and stores the state; other toggles are left as they
        // are.
        toggleCapsule.setOffListener {
            capsule.listener.onToggleOff()
            capsule.defaultValue = false
        }
        capsuleLayout?.addView(toggleCapsule)
        // A later draw with the same title replaces the map entry, so the map refers to the most
        // recently drawn view.
        toggleMap[capsule.title] = Pair(toggleCapsule, capsule)
        val languageIcon = toggleCapsule.findViewById<TextView>(
            R.id.capture_ai_bottom_action_text
        )
        CapsuleAnimator.startShowingAnimation(
            context = toggleCapsule.context,
            capsuleView = toggleCapsule,
            languageIcon = languageIcon
        )
    }

    /**
     * Explicit ACTION_SEND intent to a fixed notes composer activity, carrying the OCR text as
     * plain text plus the boolean extra "ai_text_extra".
     */
    private fun getAddToNoteIntent(text: String): Intent =
        Intent().apply {
            action = Intent.ACTION_SEND
            component = ComponentName(
                "com.samsung.android.app.notes",
                "com.samsung.android.app.notes.nativecomposer.NativeComposerActionNewActivity"
            )
            type = "text/plain"
            putExtra("ai_text_extra", true)
            putExtra(Intent.EXTRA_TEXT, text)
        }

    /**
     * Picks an icon by raw entity type string; for example "phone_e164" shares the call icon with
     * "phone", and an unknown type yields Uri.EMPTY.
     */
    private fun getEntityIcon(type: String): Uri {
        val drawableId = when (type) {
            "url" -> R.drawable.capsule_internet_web
            "flight" -> R.drawable.capsule_traveling
            "address" -> R.drawable.capsule_location
            "email" -> R.drawable.capsule_email
            "phone", "phone_e164" -> R.drawable.capsule_call_phone
            "date", "datetime" -> R.drawable.capsule_calendar
            else -> null
        }
        return if (drawableId != null) {
            getResourceUri(drawableId, context)
        } else {
            Uri.EMPTY
        }
    }

    /**
     * Joins each line of a block followed by a space and ends every block with a newline; blocks
     * [["a","b"],["c"]] give "a b \nc \n", and an empty block list gives an empty string.
     */
    private fun getOcrText(result: OcrResult) =
        buildString {
            result.blockInfoList.forEach { block ->
                block.lineInfo.forEach { line ->
                    append(line.string).append(" ")
                }
                append("\n")
            }
        }

    /**
     * Dispatches on the concrete capsule class; a capsule of any other class is not drawn.
     */
    private fun inflateCapsule(capsule: Capsule) {
        val inflater = LayoutInflater.from(context)
        when (capsule) {
            is BasicCapsule -> drawBasicCapsule(inflater, capsule)
            is ToggleCapsule -> drawToggleCapsule(capsule)
            is AiSuggestionCapsule -> drawAiSuggestionCapsule(inflater, capsule)
        }
    }

    /**
     * Used when a configuration change redraws from the existing lists without rebuilding them.
     */
    private fun inflateCapsuleLayout(shouldDrawCapsule: Boolean) {
        if (shouldDrawCapsule) {
            drawCapsules()
        }
    }

    /**
     * A result with 11 or more blocks gets neither copy-all nor add-to-note.
     */
    private fun initBasicCapsules(result: OcrResult) {
        // Basic capsules are only offered for results with at most 10 blocks
        if (result.blockInfoList.size > 10) {
            return
        }
        // Add to note is offered only when the notes composer activity can be resolved on the
        // device.
        if (isNoteAppEnabled()) {
            addAddToNoteCapsule(result)
        }
        addCopyAllCapsule(result)
    }

    /**
     * Must run before any draw, because the draw methods add views to capsuleLayout and silently
     * do nothing while it is null.
     */
    private fun initCapsuleLayout(layout: ViewGroup) {
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated layout to
        // layout and returns layout itself, so outerLayout is the client container.
        outerLayout = LayoutInflater.from(context).inflate(
            R.layout.capsule_layout,
            layout
        ) as ViewGroup
        capsuleScrollView = outerLayout?.findViewById(R.id.capsule_scroll_view)
        capsuleLayout = outerLayout?.findViewById(R.id.capsule_parent)
        clientCapsuleLayout = layout
    }

    /**
     * An empty block list adds no translate or basic capsules; entity capsules are handled
     * separately and are not affected.
     */
    private fun initCapsules(result: OcrResult, isTranslateOn: Boolean) {
        if (result.blockInfoList.isEmpty()) {
            LibLogger.w(TAG, "initCapsules empty")
            return
        }
        initFixedCapsules(result, isTranslateOn)
        initBasicCapsules(result)
    }

    /**
     * Converts OCR entities into capsules, keeping only the first entity for each text through
     * distinctBy on the title.
     */
    private fun initEntityCapsule(entityInfoList: List<OcrResult.EntityInfo>) {
        val list = entityInfoList.map {
            val capsuleType = convertToCapsuleActionType(EntityType.toEntityType(it.type))
            EntityCapsule(
                title = it.text,
                type = capsuleType,
                icon = getEntityIcon(it.type),
                listener = object : TextExtractionDrawHelper.OnCapsuleClickListener {
                    @Suppress("DEPRECATION")
                    override fun onClick() {
                        LockScreenHelper.requestDismissKeyguard(
                            context = context,
                            action = {
                                LibLogger.d(TAG, "CapsuleListener onClick $capsuleType")
                                capsuleListener?.onClick(capsuleType)
                                try {
                                    // Only the first action of the entity is used; with no
                                    // actions, the click returns after reporting onClick and does
                                    // nothing else.
                                    val action = it.actions.takeIf { action ->
                                        action.isNotEmpty()
                                    }?.get(0) ?: return@requestDismissKeyguard
                                    val pendingIntent = action.actionIntent
                                    val options = ActivityOptions.makeBasic()
                                    // The pending intent is sent with background activity launch
                                    // allowed; any failure while sending is caught and only
                                    // logged.
                                    options.setPendingIntentBackgroundActivityLaunchAllowed(
                                        true
                                    )
                                    pendingIntent.send(options.toBundle())
                                } catch (e: Exception) {
                                    LibLogger.e(TAG, "error in sending intent")
                                }
                            }
                        )
                    }
                },
                entityType = it.type
            )
        }.distinctBy { it.title }.toList()

        // onAdd fires only for titles absent from the previous entity list, so the same entity is
        // not reported again on a repeated selection.
        val previousList = entityCapsuleList.map { it.title }
        list.forEach {
            if (!previousList.contains(it.title)) {
                LibLogger.d(TAG, "CapsuleListener onAdd ${it.capsuleActionType}")
                capsuleListener?.onAdd(it.capsuleActionType)
            }
        }
        // The more button event fires only when entity capsules go from none to some.
        if (list.isNotEmpty() && previousList.isEmpty()) {
            LibLogger.d(TAG, "CapsuleListener onMoreButtonAppear")
            capsuleListener?.onMoreButtonAppear()
        }
        // The list is replaced, not merged; entities missing from the new result disappear.
        entityCapsuleList = list.toMutableList()
    }

    /**
     * Currently the translate toggle is the only capsule added here.
     */
    private fun initFixedCapsules(result: OcrResult, isTranslateOn: Boolean) {
        addTranslateCapsule(result, isTranslateOn)
    }

    /**
     * getActivityInfo throws NameNotFoundException when the component is not installed, which is
     * turned into false.
     */
    private fun isNoteAppEnabled(): Boolean {
        return try {
            val componentName = ComponentName(
                "com.samsung.android.app.notes",
                "com.samsung.android.app.notes.nativecomposer.NativeComposerActionNewActivity"
            )
            context.packageManager.getActivityInfo(componentName, 0)
            true
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            LibLogger.e(
                TAG,
                "com.samsung.android.app.notes.nativecomposer.NativeComposerActionNewActivity is not found."
            )
            false
        }
    }

    /**
     * Reorders capsuleList so that app capsules come first, followed by every other capsule in its
     * existing order; membership uses equals, not the title.
     */
    private fun mergeCapsule() {
        synchronized(capsuleList) {
            val mergedList = mutableListOf<Capsule>()
            mergedList.addAll(appCapsuleList)
            mergedList.addAll(capsuleList.filterNot { it in appCapsuleList })
            capsuleList.clear()
            capsuleList.addAll(mergedList)
        }
    }

    /**
     * The client container is hidden only when there are no entity capsules and no regular
     * capsules.
     */
    private fun setClientCapsuleLayoutVisibility() {
        if (entityCapsuleList.isEmpty() && capsuleList.isEmpty()) {
            LibLogger.d(TAG, "CapsuleLayout Gone, Capsule Empty")
            clientCapsuleLayout?.visibility = View.GONE
            return
        }
        LibLogger.d(
            TAG,
            "CapsuleLayout Visible = [${entityCapsuleList.size} / ${capsuleList.size}]"
        )
        clientCapsuleLayout?.visibility = View.VISIBLE
    }

    /**
     * The capsule view's background is cast to RippleDrawable, so the capsule_view layout must
     * provide one; it is tinted with the background colour and given the pressed-state ripple.
     */
    private fun updateLayoutColor(
        capsuleView: View?,
        iconView: ImageView?,
        titleView: TextView?
    ) {
        capsuleView?.let {
            val rippleDrawable = it.background as RippleDrawable
            rippleDrawable.setTint(defaultCapsuleColor.backgroundColor)
            rippleDrawable.color = rippleColorState
            it.background = rippleDrawable
        }
        iconView?.let { imageView ->
            imageView.imageTintList = ColorStateList.valueOf(defaultCapsuleColor.textColor)
        }
        titleView?.setTextColor(defaultCapsuleColor.textColor)
    }

    /**
     * Unchecks every checked toggle whose title differs from the given one, updates its stored
     * state and view, and runs its off listener so the owning feature is also switched off.
     */
    private fun updateToggleCheckedMap(title: String) {
        toggleMap.forEach {
            val toggleCapsuleLayout = it.value.first
            val toggleCapsule = it.value.second
            if (it.key != title && toggleCapsuleLayout.isChecked) {
                toggleCapsuleLayout.isChecked = false
                toggleCapsule.defaultValue = false
                toggleCapsuleLayout.updateCapsule(false)
                // Triggering the off listener runs the same path as a user tap, such as
                // translateListener.onTranslateOff for the translate toggle.
                toggleCapsuleLayout.offListener?.onClick(toggleCapsuleLayout)
            }
        }
    }

    /**
     * Adds an AI suggestion capsule for the given uri and ActionData when ActionManager accepts
     * the classification and supports the action.
     */
    fun addActionCapsules(
        uri: Uri,
        data: ActionData
    ) {
        ActionManager(context, uri, data).let { actionManager ->
            if (checkInvalidCondition(actionManager)) return
            val capsuleType = convertToCapsuleActionType(
                actionManager.classification
            )
            val capsule = AiSuggestionCapsule(
                title = actionManager.title,
                capsuleActionType = capsuleType,
                icon = actionManager.iconUri,
                listener = object : TextExtractionDrawHelper.OnCapsuleClickListener {
                    override fun onClick() {
                        LockScreenHelper.requestDismissKeyguard(
                            context = context,
                            action = {
                                LibLogger.d(TAG, "CapsuleListener onClick $capsuleType")
                                capsuleListener?.onClick(capsuleType)
                                actionManager.runAction()
                            }
                        )
                    }
                }
            )
            // Inserted after the fixed capsules; a duplicate title is dropped inside
            // addCapsuleInList.
            addCapsuleInList(capsule, fixedCapsuleIndex)
            // Drawn at once only when the drawing chain has finished; otherwise the capsule waits
            // in capsuleList for the next drawCapsules pass.
            if (drawingJob?.isCompleted == true) {
                inflateCapsule(capsule)
            }
        }
    }

    /**
     * App capsules are only listed here, not inflated; they appear on the next draw, at the front
     * of the row.
     */
    fun addCapsule(target: Capsule) {
        addAppCapsuleInList(target)
        mergeCapsule()
    }

    /**
     * Removes the drawn views only; the capsule lists and toggleMap keep their contents.
     */
    fun clearCapsuleLayout() {
        capsuleLayout?.removeAllViews()
        moreButton?.visibility = View.GONE
    }

    /**
     * Builds an android.resource URI of the form scheme, resource package, type name, entry name;
     * a null context gives Uri.EMPTY, and an unknown id makes the resource lookups throw.
     */
    fun getResourceUri(resourceId: Int, context: Context?): Uri {
        val resources = context?.resources
        return resources?.let {
            Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(it.getResourcePackageName(resourceId))
                .appendPath(it.getResourceTypeName(resourceId))
                .appendPath(it.getResourceEntryName(resourceId))
                .build()
        } ?: Uri.EMPTY
    }

    /**
     * Resets the capsule lists and fixedCapsuleIndex before attaching the layout, so a reused
     * helper starts without stale capsules.
     */
    fun initLayout(parent: ViewGroup) {
        capsuleList.clear()
        appCapsuleList.clear()
        entityCapsuleList.clear()
        fixedCapsuleIndex = 0
        initCapsuleLayout(parent)
    }

    /**
     * Empties the client container and inflates the capsule layout again, then redraws from the
     * lists already built when shouldDrawCapsule is true.
     */
    fun onConfigurationChanged(shouldDrawCapsule: Boolean) {
        LibLogger.i(TAG, "onConfigurationChanged")
        clientCapsuleLayout?.let {
            it.removeAllViews()
            initCapsuleLayout(it)
        }
        inflateCapsuleLayout(shouldDrawCapsule)
    }

    /**
     * isVelvaVioOn is passed on as the translate toggle's initial state.
     */
    fun onStartTextSelection(
        result: OcrResult,
        isVelvaVioOn: Boolean
    ) {
        // A call that arrives while a chain is still active is dropped, not queued.
        val isNotDoneYet = drawingJob?.isActive == true
        if (isNotDoneYet) {
            LibLogger.w(TAG, "still drawing job not finished")
            return
        }
        // The steps run in order: clear the row, rebuild entity and regular capsule lists from the
        // result, then draw them; failures are only logged.
        drawingJob = SingleThreadCoroutineSwitcher.newChain()
            .onMain {
                clearCapsuleLayout()
            }
            .onBackground {
                initEntityCapsule(result.entityInfoList)
                initCapsules(result, isVelvaVioOn)
            }
            .onMain {
                drawCapsules()
            }
            .start(
                onSuccess = {
                    LibLogger.d(TAG, "capsule drawing success")
                },
                onFail = {
                    LibLogger.e(TAG, "capsule drawing fail", it)
                }
            )
    }

    /**
     * Replaces any earlier listener; capsules already added are not reported to the new one again.
     */
    fun setCapsuleListener(listener: TextExtractionDrawHelper.CapsuleListener) {
        capsuleListener = listener
    }

    /**
     * Unchecks the translate toggle if it is checked, including its stored state and off listener,
     * so translation is reported as off.
     */
    fun turnOffTranslate() {
        toggleMap.forEach {
            val toggleCapsuleLayout = it.value.first
            val toggleCapsule = it.value.second
            // The translate toggle is found by its localized title string, which must match the
            // title used when translateCapsule was created.
            if (it.key == context.getString(R.string.translate) && toggleCapsuleLayout.isChecked) {
                toggleCapsuleLayout.isChecked = false
                toggleCapsule.defaultValue = false
                toggleCapsuleLayout.updateCapsule(false)
                toggleCapsuleLayout.offListener?.onClick(toggleCapsuleLayout)
            }
        }
    }

    companion object {
        private const val TAG = "CapsuleHelper"
    }
}
