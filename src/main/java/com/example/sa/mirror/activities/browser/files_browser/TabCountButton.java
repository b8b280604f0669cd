/*
 * Compound view that shows the number of open tabs in a text view tinted with one configurable
 * color, inflated from its layout into this FrameLayout. Each constructor runs init, which reads
 * the tabCountColor attribute, inflates the layout and draws the initial state; setCount then
 * redraws the text, and click listeners are attached to the inner wrapper view.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.sa.mirror.R;

public class TabCountButton extends FrameLayout {


    private View wrapper;
    private int color;
    private int tabCount;
    private AppCompatTextView textView;

    public TabCountButton(Context context) {
        super(context);
        init(null,0);
    }

    public TabCountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TabCountButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.TabCountButton, defStyle, 0);

        // Falls back to white when the attribute is not set.
        color = a.getColor(R.styleable.TabCountButton_tabCountColor, Color.WHITE);

        a.recycle();

        // Inflating with this as root attaches the layout directly, so the returned view is this
        // frame and its lookups find the new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.button_tab_count,this);
        initView(view);

        updateUi();
    }

    private void initView(View view) {
        textView = view.findViewById(R.id.text);
        wrapper = view.findViewById(R.id.wrapper);
    }

    private void updateUi() {
        textView.setTextColor(color);
        textView.setSupportBackgroundTintList(ColorStateList.valueOf(color));
        // A count of zero shows no number at all.
        textView.setText(tabCount != 0 ? String.valueOf(tabCount) : null);
    }

    public void setCount(int tabCount) {
        this.tabCount = tabCount;
        updateUi();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Listeners go to the wrapper child instead of this frame, so taps on the inflated content
        // trigger them.
        wrapper.setOnClickListener(l);
    }
}
