// Stand-in for aabhasjindal OtpTextView: a digits-only field for a one-time code of fixed length (6).
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Holds the typed digits in one EditText (digits only, at most {@link #getOtpLength()} of them,
 * widely spaced). {@link #getOTP()} returns what was typed.
 */
public class OtpTextView extends FrameLayout {
    public static final int DEFAULT_LENGTH = 6;

    private final EditText input;
    private final int length = DEFAULT_LENGTH;

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        input.setGravity(Gravity.CENTER);
        input.setLetterSpacing(0.8f);
        input.setTextSize(22);
        input.setHint("------");
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getOTP() {
        return input.getText().toString();
    }

    /** Puts a code in the field (characters that are not digits are dropped, extra ones cut). */
    public void setOTP(String otp) {
        StringBuilder digits = new StringBuilder();
        if (otp != null) {
            for (char c : otp.toCharArray()) if (Character.isDigit(c) && digits.length() < length) digits.append(c);
        }
        input.setText(digits);
        input.setSelection(digits.length());
    }

    public int getOtpLength() {
        return length;
    }

    public EditText getOtpEditText() {
        return input;
    }

    public void requestFocusOTP() {
        input.requestFocus();
    }
}
