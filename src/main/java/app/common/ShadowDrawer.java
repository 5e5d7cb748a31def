/*
 * Paints decorative edges onto an area of width by height. It can draw a radial shadow at the
 * top-left corner, a light line along the top, a dark line along the bottom and a triangle icon
 * near the bottom-right, each switched on by a constructor flag. The bitmaps are static, built by
 * the first constructor call that finds them null, and then shared by all instances. The caller
 * sets the public width and height before calling draw.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public final class ShadowDrawer {
  private static Bitmap blackLine;

  private static Bitmap shadowBitmap;

  /**
   * Shadow size in pixels, from a dimension resource rounded to an int. Every constructor call
   * rereads it, but the shadow bitmap keeps the size it had when first built.
   */
  private static int shadowRange;

  private static Bitmap triangleBitmap;

  private static Bitmap whiteLine;

  private String tag;

  public int height;

  private boolean showBlackLine;

  private boolean showShadow;

  private boolean showTriangle;

  private boolean showWhiteLine;

  public int width;

  public ShadowDrawer(Context context, boolean showWhiteLine, boolean showBlackLine, boolean showShadow, boolean unusedFlag, boolean showTriangle) {
    this.tag = getClass().getSimpleName();
    shadowRange = Math.round(context.getResources().getDimension(AppResources.DimenRes.shaded_range));
    this.showWhiteLine = showWhiteLine;
    this.showBlackLine = showBlackLine;
    this.showShadow = showShadow;
    this.showTriangle = showTriangle;
    int colorID;
    if (whiteLine == null) {
      // A single pixel coloured by drawing a line across it. draw stretches it with a matrix into
      // a full-width line, so one pixel is enough.
      Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      Paint whitePaint = new Paint();
      int tWhiteID = AppResources.ColorRes.translucent_white;
      Resources resources = context.getResources();
      colorID = resources.getColor(tWhiteID);
      whitePaint.setColor(colorID);
      canvas.drawLine(0.0F, 0.0F, 1.0F, 0.0F, whitePaint);
      whiteLine = bitmap;
    }
    if (blackLine == null) {
      Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      Paint blackPaint = new Paint();
      int tBlackID = AppResources.ColorRes.translucent_black;
      Resources resources = context.getResources();
      colorID = resources.getColor(tBlackID);
      blackPaint.setColor(colorID);
      canvas.drawLine(0.0F, 0.0F, 1.0F, 0.0F, blackPaint);
      blackLine = bitmap;
    }
    if (shadowBitmap == null) {
      // Draws a circle centred on the top-left corner, so only a quarter of it lands in the
      // bitmap. The gradient supplies the colours and fades from white at the corner to
      // transparent at radius shadowRange.
      Bitmap bitmap = Bitmap.createBitmap(shadowRange, shadowRange, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      Paint shadowPaint = new Paint();
      Resources resources = context.getResources();
      int tBlackID = AppResources.ColorRes.translucent_black;
      colorID = resources.getColor(tBlackID);
      shadowPaint.setColor(colorID);
      RadialGradient gradient = new RadialGradient(0.0F, 0.0F, shadowRange, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);
      shadowPaint.setShader(gradient);
      canvas.drawCircle(0.0F, 0.0F, shadowRange, shadowPaint);
      shadowBitmap = bitmap;
    }
    if (triangleBitmap == null) {
      Resources resources = context.getResources();
      int iconResID = AppResources.DrawableRes.icg_main_triangle;
      Bitmap bitmap = BitmapFactory.decodeResource(resources, iconResID);
      triangleBitmap = bitmap;
    }
  }

  public final void draw(Canvas canvas) {
    Matrix matrix = new Matrix();
    // Identity matrix: the shadow is drawn unscaled at the origin, and before the lines, so they
    // paint over it.
    if ((shadowBitmap != null) && (this.showShadow))
      canvas.drawBitmap(shadowBitmap, matrix, null);
    // Scales the 1x1 line bitmap to width by 2 pixels; for example, width 480 gives a 480x2 strip
    // at the top.
    matrix.setScale(this.width, 2.0F);
    if ((whiteLine != null) && (this.showWhiteLine))
      canvas.drawBitmap(whiteLine, matrix, null);
    if ((blackLine != null) && (this.showBlackLine)) {
      // The scale is kept and the strip is moved down so it covers the last two rows, from
      // height-2 to height.
      matrix.postTranslate(0.0F, this.height - 2);
      canvas.drawBitmap(blackLine, matrix, null);
    }
    if ((triangleBitmap != null) && (this.showTriangle)) {
      matrix.reset();
      // Resets the matrix so the icon is drawn unscaled, 10 pixels in from the right and bottom
      // edges. For example, a 480x800 area and a 20x20 icon put its top-left corner at (450, 770).
      matrix.postTranslate(this.width - triangleBitmap.getWidth() - 10, this.height - triangleBitmap.getHeight() - 10);
      canvas.drawBitmap(triangleBitmap, matrix, null);
    }
  }
}
