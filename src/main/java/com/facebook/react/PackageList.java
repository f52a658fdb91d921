package com.facebook.react;

import android.app.Application;

import com.facebook.react.shell.MainReactPackage;
import com.imagepicker.ImagePickerPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Written by hand in the form React Native's autolinking gives it: the core package and the
 * packages of the autolinked libraries. The app adds its own packages, and the community ones it
 * links by hand, in RNAppHost.
 */
public class PackageList {
  private Application application;

  public PackageList(Application application) {
    this.application = application;
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new ImagePickerPackage()
    ));
  }
}
