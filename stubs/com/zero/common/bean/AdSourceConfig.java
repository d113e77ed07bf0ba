// Stand-in for the mediation host's ad source settings.
package com.zero.common.bean;

import android.os.Handler;

public class AdSourceConfig {
    public static Handler handler;
    public boolean testDevice;
}
