/*
 * Keeps a process-wide registry, keyed by a string tag, of shared makers and VDIS instances.
 * Callers never receive the registered object itself; each lookup returns a new surrogate holding
 * that object's dup(). A lookup for a tag that is not registered yet returns an empty surrogate
 * and remembers it weakly. The next registration or creation then fills every pending surrogate.
 * Makers and VDIS instances use separate maps, pending lists and locks, so the two never block
 * each other.
 */
package com.samsung.android.motionphoto;

import androidx.annotation.NonNull;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.Def;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;

class MotionPhotoShareManager {

	private static final String TAG = Def.tagOf(MotionPhotoShareManager.class);
	/**
	 * The field is volatile so that the double-checked locking in getInstance publishes a fully
	 * built instance.
	 */
	private static volatile MotionPhotoShareManager sInstance;

	ReadWriteLock makerLock = new ReentrantReadWriteLock();
	Map<String, StapleMotionPhotoMaker> mpMakers = new HashMap<>();
	/**
	 * These are weak references, so an empty surrogate that nobody holds can be collected instead
	 * of being kept alive while it waits for a maker.
	 */
	List<WeakReference<SurrogateMotionPhotoMaker>> emptyMakerSurrogates = new ArrayList<>();

	ReadWriteLock vdisLock = new ReentrantReadWriteLock();
	Map<String, StapleMotionPhotoVDIS> mpVdises = new HashMap<>();
	List<WeakReference<SurrogateMotionPhotoVDIS>> emptyVDISSurrogates = new ArrayList<>();

	private MotionPhotoShareManager() {

	}

	public static MotionPhotoShareManager getInstance() {
		if (sInstance == null) {
			synchronized (MotionPhotoShareManager.class) {
				if (sInstance == null) {
					sInstance = new MotionPhotoShareManager();
				}
			}
		}

		return sInstance;
	}

	/**
	 * This only runs inside computeIfAbsent while the write lock is held, so filling pending
	 * surrogates here is race-free with getMaker.
	 */
	private StapleMotionPhotoMaker createMaker(String key, Function<? super String, ? extends StapleMotionPhotoMaker> mappingFunction) {
		SLog.i(TAG, "create MotionPhotoMaker with tag=" + key);

		StapleMotionPhotoMaker mpMaker = mappingFunction.apply(key);
		setMakerToEmptySurrogates(mpMaker);

		return mpMaker;
	}

	private StapleMotionPhotoVDIS createVDIS(String key, Function<? super String, ? extends StapleMotionPhotoVDIS> mappingFunction) {
		SLog.i(TAG, "create MotionPhotoVDIS with tag=" + key);

		StapleMotionPhotoVDIS mpVdis = mappingFunction.apply(key);
		setVDISToEmptySurrogates(mpVdis);

		return mpVdis;
	}

	/**
	 * Each live surrogate gets its own dup(), and collected references are skipped. The whole list
	 * is cleared afterwards, so a later registration never overwrites a surrogate that was already
	 * filled.
	 */
	private void setMakerToEmptySurrogates(@NonNull StapleMotionPhotoMaker stapleMaker) {
		for (var surrogateRef : emptyMakerSurrogates) {
			var surrogate = surrogateRef.get();

			if (surrogate == null) {
				continue;
			}

			surrogate.put(stapleMaker.dup());
		}

		emptyMakerSurrogates.clear();
	}

	private void setVDISToEmptySurrogates(@NonNull StapleMotionPhotoVDIS stapleVDIS) {
		for (var surrogateRef : emptyVDISSurrogates) {
			var surrogate = surrogateRef.get();

			if (surrogate == null) {
				continue;
			}

			surrogate.put(stapleVDIS.dup());
		}

		emptyVDISSurrogates.clear();
	}

	/**
	 * Every call returns a distinct surrogate. The mapping function runs only when the key is
	 * absent, and the write lock is needed because creation changes both the map and the pending
	 * list.
	 */
	public MotionPhotoMaker computeMakerIfAbsent(@NonNull String key, @NonNull Function<? super String, ? extends StapleMotionPhotoMaker> mappingFunction) {
		SurrogateMotionPhotoMaker mpMaker = null;
		makerLock.writeLock().lock();
		try {
			mpMaker = new SurrogateMotionPhotoMaker();
			StapleMotionPhotoMaker stapleMaker = mpMakers.computeIfAbsent(key, k -> createMaker(k, mappingFunction));
			mpMaker.put(stapleMaker.dup());
		} finally {
			makerLock.writeLock().unlock();
		}

		return mpMaker;
	}

	public MotionPhotoVDIS computeVDISIfAbsent(@NonNull String key, @NonNull Function<? super String, ? extends StapleMotionPhotoVDIS> mappingFunction) {
		SurrogateMotionPhotoVDIS mpVDIS = null;
		vdisLock.writeLock().lock();
		try {
			mpVDIS = new SurrogateMotionPhotoVDIS();
			StapleMotionPhotoVDIS stapleVDIS = mpVdises.computeIfAbsent(key, k -> createVDIS(k, mappingFunction));
			mpVDIS.put(stapleVDIS.dup());
		} finally {
			vdisLock.writeLock().unlock();
		}

		return mpVDIS;
	}

