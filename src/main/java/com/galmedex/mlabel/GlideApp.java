/*
 * Static entry points that each forward unchanged to the Glide static method of the same name and
 * parameter type. Through them, code in this package can set up, fetch or tear down the Glide
 * singleton and get RequestManager instances for a context, activity, view or fragment. The
 * private constructor keeps the class from being instantiated.
 */
package com.galmedex.mlabel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * A set of static methods that forward to {@link Glide}.
 */
public final class GlideApp {

  private GlideApp() { }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }
  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * The annotation silences lint's warning about calling an API marked as visible only for tests;
   * init sets up the Glide singleton from the builder's settings.
   */
  @SuppressLint("VisibleForTests")
  public static void init(Context context, GlideBuilder builder) {
    Glide.init(context, builder);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    Glide.tearDown();
  }

  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static RequestManager with(Context context) {
    return Glide.with(context);
  }


  public static RequestManager with(Activity activity) {
    return Glide.with(activity);
  }


  public static RequestManager with(View view) {
    return Glide.with(view);
  }


  public static RequestManager with(FragmentActivity activity) {
    return Glide.with(activity);
  }



  /**
   * This androidx Fragment overload is a separate method from the deprecated android.app.Fragment
   * overload below, and each reaches the Glide.with taking the same type.
   */
  public static RequestManager with(androidx.fragment.app.Fragment fragment) {
    return Glide.with(fragment);
  }

  @Deprecated
  public static RequestManager with(Fragment fragment) {
    return Glide.with(fragment);
  }
}
