package com.facebook.react;

import android.app.Application;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

// react-native-image-picker
import com.imagepicker.ImagePickerPackage;
// react-native-amplitude
import com.zalmeza.react.amplitude.RNAmplitudePackage;

/**
 * The React Native autolinking output: the core package and the native packages of the npm
 * libraries the app depends on. react-native-safe-area-context and toolbar-android are
 * registered by RNAppHost itself.
 */
public class PackageList {
  public PackageList(Application application) {
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new ImagePickerPackage(),
      new RNAmplitudePackage()
    ));
  }
}
