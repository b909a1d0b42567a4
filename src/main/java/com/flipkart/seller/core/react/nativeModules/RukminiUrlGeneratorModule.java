/*
 * Exposes a single JS method that passes an image URL to DefaultImageUrlGenerator with the fixed
 * argument 1. It returns the generated URL through the JS callback. getName returns the same
 * string as TAG, which is the name JS uses for the module.
 */
package com.flipkart.seller.core.react.nativeModules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.flipkart.seller.core.image.DefaultImageUrlGenerator;

public class RukminiUrlGeneratorModule extends ReactContextBaseJavaModule {

  public static final String TAG = "RukminiUrlGeneratorModule";
  private DefaultImageUrlGenerator rukminiUrlGenerator = new DefaultImageUrlGenerator();

  public RukminiUrlGeneratorModule(ReactApplicationContext reactContext) {
    super(reactContext);
    rukminiUrlGenerator = new DefaultImageUrlGenerator();
  }

  @Override
  public String getName() {
    return "RukminiUrlGeneratorModule";
  }

  @ReactMethod
  public void get100DPRukminiUrl(String orgUrl, Callback callback) {
    // The callback is invoked synchronously with the generated URL, so JS receives exactly one
    // result per call.
    callback.invoke(rukminiUrlGenerator.generateUrl(orgUrl, 1));
  }
}
