package com.guyuplan.app;

import android.net.wifi.WifiManager;

import app.platform.ChannelCallHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The app's activity. It registers one method channel per ChannelCallHandler type, the channel's
 * index in CHANNELS being the type.
 */
public class MainActivity extends FlutterActivity {

   /**
    * The index of each name is the handler type for its channel, so reordering or inserting names
    * changes which type serves which channel.
    */
   public static final String[] CHANNELS = {
      "com.guyuplan.app/pip", "com.guyuplan.app/system", "com.guyuplan.app/analytics", "com.guyuplan.app/multicast"};

   // Created on the multicast channel's first acquire and kept for the later calls.
   public WifiManager.MulticastLock multicastLock;

   @Override
   public void configureFlutterEngine(FlutterEngine flutterEngine) {
      // The superclass's engine setup runs first, before these channels are added.
      super.configureFlutterEngine(flutterEngine);
      var messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
      for (var type = 0; type < CHANNELS.length; type++) {
         new MethodChannel(messenger, CHANNELS[type]).setMethodCallHandler(new ChannelCallHandler(this, type));
      }
   }
}
