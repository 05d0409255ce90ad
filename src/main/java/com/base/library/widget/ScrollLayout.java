/*
 * A ScrollView that refuses a press landing at or above the top of its first child and passes
 * every other touch action to ScrollView unchanged. After each scroll change it forwards the new
 * and old offsets to every non-null listener in its list, which callers manage through the add,
 * remove and clear methods.
 */
package com.base.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
* 继承自ScrollView，重写onTouchEvent方法，忽略落在内容顶部位置之上的按下事件，其余事件交给ScrollView处理。
* onScrollChanged可以处理滑动监听
* */
public class ScrollLayout extends ScrollView {

    private boolean canScroll = true;
    /**
     * Duplicates are not checked, so a listener added twice is called twice per scroll; remove
     * drops only the first matching entry.
     */
    private List<OnScrollListener> onScrollChangeListeners = new ArrayList<>();

    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;

        int contentTop = getChildAt(0).getTop();    //获取内容的顶部位置
        float eventY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for the press makes the view decline the gesture, so the later
                // events of that gesture are not delivered here; for example, with the child's top
                // at 0, a press at y 0 is declined.
                if (eventY > contentTop) {
                    result = super.onTouchEvent(ev);
                }
                break;

            default:
                result = super.onTouchEvent(ev);
                break;
        }

        return result;
    }

    /**
     * 添加滑动监听
     *
     * */
    public void addScrollChangedListener(OnScrollListener scrollListener) {
        onScrollChangeListeners.add(scrollListener);
    }

    /**
     * 移除滑动监听
     *
     * */
    public void removeScrollChangedListener(OnScrollListener scrollListener) {
        onScrollChangeListeners.remove(scrollListener);
    }

    /*
     * 清空滑动监听
     *
     * */
    public void clearScrollChangedListener() {
        onScrollChangeListeners.clear();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Null entries are skipped. A copy is iterated, so listeners added or removed from inside
        // onScroll take effect from the next scroll.
        for (OnScrollListener listener : new ArrayList<>(onScrollChangeListeners)) {
            if (listener != null) {
                listener.onScroll(l, t, oldl, oldt);
            }
        }
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
