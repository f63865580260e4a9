/*
 * Text view that gets its font treatment as soon as it is built. Every constructor first lets the
 * superclass set up, then calls initView, which hands the view to FontUtils.applyRegular, so the
 * result is the same when it is created in code or from an XML layout.
 */
package com.obraren.base.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obraren.base.utils.FontUtils;

/**
 * Regular 字体 TextView
 */
public class RegularTextView extends AppCompatTextView {

    public RegularTextView(Context context) {
        super(context);
        initView();
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        FontUtils.applyRegular(this);
    }
}
