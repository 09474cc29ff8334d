/*
 * Paints the bitmap through a BitmapShader, so one drawCircle call fills a disc with the image.
 * draw recomputes the shader's matrix on every call, stretching the whole bitmap over the current
 * bounds. The radius is half the shorter side, so bounds that are not square give a centred circle
 * over a stretched image. Alpha applies to both paints; a colour filter applies only to the image.
 */
package com.garnozo.monazemadweya.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.garnozo.monazemadweya.R;

/**
 * Draws a bitmap cut to a circle that fills the bounds. With withBorder a ring in the given colour
 * is drawn around it; a medicine's own image gets one, the placeholder does not.
 */
public class CircleDrawable extends Drawable
{
	private final Bitmap bitmap;
	private final boolean withBorder;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleDrawable(Context context, Bitmap bitmap, boolean withBorder)
	{
		this(context, bitmap, withBorder, R.color.White);
	}

	@SuppressWarnings("deprecation")
	public CircleDrawable(Context context, Bitmap bitmap, boolean withBorder, int borderColorID)
	{
		this.bitmap = bitmap;
		this.withBorder = withBorder;
		// CLAMP repeats the edge pixels instead of tiling wherever the circle reaches past the
		// mapped bitmap.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		borderPaint.setStyle(Paint.Style.STROKE);
		// The stroke is 3 dp converted to pixels; at density 2.0 that is 6 px.
		borderPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		borderPaint.setColor(context.getResources().getColor(borderColorID));
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect bounds = getBounds();
		Matrix matrix = new Matrix();
		// FILL scales x and y separately, so a 200x100 bitmap in 100x100 bounds is squeezed to
		// half width rather than cropped.
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(bounds),
				Matrix.ScaleToFit.FILL);
		paint.getShader().setLocalMatrix(matrix);

		// Bounds of 120 by 80 give a radius of 40.
		float radius = Math.min(bounds.width(), bounds.height()) / 2f;
		canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
		// A stroke straddles its path, so the ring is pulled in by half its width to stay inside
		// the disc. With a 6 px stroke on radius 40, it is drawn at 37 and covers 34 to 40.
		if (withBorder)
			canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
					radius - borderPaint.getStrokeWidth() / 2, borderPaint);
	}

	@Override
	public int getIntrinsicWidth()
	{
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
		borderPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity()
	{
		// The corners outside the circle stay transparent, so the result is never opaque.
		return PixelFormat.TRANSLUCENT;
	}
}
