// Stand-in for the mediation host's BaseNative: only the type that IBaseAdSummary names.
package com.zero.common.base;

public abstract class BaseNative {
}
