/*
 * Draws the image's bitmap cropped to a square centred inside the padding, with rounded corners,
 * through a BitmapShader on the paint. Every image setter turns the new drawable into a bitmap and
 * rebuilds the shader; padding and size changes rebuild it too. Updates arriving before
 * construction finishes are deferred through the ready and pendingUpdate flags and replayed by
 * initialize.
 */
package me.zendalin.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ur.moscow.R;

/**
 * Basic ImageView with mask support.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Square target area in view coordinates, filled from getSquareRect.
     */
    private final RectF drawRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint paint = new Paint();

    /**
     * Has no initializer, so a bitmap set while the superclass constructor runs is not reset
     * afterwards.
     */
    private Bitmap sourceBitmap;
    private BitmapShader shader;
    private boolean ready;
    private boolean pendingUpdate;
    /**
     * Radius in pixels used for both corner axes; 0 gives square corners, and the one-argument
     * constructor keeps it at 0.
     */
    private int cornerRadius = 0;
    private int bitmapWidth;
    private int bitmapHeight;

    public RoundedImageView(Context context) {
        super(context);
        initialize();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The array is recycled right after the radius is read.
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.RoundedImageView, defStyle, 0);

        cornerRadius = a.getDimensionPixelSize(
                R.styleable.RoundedImageView_cornerRadius, 0);

        a.recycle();
        initialize();
    }

    /**
     * Replays a shader update recorded while the superclass constructor was still running, when
     * this class's final fields were not yet set.
     */
    private void initialize() {
        ready = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    private void updateBitmapFromDrawable() {
        Drawable drawable = getDrawable();
        sourceBitmap = BitmapUtils.fromDrawable(drawable);
        updateShader();
    }

    private void updateShader() {
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        // Skipped only when both sizes are zero, as before layout; onSizeChanged calls back here
        // later.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        // With no bitmap the view is only redrawn, and onDraw then paints nothing.
        if (sourceBitmap == null) {
            invalidate();
            return;
        }

        shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setAntiAlias(true);
        paint.setShader(shader);

        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();

        drawRect.set(getSquareRect());

        updateShaderMatrix();
        invalidate();
    }

    /**
     * Example: a 200x100 view with padding 10 on every side leaves 180x80, so size is 80, left is
     * (180-80)/2+10 = 60, top is 10, giving (60,10,140,90).
     */
    private RectF getSquareRect() {
        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();

        int width = getWidth() - paddingHorizontal;
        int height = getHeight() - paddingVertical;

        int size = Math.min(width, height);

        float left = (width - size) / 2.0f + getPaddingLeft();
        float top = (height - size) / 2.0f + getPaddingTop();

        return new RectF(left, top, size + left, size + top);
    }

    /**
     * Center-crop scaling: the bitmap is scaled so that it covers the square, and the overflow is
     * split evenly on both sides.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. Example: a 400x200 bitmap on an 80x80 rect
        // gives 32000 > 16000, so scale is 0.4 and dx = (80-160)/2 = -40.
        if (bitmapWidth * drawRect.height() > drawRect.width() * bitmapHeight) {
            scale = drawRect.height() / (float) bitmapHeight;
            dx = (drawRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = drawRect.width() / (float) bitmapWidth;
            dy = (drawRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels before the rect origin is added.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + drawRect.left, (int) (dy + 0.5f) + drawRect.top);
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Padding moves and resizes the square, so the shader is rebuilt.
        updateShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateShader();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a bitmap nothing is drawn, not even the superclass image.
        if (sourceBitmap != null) {
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each image setter converts the new drawable through BitmapUtils and rebuilds the shader.
        updateBitmapFromDrawable();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmapFromDrawable();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBitmapFromDrawable();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBitmapFromDrawable();
    }

}
