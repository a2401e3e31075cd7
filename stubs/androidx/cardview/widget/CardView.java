// Stand-in for androidx CardView: a FrameLayout on a rounded, raised card background.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unless the layout gives android:background, the card is white with 2dp round corners and 2dp
 * elevation.
 */
public class CardView extends FrameLayout {
    private final GradientDrawable card = new GradientDrawable();
    private final boolean ownBackground;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No app:cardBackgroundColor, cardCornerRadius or cardElevation is read, and the card
        // stays white even in a dark theme, where the library picks a dark card.
        float density = context.getResources().getDisplayMetrics().density;
        card.setColor(Color.WHITE);
        card.setCornerRadius(2 * density);
        ownBackground = getBackground() == null;
        if (ownBackground) {
            setBackground(card);
        }
        if (getElevation() == 0) setElevation(2 * density);
    }

    public void setCardBackgroundColor(int color) {
        card.setColor(color);
        if (!ownBackground) setBackground(card);
        invalidate();
    }

    public void setCardBackgroundColor(ColorStateList color) {
        card.setColor(color);
        if (!ownBackground) setBackground(card);
        invalidate();
    }

    public void setRadius(float radius) {
        card.setCornerRadius(radius);
        invalidate();
    }

    public float getRadius() {
        return card.getCornerRadius();
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public float getCardElevation() {
        return getElevation();
    }
}
