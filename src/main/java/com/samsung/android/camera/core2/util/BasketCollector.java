package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Pairs each main picture of a sequence with the extra images (depth data and the like) that the
 * device delivers for it on their own streams. One basket is kept for each of the sequence's
 * pictures; it holds the picture and one item for each extra image that the picture needs. A
 * basket is handed back by {@link #collect} once its picture and all its items have arrived, in
 * the order the pictures came.
 */
public class BasketCollector {
    private final int mTotalCount;
    private final List<Item> mItemTemplates = new ArrayList<>();
    private final List<Basket> mBaskets = new ArrayList<>();
    private int mReturnedCount = 0;

    public BasketCollector(int totalCount) {
        mTotalCount = totalCount;
    }

    /**
     * Each picture waits for {@code count} images of {@code format} from stream {@code streamId},
     * which go to the sequence under {@code key}.
     */
    public synchronized void addItem(int format, @Nullable String streamId,
            @NonNull ExtraBundle.Key<ImageBuffer> key, int count) {
        for (int i = 0; i < count; i++) {
            mItemTemplates.add(new Item(format, streamId, key));
        }
    }

    /**
     * Puts the image into its basket: an image whose format an item asks for fills the first empty
     * such item, any other image is the picture of the first basket without one.
     *
     * @return each picture whose basket became full with the items collected for it, or null when
     * none did
     */
    @Nullable
    public synchronized Map<ImageBuffer, List<Item>> collect(@NonNull ImageBuffer imageBuffer) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        boolean isItem = mItemTemplates.stream().anyMatch(item -> matchesImageInfo(imageInfo, item));
        Basket target = null;
        for (Basket basket : mBaskets) {
            if (isItem ? basket.emptyItem(imageInfo) != null : basket.picture == null) {
                target = basket;
                break;
            }
        }
        if (target == null) {
            if (mBaskets.size() >= mTotalCount) {
                CLog.w("BasketCollector", "collect - no basket left for " + imageInfo.toSimpleString());
                return null;
            }
            target = new Basket();
            mBaskets.add(target);
        }
        if (isItem) {
            target.emptyItem(imageInfo).data = imageBuffer;
        } else {
            target.picture = imageBuffer;
        }

        Map<ImageBuffer, List<Item>> result = null;
        for (Basket basket : mBaskets) {
            if (!basket.returned && basket.isFull()) {
                ArrayList<Item> collected = new ArrayList<>();
                basket.items.forEach(item -> collectItem(collected, item));
                if (result == null) {
                    result = new LinkedHashMap<>();
                }
                result.put(basket.picture, collected);
                basket.returned = true;
                mReturnedCount++;
            }
        }
        return result;
    }

    /** Whether a full basket has been handed back for every picture of the sequence. */
    public synchronized boolean isDone() {
        return mReturnedCount >= mTotalCount;
    }

    /** Releases the images that were collected but never handed back. */
    public synchronized void release() {
        for (Basket basket : mBaskets) {
            if (!basket.returned) {
                basket.items.forEach(BasketCollector::clearData);
                if (basket.picture != null) {
                    basket.picture.release();
                    basket.picture = null;
                }
            }
        }
        mBaskets.clear();
    }

    public static boolean matchesImageInfo(@NonNull ImageInfo imageInfo, @NonNull Item item) {
        return imageInfo.getFormat().getValue() == item.format;
    }

    public static boolean matchesKey(@NonNull ExtraBundle.Key<?> key, @NonNull Item item) {
        return Objects.equals(key, item.key);
    }

    public static void clearData(@NonNull Item item) {
        if (item.data != null && !item.collected) {
            item.data.release();
        }
        item.data = null;
    }

    public static void collectItem(@NonNull ArrayList<Item> collected, @NonNull Item item) {
        collected.add(item);
        item.collected = true;
    }

    private final class Basket {
        final List<Item> items = new ArrayList<>();
        ImageBuffer picture;
        boolean returned;

        Basket() {
            mItemTemplates.forEach(template -> items.add(new Item(template.format, template.streamId, template.key)));
        }

        @Nullable
        Item emptyItem(@NonNull ImageInfo imageInfo) {
            for (Item item : items) {
                if (item.data == null && matchesImageInfo(imageInfo, item)) {
                    return item;
                }
            }
            return null;
        }

        boolean isFull() {
            return picture != null && items.stream().allMatch(item -> item.data != null);
        }
    }

    /** One extra image of a picture, stored in the sequence under its key. */
    public static final class Item {
        private final int format;
        @Nullable
        private final String streamId;
        private final ExtraBundle.Key<ImageBuffer> key;
        private ImageBuffer data;
        private boolean collected;

        Item(int format, @Nullable String streamId, @NonNull ExtraBundle.Key<ImageBuffer> key) {
            this.format = format;
            this.streamId = streamId;
            this.key = key;
        }

        @NonNull
        public ExtraBundle.Key<ImageBuffer> getKey() {
            return key;
        }

        public ImageBuffer getData() {
            return data;
        }

        @NonNull
        @Override
        public String toString() {
            return "Item(format " + format + ", stream " + streamId + ", key " + key + ")";
        }
    }
}
