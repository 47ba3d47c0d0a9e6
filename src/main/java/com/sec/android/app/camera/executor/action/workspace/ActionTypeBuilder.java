/*
 * Supplies a Builder whose fixed integer tag picks which concrete action class to create for a
 * given ActionIds. build passes the ActionIds unchanged to the chosen constructor and returns a
 * new instance on every call. One builder therefore always yields the same class but never hands
 * out the same object twice.
 */
package com.sec.android.app.camera.executor.action.workspace;

import com.sec.android.app.camera.executor.action.ActionIds;

// Switches on the `type` tag — 0: CheckModeAction, 1: MultiRecordingTypeAction, 2: VideoAutoFramingAction, 3: MyFilterAction, 4: ResolutionAction, 5: ModeAction, 6: DocumentAutoScanAction, 7: UpdateThumbnailAction, 8: DocumentScannerAction, 9: TimerAction, 10: FlashAction, 11: AngleAction, 12: ZoomAction, 13: QuickViewAction, 14: SettingAction, 15: QrScannerAction, 16: OrientationAction, 17: SuperSteadyAction, 18: CheckInfoAction, any other value: MotionPhotoAction.
public final class ActionTypeBuilder implements ActionFactoryImpl.Builder {
    /**
     * Set once in the constructor and final, so the class a builder produces cannot change after
     * creation. No range check is made, because values outside 0 to 18 are not rejected but fall
     * to the default branch.
     */
    public final int type;

    public ActionTypeBuilder(int type) {
        this.type = type;
    }

    @Override // com.sec.android.app.camera.executor.action.workspace.ActionFactoryImpl.Builder
    public final AbstractAction build(ActionIds actionIds) {
        // Tag 5 builds the plain ModeAction, while other tags build ModeAction subclasses such as
        // TimerAction or ZoomAction. For example, a tag of 19 or -1 reaches the default branch
        // instead of failing.
        switch (type) {
            case 0:
                return new CheckModeAction(actionIds);
            case 1:
                return new MultiRecordingTypeAction(actionIds);
            case 2:
                return new VideoAutoFramingAction(actionIds);
            case 3:
                return new MyFilterAction(actionIds);
            case 4:
                return new ResolutionAction(actionIds);
            case 5:
                return new ModeAction(actionIds);
            case 6:
                return new DocumentAutoScanAction(actionIds);
            case 7:
                return new UpdateThumbnailAction(actionIds);
            case 8:
                return new DocumentScannerAction(actionIds);
            case 9:
                return new TimerAction(actionIds);
            case 10:
                return new FlashAction(actionIds);
            case 11:
                return new AngleAction(actionIds);
            case 12:
                return new ZoomAction(actionIds);
            case 13:
                return new QuickViewAction(actionIds);
            case 14:
                return new SettingAction(actionIds);
            case 15:
                return new QrScannerAction(actionIds);
            case 16:
                return new OrientationAction(actionIds);
            case 17:
                return new SuperSteadyAction(actionIds);
            case 18:
                return new CheckInfoAction(actionIds);
            default:
                return new MotionPhotoAction(actionIds);
        }
    }
}
