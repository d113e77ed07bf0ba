/*
 * Connects the BaseRewarded lifecycle to UnitySingleton. initRewardedVideo builds a delegate that
 * converts SDK callbacks into the base class's adLoaded, adImpression, adClicked, adRewarded,
 * adClosed and adFailedToLoad events, then starts SDK initialization. onRewardedVideoStartLoad and
 * onRewardedVideoShow then pass that same delegate to the singleton, so initRewardedVideo must run
 * before either of them. All three methods need a live Activity context.
 */
package com.zero.unitylibrary.excuter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.UnityAds;
import com.zero.common.base.BaseRewarded;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;
import com.zero.unitylibrary.adapter.UnityAdapterDelegate;
import com.zero.unitylibrary.adapter.UnitySingleton;
import com.zero.unitylibrary.util.PlatformUtil;

public class UnityRewardedVideo extends BaseRewarded {

    public UnityAdapterDelegate adapterDelegate;

    @Override
    public void onRewardedVideoStartLoad() {

        // Returns silently when the context has been collected or is not an Activity, so no
        // failure event is sent.
        if (mContext == null || mContext.get() == null) {
            return;
        }

        if (!(mContext.get() instanceof Activity)) {
            return;
        }

        try {
            // Once the SDK is initialized, a normal load is issued; before that, registering
            // through initializeForPlacement lets the shared listener's ready callback reach this
            // delegate when initialization completes.
            if (UnityAds.isInitialized()) {
                UnitySingleton.load(adapterDelegate);
            } else {
                UnitySingleton.initializeForPlacement(
                        adapterDelegate,
                        (Activity) mContext.get(),
                        PlatformUtil.gameId,
                        mPlacementId,
                        PlatformUtil.testMode);
            }
        } catch (Exception e) {
            // Exceptions are only printed and swallowed, so the caller receives no failure event.
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoShow() {

        if (mContext == null || mContext.get() == null) {
            return;
        }

        if (!(mContext.get() instanceof Activity)) {
            AdLogUtil.Log().e("UnityRewardedVideo", "An activity context is required to show Unity Ads");
            return;
        }

        // When the placement is not ready, the attempt is only logged and no callback fires.
        if (UnityAds.isReady(mPlacementId)) {
            UnitySingleton.show(adapterDelegate, (Activity) mContext.get());
        } else {
            AdLogUtil.Log().e("UnityRewardedVideo", "UnityAds placement '" + mPlacementId + "' is not ready.");
        }
    }

    public UnityRewardedVideo(Context context, String placementId, String unitId, TrackInfor infor) {
        super(context, placementId, unitId, infor);
    }

    @Override
    public void initRewardedVideo() {

        if (mContext == null || mContext.get() == null) {
            return;
        }

        // Unlike the other two methods, a non-Activity context here is reported through
        // adFailedToLoad with ACTIVITY_CONTEXT_ERROR.
        if (!(mContext.get() instanceof Activity)) {
            adFailedToLoad(TAdErrorCode.ACTIVITY_CONTEXT_ERROR);

            AdLogUtil.Log().e("UnityRewardedVideo", "An activity context is required to show Unity Ads");

            return;
        }


        // A new delegate is built on each call; getPlacementId returns mPlacementId, and the
        // singleton uses that value as the delegate's registry key.
        adapterDelegate = new UnityAdapterDelegate() {
            @Override
            public String getPlacementId() {
                return mPlacementId;
            }

            @Override
            public void onUnityAdsReady(String placementId) {
                AdLogUtil.Log().d("UnityRewardedVideo", "Ad Loaded");
                adLoaded();
            }

            @Override
            public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {
                AdLogUtil.Log().d("UnityRewardedVideo", "Ad Impression");
                adImpression();
            }

            @Override
            public void onUnityAdsClick(String placementId) {
                AdLogUtil.Log().d("UnityRewardedVideo", "Ad Clicked");
                adClicked();
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                // The reward is granted only on COMPLETED; every finish state, including a skip or
                // an error, still closes the ad.
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    AdLogUtil.Log().d("UnityRewardedVideo", "Video Completed");
                    adRewarded();
                }
                adClosed();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // The error's enum ordinal becomes the TAdErrorCode code, and the SDK message is
                // passed along as the text.
                AdLogUtil.Log().d("UnityRewardedVideo", "FailedToLoad = " + error.ordinal());
                adFailedToLoad(new TAdErrorCode(error.ordinal(), message));
            }
        };


        // Only starts SDK initialization; this placement is registered later, in
        // onRewardedVideoStartLoad.
        UnitySingleton.initialize((Activity) mContext.get(),
                PlatformUtil.gameId,
                PlatformUtil.testMode);
    }


}
