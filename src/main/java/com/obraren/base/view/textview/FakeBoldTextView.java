/*
 * Text view that gets its font treatment as soon as it is built. Every constructor first lets the
 * superclass set up, then calls initView, which hands the view to FontUtils.applyBold, so the
 * result is the same when it is created in code or from an XML layout.
 */
package com.obraren.base.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obraren.base.utils.FontUtils;

/**
 * 伪Bold 字体 TextView
 */
public class FakeBoldTextView extends AppCompatTextView {

    public FakeBoldTextView(Context context) {
        super(context);
        initView();
    }

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FakeBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        FontUtils.applyBold(this);
    }
}
