package com.example.sa.mirror.activities.browser.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Implements TextWatcher with empty bodies. Subclasses override only the callbacks they need.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* No op */
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /* No op */
    }

    @Override
    public void afterTextChanged(Editable s) {
        /* No op */
    }
}
