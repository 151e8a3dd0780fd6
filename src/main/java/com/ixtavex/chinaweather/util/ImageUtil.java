/*
 * Static helpers build, combine, scale, compress and restyle Android bitmaps and drawables, and a
 * small instance paints a solid-colour bitmap at its configured size. Most bitmap operations
 * allocate a new Bitmap, draw the source onto it through a Canvas, and return the new bitmap.
 * Several catch OutOfMemoryError, log it under tag, and return the input bitmap in place of a new
 * one. The file-loading and compression paths first decode only the bounds, then pick an
 * inSampleSize and decode again, and then hand the result to compressImage to lower JPEG quality
 * step by step. The rounded-shape drawables read the static outerR and innerR arrays, so setOuterR
 * and setInnerR must run first for those corner radii to apply.
 */
package com.ixtavex.chinaweather.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageUtil {
  /**
   * Placement codes for the lt argument of makeIconWithSmallIcon; a value matching none of them is
   * placed like CENTER.
   */
  public static final int CENTER = 16;
  public static final int LEFT_BOTTOM = 2;
  public static final int LEFT_TOP = 0;
  public static final int RIGHT_BOTTOM = 8;
  public static final int RIGHT_TOP = 4;
  /**
   * Corner radii for the hole of getRectShapeBitmap's ring, stored as eight floats in x/y pairs;
   * this stays null until setInnerR is called, and every caller shares the one array.
   */
  private static float[] innerR;
  /**
   * Outer corner radii shared by getRectShapeBitmap and getRounderConnerBitmap; setOuterR fills
   * it, and it is null before that.
   */
  private static float[] outerR;
  static final String tag = "ImageUtil";
  /**
   * Size of the bitmap that drawBitmap paints; the constructor starts it at 100 by 100, and the
   * setters change it per instance.
   */
  private int width;
  private int height;
  private int radius;

  public ImageUtil() {
    width = 100;
    height = 100;
    radius = 10;
  }

  /**
   * 将两个bitmap组合成1个bitmap,第二张图片缩放后画在指定位置
   *
   * @param bitmap  源图形
   * @param bitmap1 加的图片
   * @param w       第二张图片缩放后的宽度
   * @param h       第二张图片缩放后的高度
   * @param x       第二张图片的定位
   * @param y       第二张图片的定位
   * @return
   */

  public static Bitmap addBitmap(Bitmap bitmap, Bitmap bitmap1, float w, float h, float x, float y) {

    // A null base returns null, while a null overlay fails later inside zoomImage with its
    // RuntimeException.
    if (bitmap == null) {
      return null;
    }
    Bitmap newbt = null;
    try {
      // The result is RGB_565, so any transparency in either input is flattened onto the canvas.
      newbt = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
    } catch (OutOfMemoryError err) {
      Log.e(tag, "addBitmap()" + err.toString());
      // Falls back to the unmodified base bitmap, so the caller gets no overlay rather than an
      // error.
      return bitmap;
    }
    // The overlay is scaled to exactly w by h before it is drawn at (x, y); any part past the
    // base's edges is clipped.
    Bitmap bb = zoomImage(bitmap1, w, h);
    Canvas canvas = new Canvas(newbt);
    canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
    canvas.drawBitmap(bb, x, y, null);
    canvas.save(31);
    canvas.restore();
    return newbt;
  }

  /**
   * @param bitmap bitmap not null
   * @return
   */

  public static byte[] bitmap2Bytes(Bitmap bitmap) {
    if (bitmap != null) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Quality-100 JPEG; the alpha channel is lost because JPEG stores none.
      bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, baos);
      return baos.toByteArray();
    } else {
      throw new RuntimeException("Bitmap2Bytes:the source of bm is null");
    }
  }

  /**
   * 图片压缩，先质量压缩、再按比例压缩，保证既满足质量要求又不失效
   *
   * @param context
   * @param bitmap
   * @return result
   */
  public static Bitmap comp(Context context, Bitmap bitmap) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    // Sizes are compared in whole kilobytes by integer division, so only more than 1024 KB
    // triggers the single re-encode at quality 50.
    if (baos.toByteArray().length / 1024 > 1024) {
      baos.reset();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
    }
    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
    BitmapFactory.Options pOptions = new BitmapFactory.Options();
    // This is a bounds-only decode, so result stays null here and only outWidth and outHeight are
    // filled.
    pOptions.inJustDecodeBounds = true;
    Bitmap result = BitmapFactory.decodeStream(isBm, null, pOptions);
    pOptions.inJustDecodeBounds = false;
    int w = pOptions.outWidth;
    int h = pOptions.outHeight;
    int be = 0;
    // Downsampling targets 320 on the long side of landscape images and 640 on portrait ones. For
    // example, 1280x720 gives inSampleSize 1280/320 = 4. Square images count as landscape.
    if (w >= h && w > 320) {
      be = pOptions.outWidth / 320;
    } else if (w < h && h > 640) {
      be = pOptions.outHeight / 640;
    } else {
      be = 1;
    }
    pOptions.inSampleSize = be <= 0 ? 1 : be;
    // A fresh stream is needed because the bounds-only decode has already read the first one.
    isBm = new ByteArrayInputStream(baos.toByteArray());
    result = BitmapFactory.decodeStream(isBm, null, pOptions);
    // The sampled bitmap then passes through the same quality loop that getimage uses.
    return compressImage(result);
  }

  /**
   * 质量压缩
   */
  private static Bitmap compressImage(Bitmap image) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // The first encode at 100 gives the size check its starting measure.
    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    int options = 100;
    // Quality steps down by 10 (100, 90, 80, …) until the JPEG is at most 50 KB or quality 0 has
    // been used. The first pass re-encodes at 100.
    while (baos.toByteArray().length / 1024 > 50 && options >= 0) {
      baos.reset();
      image.compress(Bitmap.CompressFormat.JPEG, options, baos);
      options -= 10;
    }
    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
    // The returned bitmap keeps the input's pixel size; only its content carries the loss from the
    // last JPEG quality used.
    Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
    return bitmap;
  }

  /**
   * drawable to bitmap
   *
   * @param drawable d
   * @return bitmap
   */

  public static Bitmap drawableToBitmap(Drawable drawable) {
    Bitmap bitmap = null;
    if (drawable != null) {
      int width = drawable.getIntrinsicWidth();
      int height = drawable.getIntrinsicHeight();
      try {
        // ARGB_8888 keeps transparency for any opacity value other than -1, and a value of -1 gets
        // the smaller RGB_565 format.
        bitmap =
            Bitmap.createBitmap(width, height, drawable.getOpacity() != -1
                ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
      } catch (OutOfMemoryError err) {
        Log.e(tag, "drawableToBitmap()" + err.toString());
      }
      Canvas canvas = new Canvas(bitmap);
      // The bounds match the bitmap, so draw fills it from the origin at the intrinsic size.
      drawable.setBounds(0, 0, width, height);
      drawable.draw(canvas);
    }
    return bitmap;
  }

  /**
   * 画一个圆形图形
   *
   * @param color 颜色
   * @param px    半径
   * @return
   */

  public static Drawable getCircle(final int color, final float px) {
    ShapeDrawable sd = new ShapeDrawable(new Shape() {
      @Override
      public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        // The circle is centred at (px, px) with radius px, so it needs bounds of at least 2px by
        // 2px from the top-left; for example, px = 8 needs 16 by 16.
        canvas.drawCircle(px, px, px, paint);
      }
    });
    sd.getPaint().setColor(color);
    return sd;
  }

  /**
   * 没有圆角边的正常图形
   *
   * @param color 颜色
   * @return
   */

  public static Drawable getNoRounderConnerBitmap(int color) {
    ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
    mDrawable.getPaint().setColor(color);
    return mDrawable;
  }

  /**
   * 画一个不规则的圆角图,默认左上角和右上角有园角,底部没有圆角,将可以定制
   *
   * @param color   颜色
   * @param padding 宽度
   * @param radius  弧度
   * @return
   */

  public static Drawable getRectShapeBitmap(int color, int padding, int radius) {
    // The same radius is the inset on all four sides, which makes a ring whose outer corners come
    // from outerR and whose hole corners come from innerR.
    RectF r = new RectF(radius, radius, radius, radius);
    ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(ImageUtil.outerR, r, ImageUtil.innerR));
    sd.getPaint().setColor(color);
    return sd;
  }

  /**
   * 获得圆角图片
   *
   * @param bitmap b
   * @return bitmap
   */

  public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
    // The output is ARGB_8888, so areas outside the rounded rect come out transparent.
    Bitmap output =
        Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    // The gray only marks the rounded mask; SRC_IN replaces it with the source pixels, so its
    // value never shows.
    final int color = 0xff424242;
    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);
    // Fixed corner radius of 20 pixels in both x and y; toRoundedCornerBitmap does the same with a
    // radius the caller chooses.
    final float roundPx = 20.0f;

    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(color);
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

    // SRC_IN keeps source pixels only where the destination already has alpha, that is, inside the
    // rounded rect drawn just above, so the mask must be drawn first.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);

    return output;
  }

  /**
   * 画一个不规则的圆角图,默认左上角和右上角有园角,底部没有圆角,将可以定制
   *
   * @param color 颜色
   * @return
   */

  public static Drawable getRounderConnerBitmap(int color) {
    // Only outer radii are passed, so the shape is filled with no hole, and its corners depend on
    // whatever setOuterR last stored.
    ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(ImageUtil.outerR, null, null));
    drawable.getPaint().setColor(color);
    return drawable;
  }

  /**
   * get image from the SDcard
   *
   * @param path p
   * @return bitmap
   */

  public static Bitmap getimage(Context context, String path) {
    // get width & height of the image
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first decode reads only the dimensions, so the full image is not loaded just to size it.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    options.inJustDecodeBounds = false;
    int w = options.outWidth;
    int h = options.outHeight;

    // get proper size of the pic
    int hh = Tools.getScreenSize(context, 0);
    // hh bounds the image height and ww bounds its width; both come from Tools.getScreenSize.
    int ww = Tools.getScreenSize(context, 1);
    int be = 0;
    // Unlike comp, the width test is strict, so a square image takes the else branch and is not
    // sampled down. For example, a 4000x3000 image with ww = 1080 gives 4000/1080 = 3.
    if (w > h && w > ww) {
      be = options.outWidth / ww;
    } else if (w < h && h > hh) {
      be = options.outHeight / hh;
    } else {
      be = 1;
    }
    options.inSampleSize = be <= 0 ? 1 : be;
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);

    return compressImage(bitmap);
  }

  /**
   * 取得带有数字的图形
   *
   * @param context 上下文
   * @param bm      bm
   * @param i       i
   * @return bitmap
   */

  public static Bitmap makeIconWithCount(Context context, Bitmap bm, int i, int color) {
    if (bm == null) {
      throw new RuntimeException("The old icon is null");
    }
    // A count of zero or less returns bm itself, with no badge.
    if (i > 0) {
      int w = bm.getWidth();
      int h = bm.getHeight();
      Bitmap newbt = null;
      try {
        newbt = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      } catch (OutOfMemoryError err) {
        Log.e(tag, "makeIconWithCount()" + err.toString());
        return bm;
      }
      Canvas canvas = new Canvas(newbt);
      Paint paint = new Paint();
      paint.setDither(true);
      paint.setFilterBitmap(true);
      canvas.drawBitmap(bm, 0.0F, 0.0F, paint);
      // A fresh paint for the text keeps the dither and filter settings from carrying over;
      // anti-aliasing and kerning apply to the digits.
      paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
      paint.setColor(color);
      paint.setTextSize(25F);
      paint.setTypeface(Typeface.DEFAULT_BOLD);
      // Two or more digits start 6 pixels further left. For example, with w = 96 the number 5 is
      // drawn at x = 66 and 12 at x = 60, both on baseline y = 30 near the top-right.
      int k = i >= 10 ? 36 : 30;
      canvas.drawText("" + i, w - k, 30F, paint);
      canvas.save(31);
      canvas.restore();
      return newbt;
    } else {
      return bm;
    }
  }

  /**
   * 取得带有小图标的bitmap
   *
   * @param context
   * @param bitmap      非空 源图形
   * @param smallBitmap null 小图标
   * @param lt          小图标添加到的位置
   * @return
   */

  public static Bitmap makeIconWithSmallIcon(Context context, Bitmap bitmap, Bitmap smallBitmap, int lt) {
    if (bitmap == null) {
      throw new RuntimeException("The old icon is null");
    } else if (smallBitmap == null) {
      // A null overlay returns the source unchanged, while a null source throws.
      return bitmap;
    }
    int x;
    int y;
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    Bitmap newbt = null;
    try {
      newbt = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError err) {
      Log.e(tag, "makeIconWithSmallIcon()" + err.toString());
      return bitmap;
    }
    Canvas canvas = new Canvas(newbt);
    Paint paint = new Paint();
    paint.setDither(true);
    paint.setFilterBitmap(true);
    canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
    // Offsets come from the source size w, h and the overlay's size. For example, RIGHT_BOTTOM
    // with a 96x96 source and a 24x24 overlay draws at (72, 72).
    switch (lt) {
      case LEFT_TOP: {
        x = 0;
        y = 0;
        break;
      }
      case LEFT_BOTTOM: {
        x = 0;
        y = h - smallBitmap.getWidth() + 5;
        break;
      }
      case RIGHT_TOP: {
        x = w - smallBitmap.getWidth();
        y = 0;
        break;
      }
      case RIGHT_BOTTOM: {
        x = w - smallBitmap.getWidth();
        y = h - smallBitmap.getHeight();
        break;
      }
      case CENTER: {
        // Integer division centres the overlay; with w = 96 and a 32-wide overlay, x = 32.
        x = (w - smallBitmap.getWidth()) / 2;
        y = (h - smallBitmap.getHeight()) / 2;
        break;
      }
      default: {
        x = (w - smallBitmap.getWidth()) / 2;
        y = (h - smallBitmap.getHeight()) / 2;
        break;
      }
    }
    canvas.drawBitmap(smallBitmap, x, y, paint);
    canvas.save(31);
    canvas.restore();
    return newbt;
  }

  /**
   * 角度转正
   *
   * @param src    src
   * @param degree degree 转过的角度
   * @return
   */

  public static Bitmap postRemote(Bitmap src, int degree) {
    // Throws for a null source or a zero angle, so callers must pass a rotation to apply.
    if (src == null || degree == 0) {
      throw new RuntimeException("the src bitmap is null");
    }
    Bitmap result = null;
    try {
      Matrix matrix = new Matrix();
      // Rotates about the bitmap centre; the integer halves put the pivot of an odd size half a
      // pixel off centre, for example 50 instead of 50.5 for a width of 101.
      matrix.postRotate(degree, src.getWidth() / 2, src.getHeight() / 2);
      result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
      // When createBitmap returns a new bitmap the source is recycled, so callers must keep only
      // the returned one; if it returns the same object, nothing is recycled.
      if (result != src) {
        src.recycle();
        src = result;
      }
    } catch (OutOfMemoryError err) {
      // On OutOfMemoryError, src is returned unrotated and not recycled.
      Log.e(ImageUtil.tag, "postRemote()" + err.toString());
    }
    return src;
  }

  /**
   * 倒影功能[图片-图片]
   *
   * @param bitmap             要加倒影的原图
   * @param reflectionGap      倒影与原图之间的间隙
   * @param reflectionAasRatio 倒影部分在原图基础上的高度 1/n
   * @return reflectionImage
   */

  public static Bitmap reflectionImage(Bitmap bitmap, int reflectionGap, int reflectionAasRatio) {
    if (bitmap == null) {
      throw new RuntimeException("toReflectionImageWithOrigin:the source of bitmap is null");
    }
    int bmWidth = bitmap.getWidth();
    int bmHeight = bitmap.getHeight();
    Bitmap reflectionImage = null;
    Bitmap bmReflection = null;
    try {
      // The canvas height is the original plus 1/reflectionAasRatio of it; for example, 200 high
      // with ratio 4 gives 250. A ratio of 0 throws ArithmeticException from the integer division.
      reflectionImage =
          Bitmap.createBitmap(bmWidth, bmHeight + bmHeight / reflectionAasRatio,
              Bitmap.Config.ARGB_8888);
      Matrix matrix = new Matrix();
      // preScale(1, -1) flips vertically, so the lower half of the source becomes a mirrored
      // reflection.
      matrix.preScale(1F, -1F);
      bmReflection =
          Bitmap.createBitmap(bitmap, 0, bmHeight / 2, bmWidth, bmHeight / 2, matrix, false);
    } catch (OutOfMemoryError err) {
      Log.e(tag, "reflectionImage()" + err.toString());
      return bitmap;
    }
    Canvas canvas = new Canvas(reflectionImage);
    canvas.drawBitmap(bitmap, 0F, 0F, null);
    // The gap band is filled with a default Paint, which draws opaque black.
    canvas.drawRect(0F, bmHeight, bmWidth, bmHeight + reflectionGap, new Paint());
    // The reflection is half the source height; in the example it starts at 200 + gap, and
    // anything past 250 is clipped by the canvas.
    canvas.drawBitmap(bmReflection, 0F, bmHeight + reflectionGap, null);
    Paint paint = new Paint();
    LinearGradient linearGradient =
        new LinearGradient(0F, bitmap.getHeight(), 0F, reflectionImage.getHeight()
            + reflectionGap, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
    paint.setShader(linearGradient);
    // DST_IN keeps the pixels already drawn but scales their alpha by the gradient, from 0x70 at
    // the original's bottom edge down to 0, so the gap and the reflection fade out.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    canvas.drawRect(0F, bmHeight, bmWidth, reflectionImage.getHeight() + reflectionGap, paint);
    return reflectionImage;
  }

  /**
   * set 图形的旋转角度
   *
   * @param bi    origin bitmap
   * @param angle angle null
   * @return null==error
   */

  public static Bitmap rotateImage(Bitmap bi, int angle) {
    if (bi == null) {
      throw new RuntimeException("rotateImage():the source of bitmap is null");
    }
    Matrix localMatrix = new Matrix();
    Camera localCamera = new Camera();
    // Camera applies a 3D turn around the Y axis; the matrix it yields includes perspective and
    // pivots on the bitmap's origin rather than its centre.
    localCamera.save();
    localCamera.rotateY(angle);
    localCamera.getMatrix(localMatrix);
    int w = bi.getWidth();
    int h = bi.getHeight();
    Bitmap rotateImage = null;
    try {
      // On OutOfMemoryError, rotateImage stays null, and that null is returned.
      rotateImage = Bitmap.createBitmap(bi, 0, 0, w, h, localMatrix, true);
      if (rotateImage != null) {
        BitmapDrawable rotateBmDrawable = new BitmapDrawable(rotateImage);
        rotateBmDrawable.setAntiAlias(true);
      }
    } catch (OutOfMemoryError localOutOfMemoryError) {
    }
    return rotateImage;
  }

  /**
   * 可以控制图片的透明度
   *
   * @param bitmap bitmap
   * @param a      a eg:50 alpha=50%
   * @return bitmap
   */

  public static Bitmap setAlpha(Bitmap bitmap, int a) {
    if (bitmap == null) {
      throw new RuntimeException("setAlpha:the source of bitmap is null");
    }
    int color = 0;
    int alpha = 0;
    // Reads every pixel into one int array with width times height entries.
    int iPixelsLen = bitmap.getWidth() * bitmap.getHeight();
    int[] iPixels = new int[iPixelsLen];
    bitmap.getPixels(iPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    for (int i = 0; i < iPixels.length; i++) {
      // Keeps each pixel's RGB and replaces its alpha outright; the original alpha is discarded,
      // not scaled.
      color = iPixels[i] & 0x00FFFFFF;
      // a is a percentage mapped by integer math: a = 50 gives 50*255/100 = 127, placed as 0x7F in
      // the top byte.
      alpha = (a * 255 / 100) << 24;
      iPixels[i] = alpha | color;
    }
    // Starts as the input, so an allocation failure returns the original bitmap unchanged.
    Bitmap setAlphaMap = bitmap;
    try {
      setAlphaMap =
          Bitmap.createBitmap(iPixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError error) {
      Log.e(tag, "setAlpha()" + error.toString());
    }
    return setAlphaMap;
  }

  /**
   * 设置图片的灰度和透明度,完成变灰色
   *
   * @param drawable drawable
   * @return bitmap
   */

  public static Bitmap setGrayAlpha(Drawable drawable) {
    if (drawable == null) {
      throw new RuntimeException("setGrayAlpha:the source of drawable is null");
    }
    // mutate lets the filter change this drawable without affecting others that share its state.
    drawable.mutate();
    drawable.clearColorFilter();
    // In this 4x5 colour matrix the first three rows are identical, so red, green and blue each
    // become the same weighted sum of the inputs, which gives gray; the fourth row passes alpha
    // through.
    float[] f1 =
        {
            0.3080F, 0.6090F, 0.0820F, 0.0F, 0.0F, 0.3080F, 0.6090F, 0.0820F, 0.0F, 0.0F, 0.3080F,
            0.6090F, 0.0820F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        };
    drawable.setColorFilter(new ColorMatrixColorFilter(f1));
    // drawableToBitmap draws through the filter, so the gray is baked into the returned bitmap.
    return drawableToBitmap(drawable);
  }

  public static void setInnerR(int top_right, int bottom_right, int bottom_left, int top_left) {
    // Uses the same corner order as setOuterR; each call replaces the shared array used for the
    // hole in getRectShapeBitmap.
    ImageUtil.innerR =
        new float[]{top_left, top_left, top_right, top_right, bottom_right, bottom_right, bottom_left,
            bottom_left};
  }

  public static void setOuterR(int top_right, int bottom_right, int bottom_left, int top_left) {
    // Pairs follow the RoundRectShape order: top-left, top-right, bottom-right, bottom-left.
    ImageUtil.outerR =
        new float[]{top_left, top_left, top_right, top_right, bottom_right, bottom_right, bottom_left,
            bottom_left};
  }

  /**
   * 把图形转成圆角图形
   *
   * @param bitmap b
   * @param px     弧度
   * @return bitmap null=error
   */

  public static Bitmap toRoundedCornerBitmap(Bitmap bitmap, float px) {
    if (bitmap == null) {
      throw new RuntimeException("toRoundedCornerBitmap:the source of bitmap is null");
    }
    Bitmap output = null;
    try {
      output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError err) {
      Log.e(tag, "toRoundedCornerBitmap()" + err.toString());
    }
    Canvas canvas = new Canvas(output);
    final int color = 0xff424242;
    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);
    final float roundPx = px;

    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(color);
    // px is used as both the x and y radius; px = 0 gives square corners and copies the source as
    // it is.
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return output;
  }

  /**
   * view-bitmap
   *
   * @param activity a
   * @return bitmap null=error;description: change activity view to bitmap
   */

  public static Bitmap viewToBitmap(Activity activity) {
    if (activity == null) {
      throw new RuntimeException("ViewToBitmap:theactivity is null");
    }
    // The capture is of the window's decor view, so it covers the whole window, not just the
    // content view.
    View view = activity.getWindow().getDecorView();
    view.setDrawingCacheEnabled(true);
    view.buildDrawingCache();
    return view.getDrawingCache();
  }

  /**
   * 放大缩小图片
   *
   * @param bm BITMAP not null
   * @param x  target.width
   * @param y  target.height
   * @return b
   */
  public static Bitmap zoomImage(Bitmap bm, float x, float y) {
    if (bm == null) {
      throw new RuntimeException("zoomImage:the source of bm is null");
    }
    // newbm starts as the source, so an allocation failure returns bm unscaled.
    Bitmap newbm = bm;
    int w = bm.getWidth();
    int h = bm.getHeight();
    // 设置图片新的大小
    float scalewidth = ((float) x / w);
    // Scale factors are target size over current size; for example, 200x100 to x = 50, y = 50
    // gives 0.25 and 0.5, so the aspect ratio is not kept.
    float scaleheight = ((float) y / h);
    Matrix matrix = new Matrix();
    matrix.postScale(scalewidth, scaleheight);
    try {
      newbm = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
    } catch (OutOfMemoryError err) {
      Log.e(tag, "zoomImage()" + err.toString());
    }
    return newbm;
  }

  /**
   * 画一个颜色的背景图片
   *
   * @param color 颜色
   * @return
   */
  public Bitmap drawBitmap(int color) {
    // Uses this instance's width and height, which are 100 by 100 unless the setters changed them;
    // RGB_565 stores no alpha.
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(color);
    return bitmap;
  }

  public Drawable getDrawable(Bitmap bitmap) {
    return new BitmapDrawable(bitmap);
  }

  public int getHeight() {
    return height;
  }

  public int getRadius() {
    return radius;
  }

  public int getWidth() {
    return width;
  }

  public void setHeight(int h) {
    height = h;
  }

  public void setRadius(int r) {
    radius = r;
  }

  public void setWidth(int width) {
    this.width = width;
  }


}
