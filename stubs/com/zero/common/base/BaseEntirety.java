// Stand-in for the mediation host's BaseEntirety: only the type that IBaseAdSummary names.
package com.zero.common.base;

public abstract class BaseEntirety {
}
