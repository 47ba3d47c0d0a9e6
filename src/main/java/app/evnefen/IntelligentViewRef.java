/*
 * Holds one IntelligentView so it can be passed where an AdvancedIntelligentOptionsFragment is
 * expected. It declares no methods of its own.
 */
package app.evnefen;

import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

/**
 * IntelligentView 참조를 보관하는 AdvancedIntelligentOptionsFragment 구현.
 */
public final class IntelligentViewRef implements AdvancedIntelligentOptionsFragment {
    public final IntelligentView view;

    public IntelligentViewRef(IntelligentView view) {
        this.view = view;
    }
}
