/*
 * Keeps a static registry of weakly held delegates keyed by placement ID, and hands one shared
 * listener to the Unity Ads SDK that sends each SDK callback to the right delegate. Ready and
 * error callbacks are routed by placement ID, while start, click and finish callbacks go to
 * whichever delegate last called show. An Activity must be recorded by initialize or
 * initializeForPlacement first, because load does nothing until one is present. Finish and error
 * callbacks remove the placement's entry, which lets a later load for that placement be accepted.
 */
package com.zero.unitylibrary.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.MediationMetaData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

/**
 * Entry points for the adapter go through this object, in order to manage the lifecycle of
 * showing ads, loading ads, initializing the service and receiving callbacks.
 */
public final class UnitySingleton {

    /**
     * References are weak, so the registry never keeps an adapter alive; an entry whose referent
     * has been collected counts as free in load.
     */
    public static HashMap<String, WeakReference<UnityAdapterDelegate>> delegatesByPlacement = new HashMap<>();
    /**
     * Set by show whether or not the ad is ready; start, click and finish callbacks go to this
     * delegate without checking their placement ID.
     */
    public static WeakReference<UnityAdapterDelegate> showingDelegate;
    public static WeakReference<Activity> activity;

    public static UnitySingletonListener listener;

    /**
     * Both counters are pre-incremented before being committed, so the first show sends ordinal 1
     * and the first missed impression also sends 1; each counter runs independently.
     */
    public static int showOrdinal;
    public static int missedImpressionOrdinal;

    /**
     * Created lazily and then reused, so every initialize call passes the same listener to the
     * SDK.
     */
    public static UnitySingletonListener getInstance() {
        if (listener == null) {
            listener = new UnitySingletonListener();
        }
        return listener;
    }

    public static boolean initialize(Activity _activity, String gameId, boolean testMode) {
        // The activity is stored before the support check, so load can use it even when this
        // method returns false.
        activity = new WeakReference<>(_activity);

        if (!UnityAds.isSupported()) {
            Log.w("UnityAds", "The current device is not supported by Unity Ads.");
            return false;
        }

        // Returns true both when the SDK is already initialized and when initialization has only
        // been requested; it returns false only on unsupported devices.
        if (UnityAds.isInitialized()) {
            return true;
        } else {
            // The mediation metadata is committed before UnityAds.initialize, so it is already
            // recorded when initialization starts.
            MediationMetaData metaData = new MediationMetaData(_activity);
            metaData.setName("SampleMediation");
            metaData.setVersion("1.6.0.5.9.6");

            metaData.set("enable_metadata_load", true);
            metaData.set("adapter_version", "3.1.0");
            metaData.commit();

            UnityAds.initialize(_activity, gameId, getInstance(), testMode);
            return true;
        }
    }

    public static boolean initializeForPlacement(UnityAdapterDelegate delegate, Activity _activity, String gameId, @NonNull String placementId, boolean testMode) {
        // An empty placement ID is not registered, and an existing entry is left alone, so the
        // first delegate registered for a placement stays in place.
        if (!TextUtils.isEmpty(placementId) && !delegatesByPlacement.containsKey(placementId)) {
            delegatesByPlacement.put(placementId, new WeakReference<>(delegate));
        }

        return initialize(_activity, gameId, testMode);
    }

    public static void load(UnityAdapterDelegate delegate) {
        // Does nothing until initialize has stored an activity that is still alive.
        if (activity == null || activity.get() == null) {
            return;
        }

        // A fresh random request ID is mapped to the placement under the "load" metadata category;
        // this metadata is committed even when the SDK is not yet initialized.
        String adRequestId = UUID.randomUUID().toString();

        MediationMetaData metaData = new MediationMetaData(activity.get());
        metaData.setCategory("load");
        metaData.set(adRequestId, delegate.getPlacementId());
        metaData.commit();

        if (UnityAds.isInitialized()) {
            // When a live delegate is already registered, the caller gets INTERNAL_ERROR with its
            // placement ID as the message and is not registered; an entry whose referent is gone
            // is overwritten instead.
            if (delegatesByPlacement.containsKey(delegate.getPlacementId()) &&
                    delegatesByPlacement.get(delegate.getPlacementId()).get() != null) {
                Log.e("UnityAds", "An ad is already loading for placement ID: " + delegate.getPlacementId());

                delegate.onUnityAdsError(UnityAds.UnityAdsError.INTERNAL_ERROR, delegate.getPlacementId());
                return;
            }

            delegatesByPlacement.put(delegate.getPlacementId(), new WeakReference<>(delegate));

            // When the placement is already ready, readiness is reported to the delegate directly
            // instead of waiting for the listener's ready callback.
            if (UnityAds.isReady(delegate.getPlacementId())) {
                delegate.onUnityAdsReady(delegate.getPlacementId());
            }
        }
    }

    public static void show(UnityAdapterDelegate delegate, Activity _activity) {
        showingDelegate = new WeakReference<>(delegate);

        if (UnityAds.isReady(delegate.getPlacementId())) {
            MediationMetaData metaData = new MediationMetaData(_activity);
            // For example, the second successful show commits ordinal 2; when the ad is not ready,
            // only the missed-impression counter advances.
            metaData.setOrdinal(++showOrdinal);
            metaData.commit();

            UnityAds.show(_activity, delegate.getPlacementId());
        } else {
            MediationMetaData metaData = new MediationMetaData(_activity);
            metaData.setMissedImpressionOrdinal(++missedImpressionOrdinal);
            metaData.commit();
        }
    }

    private static final class UnitySingletonListener implements IUnityAdsExtendedListener {

        @Override
        public void onUnityAdsReady(String placementId) {
            // Ready callbacks for placements without a live registered delegate are dropped.
            if (delegatesByPlacement.containsKey(placementId) &&
                    delegatesByPlacement.get(placementId).get() != null) {
                delegatesByPlacement.get(placementId).get().onUnityAdsReady(placementId);
            }
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            if (showingDelegate != null) {
                UnityAdapterDelegate delegate = showingDelegate.get();
                if (delegate != null) {
                    delegate.onUnityAdsStart(placementId);
                }
            }
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            if (showingDelegate != null) {
                UnityAdapterDelegate delegate = showingDelegate.get();
                if (delegate != null) {
                    delegate.onUnityAdsClick(placementId);
                }
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            if (showingDelegate != null) {
                UnityAdapterDelegate delegate = showingDelegate.get();
                if (delegate != null) {
                    delegate.onUnityAdsFinish(placementId, result);
                    // The entry is removed only when the showing delegate is still alive, which
                    // frees the placement for the next load.
                    delegatesByPlacement.remove(placementId);
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // The SDK's message string is used as the placement key; the entry is removed whether
            // or not its delegate is still alive.
            if (delegatesByPlacement.containsKey(message) &&
                    delegatesByPlacement.get(message).get() != null) {
                delegatesByPlacement.get(message).get().onUnityAdsError(error, message);
            }

            delegatesByPlacement.remove(message);
        }
    }
}
