package com.zero.unitylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zero.common.base.BaseRewarded;
import com.zero.common.bean.AdSourceConfig;
import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.IBaseAdSummary;
import com.zero.unitylibrary.check.ExistsCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, as the mediation SDK plays it: registers the adapter, then creates, prepares,
 * loads and shows a rewarded ad, printing each log line and callback as it arrives.
 * Run it with: mvn -q test -Dtest=RewardedExample
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle metaData = new Bundle();
        // The adapter reads its game ID from this application meta-data key, and the value must be
        // an int.
        metaData.putInt("com.transsion.ad.unity.GAME_ID", 1234567);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;

        // Set before init so that every Log call from the adapter and the stubs prints to the
        // console.
        ShadowLog.stream = System.out;
        IBaseAdSummary summary = new ExistsCheck();
        summary.init(activity, new AdSourceConfig());
        // The host creates ads by reflection, so this four-argument public constructor must exist.
        BaseRewarded ad = summary.getRewardedClass()
                .getConstructor(Context.class, String.class, String.class, TrackInfor.class)
                .newInstance(activity, "rewardedVideo", "unit", new TrackInfor());
        ad.initRewardedVideo();
        ad.onRewardedVideoStartLoad();
        ad.onRewardedVideoShow();
    }
}
