package com.guyuplan.app;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric, standing for Android, launches MainActivity, and each call in -Dcalls,
 * a JSON array of [channel, method, arguments], is sent as the Dart side would send it. Each
 * reply is printed, and so are the app's log lines. Not named like a test, so test runs skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

   @Test
   public void run() throws JSONException {
      // Log output goes to stdout, so the app's log lines show up among the replies.
      ShadowLog.stream = System.out;
      var activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      // With no -Dcalls the array is empty and only the launch runs.
      var calls = new JSONArray(System.getProperty("calls", "[]"));
      for (var i = 0; i < calls.length(); i++) {
         var call = calls.getJSONArray(i);
         // opt(2) gives null when a call lists only channel and method, so the handler then gets
         // null arguments.
         var reply = Reply.send(activity, call.getString(0), call.getString(1), plain(call.opt(2)));
         System.out.println(call + " -> " + reply);
      }
   }

   // JSON objects become the maps that the Dart side's codec would hand over.
   static Object plain(Object json) throws JSONException {
      if (json instanceof JSONObject object) {
         var map = new HashMap<String, Object>();
         for (var keys = object.keys(); keys.hasNext();) {
            var key = keys.next();
            map.put(key, plain(object.get(key)));
         }
         return map;
      }
      // JSONObject.NULL becomes Java null; arrays and scalars pass through as they are, so a JSON
      // array reaches the handler as a JSONArray.
      return json == JSONObject.NULL ? null : json;
   }
}
