/*
 * Edit field that reports focus gains and back-key presses to a single EditTextListener.
 * onKeyPreIme sees the back key before the keyboard does and hides the keyboard. When a listener
 * is set, it also drops focus and calls onBackPressed. The focus listener calls onFocusGained each
 * time the field gains focus.
 */
package jp.drasavan.werewolfonline.timeline.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class JOEditText extends AppCompatEditText {
    private EditTextListener listener;
    private Context context;
    /**
     * Set true on a focus gain and false on back, and only while a listener is set.
     */
    private Boolean focused = false;

    public JOEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        this.context = context;
        setupFocusListener();
    }

    /**
     * The back key is consumed here and never reaches the activity while this field is shown;
     * other keys go on to the field.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager mgr = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(JOEditText.this.getWindowToken(), 0);
            // Without a listener the keyboard still hides, but focus stays on the field.
            if (listener != null) {
                clearFocus();
                focused = false;
                listener.onBackPressed();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private void setupFocusListener() {
        // A later call to setOnFocusChangeListener on this view would replace this listener and
        // stop onFocusGained.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus is not reported.
                if (hasFocus && listener != null) {
                    focused = true;
                    listener.onFocusGained();
                }
            }
        });
    }

    /**
     * Replaces any previous listener; null turns off both callbacks.
     */
    public void setListener(EditTextListener listener) {
        this.listener = listener;
    }

    public interface EditTextListener {
        void onBackPressed();

        void onFocusGained();
    }
}
