/*
 * A reusable title bar that reads its title, colors, height, top spacing and visibility flags from
 * XML attributes in the constructor. After its own inflation ends, it inflates its inner layout
 * into itself, looks up each child view and applies those stored values. The child fields stay
 * null until onFinishInflate has run, and that happens only when the bar is inflated from XML.
 * Setters that skip the null check depend on that step. The top space can be sized to the status
 * bar height through a flag or a method.
 */
package com.obraren.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraren.base.utils.FontUtils;
import com.obraren.business.R;
import com.obraren.business.utils.AppUtils;

/**
 * 通用actionbar
 */
public class SuperCommonActionbar extends RelativeLayout {
    /**
     * Because inflate is given this view as the parent, it attaches the layout and returns this
     * view, not the layout's top element.
     */
    private View                rootView;
    private LinearLayout        backLayout;
    private ImageView           backImageView;
    private TextView            titleTextView;
    private View                titleUnderLine;
    private View                topSpace;
    private RelativeLayout      titleBarLayout;
    private LinearLayout        leftImageLayout;
    private ImageView           leftImageView;
    private LinearLayout        rightImageLayout;
    private ImageView           rightImageView;
    private LinearLayout        rightTextLayout;
    private TextView            rightTextView;
    private ImageView           rightTextArrow;

    /**
     * Attribute values are held here from the constructor until applyAttributes, because the child
     * views they target do not exist yet.
     */
    private String  title;
    private int     titleColor;
    private int     barBackgroundResId;
    private int     backImageColor;
    private boolean isDefaultTopMargin;
    /**
     * A value of -1 means the attribute was not set; any other dimension, already in pixels,
     * overrides the title row height.
     */
    private float   barHeight;
    private boolean hideUnderLine;
    private boolean hideBack;


    public SuperCommonActionbar(Context context) {
        this(context, null);
    }

