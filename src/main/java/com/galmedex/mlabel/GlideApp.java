package com.galmedex.mlabel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.c_2;
import androidx.fragment.app.d_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * A set of static methods that forward to {@link Glide} and return {@link GlideRequests}
 * where Glide would return a request manager.
 */
public final class GlideApp {

  /**
   * This class holds only static forwarders and is never instantiated.
   */
  private GlideApp() { }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }
  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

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
    // This drops the Glide singleton, so the next get or with call builds a fresh one.
    Glide.tearDown();
  }

  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static GlideRequests with(Context context) {
    // The cast holds only when the generated Glide module supplies a request manager factory that
    // builds GlideRequests; otherwise every with overload throws ClassCastException.
    return (GlideRequests) Glide.with(context);
  }


  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }


  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }


  public static GlideRequests with(c_2 activity) {
    return (GlideRequests) Glide.with(activity);
  }



  public static GlideRequests with(d_2 fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @Deprecated
  public static GlideRequests with(Fragment fragment) {
    // This overload takes the platform Fragment and is deprecated along with the Glide method it
    // forwards to.
    return (GlideRequests) Glide.with(fragment);
  }
}
