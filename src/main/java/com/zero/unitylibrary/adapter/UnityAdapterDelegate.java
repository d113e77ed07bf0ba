package com.zero.unitylibrary.adapter;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Unity Ads listener that is bound to one placement.
 */
public interface UnityAdapterDelegate extends IUnityAdsExtendedListener {
    /**
     * Key under which UnitySingleton registers this delegate and routes its callbacks.
     */
    String getPlacementId();
}