	/**
	 * The read lock is enough here because nothing is modified, so concurrent checks can proceed
	 * together.
	 */
	public boolean containsMaker(@NonNull String key) {
		SLog.d(TAG, "check maker with tag(" + key + ")");

		makerLock.readLock().lock();
		try {
			return mpMakers.containsKey(key);
		} finally {
			makerLock.readLock().unlock();
		}
	}

	public boolean containsVDIS(@NonNull String key) {
		SLog.d(TAG, "check vdis with tag(" + key + ")");

		vdisLock.readLock().lock();
		try {
			return mpVdises.containsKey(key);
		} finally {
			vdisLock.readLock().unlock();
		}
	}

	/**
	 * This takes the write lock even though it is a lookup, because a miss appends to the pending
	 * list.
	 */
	public MotionPhotoMaker getMaker(@NonNull String key) {
		SLog.d(TAG, "get maker with tag(" + key + ")");

		SurrogateMotionPhotoMaker mpMaker = null;
		makerLock.writeLock().lock();
		try {
			mpMaker = new SurrogateMotionPhotoMaker();
			StapleMotionPhotoMaker stapleMaker = mpMakers.get(key);
			if (stapleMaker == null) {
				// The surrogate is returned empty. It is filled later by registerMaker or
				// computeMakerIfAbsent for any key, because the pending list is not tied to a tag.
				emptyMakerSurrogates.add(new WeakReference<>(mpMaker));
				return mpMaker;
			}

			mpMaker.put(stapleMaker.dup());
		} finally {
			makerLock.writeLock().unlock();
		}

		return mpMaker;
	}

	public MotionPhotoVDIS getVDIS(@NonNull String key) {
		SLog.d(TAG, "get vdis with tag(" + key + ")");

		SurrogateMotionPhotoVDIS mpVDIS = null;
		vdisLock.writeLock().lock();
		try {
			mpVDIS = new SurrogateMotionPhotoVDIS();
			StapleMotionPhotoVDIS stapleVDIS = mpVdises.get(key);
			if (stapleVDIS == null) {
				emptyVDISSurrogates.add(new WeakReference<>(mpVDIS));
				return mpVDIS;
			}

			mpVDIS.put(stapleVDIS.dup());
		} finally {
			vdisLock.writeLock().unlock();
		}

		return mpVDIS;
	}

	/**
	 * This replaces any existing maker for the key. Surrogates that already hold a dup of the old
	 * maker keep it.
	 */
	public void registerMaker(@NonNull String key, @NonNull StapleMotionPhotoMaker stapleMaker) {
		SLog.d(TAG, "register maker(" + stapleMaker + ") with tag(" + key + ")");

		makerLock.writeLock().lock();
		try {
			mpMakers.put(key, stapleMaker);
			setMakerToEmptySurrogates(stapleMaker);
		} finally {
			makerLock.writeLock().unlock();
		}
	}

	public void registerVDIS(@NonNull String key, @NonNull StapleMotionPhotoVDIS stapleVDIS) {
		SLog.d(TAG, "register vdis(" + stapleVDIS + ") with tag(" + key + ")");

		vdisLock.writeLock().lock();
		try {
			mpVdises.put(key, stapleVDIS);
			setVDISToEmptySurrogates(stapleVDIS);
		} finally {
			vdisLock.writeLock().unlock();
		}
	}

	/**
	 * Entries are matched by identity, not equals. The method returns false when the surrogate was
	 * already filled or was never pending.
	 */
	public boolean removeEmptySurrogateMakerIfExist(@NonNull SurrogateMotionPhotoMaker mpMaker) {
		makerLock.writeLock().lock();
		try {
			return emptyMakerSurrogates.removeIf(surrogateRef -> surrogateRef.get() == mpMaker);
		} finally {
			makerLock.writeLock().unlock();
		}
	}

	public boolean removeEmptySurrogateVDISIfExist(@NonNull SurrogateMotionPhotoVDIS mpVDIS) {
		vdisLock.writeLock().lock();
		try {
			return emptyVDISSurrogates.removeIf(surrogateRef -> surrogateRef.get() == mpVDIS);
		} finally {
			vdisLock.writeLock().unlock();
		}
	}

	/**
	 * This returns the removed maker, or null if the key was absent. Surrogates already handed out
	 * keep their duplicates.
	 */
	public MotionPhotoMaker unRegisterMaker(@NonNull String key) {
		SLog.d(TAG, "unregister maker with tag(" + key + ")");

		makerLock.writeLock().lock();
		try {
			return mpMakers.remove(key);
		} finally {
			makerLock.writeLock().unlock();
		}
	}

	public MotionPhotoVDIS unRegisterVDIS(@NonNull String key) {
		SLog.d(TAG, "unregister vdis with tag(" + key + ")");

		vdisLock.writeLock().lock();
		try {
			return mpVdises.remove(key);
		} finally {
			vdisLock.writeLock().unlock();
		}

	}
}
