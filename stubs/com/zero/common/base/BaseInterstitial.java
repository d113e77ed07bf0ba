// Stand-in for the mediation host's BaseInterstitial: only the type that IBaseAdSummary names.
package com.zero.common.base;

public abstract class BaseInterstitial {
}
