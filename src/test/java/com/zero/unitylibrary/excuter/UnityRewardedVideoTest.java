/*
 * Drives UnityRewardedVideo against the stubbed Unity Ads SDK and reads the results back from
 * Robolectric's log: host callbacks under BaseRewarded, metadata commits under MediationMetaData,
 * and SDK init under UnityAds. The listener, ready placements, registered delegates, show ordinal
 * and PlatformUtil settings are all static, so setUp resets them before each test. The cases cover
 * one-time SDK init, a missing activity, loads before and after init, a second load of a pending
 * placement, SDK errors, a rewarded show, click and skip, and shows that cannot play.
 */
package com.zero.unitylibrary.excuter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.UnityAds;
import com.zero.common.bean.TrackInfor;
import com.zero.unitylibrary.adapter.UnitySingleton;
import com.zero.unitylibrary.util.PlatformUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityRewardedVideoTest {
    private static final String PLACEMENT = "rewardedVideo";
    // onUnityAdsError's message is the placement ID, and the host stand-in adds the placement too.
    private static final String INTERNAL_ERROR_FAILURE =
            "adFailedToLoad " + UnityAds.UnityAdsError.INTERNAL_ERROR.ordinal() + " " + PLACEMENT + " " + PLACEMENT;
    private Activity activity;

    /**
     * Clears every static field that the adapter and the stubbed SDK share, so no listener, ready
     * placement, registered delegate or show count carries over from an earlier test.
     */
    @Before
    public void setUp() {
        UnityAds.listener = null;
        UnityAds.readyPlacements.clear();
        UnitySingleton.delegatesByPlacement.clear();
        UnitySingleton.showOrdinal = 0;
        PlatformUtil.gameId = "1234567";
        PlatformUtil.testMode = true;
        // An Activity context, because preparing and showing both require one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static UnityRewardedVideo ad(Context context) {
        return new UnityRewardedVideo(context, PLACEMENT, "unit", new TrackInfor());
    }

    /**
     * Prepares and then loads. The prepare has already initialized the SDK, so the load's metadata
     * commit makes the placement ready at once, and adLoaded has been reported by the time this
     * returns.
     */
    private static UnityRewardedVideo loadedAd(Activity activity) {
        UnityRewardedVideo ad = ad(activity);
        ad.initRewardedVideo();
        ad.onRewardedVideoStartLoad();
        return ad;
    }

    /**
     * Keeps only the messages for one tag, in log order, so that whole callback sequences can be
     * compared as lists.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void prepareInitializesUnityAdsOnceAfterMediationMetaData() {
        // Two separate ads each prepare, but the SDK must be initialized only once, and the
        // mediation metadata must be committed before that.
        ad(activity).initRewardedVideo();
        ad(activity).initRewardedVideo();

        assertSame(UnitySingleton.getInstance(), UnityAds.listener);
        // The keys appear in insertion order because the stubbed metadata keeps a LinkedHashMap.
        assertEquals(List.of("{name=SampleMediation, version=1.6.0.5.9.6, enable_metadata_load=true, adapter_version=3.1.0}"),
                logs("MediationMetaData"));
        assertEquals(List.of("initialize 1234567 in test mode"), logs("UnityAds"));
    }

    @Test
    public void prepareWithoutActivityFailsWithActivityContextError() {
        UnityRewardedVideo ad = ad(RuntimeEnvironment.getApplication());

        ad.initRewardedVideo();

        // The code -1 and the message come from TAdErrorCode.ACTIVITY_CONTEXT_ERROR, and the
        // report appends the placement.
        assertEquals(List.of("adFailedToLoad -1 An activity context is required " + PLACEMENT), logs("BaseRewarded"));
        // Preparing stops early: no delegate is created and the SDK stays uninitialized.
        assertNull(ad.adapterDelegate);
        assertFalse(UnityAds.isInitialized());
    }

    @Test
    public void loadRegistersThePlacementAndReportsItLoaded() {
        UnityRewardedVideo ad = loadedAd(activity);

        assertEquals(List.of("adLoaded " + PLACEMENT), logs("BaseRewarded"));
        assertSame(ad.adapterDelegate, UnitySingleton.delegatesByPlacement.get(PLACEMENT).get());
        // The second metadata log is the load commit. It is keyed by a random 36-character UUID
        // that maps to the placement, so only its shape can be checked.
        assertTrue(logs("MediationMetaData").get(1).matches("load \\{[-0-9a-f]{36}=" + PLACEMENT + "}"));
    }

    @Test
    public void loadBeforeSdkIsInitializedGetsTheLaterReadyCallback() {
        UnityRewardedVideo ad = ad(activity);
        ad.initRewardedVideo();
        // With the listener dropped the SDK looks uninitialized, so the load's metadata commit
        // cannot make the placement ready.
        UnityAds.listener = null;

        ad.onRewardedVideoStartLoad();
        // Only initialize sets the listener, so the load must have initialized the SDK again. This
        // line plays the later ready callback through that listener, and adLoaded must still be
        // reported exactly once.
        UnityAds.listener.onUnityAdsReady(PLACEMENT);

        assertSame(ad.adapterDelegate, UnitySingleton.delegatesByPlacement.get(PLACEMENT).get());
        assertEquals(List.of("adLoaded " + PLACEMENT), logs("BaseRewarded"));
    }

    @Test
    public void secondLoadForPendingPlacementFailsAndKeepsTheFirst() {
        UnityRewardedVideo first = loadedAd(activity);
        // A second ad that loads the same placement while the first is still registered must fail
        // with INTERNAL_ERROR instead of replacing the first delegate.
        loadedAd(activity);

        assertEquals(List.of("adLoaded " + PLACEMENT, INTERNAL_ERROR_FAILURE),
                logs("BaseRewarded"));
        assertSame(first.adapterDelegate, UnitySingleton.delegatesByPlacement.get(PLACEMENT).get());
    }

    @Test
    public void sdkErrorFailsTheLoadAndFreesThePlacement() {
        UnityRewardedVideo ad = loadedAd(activity);

        // The SDK error fails the pending load and removes its registration, which lets the same
        // ad load again and succeed.
        UnityAds.listener.onUnityAdsError(UnityAds.UnityAdsError.INTERNAL_ERROR, PLACEMENT);
        assertFalse(UnitySingleton.delegatesByPlacement.containsKey(PLACEMENT));
        ad.onRewardedVideoStartLoad();

        assertEquals(List.of("adLoaded " + PLACEMENT, INTERNAL_ERROR_FAILURE,
                "adLoaded " + PLACEMENT), logs("BaseRewarded"));
    }

    @Test
    public void showPlaysTheAdRewardsAndFreesThePlacement() {
        UnityRewardedVideo ad = loadedAd(activity);

        ad.onRewardedVideoShow();

        assertEquals(List.of("adLoaded " + PLACEMENT, "adImpression " + PLACEMENT, "adRewarded " + PLACEMENT,
                "adClosed " + PLACEMENT), logs("BaseRewarded"));
        // The third metadata commit belongs to the show; its ordinal counts up from setUp's zero
        // to 1.
        assertEquals("{ordinal=1}", logs("MediationMetaData").get(2));
        assertFalse(UnitySingleton.delegatesByPlacement.containsKey(PLACEMENT));
    }

    @Test
    public void clickGivesAdClickedAndSkipClosesWithoutReward() {
        // The stubbed show has already played start and completion; the click and the skip are
        // sent by hand as the viewer's actions.
        loadedAd(activity).onRewardedVideoShow();

        UnityAds.listener.onUnityAdsClick(PLACEMENT);
        UnityAds.listener.onUnityAdsFinish(PLACEMENT, UnityAds.FinishState.SKIPPED);

        List<String> callbacks = logs("BaseRewarded");
        // The first four callbacks come from the load and the completed show. After the skip,
        // adClosed follows with no adRewarded.
        assertEquals(List.of("adClicked " + PLACEMENT, "adClosed " + PLACEMENT), callbacks.subList(4, callbacks.size()));
    }

    @Test
    public void showThatCannotPlayOnlyLogs() {
        // Neither show can play: this ad never loaded, so its placement is not ready, and the next
        // ad has only an application context. Both shows just log under UnityRewardedVideo and
        // give the host no callback.
        ad(activity).onRewardedVideoShow();
        ad(RuntimeEnvironment.getApplication()).onRewardedVideoShow();

        assertEquals(List.of(), logs("BaseRewarded"));
        assertEquals(List.of("UnityAds placement '" + PLACEMENT + "' is not ready.",
                "An activity context is required to show Unity Ads"), logs("UnityRewardedVideo"));
    }
}
