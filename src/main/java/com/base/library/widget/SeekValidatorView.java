/*
 * Draws a centred tip text and a thumb bitmap that the user drags from the left edge to the right
 * edge, where reaching the right edge counts as completion. onDraw computes the thumb's vertical
 * offset and clamps the drawn x position, while onTouchEvent updates mLocationX. A press must hit
 * the thumb to start a drag, moves clamp the thumb, and lifting early animates it back to 0. On
 * reaching the end the drag stops, the thumb jumps back to 0 and the OnCompleteListener, if set,
 * is called.
 */
package com.base.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.base.library.R;

/**
 * 描述：自定义图片滑动验证控件
 *
 * */
public class SeekValidatorView extends View {

    private int mLockDrawableId;
    private int mTipsTextColor;
    private String mTipText;
    private int mTipsTextSize;

    private Rect mTipsTextRect;

    private Paint mPaint;
    private float mLocationX;
    private Bitmap mLockBitmap;

    /*滑块绘制时距顶部的距离*/
    private int top;
    /*锁的半径，取图片的宽度*/
    private int mLockRadius;
    /**
     * True only from a press that hits the thumb until completion; moves and releases are ignored
     * while it is false.
     */
    private boolean mIsDragable = false;

    public interface OnCompleteListener {
        void onComplete();
    }

    private OnCompleteListener onCompleteListener;

    public SeekValidatorView(Context context) {
        this(context, null);
    }

    public SeekValidatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekValidatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTipsTextRect = new Rect();
        /*获取自定义属性*/
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SeekValidatorView, defStyleAttr, 0);
        // Without the attribute the thumb falls back to R.drawable.thumb; the tip text has no
        // default, the size defaults to 12 pixels and the colour to black.
        mLockDrawableId = ta.getResourceId(R.styleable.SeekValidatorView_lock_drawable, R.drawable.thumb);
        mTipText = ta.getString(R.styleable.SeekValidatorView_lock_tips_tx);
        mTipsTextSize = ta.getDimensionPixelOffset(R.styleable.SeekValidatorView_locl_tips_tx_size, 12);
        mTipsTextColor = ta.getColor(R.styleable.SeekValidatorView_lock_tips_tx_color, Color.BLACK);
        /*回收TypedArray*/
        ta.recycle();
        /*必须设置滑块图片*/
        if (mLockDrawableId == -1) {
            throw new RuntimeException("未设置滑动解锁图片");
        }
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTipsTextSize);
        mPaint.setColor(mTipsTextColor);

        mLockBitmap = BitmapFactory.decodeResource(context.getResources(), mLockDrawableId);
        // The bitmap width serves as the thumb size for all clamping and for the hit circle, so
        // the thumb can travel the view width minus this width.
        mLockRadius = mLockBitmap.getWidth();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The clip bounds give the drawing area's size; the same Rect is then overwritten with the
        // text bounds, so viewWidth and viewHeight must be read before getTextBounds runs.
        canvas.getClipBounds(mTipsTextRect);
        /*view的高度*/
        int viewHeight = mTipsTextRect.height();
        /*view的宽度*/
        int viewWidth = mTipsTextRect.width();

        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTipsTextRect);

        // Centres the text from its measured bounds: for a 300x80 area and bounds with left 1,
        // width 100, height 24 and bottom 4, x = 150 - 50 - 1 = 99 and the baseline y = 40 + 12 -
        // 4 = 48.
        float x = viewWidth / 2f - mTipsTextRect.width() / 2f - mTipsTextRect.left;
        float y = viewHeight / 2f + mTipsTextRect.height() / 2f - mTipsTextRect.bottom;

        /*滑块图片垂直居中时距顶部的偏移*/
        top = (viewHeight - mLockBitmap.getHeight()) / 2;
        /*在中间绘制滑动验证提示文本*/
        canvas.drawText(mTipText, x, y, mPaint);

        // The position is clamped only for drawing: with width 300 and a 60-pixel thumb, maxScroll
        // is 240, so a stored -10 is drawn at 0 and 260 at 240, the thumb's right edge meeting the
        // view's edge.
        int maxScroll = getWidth() - mLockRadius;
        if (mLocationX < 0) {
            canvas.drawBitmap(mLockBitmap, 0, top, mPaint);
        } else if (mLocationX > maxScroll) {
            canvas.drawBitmap(mLockBitmap, maxScroll, top, mPaint);
        } else {
            canvas.drawBitmap(mLockBitmap, mLocationX, top, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moves from a gesture that did not start on the thumb, or that come after
                // completion in the same gesture, are consumed without effect.
                if (!mIsDragable) {
                    return true;
                }
                int maxScroll = getWidth() - mLockRadius;
                float eventX = event.getX();
                // With the same 300 and 60 sizes, a finger at x 310 gives 250, clamped to 240,
                // which equals maxScroll and completes the slide; a finger at 200 only moves the
                // thumb to 140.
                resetLocationX(eventX, maxScroll);
                invalidate();
                if (mLocationX >= maxScroll) {
                    // Dragging is switched off before the listener runs, so further moves in this
                    // gesture do nothing, and the thumb returns to 0 without animation.
                    mIsDragable = false;
                    mLocationX = 0;
                    invalidate();

                    if (onCompleteListener != null) {
                        onCompleteListener.onComplete();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mIsDragable) {
                    return true;
                }
                // Releasing before the end animates the thumb back; the event then falls through
                // to View's own handling.
                resetLock();
                break;
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // The hit test uses top as set by the last onDraw, so it relies on the view having
                // been drawn at least once.
                if (isTouchLock(x, y)) {
                    // Places the thumb so its right edge sits under the finger; the value is not
                    // clamped here, as onDraw clamps what is shown.
                    mLocationX = x - mLockRadius;
                    mIsDragable = true;
                    invalidate();
                } else {
                    mIsDragable = false;
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void resetLock() {
        // Animates mLocationX from its current value to 0 over 300 ms, redrawing on each frame;
        // mIsDragable is left unchanged.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mLocationX, 0.0f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mLocationX = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 根据触摸位置更新滑块位置
     *
     * */
    private void resetLocationX(float eventX, float maxScroll) {
        // Uses the same right-edge-under-finger offset as on press, but clamped to the range 0 to
        // maxScroll.
        mLocationX = eventX - mLockRadius;
        if (mLocationX < 0)
            mLocationX = 0;
        else if (mLocationX >= maxScroll)
            mLocationX = maxScroll;
    }

    /**
     * judge if touch the seek block
     */
    private boolean isTouchLock(float x, float y) {
        // Hit test against a circle of radius mLockRadius centred on the drawn thumb, at
        // (mLocationX + mLockRadius / 2, top + bitmap height / 2). With a 60x60 thumb at position 0
        // and top 20, the touch (30, 40) gives 0 + 100 < 3600, which is a hit.
        return (x - (mLocationX + mLockRadius / 2f)) * (x - (mLocationX + mLockRadius / 2f)) + (y - (top + mLockBitmap.getHeight() / 2f)) * (y - (top + mLockBitmap.getHeight() / 2f)) < mLockRadius * mLockRadius;
    }

    public void setNormalText(String normalText) {
        // Replaces the centred tip text, which appears on the next draw.
        mTipText = normalText;
        invalidate();
    }

    public void reset() {
        // Runs the same return animation used on release, starting from wherever the thumb
        // currently is.
        resetLock();
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
}
