// Stand-in for the EditCredit field: a card-number EditText that groups digits in fours.
package mostafa.ma.saleh.gmail.com.editcredit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Keeps at most 19 digits, shown in groups of four separated by spaces.
 */
public class EditCredit extends EditText {
    private static final int MAX_DIGITS = 19;
    private boolean formatting;

    public EditCredit(Context context) {
        this(context, null);
    }

    public EditCredit(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditCredit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789 "));
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS + MAX_DIGITS / 4)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                // The library can use other separators and shows an icon for the detected card
                // type, but this stub always groups with spaces and shows no icon.
                String digits = s.toString().replaceAll("[^0-9]", "");
                if (digits.length() > MAX_DIGITS) digits = digits.substring(0, MAX_DIGITS);
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) grouped.append(' ');
                    grouped.append(digits.charAt(i));
                }
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }
}
