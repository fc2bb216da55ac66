/*
 * Keeps a single draggable FloatBall in a system overlay window, positioned at one of the
 * FLOAT_BALL_POINT corners or edges given by its ordinal. initBall builds the LayoutParams (window
 * type by API level, gravity, square size) and wires up the touch and click listeners. show and
 * hide or detach add and remove the view, with attached guarding against adding or removing it
 * twice. During a drag the touch listener moves layoutParams.x and y and pushes each change
 * through updateViewLayout. On release the ball snaps to the nearer side, and a tap opens the
 * personal center.
 */
package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.beldara.twgame.sdk.Me2GameSDK;
import com.beldara.twgame.sdk.function.floatball.FloatBall;

public class FloatBallWindow {

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    private static volatile FloatBallWindow instance = null;

    private Context context;
    /**
     * True while the ball view is added to the WindowManager; show, hide and detach consult it so
     * each add is paired with at most one removal.
     */
    private boolean attached;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatBall ball;
    /**
     * Ordinal of a Me2GameSDK.FLOAT_BALL_POINT value; it drives gravity, the starting drag state
     * and the sign of drag offsets.
     */
    private int position;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // lastRaw holds the previous event's screen position for per-move deltas; downRaw holds
        // the press point for the tap-or-drag test in onUp.
        float lastRawX, lastRawY, downRawX, downRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    return onUp(event);
            }
            return false;
        }

        // True unless position is one of the three right-hand points, so unknown ordinals count as
        // left, matching the LEFT fallback in updateGravity.
        private boolean isLeftPosition() {
            return (
                    Me2GameSDK.FLOAT_BALL_POINT.LEFT_TOP.ordinal() == position ||
                    Me2GameSDK.FLOAT_BALL_POINT.LEFT_MIDDLE.ordinal() == position ||
                    Me2GameSDK.FLOAT_BALL_POINT.LEFT_BOTTOM.ordinal() == position
            ) || (
                    !(
                        Me2GameSDK.FLOAT_BALL_POINT.RIGHT_TOP.ordinal() == position ||
                        Me2GameSDK.FLOAT_BALL_POINT.RIGHT_MIDDLE.ordinal() == position ||
                        Me2GameSDK.FLOAT_BALL_POINT.RIGHT_BOTTOM.ordinal() == position
                    )
            );
        }

        // True unless position is one of the two bottom points, so middle and unknown positions
        // count as top.
        private boolean isTopPosition() {
            return (
                    Me2GameSDK.FLOAT_BALL_POINT.LEFT_TOP.ordinal() == position ||
                    Me2GameSDK.FLOAT_BALL_POINT.LEFT_MIDDLE.ordinal() == position ||
                    Me2GameSDK.FLOAT_BALL_POINT.RIGHT_TOP.ordinal() == position ||
                    Me2GameSDK.FLOAT_BALL_POINT.RIGHT_MIDDLE.ordinal() == position
            ) || (
                    !(
                        Me2GameSDK.FLOAT_BALL_POINT.LEFT_BOTTOM.ordinal() == position ||
                        Me2GameSDK.FLOAT_BALL_POINT.RIGHT_BOTTOM.ordinal() == position
                    )
            );
        }

        private void onDown(MotionEvent event) {
            ball.setDragState(FloatBall.STATUS.MOVE);

            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            downRawX = event.getRawX();
            downRawY = event.getRawY();
        }

        // Adds the finger's movement since the last event to the window offset.
        private void onMove(MotionEvent event) {
            float dx = event.getRawX() - lastRawX;
            float dy = event.getRawY() - lastRawY;
            float direction;

            // With RIGHT gravity the x offset is measured from the right edge, and with BOTTOM
            // gravity y is measured from the bottom. Negating the delta there keeps the ball under
            // the finger: dragging right by 10 px lowers x by 10 for a right-anchored ball.
            direction = (isLeftPosition())? 1 : -1;
            dx        = dx * direction;

            direction = (isTopPosition())? 1 : -1;
            dy        = dy * direction;

            layoutParams.x += dx;
            layoutParams.y += dy;

            ball.setDragState(FloatBall.STATUS.MOVE);
            windowManager.updateViewLayout(ball, layoutParams);

            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        }

        // Snaps the ball horizontally to the nearer screen edge; y is left wherever the drag put
        // it.
        private boolean onUp(MotionEvent event) {
            float nearestX, rawX, rawY;

            rawX = event.getRawX();
            rawY = event.getRawY();

            // For a left-anchored ball x counts from the left edge. With a 1080 px screen and a
            // 108 px ball, a release at rawX 700 gives x = 1080 - 108 = 972 and RIGHT.
            if (isLeftPosition()) {
                if (rawX < getScreenWidth() / 2) {
                    nearestX = 0;
                    ball.setDragState(FloatBall.STATUS.LEFT);
                } else {
                    nearestX = getScreenWidth() - ball.width;
                    ball.setDragState(FloatBall.STATUS.RIGHT);
                }
            } else {
                // For a right-anchored ball x counts from the right edge, so screenWidth -
                // ball.width puts it against the left edge and 0 puts it against the right.
                if (rawX < getScreenWidth() / 2) {
                    nearestX = getScreenWidth() - ball.width;
                    ball.setDragState(FloatBall.STATUS.LEFT);
                } else {
                    nearestX = 0;
                    ball.setDragState(FloatBall.STATUS.RIGHT);
                }
            }

            layoutParams.x = (int) nearestX;
            windowManager.updateViewLayout(ball, layoutParams);

            // Returning true consumes the up and suppresses the click; this happens when the finger
            // moved more than 6 px either way.
            return Math.abs(rawX - downRawX) > 6 || Math.abs(rawY - downRawY) > 6;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SdkManager.getInstance().showPersonalCenter(context);
        }
    };

    /**
     * The context and position matter only on the first call; later calls return the existing
     * window unchanged, whatever arguments they pass.
     */
    public static FloatBallWindow getInstance(Context context, int position) {
        if (instance == null) {
            synchronized (FloatBallWindow.class) {
                if (instance == null) {
                    instance = new FloatBallWindow(context, position);
                }
            }
        }
        return instance;
    }

    private FloatBallWindow(Context context, int position) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the Context it was given.
        this.context  = context.getApplicationContext();
        this.position = position;
        this.initBall();
    }

    private void initBall() {
        windowManager = getWindowManager(context);
        layoutParams  = new WindowManager.LayoutParams();
        ball          = new FloatBall(context); // 初始化 FloatBall

        // Overlay window type by API level: TYPE_APPLICATION_OVERLAY from O, TYPE_TOAST from
        // KitKat up to but not including M, and TYPE_SYSTEM_ALERT otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }

        // 参数设置
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input and focus with the window underneath, so the game
        // keeps receiving input.
        layoutParams.flags  = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        updateGravity();

        ball.setDragState(initialDragState());
        // The ball is a tenth of the screen width, capped at 120 px: 1080 gives 108, 1440 gives
        // 120.
        int size = Math.min((getScreenWidth() / 10), 120);
        ball.setWidth(size);
        ball.setHeight(size);

        // The window takes the ball's size.
        layoutParams.width  = ball.width;
        layoutParams.height = ball.height;
        ball.setOnTouchListener(touchListener);
        ball.setOnClickListener(clickListener);
    }

    /**
     * Maps the position ordinal to window gravity; any other value falls back to left, vertically
     * centred.
     */
    private void updateGravity() {
        // 设置悬浮球位置
        if (Me2GameSDK.FLOAT_BALL_POINT.LEFT_TOP.ordinal() == position) { // 靠左上
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        } else if (Me2GameSDK.FLOAT_BALL_POINT.LEFT_MIDDLE.ordinal() == position) { // 靠左中
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if (Me2GameSDK.FLOAT_BALL_POINT.LEFT_BOTTOM.ordinal() == position) { // 靠左下
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else if (Me2GameSDK.FLOAT_BALL_POINT.RIGHT_TOP.ordinal() == position) { // 靠右上
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        } else if (Me2GameSDK.FLOAT_BALL_POINT.RIGHT_MIDDLE.ordinal() == position) { // 靠右中
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else if (Me2GameSDK.FLOAT_BALL_POINT.RIGHT_BOTTOM.ordinal() == position) { // 靠右下
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        } else {
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL; // 預設
        }
    }

    /**
     * Starting side state for the ball: RIGHT for the three right-hand points, LEFT for everything
     * else.
     */
    private FloatBall.STATUS initialDragState() {
        FloatBall.STATUS status;
        if (
                Me2GameSDK.FLOAT_BALL_POINT.LEFT_TOP.ordinal() == position ||
                    Me2GameSDK.FLOAT_BALL_POINT.LEFT_MIDDLE.ordinal() == position ||
                    Me2GameSDK.FLOAT_BALL_POINT.LEFT_BOTTOM.ordinal() == position
            ) {

            status = FloatBall.STATUS.LEFT;

        } else {

            if (
                    Me2GameSDK.FLOAT_BALL_POINT.RIGHT_TOP.ordinal() == position ||
                            Me2GameSDK.FLOAT_BALL_POINT.RIGHT_MIDDLE.ordinal() == position ||
                            Me2GameSDK.FLOAT_BALL_POINT.RIGHT_BOTTOM.ordinal() == position
            ) {
                status = FloatBall.STATUS.RIGHT;
            } else {
                status = FloatBall.STATUS.LEFT;
            }

        }
        return status;
    }

    /**
     * Removes the view immediately and synchronously; it does nothing if the view was never added.
     */
    public void hide() {
        if (attached) {
            windowManager.removeViewImmediate(ball);
        }
        attached = false;
    }

    /**
     * Gravity is reapplied on every show, and addView runs only when the view is not already
     * attached, so repeated calls do not add it twice.
     */
    public void show() {
        updateGravity();

        if (!attached) {
            windowManager.addView(ball, layoutParams);
        }
        attached = true;
    }

    /**
     * Same guard as hide, but uses the ordinary removeView and also checks that windowManager
     * exists.
     */
    public void detach() {
        if (attached && windowManager != null) {
            windowManager.removeView(ball);
        }
        attached = false;
    }

    /**
     * Reads the current width of the default display, so the value changes after rotation; onUp
     * and initBall both depend on it.
     */
    public int getScreenWidth() {
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    private WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

}
