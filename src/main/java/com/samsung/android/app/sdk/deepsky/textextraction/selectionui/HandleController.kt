/*
 * Drives the start and end selection handles over OCR text: it places them on character polygons,
 * hit-tests touches on them and, while one is dragged, rebuilds the selected character range
 * through TextSelectionHelper. onWordSelected or onEntitySelected seeds the handle positions and
 * the boundary word indexes. onTouchDownEvent then records the touch point and which handle was
 * grabbed, and onTouchEvent handles moves, which update the selection, and the release, which
 * snaps the handle and resets state. The fields for the last point, the touch offset, the
 * direction and the word-snap flags carry state between these calls, so events are expected in
 * down, move, up order after a selection has been seeded. Dragging one handle past the other swaps
 * their roles.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.Handle.MovingState as State
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.LeftHandle
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.RightHandle
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableEntity
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableWord
import kotlin.math.abs

class HandleController(
    private val context: Context,
    private val textSelectionHelper: TextSelectionHelper,
) {

    /**
     * Horizontal and vertical movement are tracked separately; IDLE means the axis did not change,
     * or for the vertical axis that it moved less than 20 px.
     */
    enum class Direction {
        MOVING_DIRECTION_LEFT,
        MOVING_DIRECTION_RIGHT,
        MOVING_DIRECTION_UP,
        MOVING_DIRECTION_DOWN,
        MOVING_DIRECTION_IDLE,
    }

    private val handleStart = LeftHandle()
    private val handleEnd = RightHandle()

    /**
     * Last touch point that was processed; it is -1 until the first down event and is advanced
     * only when a move actually updates the selection.
     */
    private var coordX = -1
    private var coordY = -1
    /**
     * Distance between the touch and the anchoring corner of the grabbed boundary character,
     * measured at touch-down, so that during a drag the probe point tracks that character rather
     * than the fingertip.
     */
    private var handleTouchDiffX = -1
    private var handleTouchDiffY = -1
    private var moveDirectionHorizontal: Direction = Direction.MOVING_DIRECTION_IDLE
    private var moveDirectionVertical: Direction = Direction.MOVING_DIRECTION_IDLE
    /**
     * Taken from the last word or entity selection; when true, the vertical touch offset is
     * ignored and the value is passed as the animation flag on moving-state changes.
     */
    private var isLongPress: Boolean = false
    /**
     * Indexes in selectableWords of the words at each boundary; the drag code reads wordList at
     * these indexes, so they must be valid before a drag starts.
     */
    private var prevStartHandleWordIndex: Int = -1
    private var prevEndHandleWordIndex: Int = -1
    /**
     * Whether each boundary currently snaps to whole words rather than single characters.
     */
    private var isStartHandleWordSelection: Boolean = false
    private var isEndHandleWordSelection: Boolean = false
    /**
     * True after the horizontal direction flips from one non-idle direction to the other.
     */
    private var directionChanged: Boolean = false
    /**
     * False until the first selection update of a gesture; that first update uses the stored down
     * point.
     */
    private var handleMoved: Boolean = false
    /**
     * True from a touch-down on a handle until the release; while it is true the word-snapping
     * branch of the drag code is skipped.
     */
    private var isSelectionFromHandle: Boolean = false

    val startHandleRect: Rect
        get() = handleStart.globalVisibleRect
    val endHandleRect: Rect
        get() = handleEnd.globalVisibleRect

    fun drawHandles(canvas: Canvas) {
        // Handles are drawn only as a pair, so after setEmpty neither appears.
        if (handleStart.isNotEmpty() && handleEnd.isNotEmpty()) {
            handleStart.draw(canvas)
            handleEnd.draw(canvas)
        }
    }

    fun setScaleFactor(scaleFactor: Float) {
        // Handles are sized by the inverse of the image scale, and the 0.00001 keeps the division
        // finite: scale 2 gives about 0.5, and scale 0 gives 100000.
        val invertedScaleFactor = 1.0f / (0.00001 + scaleFactor).toFloat()
        handleStart.setScaleFactor(invertedScaleFactor)
        handleEnd.setScaleFactor(invertedScaleFactor)
    }

    fun init() {
        handleStart.init(context)
        handleEnd.init(context)
    }

    /**
     * On release, moves the handle that was dragging onto the selection's real first or last
     * character, because during the drag it sat on the character under the probe point, and then
     * clears all gesture state. If both handles are MOVING, only the start handle is snapped.
     */
    private fun finishHandleMoving() {
        if (textSelectionHelper.isTextSelected()) {
            val startChar = textSelectionHelper.findStartCharFromSelection()
            val endChar = textSelectionHelper.findEndCharFromSelection()
            when {
                handleStart.movingState == State.MOVING -> {
                    handleStart.updateHandle(startChar.poly)
                }

                handleEnd.movingState == State.MOVING -> {
                    handleEnd.updateHandle(endChar.poly)
                }
            }
        }
        isLongPress = false
        handleMoved = false
        setHandleMovingStateToIdle()
        moveDirectionHorizontal = Direction.MOVING_DIRECTION_IDLE
        moveDirectionVertical = Direction.MOVING_DIRECTION_IDLE
    }

    /**
     * In column selection with a selected word, a drag that did not start on a handle can still
     * choose a handle to move through setMovingState.
     */
    private fun isHandleMovable(isColumnSelection: Boolean): Boolean {
        return isColumnSelection && textSelectionHelper.selectedWord != null
    }

    /**
     * Both axes must change: a move from (10,10) to (15,10) does not count, while a move to
     * (15,11) does.
     */
    private fun isHandleMoved(newCoordX: Int, newCoordY: Int): Boolean {
        return abs(newCoordX - coordX) > 0 && abs(newCoordY - coordY) > 0
    }

    private fun setHandleMovingStateToIdle(useAnimation: Boolean = false) {
        handleStart.updateMovingState(State.IDLE, useAnimation)
        handleEnd.updateMovingState(State.IDLE, useAnimation)
    }

    /**
     * Chooses which handle to move by comparing the index of the word under the touch, or the
     * nearest word, with the selected word's index. A later word sets the end handle to MOVING, an
     * earlier one the start handle, and the same word leaves both idle.
     */
    private fun setMovingState(coordX: Int, coordY: Int) {
        val displayWordList = textSelectionHelper.selectableOcrResult.selectableWords

        // Both handles are reset first so that at most one of them ends up moving.
        setHandleMovingStateToIdle(isLongPress)

        if (displayWordList.isEmpty()) {
            return
        }

        textSelectionHelper.selectedWord?.let {
            val touchPoint = Point(coordX, coordY)
            val touchedWord = textSelectionHelper.findTouchedWord(touchPoint)
                ?: textSelectionHelper.findNearestWord(touchPoint)

            val touchedWordIndex = displayWordList.indexOf(touchedWord)
            val currentWordIndex = displayWordList.indexOf(textSelectionHelper.selectedWord)

            when {
                touchedWordIndex > currentWordIndex ->
                    handleEnd.updateMovingState(State.MOVING, isLongPress)

                touchedWordIndex < currentWordIndex ->
                    handleStart.updateMovingState(State.MOVING, isLongPress)
            }
        }
    }

    /**
     * Compares the new point with the last processed point. Any horizontal difference sets LEFT or
     * RIGHT, while vertical needs at least 20 px: a smaller y is labelled DOWN and a larger y UP.
     * For example, y going from 100 to 75 gives DOWN, and 100 to 90 gives IDLE.
     */
    private fun updateDirection(newCoordX: Int, newCoordY: Int) {
        when {
            coordX > newCoordX -> {
                updateDirectionChanged(
                    moveDirectionHorizontal,
                    Direction.MOVING_DIRECTION_LEFT
                )
                moveDirectionHorizontal = Direction.MOVING_DIRECTION_LEFT
            }

            coordX < newCoordX -> {
                updateDirectionChanged(
                    moveDirectionHorizontal,
                    Direction.MOVING_DIRECTION_RIGHT
                )
                moveDirectionHorizontal = Direction.MOVING_DIRECTION_RIGHT
            }

            else -> moveDirectionHorizontal = Direction.MOVING_DIRECTION_IDLE
        }
        when {
            coordY > newCoordY && abs(coordY - newCoordY) >= 20 -> moveDirectionVertical =
                Direction.MOVING_DIRECTION_DOWN

            coordY < newCoordY && abs(coordY - newCoordY) >= 20 -> moveDirectionVertical =
                Direction.MOVING_DIRECTION_UP

            else -> moveDirectionVertical = Direction.MOVING_DIRECTION_IDLE
        }
    }

    /**
     * RIGHT followed by LEFT sets the flag, while IDLE followed by LEFT clears it.
     */
    private fun updateDirectionChanged(currentDirection: Direction, newDirection: Direction) {
        directionChanged = currentDirection != Direction.MOVING_DIRECTION_IDLE &&
                newDirection != currentDirection
    }

    /**
     * Recomputes the selection while the end handle is dragged, keeping the current start
     * character as the fixed end and choosing whether the new end snaps to a word boundary.
     */
    private fun updateSelectedRegionFromHandleEnd(newHandlePosX: Int, newHandlePosY: Int) {
        val charList = textSelectionHelper.selectableOcrResult.selectableCharacters
        val wordList = textSelectionHelper.selectableOcrResult.selectableWords
        val updatePoint = Point()
        // Removes the offset measured at touch-down: if the touch landed 12 px right of the end
        // character's edge, a finger at x 300 probes x 288. For a long press the vertical offset
        // is not applied.
        updatePoint.x = newHandlePosX - this.handleTouchDiffX
        updatePoint.y = newHandlePosY - (if (isLongPress) 0 else this.handleTouchDiffY)

        val touchedWord = textSelectionHelper.findTouchedWord(updatePoint)
            ?: textSelectionHelper.findNearestWord(updatePoint)
        var touchedChar = textSelectionHelper.findTouchedCharacter(updatePoint)
            ?: textSelectionHelper.findNearestCharacter(updatePoint)

        // The handle first follows the touched character; it may be placed again below if the
        // order swaps.
        handleEnd.updateMovingState(State.MOVING, isLongPress)
        handleEnd.updateHandle(touchedChar.poly)

        var startChar = textSelectionHelper.findStartCharFromSelection()

        var isOrderSwitched = false
        val touchedCharIndex = charList.indexOf(touchedChar)
        val startCharIndex = charList.indexOf(startChar)

        // If the end is dragged before the start, the roles swap: with the start at index 10 and
        // the touch at index 6, the selection becomes 6 to 9 and the start handle becomes the
        // moving one.
        if (startCharIndex > touchedCharIndex) {
            isOrderSwitched = true

            startChar = charList[touchedCharIndex]
            touchedChar = charList[startCharIndex - 1]

            handleStart.updateMovingState(State.MOVING, isLongPress)
            handleEnd.updateMovingState(State.IDLE, isLongPress)

            handleStart.updateHandle(startChar.poly)
            handleEnd.updateHandle(touchedChar.poly)
        }

        val prevEndWord = wordList[prevEndHandleWordIndex]
        // Counts as a line change when the touched character lies on a different line from the
        // previous end word, or when the vertical movement passed the 20 px threshold.
        val isTouchedOtherLine =
            textSelectionHelper.selectableOcrResult.getLineContainingWord(prevEndWord) != textSelectionHelper.selectableOcrResult.getLineContainingCharacter(
                touchedChar
            ) || moveDirectionVertical != Direction.MOVING_DIRECTION_IDLE
        // Requires the helper's isTouchedWordMiddleCharacter check to pass for this word and
        // character, and no vertical movement.
        val isEndCharSelected =
            textSelectionHelper.isTouchedWordMiddleCharacter(
                touchedWord, touchedChar, true
            ) && moveDirectionVertical == Direction.MOVING_DIRECTION_IDLE

        val touchedWordIndex = wordList.indexOf(touchedWord)
        // First case: dragging right in word mode on a drag not started on a handle. The selection
        // stays unchanged, because the method returns, unless the line changed or the
        // middle-character check passed; otherwise it extends to the word's last character. Second
        // case, with no swap: word mode stays on only at a word's last character or in a later
        // word. Third case, after a swap, in a later word: word mode is turned on and the index
        // recorded. In every other case word mode is turned off.
        when {
            moveDirectionHorizontal == Direction.MOVING_DIRECTION_RIGHT && isEndHandleWordSelection && !isSelectionFromHandle -> {
                if (!isTouchedOtherLine && !isEndCharSelected) {
                    return
                }

                if (!isOrderSwitched) {
                    touchedChar = touchedWord.selectableCharacters.last()
                    prevEndHandleWordIndex = touchedWordIndex
                }

                isEndHandleWordSelection = true
            }

            !isOrderSwitched -> {
                isEndHandleWordSelection = touchedWord.selectableCharacters.last() == touchedChar ||
                        prevEndHandleWordIndex < touchedWordIndex
            }

            prevEndHandleWordIndex < touchedWordIndex -> {
                isEndHandleWordSelection = true
                prevEndHandleWordIndex = touchedWordIndex
            }

            else -> {
                isEndHandleWordSelection = false
            }
        }

        // The selection is rebuilt from nothing on each update: cleared, marked from startChar to
        // touchedChar, and touchedChar recorded as the last selected character.
        textSelectionHelper.clearAllSelection()
        textSelectionHelper.updateIsSelectedCharacters(startChar, touchedChar, true)
        textSelectionHelper.setLastSelectedChar(touchedChar)
    }

    /**
     * Mirror of the end-handle update with the fixed side at the current end character. The offset
     * is added here because it was measured as the x of poly[0] minus the touch x: with poly[0].x
     * at 100 and the touch at 110 the offset is -10, so a finger at 200 probes x 190.
     */
    private fun updateSelectedRegionFromHandleStart(newHandlePosX: Int, newHandlePosY: Int) {
        val charList = textSelectionHelper.selectableOcrResult.selectableCharacters
        val wordList = textSelectionHelper.selectableOcrResult.selectableWords
        val updatePoint = Point()
        updatePoint.x = newHandlePosX + this.handleTouchDiffX
        updatePoint.y = newHandlePosY - (if (isLongPress) 0 else this.handleTouchDiffY)

        val touchedWord = textSelectionHelper.findTouchedWord(updatePoint)
            ?: textSelectionHelper.findNearestWord(updatePoint)
        var touchedChar = textSelectionHelper.findTouchedCharacter(updatePoint)
            ?: textSelectionHelper.findNearestCharacter(updatePoint)

        handleStart.updateMovingState(State.MOVING, isLongPress)
        handleStart.updateHandle(touchedChar.poly)

        var endChar = textSelectionHelper.findEndCharFromSelection()

        var isOrderSwitched = false
        val touchedCharIndex = charList.indexOf(touchedChar)
        val endCharIndex = charList.indexOf(endChar)

        // Dragging the start past the end swaps the roles: with the end at index 20 and the touch
        // at index 24, the selection becomes 21 to 24 and the end handle becomes the moving one.
        if (touchedCharIndex > endCharIndex) {
            isOrderSwitched = true

            touchedChar = charList[endCharIndex + 1]
            endChar = charList[touchedCharIndex]

            handleStart.updateMovingState(State.IDLE, isLongPress)
            handleEnd.updateMovingState(State.MOVING, isLongPress)

            handleStart.updateHandle(touchedChar.poly)
            handleEnd.updateHandle(endChar.poly)
        }

        val prevStartWord = wordList[prevStartHandleWordIndex]
        // Same line-change test as the end handle, measured against the previous start word.
        val isTouchedDifferentLine =
            textSelectionHelper.selectableOcrResult.getLineContainingWord(prevStartWord) != textSelectionHelper.selectableOcrResult.getLineContainingCharacter(
                touchedChar
            ) || moveDirectionVertical != Direction.MOVING_DIRECTION_IDLE
        val isStartCharSelected =
            textSelectionHelper.isTouchedWordMiddleCharacter(
                touchedWord,
                touchedChar,
                true
            ) && moveDirectionVertical == Direction.MOVING_DIRECTION_IDLE

        val touchedWordIndex = wordList.indexOf(touchedWord)
        // Same case order as the end handle, but for leftward drags: word mode snaps to the word's
        // first character and turns on when the drag reaches an earlier word.
        when {
            moveDirectionHorizontal == Direction.MOVING_DIRECTION_LEFT && isStartHandleWordSelection && !isSelectionFromHandle -> {
                if (!isTouchedDifferentLine && !isStartCharSelected) {
                    return
                }

                if (!isOrderSwitched) {
                    touchedChar = touchedWord.selectableCharacters.first()
                    prevStartHandleWordIndex = touchedWordIndex
                }

                isStartHandleWordSelection = true
            }

            !isOrderSwitched -> {
                isStartHandleWordSelection =
                    touchedWord.selectableCharacters.first() == touchedChar || touchedWordIndex < prevStartHandleWordIndex
            }

            touchedWordIndex < prevStartHandleWordIndex -> {
                prevStartHandleWordIndex = touchedWordIndex
                isStartHandleWordSelection = true
            }

            else -> {
                isStartHandleWordSelection = false
            }
        }

        textSelectionHelper.clearAllSelection()
        textSelectionHelper.updateIsSelectedCharacters(touchedChar, endChar, true)
        // Here the recorded last selected character is the new start.
        textSelectionHelper.setLastSelectedChar(touchedChar)
    }

    fun isHandleMoving(coordX: Int, coordY: Int): Boolean {
        return handleStart.isMoving(coordX, coordY) || handleEnd.isMoving(coordX, coordY)
    }

    /**
     * Places the handles on the entity's first and last characters and seeds the boundary word
     * indexes from the words that contain them. The entity must have at least one character,
     * because first() and last() are called on its characters.
     */
    fun onEntitySelected(entity: SelectableEntity, isLongPress: Boolean) {
        val ocrResult = textSelectionHelper.selectableOcrResult
        val wordList = ocrResult.selectableWords

        val firstChar = entity.selectableCharacters.first()
        val lastChar = entity.selectableCharacters.last()

        val firstWord = ocrResult.getWordContainingCharacter(firstChar)
        val lastWord = ocrResult.getWordContainingCharacter(lastChar)

        val firstWordIndex = wordList.indexOf(firstWord)
        val lastWordIndex = wordList.indexOf(lastWord)

        this.isLongPress = isLongPress

        handleStart.updateHandle(firstChar.poly)
        handleEnd.updateHandle(lastChar.poly)
        isStartHandleWordSelection = true
        isEndHandleWordSelection = true
        prevStartHandleWordIndex = firstWordIndex
        prevEndHandleWordIndex = lastWordIndex
    }

    /**
     * Always stores the down point, even when nothing is selected, so later moves are measured
     * from it. Returns true only when a handle is hit, and checks the start handle first when both
     * contain the point.
     */
    fun onTouchDownEvent(
        coordX: Int,
        coordY: Int,
        listener: HandleTouchListener,
    ): Boolean {
        this.coordX = coordX
        this.coordY = coordY

        if (!textSelectionHelper.isTextSelected()) {
            return false
        }

        val isHandleTouched = handleStart.contains(coordX, coordY) ||
                handleEnd.contains(coordX, coordY)
        if (isHandleTouched) {
            isSelectionFromHandle = true

            val startChar = textSelectionHelper.findStartCharFromSelection()
            val endChar = textSelectionHelper.findEndCharFromSelection()

            when {
                handleStart.contains(coordX, coordY) -> {
                    // Example: with the y of poly[3] at 400 and the touch at 430, the vertical
                    // offset is 30, so a finger at 500 later probes y 470.
                    handleTouchDiffX = startChar.poly[0].x - coordX
                    handleTouchDiffY = coordY - startChar.poly[3].y

                    listener.onHandleTouched(isStart = true)

                    // isLongPress here is the value kept from the last word or entity selection.
                    handleStart.updateMovingState(State.MOVING, isLongPress)
                }

                handleEnd.contains(coordX, coordY) -> {
                    handleTouchDiffX = coordX - endChar.poly[1].x
                    handleTouchDiffY = coordY - endChar.poly[2].y

                    listener.onHandleTouched(isStart = false)

                    handleEnd.updateMovingState(State.MOVING, isLongPress)
                }
            }
        }

        return isHandleTouched
    }

    /**
     * Returns true when the event is consumed by handle movement or by the start or end of a
     * handle drag.
     */
    fun onTouchEvent(
        event: MotionEvent,
        isColumnSelection: Boolean,
        listener: HandleMoveListener,
    ): Boolean {
        // Adding 0.5 before toInt rounds non-negative coordinates, so 12.6 becomes 13.
        val moveCoordX = (event.x + 0.5f).toInt()
        val moveCoordY = (event.y + 0.5f).toInt()

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Moves are processed only with a selection present and a change on both axes;
                // otherwise the event is consumed only for a drag started on a handle or for
                // column selection.
                if (textSelectionHelper.isTextSelected() && isHandleMoved(
                        moveCoordX,
                        moveCoordY
                    )
                ) {
                    updateDirection(moveCoordX, moveCoordY)

                    if (handleStart.movingState == State.MOVING) {
                        // The selection updates only once the finger leaves the handle or has
                        // drifted at least 5 px horizontally from the last processed point;
                        // smaller moves do not advance coordX, so they build up.
                        if (!handleStart.contains(moveCoordX, moveCoordY) || abs(coordX - moveCoordX) >= 5) {
                            // The first update of a gesture, unless the direction flipped, is
                            // computed from the stored down point; later updates use the new
                            // point.
                            if (handleMoved || directionChanged) {
                                updateSelectedRegionFromHandleStart(moveCoordX, moveCoordY)
                            } else {
                                handleMoved = true
                                updateSelectedRegionFromHandleStart(
                                    coordX,
                                    coordY
                                )
                            }

                            coordX = moveCoordX
                            coordY = moveCoordY
                        }

                        // The listener is told on every qualifying move while the handle is
                        // moving, even when the selection did not change.
                        listener.onHandleMoving()

                        return true
                    }

                    if (handleEnd.movingState == State.MOVING) {
                        if (!handleEnd.contains(moveCoordX, moveCoordY) || abs(coordX - moveCoordX) >= 5) {
                            if (handleMoved || directionChanged) {
                                updateSelectedRegionFromHandleEnd(moveCoordX, moveCoordY)
                            } else {
                                handleMoved = true
                                updateSelectedRegionFromHandleEnd(
                                    coordX,
                                    coordY
                                )
                            }

                            coordX = moveCoordX
                            coordY = moveCoordY
                        }

                        listener.onHandleMoving()

                        return true
                    }

                    // If no handle is moving yet, column selection may mark one as MOVING now, and
                    // the selection then follows on the next move.
                    if (isHandleMovable(isColumnSelection)) {
                        setMovingState(moveCoordX, moveCoordY)
                        return true
                    }
                } else {
                    return isSelectionFromHandle || isColumnSelection
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release ends a drag only if a handle was moving; otherwise the event is not
                // consumed.
                if (handleStart.movingState == State.MOVING || handleEnd.movingState == State.MOVING) {
                    isSelectionFromHandle = false
                    finishHandleMoving()
                    listener.onHandleStop()

                    return true
                }
            }
        }

        return false
    }

    /**
     * Both handles start on the whole word's polygon, and both boundary indexes point at that
     * word, which should be in selectableWords since the index is later used to read the list.
     */
    fun onWordSelected(word: SelectableWord, isLongPress: Boolean) {
        val wordList = textSelectionHelper.selectableOcrResult.selectableWords
        val wordIndex = wordList.indexOf(word)

        this.isLongPress = isLongPress

        handleStart.updateHandle(word.poly)
        handleEnd.updateHandle(word.poly)
        isStartHandleWordSelection = true
        isEndHandleWordSelection = true
        prevStartHandleWordIndex = wordIndex
        prevEndHandleWordIndex = wordIndex
    }

    /**
     * Emptied handles are skipped by drawHandles.
     */
    fun setEmpty() {
        handleStart.setEmpty()
        handleEnd.setEmpty()
    }

    fun setImageInfo(teView: View) {
        handleStart.setImageInfo(teView)
        handleEnd.setImageInfo(teView)
    }

    /**
     * These setters let callers change the boundary word indexes that the drag code reads, for
     * example after the selection was changed elsewhere.
     */
    fun setPrevEndHandleWordIndex(prevEndHandleWordIndex: Int) {
        this.prevEndHandleWordIndex = prevEndHandleWordIndex
    }

    fun setPrevStartHandleWordIndex(prevStartHandleWordIndex: Int) {
        this.prevStartHandleWordIndex = prevStartHandleWordIndex
    }

    /**
     * Moves both handles onto the current selection's first and last characters; with no selection
     * it does nothing.
     */
    fun updatePosition() {
        if (textSelectionHelper.isTextSelected()) {
            val startChar = textSelectionHelper.findStartCharFromSelection()
            val endChar = textSelectionHelper.findEndCharFromSelection()

            handleStart.updateHandle(startChar.poly)
            handleEnd.updateHandle(endChar.poly)
        }
    }

    companion object
}
