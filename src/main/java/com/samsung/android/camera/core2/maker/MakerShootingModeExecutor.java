/*
 * Sends an object to one of the makers' private-key setters through the single-method
 * MakerBase.PrivateKeyExecutor interface, with the setter chosen by an int fixed at construction.
 * Each instance forwards to exactly one setter and holds no other state. Ids 0 to 5 each map to a
 * maker with a single applyPrivateKey method. Higher ids step through the numbered apply methods
 * of the makers that have several.
 */
package com.samsung.android.camera.core2.maker;

public final class MakerShootingModeExecutor implements MakerBase.PrivateKeyExecutor {
    /**
     * Selects the branch taken in apply, and since it is final an instance can never switch to a
     * different setter.
     */
    public final int lambdaId;

    public MakerShootingModeExecutor(int i) {
        this.lambdaId = i;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.lambdaId) {
            case 0:
                AutoPhotoMaker.applyPrivateKey(obj);
                return;
            case 1:
                FunPhotoMaker.applyPrivateKey(obj);
                return;
            case 2:
                MultiExposurePhotoMaker.applyPrivateKey(obj);
                return;
            case 3:
                PortraitZoomPhotoMaker.applyPrivateKey(obj);
                return;
            case 4:
                ProcessingPhotoMakerBase.applyPrivateKey(obj);
                return;
            case 5:
                QrPhotoMaker.applyPrivateKey(obj);
                return;
            // Ids 6 to 11 come in pairs for each maker: the even id calls the first setter and the
            // next odd id calls the second, so 8 is SinglePortraitPhotoMaker's first setter and 9
            // its second.
            case 6:
                SingleBokehPhotoMaker.applyFirstPrivateKey(obj);
                return;
            case 7:
                SingleBokehPhotoMaker.applySecondPrivateKey(obj);
                return;
            case 8:
                SinglePortraitPhotoMaker.applyFirstPrivateKey(obj);
                return;
            case 9:
                SinglePortraitPhotoMaker.applySecondPrivateKey(obj);
                return;
            case 10:
                StereoPhotoMaker.applyFirstPrivateKey(obj);
                return;
            case 11:
                StereoPhotoMaker.applySecondPrivateKey(obj);
                return;
            // From 12 on, the ids run through SuperNightPhotoMaker's setters in order, with the
            // ordinal equal to the id minus 11: 12 is the first, 20 the ninth and 28 the
            // seventeenth.
            case 12:
                SuperNightPhotoMaker.applyFirstPrivateKey(obj);
                return;
            case 13:
                SuperNightPhotoMaker.applySecondPrivateKey(obj);
                return;
            case 14:
                SuperNightPhotoMaker.applyThirdPrivateKey(obj);
                return;
            case 15:
                SuperNightPhotoMaker.applyFourthPrivateKey(obj);
                return;
            case 16:
                SuperNightPhotoMaker.applyFifthPrivateKey(obj);
                return;
            case 17:
                SuperNightPhotoMaker.applySixthPrivateKey(obj);
                return;
            case 18:
                SuperNightPhotoMaker.applySeventhPrivateKey(obj);
                return;
            case 19:
                SuperNightPhotoMaker.applyEighthPrivateKey(obj);
                return;
            case 20:
                SuperNightPhotoMaker.applyNinthPrivateKey(obj);
                return;
            case 21:
                SuperNightPhotoMaker.applyTenthPrivateKey(obj);
                return;
            case 22:
                SuperNightPhotoMaker.applyEleventhPrivateKey(obj);
                return;
            case 23:
                SuperNightPhotoMaker.applyTwelfthPrivateKey(obj);
                return;
            case 24:
                SuperNightPhotoMaker.applyThirteenthPrivateKey(obj);
                return;
            case 25:
                SuperNightPhotoMaker.applyFourteenthPrivateKey(obj);
                return;
            case 26:
                SuperNightPhotoMaker.applyFifteenthPrivateKey(obj);
                return;
            case 27:
                SuperNightPhotoMaker.applySixteenthPrivateKey(obj);
                return;
            case 28:
                SuperNightPhotoMaker.applySeventeenthPrivateKey(obj);
                return;
            // Id 29 and any id not matched above, including negative values or values over 29,
            // call the eighteenth setter.
            default:
                SuperNightPhotoMaker.applyEighteenthPrivateKey(obj);
                return;
        }
    }
}
