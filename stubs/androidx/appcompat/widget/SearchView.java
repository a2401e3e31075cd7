// Stand-in for androidx appcompat SearchView: a horizontal LinearLayout holding one search EditText. Each text
// change goes to OnQueryTextListener.onQueryTextChange, the IME search/enter key to onQueryTextSubmit.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The text field is always shown here, whereas the library starts iconified by default and adds
 * search, close and voice buttons.
 */
public class SearchView extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText queryText;
    private OnQueryTextListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        queryText = new EditText(context);
        queryText.setSingleLine(true);
        queryText.setInputType(InputType.TYPE_CLASS_TEXT);
        queryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(queryText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (attrs != null) {
            // Only android:queryHint is read, whereas the library reads the app-namespace
            // queryHint, which this stub ignores.
            int hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "queryHint", 0);
            if (hintRes != 0) {
                queryText.setHint(context.getText(hintRes));
            } else {
                String hint = attrs.getAttributeValue(ANDROID_NS, "queryHint");
                if (hint != null) {
                    queryText.setHint(hint);
                }
            }
        }
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Every change is reported, even one that leaves the same text, whereas the
                    // library skips text equal to the last query it reported.
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });
    }

    private void submit() {
        // Empty or blank text is submitted too, whereas the library submits only text that has a
        // non-whitespace character.
        String query = queryText.getText().toString();
        if (listener != null && listener.onQueryTextSubmit(query)) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        queryText.clearFocus();
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    /** Sets the text (reported to onQueryTextChange) and, when submit is true, submits it. */
    public void setQuery(CharSequence query, boolean submit) {
        queryText.setText(query);
        if (query != null) {
            queryText.setSelection(query.length());
        }
        if (submit && query != null && query.length() > 0) {
            submit();
        }
    }

    public CharSequence getQuery() {
        return queryText.getText();
    }

    public void setQueryHint(CharSequence hint) {
        queryText.setHint(hint);
    }

    public CharSequence getQueryHint() {
        return queryText.getHint();
    }
}
