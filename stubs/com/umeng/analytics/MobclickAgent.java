// Stand-in for the Umeng analytics SDK, an outside service: nothing is sent anywhere. Each event
// is logged under the tag MobclickAgent, so that a run shows it arriving.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.i("MobclickAgent", eventId + " " + params);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", eventId);
    }
}
