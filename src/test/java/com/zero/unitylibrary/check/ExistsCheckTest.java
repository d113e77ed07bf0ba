/*
 * Checks the plug-in entry point: init copies the app's manifest game ID, the config's test-device
 * flag and the shared handler into PlatformUtil's static fields, and the summary offers only the
 * rewarded class under ad source 9. Without meta-data, init logs an error and leaves the earlier
 * game ID in place.
 */
package com.zero.unitylibrary.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zero.common.bean.AdSourceConfig;
import com.zero.unitylibrary.excuter.UnityRewardedVideo;
import com.zero.unitylibrary.util.PlatformUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExistsCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the meta-data that Robolectric's package manager returns for this app; passing null
     * leaves the app with no meta-data at all.
     */
    private void setMetaData(Bundle metaData) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    @Test
    public void initReadsSettingsAndGameIdAndOffersOnlyRewarded() {
        Bundle metaData = new Bundle();
        // Stored as an int, yet init must hand PlatformUtil its string form.
        metaData.putInt("com.transsion.ad.unity.GAME_ID", 1234567);
        setMetaData(metaData);
        // Set before init, because init is expected to copy this same Handler instance into
        // PlatformUtil.
        AdSourceConfig.handler = new Handler(Looper.getMainLooper());
        AdSourceConfig config = new AdSourceConfig();
        config.testDevice = true;
        ExistsCheck check = new ExistsCheck();

        check.init(app, config);

        assertEquals("1234567", PlatformUtil.gameId);
        assertTrue(PlatformUtil.testMode);
        assertSame(AdSourceConfig.handler, PlatformUtil.handler);
        assertTrue(check.checkExist());
        assertSame(UnityRewardedVideo.class, check.getRewardedClass());
        assertNull(check.getBannerClass());
        assertNull(check.getInterClass());
        assertNull(check.getNativeClass());
        assertNull(check.getNativeViewHolderClass());
        assertNull(check.getSplashClass());
        assertNull(check.getEntiretyClass());
        assertEquals(9, check.getAdSource());
    }

    @Test
    public void initWithoutMetaDataLogsAndKeepsGameId() {
        setMetaData(null);
        // A known earlier value, so the test can tell that init left the game ID untouched.
        PlatformUtil.gameId = "42";

        new ExistsCheck().init(app, new AdSourceConfig());

        assertEquals("42", PlatformUtil.gameId);
        // The failure is logged under the tag UnityRewardedVideo, not under a tag named for the
        // check.
        assertEquals("game id is invalid", ShadowLog.getLogsForTag("UnityRewardedVideo").get(0).msg);
    }
}
