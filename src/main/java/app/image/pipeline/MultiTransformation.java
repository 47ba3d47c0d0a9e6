/*
 * Chains several transformations into one. Each step's output feeds the next step. The digest,
 * equality and hash all derive from the ordered list, so reordering the same steps gives a
 * different cache key.
 */
package app.image.pipeline;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class MultiTransformation implements Transformation {
    public final List<Transformation> transformations;

    public MultiTransformation(Transformation... transformation) {
        // An empty chain is rejected, so transform always runs at least one step.
        if (transformation.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformation);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        for (Transformation transformation : this.transformations) {
            transformation.updateDigest(messageDigest);
        }
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        Resource toTransform = resource;
        for (Transformation transformation : this.transformations) {
            Resource transformed = transformation.transform(context, toTransform, outWidth, outHeight);
            // Only intermediates are recycled: never the caller's original resource, and never a
            // resource that the step returned unchanged. Example with steps A then B: A turns the
            // input into r1, then B turns r1 into r2, so r1 is recycled and r2 is returned.
            if (toTransform != null && !toTransform.equals(resource) && !toTransform.equals(transformed)) {
                toTransform.recycle();
            }
            toTransform = transformed;
        }
        return toTransform;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            return this.transformations.equals(((MultiTransformation) o).transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.transformations.hashCode();
    }
}
