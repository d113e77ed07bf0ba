// Stand-in for the mediation host's BaseSplash: only the type that IBaseAdSummary names.
package com.zero.common.base;

public abstract class BaseSplash {
}
