/*
 * Shows and hides parts of fixed-panel dialers as the panel resizes between its normal and
 * collapsed sizes. The base SizeUpdater supplies the current size type, and calculateToHeight maps
 * it to a dimension resource. onUpdateStarted and onUpdateEnded hide and then reveal each
 * registered dialer's parts around the transition. Collapsing hides the dial and auto/manual
 * button at the start and animates the display text in at the end. Expanding hides the text at the
 * start and shows the dial and button at the end. mPrevSizeType holds the last settled size, so
 * the collapsed-end reveal runs once per transition.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.widget;

import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants.SizeType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FixedSettingSizeUpdater extends SizeUpdater {

    /**
     * Holds the dialers passed to the constructor, in argument order; every update start and end
     * toggles each one.
     */
    private final List<FlexControlProDialer> mFixedDialerList = new ArrayList<>();

    /**
     * Holds the size type as of the last finished update and is read only in the COLLAPSE branch
     * of onUpdateEnded. It is initialized after the superclass constructor has run, so getSizeType
     * can be called here.
     */
    private SizeType mPrevSizeType = getSizeType();

    /**
     * Hides the dialer and the auto/manual button with animation when collapsing starts.
     *
     * @param flexControlProDialer target {@link FlexControlProDialer}
     */
    public static void hideDialerAndButton(FlexControlProDialer flexControlProDialer) {
        flexControlProDialer.hideDialerAnimation();
        flexControlProDialer.hideManualAutoButtonAnimation();
    }

    /**
     * Hides the display text when expanding starts.
     *
     * @param flexControlProDialer target {@link FlexControlProDialer}
     */
    public static void hideDisplayText(FlexControlProDialer flexControlProDialer) {
        flexControlProDialer.updateDisplayTextVisibility(false);
    }

    /**
     * Shows the dialer and the auto/manual button when expanding ends.
     *
     * @param flexControlProDialer target {@link FlexControlProDialer}
     */
    public static void revealDialerAndButton(FlexControlProDialer flexControlProDialer) {
        flexControlProDialer.updateDialerVisibility(true);
        flexControlProDialer.updateManualAutoButtonVisibility(true);
    }

    /**
     * Shows the display text with animation when collapsing ends.
     *
     * @param flexControlProDialer target {@link FlexControlProDialer}
     */
    public static void revealDisplayText(FlexControlProDialer flexControlProDialer) {
        flexControlProDialer.showDisplayTextAnimation();
    }

    public FixedSettingSizeUpdater(View viewGroup, FlexControlProDialer... flexControlProDialer) {
        super(viewGroup);
        // If no dialers are passed, the list stays empty and the update callbacks change nothing.
        mFixedDialerList.addAll(Stream.of(flexControlProDialer).collect(Collectors.toList()));
    }

    @Override
    public int calculateToHeight(boolean isToolIndicatorVisible) {
        SizeType sizeType = getSizeType();
        // Only NORMAL and COLLAPSE have a height; any other size type throws.
        switch (sizeType) {
            case NORMAL:
                return getContext().getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_fixed_component_container_height);
            case COLLAPSE:
                return getContext().getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_fixed_component_container_height_collapsed);
            default:
                throw new IllegalArgumentException("Fixed type does not support this componentState(" + sizeType + ")");
        }
    }

    @Override
    public void onUpdateEnded(boolean isTaking) {
        switch (getSizeType()) {
            case NORMAL: {
                mFixedDialerList.forEach(FixedSettingSizeUpdater::revealDialerAndButton);
                // Storing NORMAL here lets the next collapse end detect a change and reveal the
                // text.
                mPrevSizeType = getSizeType();
                break;
            }
            case COLLAPSE: {
                // Example: after a NORMAL end, a COLLAPSE end reveals the text once and stores
                // COLLAPSE; a second COLLAPSE end with no NORMAL end between skips the animation.
                if (!mPrevSizeType.equals(getSizeType())) {
                    mFixedDialerList.forEach(FixedSettingSizeUpdater::revealDisplayText);
                    mPrevSizeType = getSizeType();
                }
                break;
            }
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void onUpdateStarted(boolean isTaking) {
        // This runs before the size changes, so the outgoing parts hide first and onUpdateEnded
        // then reveals the incoming ones.
        switch (getSizeType()) {
            case NORMAL: {
                mFixedDialerList.forEach(FixedSettingSizeUpdater::hideDisplayText);
                break;
            }
            case COLLAPSE: {
                mFixedDialerList.forEach(FixedSettingSizeUpdater::hideDialerAndButton);
                break;
            }
            default:
                throw new IllegalArgumentException();
        }
    }
}
