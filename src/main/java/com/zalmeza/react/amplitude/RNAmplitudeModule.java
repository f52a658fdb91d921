/*
 * Exposes Amplitude analytics calls to React Native JavaScript. Every method acts on the one
 * Amplitude.getInstance() client, which initialize configures with the API key. Property maps from
 * JavaScript are turned into org.json objects before they reach the client. Two converters do
 * this, one for maps and one for arrays, and each calls the other for nested values. A
 * JSONException is logged under the Amplitude tag, and the client call that would have followed it
 * is skipped.
 */
package com.zalmeza.react.amplitude;

import android.util.Log;

import com.amplitude.api.Amplitude;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RNAmplitudeModule extends ReactContextBaseJavaModule {
    /**
     * Name under which React Native registers this module, returned by getName; JavaScript looks
     * the module up by this exact string.
     */
    private static final String MODULE_NAME = "RNAmplitude";
    private static final String TAG = "Amplitude";

    public RNAmplitudeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void initialize(String apiKey) {
        // With no foreground activity there is no Application to pass to foreground tracking, so
        // the client is only initialized; tracking is turned on only if an activity exists at the
        // time of the call.
        if (getCurrentActivity() == null) {
            Amplitude.getInstance()
                    .initialize(getReactApplicationContext(), apiKey);
            return;
        }

        // initialize returns the client itself, so enableForegroundTracking is chained onto the
        // same instance.
        Amplitude.getInstance()
                .initialize(getReactApplicationContext(), apiKey)
                .enableForegroundTracking(getCurrentActivity().getApplication());
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void setUserId(String userId) {
        Amplitude.getInstance().setUserId(userId);
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void setUserProperties(ReadableMap properties) {
        try {
            // Conversion runs before the client call, so a conversion failure skips
            // setUserProperties entirely.
            JSONObject json = convertMapToJson(properties);

            Amplitude.getInstance().setUserProperties(json);
        } catch (JSONException e) {
            Log.e(TAG, "Error setting user properties", e);
        }
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void logEvent(String eventName, ReadableMap properties) {
        try {
            JSONObject json = convertMapToJson(properties);

            Amplitude.getInstance().logEvent(eventName, json);
        } catch (JSONException e) {
            Log.e(TAG, "Error logging event", e);
        }
    }

    /**
     * Visits each key once and copies its value according to its bridge type; nested maps and
     * arrays recurse through this method and convertArrayToJson, so the recursion goes as deep as
     * the input nests.
     */
    private static JSONObject convertMapToJson(ReadableMap readableMap) throws JSONException {
    JSONObject object = new JSONObject();
    ReadableMapKeySetIterator iterator = readableMap.keySetIterator();

    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      switch (readableMap.getType(key)) {
        case Null:
          // JSONObject.NULL keeps the key present with an explicit null, whereas putting a Java
          // null would remove the key.
          object.put(key, JSONObject.NULL);
          break;
        case Boolean:
          object.put(key, readableMap.getBoolean(key));
          break;
        case Number:
          // Every number arrives as a double, so an integer 3 from JavaScript is stored as 3.0.
          object.put(key, readableMap.getDouble(key));
          break;
        case String:
          object.put(key, readableMap.getString(key));
          break;
        case Map:
          object.put(key, convertMapToJson(readableMap.getMap(key)));
          break;
        case Array:
          object.put(key, convertArrayToJson(readableMap.getArray(key)));
          break;
      }
    }
    return object;
  }

  private static JSONArray convertArrayToJson(ReadableArray readableArray) throws JSONException {
    JSONArray array = new JSONArray();

    // Example: [1, null, "a"] becomes [1.0, "a"], so each skipped null shifts the later indices
    // down by one.
    for (int i = 0; i < readableArray.size(); i++) {
      switch (readableArray.getType(i)) {
        case Null:
          // Null entries are skipped.
          break;
        case Boolean:
          array.put(readableArray.getBoolean(i));
          break;
        case Number:
          array.put(readableArray.getDouble(i));
          break;
        case String:
          array.put(readableArray.getString(i));
          break;
        case Map:
          array.put(convertMapToJson(readableArray.getMap(i)));
          break;
        case Array:
          array.put(convertArrayToJson(readableArray.getArray(i)));
          break;
      }
    }

    return array;
  }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
