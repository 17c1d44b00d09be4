package glide;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;

/**
 * Holds a bitmap pool; a main-looper handler is created on construction.
 */
public final class MainHandlerFactory {
  private final BitmapPool bitmapPool;

  public MainHandlerFactory(MemoryCache registry, BitmapPool bitmapPool, DecodeFormat defaultParams) {
    // Neither the handler nor registry and defaultParams are kept.
    new Handler(Looper.getMainLooper());
    this.bitmapPool = bitmapPool;
  }
}