    public SuperCommonActionbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperCommonActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SuperCommonActionbar);

        title = ta.getString(R.styleable.SuperCommonActionbar_title);
        titleColor = ta.getColor(R.styleable.SuperCommonActionbar_title_color, Color.BLACK);
        // applyAttributes passes it to setBackgroundResource.
        barBackgroundResId = ta.getResourceId(R.styleable.SuperCommonActionbar_title_bar_background_color, R.color.action_bar_bg);
        // A value of 0 means no tint, so a fully transparent color set in XML also leaves the back
        // icon untinted.
        backImageColor = ta.getColor(R.styleable.SuperCommonActionbar_common_action_bar_back_img_color, 0);
        isDefaultTopMargin = ta.getBoolean(R.styleable.SuperCommonActionbar_tb_is_default_top_margin, false);
        barHeight = ta.getDimension(R.styleable.SuperCommonActionbar_tb_height, -1);
        hideUnderLine = ta.getBoolean(R.styleable.SuperCommonActionbar_hide_under_line, false);
        hideBack = ta.getBoolean(R.styleable.SuperCommonActionbar_hide_back, false);

        // The TypedArray is recycled only after every value has been copied into fields, because
        // it must not be read afterwards.
        ta.recycle();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.super_commom_action_bar_layout, this);
        backLayout = rootView.findViewById(R.id.back_img);
        backImageView = rootView.findViewById(R.id.back_iv);
        titleTextView = rootView.findViewById(R.id.title_tx);
        titleBarLayout = rootView.findViewById(R.id.title_bar_layout);
        titleUnderLine = rootView.findViewById(R.id.title_bar_under_line);

        topSpace = rootView.findViewById(R.id.top_space);

        leftImageLayout = rootView.findViewById(R.id.left_image_layout);
        leftImageView = rootView.findViewById(R.id.title_bar_left_view);

        rightImageLayout = rootView.findViewById(R.id.right_image_layout);
        rightImageView = rootView.findViewById(R.id.title_bar_right_view);

        rightTextLayout = rootView.findViewById(R.id.right_text_layout);
        rightTextView = rootView.findViewById(R.id.right_text);
        rightTextArrow = rootView.findViewById(R.id.right_text_arrow);

        // applyAttributes uses the views found above, so it has to run after these lookups.
        applyAttributes();
    }

    /**
     * This method is public, so calling it again reapplies the XML values. That overwrites any
     * title, background, height or back-button changes made in code since.
     */
    public void applyAttributes() {
        titleTextView.setText(title);
        titleTextView.setTextColor(titleColor);
        if (backImageColor != 0) {
            backImageView.setColorFilter(backImageColor);
        }

        this.setBackgroundResource(barBackgroundResId);
        // The value is compared exactly against the -1 default that was passed to getDimension.
        if (barHeight != -1) {
            // The layout params are edited in place without requesting a layout, so the change
            // shows on the next layout pass.
            titleBarLayout.getLayoutParams().height = (int) barHeight;
        }

        // The top space is enlarged only when the flag is set; otherwise it keeps the height from
        // the layout file.
        if (isDefaultTopMargin) {
            setTopSpaceDefault();
        }

        if (hideUnderLine) {
            titleUnderLine.setVisibility(GONE);
        } else {
            titleUnderLine.setVisibility(VISIBLE);
        }

        // A false flag actively shows the back button; setLeftImageResource hides it again later.
        setBackHidden(hideBack);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * 返回按钮点击区域
     */
    public LinearLayout getBackLayout() {
        return backLayout;
    }

    public void setBackClickListener(OnClickListener l) {
        // backLayout is null until onFinishInflate has run.
        backLayout.setOnClickListener(l);
    }


    /**
     * @return 获取标题栏底部分割线
     */
    public View getTitleUnderLine() {
        return titleUnderLine;
    }

    public View getTopSpace() {
        return topSpace;
    }

    /**
     * @return 标题
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * @return 标题左侧图标
     */
    public ImageView getLeftImageView() {
        return leftImageView;
    }

    /**
     * @return 标题右侧图标
     */
    public ImageView getRightImageView() {
        return rightImageView;
    }

    /**
     * @return 右侧文字
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * @return 右侧箭头
     */
    public ImageView getRightTextArrow() {
        return rightTextArrow;
    }

    /**
     * 获取左侧图标容器
     */
    public LinearLayout getLeftImageLayout() {
        return leftImageLayout;
    }

    /**
     * 获取右侧图标容器
     */
    public LinearLayout getRightImageLayout() {
        return rightImageLayout;
    }


    /**
     * 获取右侧文字容器
     */
    public LinearLayout getRightTextLayout() {
        return rightTextLayout;
    }

    /**
     * 隐藏底部分割线
     */
    public void hideTitleUnderLine() {
        titleUnderLine.setVisibility(GONE);
    }

    /**
     * 显示隐藏返回按钮
     */
    public void setBackHidden(boolean isHidden) {
        if (isHidden) {
            backLayout.setVisibility(GONE);
        } else {
            backLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 动态设置标题文字, 只限于代码设置, xml设置请通过style设置
     */
    public void setTitle(String titleStr) {
        // The null check makes this method do nothing before the inner layout exists.
        if (titleTextView != null) {
            titleTextView.setText(titleStr);
        }
    }

    /**
     * 标题文字加粗
     */
    public void boldTitle() {
        if(titleTextView != null) {
            FontUtils.setBold(titleTextView);
        }
    }

    /**
     * 动态设置右侧文字
     */
    public void setRightText(String right) {
        // Each call shows the right text container; nothing in this class hides it again.
        rightTextLayout.setVisibility(VISIBLE);
        rightTextView.setText(right);
    }

    /**
     * 动态设置左图
     */
    public void setLeftImageResource(int resId) {
        if (leftImageView != null) {
            // The left image takes the place of the back button: the back area is hidden while the
            // left image container is shown.
            backLayout.setVisibility(GONE);
            leftImageLayout.setVisibility(VISIBLE);
            leftImageView.setImageResource(resId);
        }
    }

    /**
     * 动态设置右图
     */
    public void setRightImageResource(int resId) {
        if (rightImageView != null) {
            rightImageLayout.setVisibility(VISIBLE);
            rightImageView.setImageResource(resId);
        }
    }

    /**
     * 设置根布局背景
     */
    public void setRootBackgroundColor(int color) {
        // Because rootView is this view, it replaces the background set in applyAttributes.
        try {
            // rootView is null before onFinishInflate, so a call made earlier has no effect.
            if(rootView != null) {
                rootView.setBackgroundColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置根布局背景，eg: gradientDrawable,selector
     */
    public void setRootBackground(Drawable background) {
        try {
            if(rootView != null) {
                // This replaces the resource background set by applyAttributes, for example with a
                // gradient drawable or a selector.
                rootView.setBackground(background);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题栏的高度
     */
    public void setTitleBarHeight(int pxHeight) {
        if(titleBarLayout != null) {
            // The value is in pixels, so convert from dp first; the height set by the XML
            // attribute is overwritten.
            titleBarLayout.getLayoutParams().height = pxHeight;
        }
    }

    /**
     * 设置默认的topSpace大小
     */
    public void setTopSpaceDefault() {
        // The title row then starts below the status bar; applyAttributes calls this when
        // tb_is_default_top_margin is true.
        topSpace.getLayoutParams().height = AppUtils.getStatusBarHeight(getContext());
    }

    /**
     * 设置头空间高度
     */
    public void setTopSpaceHeight(int pxHeight) {
        // The value is in pixels; passing 0 collapses the space.
        topSpace.getLayoutParams().height = pxHeight;
    }

}
