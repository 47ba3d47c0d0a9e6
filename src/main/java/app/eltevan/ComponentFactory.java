/*
 * One class serves as many small factories and callbacks, and the kind fixed at construction
 * picks, inside each interface method, which object is built or which static helper is called. The
 * DrawBase Maker methods build drawing, clipping and matrix operations from 2, 3, 4 or 6 floats,
 * and the writer factory method picks a RemoteComposeWriter creator. Each method reads kind on its
 * own and sends any unlisted value to its default branch. Three methods ignore kind:
 * getSupportedOperations, isShaderValid and loadBitmap.
 */
package app.eltevan;

import androidx.compose.remote.core.CoreDocument;
import androidx.compose.remote.core.operations.ClipRect;
import androidx.compose.remote.core.operations.DrawArc;
import androidx.compose.remote.core.operations.DrawBase2;
import androidx.compose.remote.core.operations.DrawBase3;
import androidx.compose.remote.core.operations.DrawBase4;
import androidx.compose.remote.core.operations.DrawBase6;
import androidx.compose.remote.core.operations.DrawCircle;
import androidx.compose.remote.core.operations.DrawLine;
import androidx.compose.remote.core.operations.DrawOval;
import androidx.compose.remote.core.operations.DrawRect;
import androidx.compose.remote.core.operations.DrawRoundRect;
import androidx.compose.remote.core.operations.DrawSector;
import androidx.compose.remote.core.operations.MatrixRotate;
import androidx.compose.remote.core.operations.MatrixScale;
import androidx.compose.remote.core.operations.MatrixSkew;
import androidx.compose.remote.core.operations.MatrixTranslate;
import androidx.compose.remote.core.operations.layout.modifiers.RoundedClipRectModifierOperation;
import androidx.compose.remote.creation.CreationDisplayInfo;
import androidx.compose.remote.creation.RemoteComposeContext;
import androidx.compose.remote.creation.RemoteComposeWriter;
import androidx.compose.remote.creation.RemoteComposeWriterInterface;
import androidx.compose.remote.creation.profile.Profile;
import androidx.compose.remote.creation.profile.RcPlatformProfiles;
import androidx.compose.remote.creation.profile.RemoteComposeWriterFactory;
import androidx.compose.remote.player.core.platform.BitmapLoader;
import androidx.compose.remote.player.view.RemoteComposePlayer;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.core.util.Supplier;

