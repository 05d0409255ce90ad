/*
 * Abstract activity that places each subclass page inside a shared top-bar frame. initView takes
 * the frame's binding, inflates the layout from getContentView into the frame's viewContent
 * container and then calls initContentView. initData calls initContentData and afterwards wires
 * the back and right-side buttons to onLeftMenuClick and onRightMenuClick. Both bindings live in
 * fields that the helpers read, so the helpers work only after initView has run. Subclasses supply
 * the content layout and the two init hooks, and use the setters to change the title and the
 * buttons.
 */
package com.alvilio.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.base.library.router.RouterManager;
import com.base.library.utils.StatusBarUtils;
import com.base.library.utils.StringUtils;
import com.base.library.widget.ButtonBase;
import com.base.library.widget.ImageViewBase;
import com.alvilio.app.databinding.ActivityMainTopBarBaseBinding;

public abstract class MainTopBarBaseActivity extends MainBaseActivity {
    /**
     * Binding for the shared frame. It stays null until initView, so calling any title or button
     * helper earlier throws NullPointerException.
     */
    private ActivityMainTopBarBaseBinding activityTopBarBaseBinding;
    private ViewDataBinding contentViewBinding;


    @Override
    public void initData(Bundle savedInstanceState) {
        initContentData(savedInstanceState);
        // initListener reads activityTopBarBaseBinding, so initView must already have run when
        // initData is called.
        initListener();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The cast assumes the activity's binding comes from activity_main_top_bar_base, the
        // layout getLayoutId reports; a subclass that overrides getLayoutId with another layout
        // fails here with ClassCastException.
        activityTopBarBaseBinding = (ActivityMainTopBarBaseBinding) getViewDataBinding();
        activityTopBarBaseBinding.topLine.setBackgroundResource(getTopLineColor());
        // With attachToRoot set to true, the inflated content is added to viewContent at once, so
        // it is already in the view tree when initContentView runs next.
        contentViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getContentView(), activityTopBarBaseBinding.viewContent, true);

