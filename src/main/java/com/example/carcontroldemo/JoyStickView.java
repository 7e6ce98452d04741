/*
 * A circular on-screen joystick: a background disc bitmap and a draggable knob bitmap are drawn
 * around the view centre, and touches move the knob and report its angle to a listener.
 * onSizeChanged must run before drawing or touching, because it creates the rectangles, centre and
 * radius that onDraw and onTouchEvent use. Each press and move updates moveX/moveY, repositions
 * touchRectF and calls setCall, which turns the knob position into an angle through getAngle.
 * Release or cancel snaps the knob back to the centre and reports -1 for both state and angle.
 */
package com.example.carcontroldemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 摇杆
 */
public class JoyStickView extends View {
    /**
     * Square of side 2*touchSize centred on the knob; created in onSizeChanged, then updated in
     * place by every touch and by setCenter.
     */
    private RectF touchRectF;// 触摸摇杆
    private Bitmap bg;// 背景
    private Bitmap touch;// 摇杆
    /**
     * Square of side 2*radius around the centre, into which the background bitmap is scaled.
     */
    private RectF ringRect;// 区域
    // 触摸摇杆大小
    private int touchSize = 90;
    /**
     * Farthest the knob centre may be dragged from the view centre during a move.
     */
    private float radius;// 圆盘半径

    /**
     * 摇杆灵敏度
     */
    public int sensitivity = 5;

    /**
     * Stays null with the one-argument constructor, so setCall and the release branch then report
     * nothing.
     */
    private JoyStickViewCallBack callBack;


    public JoyStickView(Context context) {
        super(context);
        init();
    }

    /**
     * The context is cast to the callback interface, so the hosting activity must implement
     * JoyStickViewCallBack or a ClassCastException is thrown.
     */
    public JoyStickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 在activity中实现用于接收摇杆事件分发和中轴线角度事件的回调方法
        callBack = (JoyStickViewCallBack) context;
        init();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    private Paint circlePaint;// 画笔

    /**
     * 初始化控件
     */
    private void init() {
        // Both bitmaps are decoded once here and reused on every draw.
        circlePaint = new Paint();
        circlePaint.setColor(Color.BLUE);
        circlePaint.setAntiAlias(true);// 设置画笔为抗锯齿
        // 背景图片
        bg = BitmapFactory.decodeResource(getResources(), R.drawable.ball_back);
        // 摇杆图片
        touch = BitmapFactory.decodeResource(getResources(), R.drawable.ball);
    }

    private float centerX, centerY;
    private float moveX;// 摇杆x坐标
    private float moveY;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;// 圆x坐标
        centerY = h / 2f;// 圆y坐标
        // w/2 is integer division before touchSize is subtracted; e.g. w=500 gives 250-90=160, so
        // the knob square reaches at most 160+90=250 pixels from the centre, the view edge.
        radius = w / 2 - touchSize;// 圆的半径-触摸球的尺寸
        ringRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        moveX = centerX;
        moveY = centerY;
        touchRectF = new RectF(moveX - touchSize, moveY - touchSize, moveX + touchSize, moveY + touchSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景
        canvas.drawBitmap(bg, null, ringRect, circlePaint);
        // 绘制触摸球
        canvas.drawBitmap(touch, null, touchRectF, circlePaint);
    }

    // 记录当前所在象限
    private int joystick_current = JOYSTICK_NONE;
    // 摇杆捕获状态
    // 无效空
    public static final int JOYSTICK_NONE = -1;

    // 上
    public static final int JOYSTICK_UP = 0;
    // 下
    public static final int JOYSTICK_DOWN = 1;
    // 左
    public static final int JOYSTICK_LEFT = 2;
    // 右
    public static final int JOYSTICK_RIGHT = 3;

    // 左上
    public static final int JOYSTICK_UPPER_LEFT = 4;
    // 左下
    public static final int JOYSTICK_LOWER_LEFT = 5;
    // 右上
    public static final int JOYSTICK_UPPER_RIGHT = 6;
    // 右下
    public static final int JOYSTICK_LOWER_RIGHT = 7;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("tag", "------------------按下" + "-------x=>" + event.getX() + ",y=" + event.getY());
                // On press the knob jumps to the finger without clamping, so a touch outside the
                // disc places it beyond radius until the first move.
                moveX = event.getX();
                moveY = event.getY();
                touchRectF.set(moveX - touchSize, moveY - touchSize, moveX + touchSize, moveY + touchSize);

                invalidate();
                setCall();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                // 摇杆的圆心和触摸点之间的距离
                double touchRadius = Math.sqrt(Math.pow(((double) moveX - centerX), 2) + Math.pow(((double) moveY - centerY), 2));
                //当摇杆触碰到圆盘边缘
                float realRadius = radius / (float) touchRadius;
                // Beyond radius the point is pulled along the line to the centre until its
                // distance equals radius: centre (250,250), radius 160, finger at (570,250) gives
                // distance 320, ratio 0.5, moveX 250*0.5+570*0.5=410. At the exact centre the
                // distance is 0 and the float ratio is infinite, so no clamping occurs.
                if (realRadius < 1) {
                    moveX = (centerX * (1 - realRadius)) + (moveX * realRadius);
                    moveY = (centerY * (1 - realRadius)) + (moveY * realRadius);
                }

                touchRectF.set(moveX - touchSize, moveY - touchSize, moveX + touchSize, moveY + touchSize);
                setCall();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.e("tag", "------------------手拿开------" + "->");
                // 归位
                moveX = centerX;
                moveY = centerY;
                touchRectF.set(moveX - touchSize, moveY - touchSize, moveX + touchSize, moveY + touchSize);
                // On release, or when a parent takes the gesture, both the state and the angle are
                // reported as JOYSTICK_NONE (-1).
                joystick_current = JOYSTICK_NONE;
                if (callBack != null) {
                    callBack.joyStickView(this, JOYSTICK_NONE, JOYSTICK_NONE);
                }
                invalidate();
                break;
        }
        // Returning true claims the gesture, so later move, up and cancel events keep arriving.
        return true;
    }

    public void setCenter() {
        // touchRectF exists only after the first onSizeChanged, so calling this before layout does
        // nothing.
        if (touchRectF != null) {
            moveX = centerX;
            moveY = centerY;
            touchRectF.set(moveX - touchSize, moveY - touchSize, moveX + touchSize, moveY + touchSize);
            invalidate();
        }
    }

    public void setCall() {
        if (callBack != null) {
            // Uses the clamped knob position, not the raw touch point.
            double angl = getAngle(moveX, moveY);
            callBack.joyStickView(this, joystick_current, angl);
        }
    }

    /**
     * 根据触摸点坐标，获得当前角度
     * 有负获角，取负获角
     * 无负获焦，取差值
     */
    public double getAngle(float x, float y) {
        // The y difference is reversed so screen-up is positive; negative results become their
        // absolute value, others 2π minus the value. This yields degrees clockwise on screen from
        // the right: below 90, left 180, above 270, straight right (and the exact centre) 360
        // rather than 0.
        final double rad = Math.atan2(centerY - y, x - centerX);
        return Math.toDegrees(rad < 0 ? Math.abs(rad) : (2 * Math.PI - rad));
    }


    /**
     * 摇杆事件回调
     */
    interface JoyStickViewCallBack {
        /**
         * Receives the view, the current joystick_current value and the angle from getAngle.
         */
        void joyStickView(JoyStickView view, int state, double angle);
    }

}
