// Stand-in for the EditCredit field: a card-number EditText that groups digits in fours and names the card type.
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
 * {@link #getTextWithoutSeparator()} gives the bare digits, {@link #getCardType()} the network
 * from the leading digits and {@link #isCardValid()} the Luhn check.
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

    /** The card number's digits without the spaces. */
    public String getTextWithoutSeparator() {
        return getText().toString().replaceAll("[^0-9]", "");
    }

    /** "VISA", "MASTERCARD", "AMEX", "DISCOVER" or "UNKNOWN", from the leading digits. */
    public String getCardType() {
        String n = getTextWithoutSeparator();
        if (n.startsWith("4")) return "VISA";
        if (n.matches("^(5[1-5]|222[1-9]|22[3-9]\\d|2[3-6]\\d\\d|27[01]\\d|2720).*")) return "MASTERCARD";
        if (n.matches("^3[47].*")) return "AMEX";
        if (n.matches("^(6011|65|64[4-9]).*")) return "DISCOVER";
        return "UNKNOWN";
    }

    /** True for 12 to 19 digits passing the Luhn check. */
    public boolean isCardValid() {
        String n = getTextWithoutSeparator();
        if (n.length() < 12 || n.length() > MAX_DIGITS) return false;
        int sum = 0;
        boolean twice = false;
        for (int i = n.length() - 1; i >= 0; i--) {
            int d = n.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