        if (isFitsSystemWindows()) {//状态栏沉浸
            StatusBarUtils.changeHeight(getToolBar());
        }
        initContentView(savedInstanceState);
    }

    @Override
    public String getPageTitle() {
        return activityTopBarBaseBinding.tvTitle.getText().toString();
    }

    public ButtonBase getLeftView() {
        return activityTopBarBaseBinding.btnBack;
    }

    public ImageViewBase getRightImage() {
        return activityTopBarBaseBinding.btnRightImg;
    }

    public ViewGroup getToolBar() {
        return activityTopBarBaseBinding.toolbar;
    }

    public abstract int getContentView();

    /**
     * Unchecked cast: the caller picks T, and a T that does not match the binding of
     * getContentView's layout fails with ClassCastException where the result is assigned.
     */
    public <T extends ViewDataBinding> T getContentViewBinding() {
        return (T) contentViewBinding;
    }

    /**
     * Color resource applied as the background of topLine in initView; subclasses override this to
     * change it.
     */
    public int getTopLineColor() {
        return R.color.light_gray;
    }

    public abstract void initContentView(Bundle savedInstanceState);

    public abstract void initContentData(Bundle savedInstanceState);

    /**
     * Titles that StringUtils.isEmpty rejects leave the current text unchanged. Others are parsed
     * as HTML, so markup such as <b> is rendered and a literal < must be escaped.
     */
    public void setTitle(String title) {
        if (!StringUtils.isEmpty(title))
            activityTopBarBaseBinding.tvTitle.setText(Html.fromHtml(title));
    }

    public void setEmpteTitle() {
        activityTopBarBaseBinding.tvTitle.setText("");
    }

    public void setTopBarTextColor(int color) {
        activityTopBarBaseBinding.tvTitle.setTextColor(color);
    }

    public void setTopBarBarVisible(boolean visible) {
        if (!visible)
            activityTopBarBaseBinding.toolbar.setVisibility(View.GONE);
        else
            activityTopBarBaseBinding.toolbar.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        activityTopBarBaseBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftMenuClick(v);
            }
        });
        // The text and image right buttons share onRightMenuClick, so a subclass tells them apart
        // by the View argument.
        activityTopBarBaseBinding.btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightMenuClick(v);
            }
        });
        activityTopBarBaseBinding.btnRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightMenuClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RouterManager.goBack(this);
    }

    /**
     * 顶部左按钮被点击
     */
    public void onLeftMenuClick(View v) {
        RouterManager.goBack(this);
    }

    /**
     * 顶部右按钮被点击
     */
    public void onRightMenuClick(View v) {
    }

    /**
     * Overrides the Activity version so that a string resource goes to the top-bar title view.
     * Unlike setTitle(String), the text is not parsed as HTML and is never skipped.
     */
    @Override
    public void setTitle(int resid) {
        activityTopBarBaseBinding.tvTitle.setText(resid);
    }

    /**
     * 设置顶部左边按钮的显示与隐藏
     */
    protected void setTopLeftMenuVisible(boolean visible) {
        if (visible) {
            activityTopBarBaseBinding.btnBack.setVisibility(View.VISIBLE);
        } else {
            activityTopBarBaseBinding.btnBack.setVisibility(View.GONE);
        }
    }

    /**
     * 设置顶部右边按钮的显示与隐藏
     */
    protected void setTopRightMenuVisible(boolean visible) {
        if (visible) {
            activityTopBarBaseBinding.btnRightText.setVisibility(View.VISIBLE);
            activityTopBarBaseBinding.btnRightImg.setVisibility(View.VISIBLE);
        } else {
            activityTopBarBaseBinding.btnRightText.setVisibility(View.GONE);
            activityTopBarBaseBinding.btnRightImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置顶部左边按钮的图标
     */
    protected void setTopLeftButton(int resId) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
        // first set to its minimum size.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        activityTopBarBaseBinding.btnBack.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置顶部右边按钮的文本
     */
    protected void setTopRightButton(String text) {
        activityTopBarBaseBinding.btnRightText.setText(text);
        // The text and image right buttons are kept exclusive: showing one hides the other,
        // whereas setTopRightMenuVisible shows or hides both together.
        activityTopBarBaseBinding.btnRightText.setVisibility(View.VISIBLE);
        activityTopBarBaseBinding.btnRightImg.setVisibility(View.GONE);
    }

    /**
     * 设置顶部右边按钮的文本和颜色
     */
    protected void setTopRightButton(String text, int color) {
        activityTopBarBaseBinding.btnRightText.setText(text);
        // color is a color resource id resolved through ContextCompat.getColor, not an ARGB value.
        activityTopBarBaseBinding.btnRightText.setTextColor(ContextCompat.getColor(this, color));
        activityTopBarBaseBinding.btnRightText.setVisibility(View.VISIBLE);
        activityTopBarBaseBinding.btnRightImg.setVisibility(View.GONE);
    }

    /**
     * 设置顶部右边按钮的图标
     */
    protected void setTopRightButton(int resId) {
        activityTopBarBaseBinding.btnRightImg.setImageResource(resId);
        activityTopBarBaseBinding.btnRightImg.setVisibility(View.VISIBLE);
        activityTopBarBaseBinding.btnRightText.setVisibility(View.GONE);
    }

    /**
     * 显示未读消息状态信息
     */
    public void showRedTips(boolean show, int number) {
        if (show) {
            activityTopBarBaseBinding.ivReadStatus.setVisibility(View.VISIBLE);
        } else {
            activityTopBarBaseBinding.ivReadStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public View getLoadSirView() {
        // Returns the root of the subclass content rather than the whole frame, so the top bar
        // stays outside whatever uses this view.
        return contentViewBinding.getRoot();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_top_bar_base;
    }


}
