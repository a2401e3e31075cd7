// Stand-in for the Google Pay PayButton: a plain button reading "Pay with Google Pay".
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.NonNull;

public class PayButton extends Button {
    private ButtonOptions options;

    public PayButton(Context context) {
        this(context, null);
    }

    public PayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText("Pay with Google Pay");
        setAllCaps(false);
    }

    /**
     * Only stores the options; the real button draws its type, theme and corner radius from them.
     */
    public void initialize(@NonNull ButtonOptions options) {
        this.options = options;
    }
}
