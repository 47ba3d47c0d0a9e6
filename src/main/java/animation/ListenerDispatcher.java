package animation;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Springs the four edges of one RectF together (each edge in units scaled by factor) and tells its
 * listeners: start listeners before a run, update listeners with the rect once per frame in which
 * an edge moved, end listeners once all four edges have come to rest.
 */
public final class ListenerDispatcher {
    public final RectF rect;
    public final float factor;
    public final SpringAnimation leftAnimation;
    public final SpringAnimation topAnimation;
    public final SpringAnimation rightAnimation;
    public final SpringAnimation bottomAnimation;
    public final ArrayList<SpringAnimation> animations = new ArrayList<>();
    public final ArrayList<Function0<?>> startListeners = new ArrayList<>();
    public final ArrayList<Function1<? super RectF, ?>> updateListeners = new ArrayList<>();
    public final ArrayList<Function0<?>> endListeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;
    public boolean updatePending;

    public ListenerDispatcher(RectF rect, float factor) {
        this.rect = rect;
        this.factor = factor;
        this.leftAnimation = newEdgeAnimation(0);
        this.topAnimation = newEdgeAnimation(1);
        this.rightAnimation = newEdgeAnimation(2);
        this.bottomAnimation = newEdgeAnimation(3);
        this.leftAnimation.addEndListener(new ExpandEndListener(this));
        this.topAnimation.addEndListener(new ShowEndListener(this));
        this.rightAnimation.addEndListener(new HideEndListener(this));
        this.bottomAnimation.addEndListener(new DismissEndListener(this));
    }

    private SpringAnimation newEdgeAnimation(int edge) {
        SpringAnimation animation = new SpringAnimation(this.rect, new RectProperty(this, this, edge));
        this.animations.add(animation);
        return animation;
    }

    public final void setSpringParams(float dampingRatio, float stiffness) {
        for (SpringAnimation animation : this.animations) {
            SpringForce spring = animation.getSpring() != null ? animation.getSpring() : new SpringForce();
            spring.setDampingRatio(dampingRatio);
            spring.setStiffness(stiffness);
            animation.setSpring(spring);
        }
    }

    /**
     * An edge moved: the update listeners get the rect once, after all edges of this frame are set.
     */
    public static void notifyUpdate(ListenerDispatcher dispatcher, RectF rect) {
        dispatcher.running = true;
        if (dispatcher.updatePending) {
            return;
        }
        dispatcher.updatePending = true;
        dispatcher.handler.post(() -> {
            dispatcher.updatePending = false;
            for (Function1<? super RectF, ?> listener : dispatcher.updateListeners) {
                listener.invoke(rect);
            }
        });
    }

    /**
     * An edge came to rest (or was cancelled): once no edge is running, the end listeners run.
     */
    public static void notifyEnd(ListenerDispatcher dispatcher) {
        for (SpringAnimation animation : dispatcher.animations) {
            if (animation.isRunning()) {
                return;
            }
        }
        dispatcher.running = false;
        for (Function0<?> listener : dispatcher.endListeners) {
            listener.invoke();
        }
    }
}
