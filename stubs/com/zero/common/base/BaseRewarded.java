// Stand-in for the mediation host's rewarded ad base class. The host tells the app of each
// callback; here each one is reported through AdLogUtil under the tag "BaseRewarded".
package com.zero.common.base;

import android.content.Context;

import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;

import java.lang.ref.WeakReference;

public abstract class BaseRewarded {
    protected WeakReference<Context> mContext;
    protected String mPlacementId;

    public BaseRewarded(Context context, String placementId, String unitId, TrackInfor infor) {
        mContext = new WeakReference<>(context);
        mPlacementId = placementId;
    }

    public abstract void initRewardedVideo();

    public abstract void onRewardedVideoStartLoad();

    public abstract void onRewardedVideoShow();

    protected void adLoaded() {
        report("adLoaded");
    }

    protected void adImpression() {
        report("adImpression");
    }

    protected void adClicked() {
        report("adClicked");
    }

    protected void adRewarded() {
        report("adRewarded");
    }

    protected void adClosed() {
        report("adClosed");
    }

    protected void adFailedToLoad(TAdErrorCode error) {
        report("adFailedToLoad " + error.errorCode + " " + error.errorMessage);
    }

    private void report(String callback) {
        AdLogUtil.Log().d("BaseRewarded", callback + " " + mPlacementId);
    }
}
