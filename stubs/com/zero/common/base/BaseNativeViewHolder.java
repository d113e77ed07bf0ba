// Stand-in for the mediation host's BaseNativeViewHolder: only the type that IBaseAdSummary names.
package com.zero.common.base;

public abstract class BaseNativeViewHolder {
}
