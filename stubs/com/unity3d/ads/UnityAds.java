// Stand-in for the Unity Ads SDK: it keeps the listener it is initialized with, makes the
// placements that a committed "load" MediationMetaData names ready (telling the listener of each
// that was not ready yet), and plays a ready placement to completion when it is shown. A click
// or a skip is the viewer's doing: a test plays it through the listener.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum PlacementState { }

    /**
     * The SDK's own enum has more values, so the ordinal of INTERNAL_ERROR, which is 0 here,
     * differs there.
     */
    public enum UnityAdsError { INTERNAL_ERROR }

    /** The stand-in's state; public so that a test can start from a fresh SDK. */
    public static IUnityAdsExtendedListener listener;
    public static final Set<String> readyPlacements = new HashSet<>();

    public static boolean isSupported() {
        return true;
    }

    public static boolean isInitialized() {
        return listener != null;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener listener, boolean testMode) {
        Log.d("UnityAds", "initialize " + gameId + (testMode ? " in test mode" : ""));
        UnityAds.listener = listener;
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (readyPlacements.remove(placementId)) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }

    /** Called by MediationMetaData.commit() for metadata of category "load". */
    public static void load(Collection<Object> placementIds) {
        if (!isInitialized()) {
            return;
        }
        for (Object value : placementIds) {
            String placementId = value.toString();
            if (readyPlacements.add(placementId)) {
                listener.onUnityAdsReady(placementId);
            }
        }
    }
}
