/*
 * Bottom input bar for a TimelineActivity: a text field, a send button and the adView buttons. A
 * TextWatcher keeps the send button enabled only while the field holds text. onSendClicked passes
 * the text to the activity's postMessage. The remaining methods are thin wrappers over the
 * binding's views for the keyboard, the text and enabling or disabling input.
 */
package jp.drasavan.werewolfonline.timeline.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.TimelineInputBinding;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.timeline.TimelineActivity;

public class InputBar extends LinearLayout {
    private TimelineInputBinding binding;
    protected InputMethodManager inputMethodManager;

    public InputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.binding = DataBindingUtil.inflate(inflater, R.layout.input_bar, this, true);
        binding.setInputBar(this);
        // The context must be a TimelineActivity, or the cast throws; onSendClicked later reads
        // the activity back from the binding.
        binding.setActivity((TimelineActivity) context);
        binding.postText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText and clearText, so the button follows
                // the text: an empty field disables it, and one or more characters enable it.
                if (s.toString().isEmpty()) {
                    binding.sendButton.setEnabled(false);
                } else {
                    binding.sendButton.setEnabled(true);
                }
            }
        });
        // The field starts empty, so the button starts disabled to match.
        binding.sendButton.setEnabled(false);
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideKeyboard() {
        // Hides the keyboard using the field's window token, then drops focus so the field no
        // longer holds the cursor.
        inputMethodManager.hideSoftInputFromWindow(binding.postText.getWindowToken(), 0);
        binding.postText.clearFocus();
    }

    public void showKeyboard() {
        // Focus is requested first so the keyboard that is shown targets postText.
        binding.postText.requestFocus();
        inputMethodManager.showSoftInput(binding.postText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setEditTextListener(JOEditText.EditTextListener listener) {
        binding.postText.setListener(listener);
    }

    public void setText(String msg) {
        binding.postText.setText(msg);
    }

    public void clearText() {
        binding.postText.setText("");
    }

    public void disableInput() {
        binding.postText.setEnabled(false);
    }

    public void enableInput() {
        binding.postText.setEnabled(true);
    }

    public String getText() {
        return binding.postText.getText().toString();
    }

    public void enableButtons() {
        binding.adView.enableButtons();
    }

    public void disableButtons() {
        binding.adView.disableButtons();
    }


    /**
     * Empty text is ignored. The field is not cleared here; callers use clearText after posting.
     */
    public void onSendClicked(View v) {
        String text = binding.postText.getText().toString();
        if (text.length() > 0) {
            binding.getActivity().postMessage(text);
        }
    }
}
