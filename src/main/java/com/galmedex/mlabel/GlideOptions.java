/*
 * Glide request options whose chained calls return GlideOptions instead of the base type, so a
 * caller can keep chaining without casting. Static factories start a chain: twenty build a fresh
 * instance with one setting applied, while six build one shared instance on first call, mark it
 * with autoClone and return that same object afterward. Every instance override delegates to
 * RequestOptions and casts the result back, which holds because the base method returns this
 * instance or a clone of it, and cloning keeps the runtime class.
 */
package com.galmedex.mlabel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose chained calls return {@code GlideOptions}.
 */
public final class GlideOptions extends RequestOptions {
  /**
   * Cached shared instances, one per cached factory below; each stays null until its factory first
   * runs and is then returned on every later call.
   */
  private static GlideOptions fitCenterTransform0;
  private static GlideOptions centerInsideTransform1;
  private static GlideOptions centerCropTransform2;
  private static GlideOptions circleCropTransform3;
  private static GlideOptions noTransformation4;
  private static GlideOptions noAnimation5;


  /**
   * Unlike the cached factories, this and the other plain factories return a distinct instance on
   * each call that the caller may keep changing.
   */
  public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
    return new GlideOptions().transform(transformation);
  }

  public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
    return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
  }

  /**
   * autoClone is what makes sharing possible: a later change such as
   * fitCenterTransform().override(100) runs on a copy, so the cached instance keeps only
   * fitCenter.
   */
  public static GlideOptions fitCenterTransform() {
    if (fitCenterTransform0 == null) {
      fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterTransform0;
  }

  /**
   * Same pattern as fitCenterTransform: the first call builds and freezes the instance, and every
   * later call gets that same object.
   */
  public static GlideOptions centerInsideTransform() {
    if (centerInsideTransform1 == null) {
      centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideTransform1;
  }

  public static GlideOptions centerCropTransform() {
    if (centerCropTransform2 == null) {
      centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropTransform2;
  }

  /**
   * Circle crop is cached the same way; changes made by callers land on a clone and never on this
   * shared object.
   */
  public static GlideOptions circleCropTransform() {
    if (circleCropTransform3 == null) {
      circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropTransform3;
  }

  /**
   * dontTransform removes any transformation, so loads with this shared instance get none applied.
   */
  public static GlideOptions noTransformation() {
    if (noTransformation4 == null) {
      noTransformation4 = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformation4;
  }

  /**
   * dontAnimate turns off the transition on loads using these options; after the first call no new
   * object is allocated.
   */
  public static GlideOptions noAnimation() {
    if (noAnimation5 == null) {
      noAnimation5 = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimation5;
  }

  /**
   * The type parameter ties the value to the option, so a value of the wrong type is rejected at
   * compile time.
   */
  public static <T> GlideOptions option(Option<T> option, T value) {
    return new GlideOptions().set(option, value);
  }

  public static GlideOptions decodeTypeOf(Class<?> clazz) {
    return new GlideOptions().decode(clazz);
  }

  public static GlideOptions formatOf(DecodeFormat format) {
    return new GlideOptions().format(format);
  }

  /**
   * The value is a frame time in microseconds, used when the source is a video.
   */
  public static GlideOptions frameOf(long value) {
    return new GlideOptions().frame(value);
  }

  /**
   * Width and height are set separately; Glide uses this size instead of the target view's
   * measured size.
   */
  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  /**
   * overrideOf(200) sets both dimensions, giving the same result as overrideOf(200, 200).
   */
  public static GlideOptions overrideOf(int size) {
    return new GlideOptions().override(size);
  }

  public static GlideOptions signatureOf(Key signature) {
    return new GlideOptions().signature(signature);
  }

  /**
   * The timeout value is in milliseconds.
   */
  public static GlideOptions timeoutOf(int value) {
    return new GlideOptions().timeout(value);
  }

  /**
   * Quality runs from 0 to 100 and applies when Glide encodes a bitmap to the disk cache.
   */
  public static GlideOptions encodeQualityOf(int value) {
    return new GlideOptions().encodeQuality(value);
  }

  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  public static GlideOptions downsampleOf(DownsampleStrategy downsample) {
    return new GlideOptions().downsample(downsample);
  }

  public static GlideOptions errorOf(Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  /**
   * The int is an Android resource id, as the error(int resourceId) override it reaches shows, not
   * a position.
   */
  public static GlideOptions errorOf(int index) {
    return new GlideOptions().error(index);
  }

  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  public static GlideOptions placeholderOf(int index) {
    return new GlideOptions().placeholder(index);
  }

  public static GlideOptions priorityOf(Priority priority) {
    return new GlideOptions().priority(priority);
  }

  /**
   * The multiplier must lie between 0 and 1; for example 0.5 loads at half the target size.
   */
  public static GlideOptions sizeMultiplierOf(float value) {
    return new GlideOptions().sizeMultiplier(value);
  }

  public static GlideOptions skipMemoryCacheOf(boolean skip) {
    return new GlideOptions().skipMemoryCache(skip);
  }
  
  /**
   * @see RequestOptions#apply(BaseRequestOptions)
   */
  @Override
  public GlideOptions apply(BaseRequestOptions<?> other) {
    // apply merges the settings made on the other options into this one; the result is this
    // instance, or a clone of it when autoClone is set.
    return (GlideOptions) super.apply(other);
  }

  /**
   * @see RequestOptions#autoClone()
   */
  @Override
  public GlideOptions autoClone() {
    // After this call any change goes through clone first, which is why each cached factory calls
    // it last.
    return (GlideOptions) super.autoClone();
  }

  /**
   * @see RequestOptions#centerCrop()
   */
  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  /**
   * @see RequestOptions#centerInside()
   */
  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  /**
   * @see RequestOptions#circleCrop()
   */
  @Override
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  /**
   * @see RequestOptions#clone()
   */
  @Override
  public GlideOptions clone() {
    // The clone copies every setting into a new, unlocked object of the same runtime class, so the
    // cast to GlideOptions holds.
    return (GlideOptions) super.clone();
  }

  /**
   * @see RequestOptions#decode(Class)
   */
  @Override
  public GlideOptions decode(Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  /**
   * @see RequestOptions#disallowHardwareConfig()
   */
  @Override
  public GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  /**
   * @see RequestOptions#diskCacheStrategy(DiskCacheStrategy)
   */
  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  /**
   * @see RequestOptions#dontAnimate()
   */
  @Override
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  /**
   * @see RequestOptions#dontTransform()
   */
  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  /**
   * @see RequestOptions#downsample(DownsampleStrategy)
   */
  @Override
  public GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  /**
   * @see RequestOptions#encodeFormat(Bitmap.CompressFormat)
   */
  @Override
  public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  /**
   * @see RequestOptions#encodeQuality(int)
   */
  @Override
  public GlideOptions encodeQuality(int quality) {
    return (GlideOptions) super.encodeQuality(quality);
  }

  /**
   * @see RequestOptions#error(Drawable)
   */
  @Override
  public GlideOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  /**
   * @see RequestOptions#error(int)
   */
  @Override
  public GlideOptions error(int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  /**
   * @see RequestOptions#fallback(Drawable)
   */
  @Override
  public GlideOptions fallback(Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  /**
   * @see RequestOptions#fallback(int)
   */
  @Override
  public GlideOptions fallback(int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  /**
   * @see RequestOptions#fitCenter()
   */
  @Override
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  /**
   * @see RequestOptions#format(DecodeFormat)
   */
  @Override
  public GlideOptions format(DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  /**
   * @see RequestOptions#frame(long)
   */
  @Override
  public GlideOptions frame(long value) {
    return (GlideOptions) super.frame(value);
  }

  /**
   * @see RequestOptions#lock()
   */
  @Override
  public GlideOptions lock() {
    // Once locked, further changes throw IllegalStateException unless autoClone has also been set.
    return (GlideOptions) super.lock();
  }

  /**
   * @see RequestOptions#onlyRetrieveFromCache(boolean)
   */
  @Override
  public GlideOptions onlyRetrieveFromCache(boolean flag) {
    // When true, a resource found in neither cache makes the load fail instead of being fetched
    // from its source.
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  /**
   * @see RequestOptions#optionalCenterCrop()
   */
  @Override
  public GlideOptions optionalCenterCrop() {
    // The optional variants skip resource types that have no matching transformation, whereas
    // centerCrop and the like fail for them.
    return (GlideOptions) super.optionalCenterCrop();
  }

  /**
   * @see RequestOptions#optionalCenterInside()
   */
  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  /**
   * @see RequestOptions#optionalCircleCrop()
   */
  @Override
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  /**
   * @see RequestOptions#optionalFitCenter()
   */
  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  /**
   * @see RequestOptions#optionalTransform(Transformation)
   */
  @Override
  public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.optionalTransform(transformation);
  }

  /**
   * @see RequestOptions#optionalTransform(Class, Transformation)
   */
  @Override
  public <Y> GlideOptions optionalTransform(Class<Y> resourceClass,
      Transformation<Y> transformation) {
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  /**
   * @see RequestOptions#override(int)
   */
  @Override
  public GlideOptions override(int size) {
    return (GlideOptions) super.override(size);
  }

  /**
   * @see RequestOptions#override(int, int)
   */
  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  /**
   * @see RequestOptions#placeholder(Drawable)
   */
  @Override
  public GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  /**
   * @see RequestOptions#placeholder(int)
   */
  @Override
  public GlideOptions placeholder(int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  /**
   * @see RequestOptions#priority(Priority)
   */
  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  /**
   * @see RequestOptions#set(Option, Object)
   */
  @Override
  public <Y> GlideOptions set(Option<Y> option, Y value) {
    // Same type link between option and value as the static option factory.
    return (GlideOptions) super.set(option, value);
  }

  /**
   * @see RequestOptions#signature(Key)
   */
  @Override
  public GlideOptions signature(Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  /**
   * @see RequestOptions#sizeMultiplier(float)
   */
  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * @see RequestOptions#skipMemoryCache(boolean)
   */
  @Override
  public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
  }

  /**
   * @see RequestOptions#theme(Resources.Theme)
   */
  @Override
  public GlideOptions theme(Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  /**
   * @see RequestOptions#timeout(int)
   */
  @Override
  public GlideOptions timeout(int value) {
    return (GlideOptions) super.timeout(value);
  }

  /**
   * @see RequestOptions#transform(Transformation)
   */
  @Override
  public GlideOptions transform(Transformation<Bitmap> transformation) {
    // A transformation given here replaces any crop or fit set earlier on the same options.
    return (GlideOptions) super.transform(transformation);
  }

  /**
   * @see RequestOptions#transform(Class, Transformation)
   */
  @Override
  public <Y> GlideOptions transform(Class<Y> resourceClass,
      Transformation<Y> transformation) {
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  /**
   * @see RequestOptions#transform(Transformation[])
   */
  @Override
  @SafeVarargs
  public final GlideOptions transform(Transformation... transformations) {
    // Several transformations are combined and run in the given order; Java allows SafeVarargs
    // only on methods that cannot be overridden, hence final.
    return (GlideOptions) super.transform(transformations);
  }

  /**
   * @see RequestOptions#transforms(Transformation[])
   */
  @Override
  @Deprecated
  @SafeVarargs
  public final GlideOptions transforms(Transformation... transformations) {
    // Kept only to forward to the deprecated base method; it takes the same arguments as
    // transform.
    return (GlideOptions) super.transforms(transformations);
  }

  /**
   * @see RequestOptions#useAnimationPool(boolean)
   */
  @Override
  public GlideOptions useAnimationPool(boolean flag) {
    // When true, the load's work runs on Glide's animation executor instead of the source
    // executor.
    return (GlideOptions) super.useAnimationPool(flag);
  }

  /**
   * @see RequestOptions#useUnlimitedSourceGeneratorsPool(boolean)
   */
  @Override
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }
}
