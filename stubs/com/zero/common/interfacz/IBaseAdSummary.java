// Stand-in for the mediation host's interface of an ad source plug-in.
package com.zero.common.interfacz;

import android.content.Context;

import com.zero.common.base.BaseBanner;
import com.zero.common.base.BaseEntirety;
import com.zero.common.base.BaseInterstitial;
import com.zero.common.base.BaseNative;
import com.zero.common.base.BaseNativeViewHolder;
import com.zero.common.base.BaseRewarded;
import com.zero.common.base.BaseSplash;
import com.zero.common.bean.AdSourceConfig;

public interface IBaseAdSummary {
    void init(Context context, AdSourceConfig config);

    boolean checkExist();

    void setTestMode(int mode);

    Class<? extends BaseBanner> getBannerClass();

    Class<? extends BaseInterstitial> getInterClass();

    Class<? extends BaseNative> getNativeClass();

    Class<? extends BaseNativeViewHolder> getNativeViewHolderClass();

    Class<? extends BaseSplash> getSplashClass();

    Class<? extends BaseEntirety> getEntiretyClass();

    Class<? extends BaseRewarded> getRewardedClass();

    int getAdSource();
}
