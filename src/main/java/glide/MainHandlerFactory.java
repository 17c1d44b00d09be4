package glide;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.b_2;

import e2.BitmapPool;

import f2.MemoryCache;

/**
 * Holds a bitmap pool; a main-looper handler is created on construction.
 */
public final class MainHandlerFactory {
  private final BitmapPool bitmapPool;

  public MainHandlerFactory(MemoryCache registry, BitmapPool bitmapPool, b_2 defaultParams) {
    // Neither the handler nor registry and defaultParams are kept.
    new Handler(Looper.getMainLooper());
    this.bitmapPool = bitmapPool;
  }
}
