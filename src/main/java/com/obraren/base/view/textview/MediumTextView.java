/*
 * Text view that gets its font treatment as soon as it is built. Every constructor first lets the
 * superclass set up, then calls initView, which passes the view to FontUtils.applyMedium, so
 * creation in code and from an XML layout behave alike.
 */
package com.obraren.base.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obraren.base.utils.FontUtils;

/**
 * MED 字体 TextView
 */
public class MediumTextView extends AppCompatTextView {

    public MediumTextView(Context context) {
        super(context);
        initView();
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        FontUtils.applyMedium(this);
    }
}
