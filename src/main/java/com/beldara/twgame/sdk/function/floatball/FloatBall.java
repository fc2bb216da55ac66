/*
 * A fixed-size view that draws a floating ball image chosen by its drag state. At the LEFT or
 * RIGHT edge it shows an edge image at 30% opacity, while MOVE shows the full ball fully opaque.
 * onMeasure always reports width by height, 120 by 120 unless changed, and the decoded image is
 * scaled to that size. setDragState stores the state and asks for a redraw, and each onDraw
 * decodes and scales the image again for the current state.
 */
package com.beldara.twgame.sdk.function.floatball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.beldara.twgame.sdk.R;

public class FloatBall extends View {

    public enum STATUS {
        LEFT,
        MOVE,
        RIGHT
    }

    /**
     * Sizes in pixels. setWidth and setHeight only store them, so the new size is reported at the
     * next measure pass and used for scaling at the next draw.
     */
    public int width = 120;
    public int height = 120;
    private Bitmap bitmap;
    private STATUS dragState = FloatBall.STATUS.LEFT;

    public FloatBall(Context context) {
        super(context);
        init(context);

    }

    public FloatBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public void init(Context context) {
        updateBitmap();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs from the parent are ignored, so the view keeps this size however much
        // room it is offered.
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilding the bitmap here is what makes a state change visible on the next draw; the
        // cost is one decode and one scale on every draw.
        updateBitmap();
        canvas.drawBitmap(bitmap, 0, 0, null);
    }


    private void updateBitmap() {
        if (dragState == STATUS.LEFT) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tw_floatball_left);
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            setAlpha(0.3f);
        } else if (dragState == STATUS.RIGHT) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tw_sdk_right);
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            setAlpha(0.3f);

        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tw_floatball);
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            setAlpha(1.0f);
        }
    }

    /**
     * invalidate triggers only a redraw, not a new measure, which is enough because the size does
     * not depend on the state.
     */
    public void setDragState(STATUS status) {
        dragState = status;
        invalidate();
    }

    public void setWidth(int w) {
        width = w;
    }

    public void setHeight(int h) {
        height = h;
    }

}
