/*
 * Registers the Unity adapter with the common ad framework, offering only a rewarded-video format.
 * init copies the shared handler and the test-device flag into PlatformUtil's static fields and
 * reads the game ID from the app manifest. UnityRewardedVideo later reads those fields, so init
 * has to run before any rewarded ad is initialized or loaded.
 */
package com.zero.unitylibrary.check;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zero.common.base.BaseBanner;
import com.zero.common.base.BaseEntirety;
import com.zero.common.base.BaseInterstitial;
import com.zero.common.base.BaseNative;
import com.zero.common.base.BaseNativeViewHolder;
import com.zero.common.base.BaseRewarded;
import com.zero.common.base.BaseSplash;
import com.zero.common.bean.AdSourceConfig;
import com.zero.common.interfacz.IBaseAdSummary;
import com.zero.common.utils.AdLogUtil;
import com.zero.unitylibrary.excuter.UnityRewardedVideo;
import com.zero.unitylibrary.util.PlatformUtil;

public class ExistsCheck implements IBaseAdSummary {

    @Override
    public void init(Context context, AdSourceConfig config) {
        PlatformUtil.handler = AdSourceConfig.handler;
        PlatformUtil.testMode = config.testDevice;

        try {
            // Reads an integer manifest meta-data value and stores it as a decimal string; any
            // failure, such as a null meta-data bundle, is caught and logged, and gameId keeps its
            // previous value.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            PlatformUtil.gameId = String.valueOf(ai.metaData.getInt("com.transsion.ad.unity.GAME_ID"));
        } catch (Throwable e) {
            AdLogUtil.Log().e("UnityRewardedVideo", "game id is invalid");
        }
    }

    @Override
    public boolean checkExist() {
        // Always reports the adapter as present, with no runtime check.
        return true;
    }

    /**
     * Test mode is taken from config.testDevice in init, so this setter has no effect.
     */
    @Override
    public void setTestMode(int mode) {

    }

    /**
     * Every format getter except getRewardedClass returns null.
     */
    @Override
    public Class<? extends BaseBanner> getBannerClass() {
        return null;
    }

    @Override
    public Class<? extends BaseInterstitial> getInterClass() {
        return null;
    }

    @Override
    public Class<? extends BaseNative> getNativeClass() {
        return null;
    }

    @Override
    public Class<? extends BaseNativeViewHolder> getNativeViewHolderClass() {
        return null;
    }

    @Override
    public Class<? extends BaseSplash> getSplashClass() {
        return null;
    }

    @Override
    public Class<? extends BaseEntirety> getEntiretyClass() {
        return null;
    }

    @Override
    public Class<? extends BaseRewarded> getRewardedClass() {
        // The framework receives this class and constructs rewarded ads from it.
        return UnityRewardedVideo.class;
    }

    @Override
    public int getAdSource() {
        // Fixed source identifier returned for this adapter.
        return 9;
    }
}
