// Stand-in for the Unity Ads SDK's mediation metadata: commit() logs the entries, and hands the
// placements of a "load" category to UnityAds.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import com.unity3d.ads.UnityAds;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediationMetaData {
    private final Map<String, Object> entries = new LinkedHashMap<>();
    private String category;

    /**
     * The context is ignored in this stub, unlike the SDK's metadata, which uses it to store the
     * entries on commit().
     */
    public MediationMetaData(Context context) {
    }

    public void setName(String name) {
        set("name", name);
    }

    public void setVersion(String version) {
        set("version", version);
    }

    public void setOrdinal(int ordinal) {
        set("ordinal", ordinal);
    }

    public void setMissedImpressionOrdinal(int ordinal) {
        set("missedImpressionOrdinal", ordinal);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void set(String key, Object value) {
        entries.put(key, value);
    }

    public void commit() {
        Log.d("MediationMetaData", (category == null ? "" : category + " ") + entries);
        if ("load".equals(category)) {
            UnityAds.load(entries.values());
        }
    }
}
