package scan.file;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

/**
 * Maps ProcessStep ordinals to switch labels 1 to 5, and unlisted ordinals stay 0, which matches
 * no label. The array is sized from values(), so every ordinal is a valid index.
 */
public abstract class ScanTypeSwitchMap {
   public static final int[] $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep = new int[ProcessStep.values().length];

   static {
      try {
         // Catching NoSuchFieldError means a constant missing at runtime leaves its slot at 0
         // instead of failing class initialisation.
         ScanTypeSwitchMap.$SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep[ProcessStep.REMOVE_DOG_EAR.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ScanTypeSwitchMap.$SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep[ProcessStep.REMOVE_FINGERS.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ScanTypeSwitchMap.$SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep[ProcessStep.REMOVE_MOIRE.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ScanTypeSwitchMap.$SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep[ProcessStep.REMOVE_FINGERS_AND_DOG_EAR.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ScanTypeSwitchMap.$SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep[ProcessStep.DETECT_FINGER_AND_DOG_EAR.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
      }
   }
}
