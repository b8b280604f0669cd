package com.example.sa.mirror.activities.browser.util.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * This class handles user key input, such as back or enter.
 * The user can also attach a keyboard listener to execute action
 */
public class UrlEditText extends AppCompatEditText {

    /**
     * Interface that defines keyboard action, e.g. when user clicks back or enter
     */
    public interface OnKeyboardActionListener {

        /**
         * On enter click
         *
         * @param editText UrlEditText
         */
        void onEnterClick(UrlEditText editText);

        /**
         * On keyboard close click
         *
         * @param editText UrlEditText of the keyboard event
         */
        void onKeyboardClose(UrlEditText editText);
    }

    private OnKeyboardActionListener onKeyboardActionListener;

    public UrlEditText(Context context) {
        this(context, null);
    }

    public UrlEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so init runs however the view is created.
     */
    public UrlEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Configure the edit text for single-line URL input.
     */
    private void init() {
        // Runs after super has applied XML attributes, so these settings override any set in the
        // layout.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        setSingleLine(true);
        // The keyboard shows a Go action key.
        setImeOptions(EditorInfo.IME_ACTION_GO);
    }

    /**
     * Capture back key event when keyboard is on, and tell the [onKeyboardActionListener]
     * about the event.
     *
     * @param keyCode KeyCode
     * @param event KeyEvent
     * @return return value from super's implementation
     */
    @SuppressWarnings("JavadocMethod")
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees Back before the IME uses it to hide itself. Acting only on ACTION_UP
        // notifies once per press, and super still runs, so the keyboard still closes.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (onKeyboardActionListener != null) {
                    onKeyboardActionListener.onKeyboardClose(this);
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Capture enter click event, when keyboard is on, and tell the [onKeyboardActionListener]
     * about the event.
     *
     * @param keyCode KeyCode
     * @param event KeyEvent
     * @return return value from super's implementation
     */
    @SuppressWarnings("JavadocMethod")
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Fires on key-up of ENTER only; key-down is ignored. super still handles the event.
        if (keyCode == KeyEvent.KEYCODE_ENTER && onKeyboardActionListener != null) {
            onKeyboardActionListener.onEnterClick(this);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Set on keyboard action so that this object can notify the listener,
     * when user clicks keyboard action such as back or enter
     *
     * @param onKeyboardActionListener Keyboard event listener
     */
    public void setOnKeyboardActionListener(
            OnKeyboardActionListener onKeyboardActionListener) {
        // Pass null to stop notifications.
        this.onKeyboardActionListener = onKeyboardActionListener;
    }
}
