// Stand-in for Material TextInputLayout: a vertical LinearLayout around its EditText child. The hint shows in
// the empty field and as a small label above once there is text; setError shows a red line below the field;
// setEnabled also enables/disables the field.
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private EditText editText;
    private CharSequence hint;
    private CharSequence error;
    private TextView labelView;
    private TextView errorView;
    private boolean errorEnabled;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        if (attrs != null) {
            int hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
            if (hintRes != 0) {
                hint = context.getText(hintRes);
            } else {
                hint = attrs.getAttributeValue(ANDROID_NS, "hint");
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second EditText child is added here as a plain view, whereas Material's
        // TextInputLayout throws IllegalArgumentException because it allows only one EditText.
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
            // The hint stays on the EditText as its own in-field hint, while Material takes the
            // hint into the layout and clears it from the EditText.
            if (hint != null) {
                editText.setHint(hint);
            } else {
                hint = editText.getHint();
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateLabel();
                }
            });
            editText.setEnabled(isEnabled());
            super.addView(child, index, params);
            updateLabel();
            return;
        }
        super.addView(child, index, params);
    }

    private void updateLabel() {
        // The label shows only once the field holds text; focus alone does not raise it, as it
        // does for Material's floating hint.
        boolean show = editText != null && !TextUtils.isEmpty(hint) && editText.getText().length() > 0;
        if (show && labelView == null) {
            labelView = new TextView(getContext());
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            super.addView(labelView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (labelView != null) {
            labelView.setText(hint);
            labelView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (editText != null) {
            editText.setHint(hint);
        }
        updateLabel();
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
        if (!enabled) {
            setError(null);
        }
    }

    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    public void setError(CharSequence errorText) {
        error = TextUtils.isEmpty(errorText) ? null : errorText;
        if (error != null) {
            errorEnabled = true;
            if (errorView == null) {
                errorView = new TextView(getContext());
                errorView.setTextColor(Color.rgb(0xB0, 0x00, 0x20));
                errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                super.addView(errorView, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            errorView.setText(error);
            errorView.setVisibility(VISIBLE);
        } else if (errorView != null) {
            errorView.setText(null);
            errorView.setVisibility(GONE);
        }
    }

    public CharSequence getError() {
        return error;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (editText != null) {
            editText.setEnabled(enabled);
        }
    }
}
