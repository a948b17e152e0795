/*
 * Shows a clear icon in the right compound-drawable slot whenever the field holds text, and
 * empties the field when a touch ends on that icon.
 */
package com.cyvovia.zzb.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Search field with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws a drawable only within its bounds, so the icon is sized here
        // to a square as tall as the text.
        clearDrawable.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts hidden; the watcher shows the icon from the first typed character.
        showClear(false);
    }

    private void showClear(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Index 2 is the right slot; the other three drawables are put back unchanged.
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Emptying the text fires onTextChanged with length 0, which hides the icon again;
            // returning true keeps the tap from reaching the normal edit handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