import com.samsung.android.vexfwk.param.FenveRiaElteVanV2Result;
import com.samsung.android.vexfwk.sdk.imagetagger.VexFwkImageTagger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public final class ComponentFactory implements Supplier, DrawBase4.Maker, DrawBase6.Maker, DrawBase3.Maker, DrawBase2.Maker, RemoteComposeWriterInterface, RemoteComposeWriterFactory, Profile.SupportedOperationsProvider, BitmapLoader, CoreDocument.ShaderControl, TextInclusionStrategy {
    // Selects which object or call each factory method produces.
    public final int kind;

    public ComponentFactory(int i) {
        this.kind = i;
    }

    /**
     * Kind 12 builds a MatrixSkew. Any other kind, for example 10 or 0, builds a MatrixTranslate
     * from the same pair of floats.
     */
    @Override // androidx.compose.remote.core.operations.DrawBase2.Maker
    public final DrawBase2 create(float f, float f2) {
        switch (this.kind) {
            case 12:
                return new MatrixSkew(f, f2);
            default:
                return new MatrixTranslate(f, f2);
        }
    }

    /**
     * Kind 0 returns the VexFwkImageTagger helper's result. Any other kind returns a new
     * FenveRiaElteVanV2Result over a fresh empty HashSet, so no two results share a set.
     * ResultFetchContinuation passes kind 1 as its fallback.
     */
    @Override // androidx.core.util.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return VexFwkImageTagger.e();
            default:
                return new FenveRiaElteVanV2Result(new HashSet());
        }
    }

    /**
     * Kind 2 builds a ClipRect, 5 a DrawLine, 6 a DrawOval, 7 a DrawRect and 11 a MatrixScale.
     * Every other kind, including 0, yields a RoundedClipRectModifierOperation.
     */
    @Override // androidx.compose.remote.core.operations.DrawBase4.Maker
    public final DrawBase4 create(float f, float f2, float f3, float f4) {
        switch (this.kind) {
            case 2:
                return new ClipRect(f, f2, f3, f4);
            case 5:
                return new DrawLine(f, f2, f3, f4);
            case 6:
                return new DrawOval(f, f2, f3, f4);
            case 7:
                return new DrawRect(f, f2, f3, f4);
            case 11:
                return new MatrixScale(f, f2, f3, f4);
            default:
                return new RoundedClipRectModifierOperation(f, f2, f3, f4);
        }
    }

    /**
     * Kind 3 gives a DrawArc and kind 8 a DrawRoundRect; anything else gives a DrawSector. The six
     * floats pass through in order.
     */
    @Override // androidx.compose.remote.core.operations.DrawBase6.Maker
    public final DrawBase6 create(float f, float f2, float f3, float f4, float f5, float f6) {
        switch (this.kind) {
            case 3:
                return new DrawArc(f, f2, f3, f4, f5, f6);
            case 8:
                return new DrawRoundRect(f, f2, f3, f4, f5, f6);
            default:
                return new DrawSector(f, f2, f3, f4, f5, f6);
        }
    }

    /**
     * Every instance returns the result of the same RcPlatformProfiles helper, whatever its kind.
     */
    @Override // androidx.compose.remote.creation.profile.Profile.SupportedOperationsProvider
    public final Set getSupportedOperations() {
        return RcPlatformProfiles.d();
    }

    /**
     * Kinds 27 and 28 each use their own companion helper, and any other kind uses a third. Both
     * rectangles are forwarded unchanged.
     */
    @Override // androidx.compose.ui.text.TextInclusionStrategy
    public final boolean isIncluded(Rect rect, Rect rect2) {
        switch (this.kind) {
            case 27:
                return TextInclusionStrategy.Companion.c(rect, rect2);
            case 28:
                return TextInclusionStrategy.Companion.a(rect, rect2);
            default:
                return TextInclusionStrategy.Companion.b(rect, rect2);
        }
    }

    /**
     * The shader string goes straight to the RemoteComposePlayer helper, and its boolean is
     * returned.
     */
    @Override // androidx.compose.remote.core.CoreDocument.ShaderControl
    public final boolean isShaderValid(String str) {
        return RemoteComposePlayer.a(str);
    }

    /**
     * This method declares IOException, so callers must handle it.
     */
    @Override // androidx.compose.remote.player.core.platform.BitmapLoader
    public final InputStream loadBitmap(String str) throws IOException {
        return BitmapLoader.a(str);
    }

    /**
     * Kind 15 runs one RemoteComposeContext helper and every other kind runs the other one.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 15:
                RemoteComposeContext.c();
                return;
            default:
                RemoteComposeContext.f();
                return;
        }
    }

    /**
     * Kind 4 builds a DrawCircle; every other kind builds a MatrixRotate from the same three
     * values.
     */
    @Override // androidx.compose.remote.core.operations.DrawBase3.Maker
    public final DrawBase3 create(float f, float f2, float f3) {
        switch (this.kind) {
            case 4:
                return new DrawCircle(f, f2, f3);
            default:
                return new MatrixRotate(f, f2, f3);
        }
    }

    /**
     * Kinds 17 to 22 each pick a different RcPlatformProfiles creator, and any other kind, such as
     * 23, uses the last one. Display info, profile and the extra object are forwarded unchanged.
     */
    @Override // androidx.compose.remote.creation.profile.RemoteComposeWriterFactory
    public final RemoteComposeWriter create(CreationDisplayInfo creationDisplayInfo, Profile profile, Object obj) {
        switch (this.kind) {
            case 17:
                return RcPlatformProfiles.c(creationDisplayInfo, profile, obj);
            case 18:
                return RcPlatformProfiles.g(creationDisplayInfo, profile, obj);
            case 19:
                return RcPlatformProfiles.b(creationDisplayInfo, profile, obj);
            case 20:
                return RcPlatformProfiles.e(creationDisplayInfo, profile, obj);
            case 21:
                return RcPlatformProfiles.h(creationDisplayInfo, profile, obj);
            case 22:
                return RcPlatformProfiles.f(creationDisplayInfo, profile, obj);
            default:
                return RcPlatformProfiles.a(creationDisplayInfo, profile, obj);
        }
    }
}
