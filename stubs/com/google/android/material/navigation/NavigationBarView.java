// Stand-in for Material NavigationBarView: a horizontal bar with one tab (icon + title) per visible item of its
// menu. Tapping a tab or setSelectedItemId asks OnItemSelectedListener and, when it agrees, marks the item
// selected. The menu is a platform Menu (inflated from the "menu" layout attribute or inflateMenu); tabs are
// rebuilt when its items change.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public abstract class NavigationBarView extends LinearLayout {

    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public interface OnItemReselectedListener {
        void onNavigationItemReselected(MenuItem item);
    }

    private static final int UNSELECTED_COLOR = 0xFF757575;

    private final Menu menu;
    private OnItemSelectedListener selectedListener;
    private OnItemReselectedListener reselectedListener;
    private int selectedItemId = View.NO_ID;
    private String builtSignature = "";
    private ColorStateList itemIconTint;

    public NavigationBarView(Context context) {
        this(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Only an attribute literally named menu is read, in any namespace; other layout
                // attributes such as item tints or label visibility mode are ignored, unlike the
                // real view.
                if ("menu".equals(attrs.getAttributeName(i))) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    if (res != 0) {
                        inflateMenu(res);
                    }
                }
            }
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public int getMaxItemCount() {
        return 5;
    }

    /**
     * Nothing limits the item count here: every visible item gets a tab, while the real view
     * throws once its menu holds more than getMaxItemCount items.
     */
    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, menu);
        syncTabs();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnItemReselectedListener(OnItemReselectedListener listener) {
        reselectedListener = listener;
    }

    public int getSelectedItemId() {
        syncTabs();
        return selectedItemId;
    }

    /** Selects the item as a tap would, including the listener call. */
    public void setSelectedItemId(int itemId) {
        syncTabs();
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            performSelect(item);
        }
    }

    public void setItemIconTintList(ColorStateList tint) {
        itemIconTint = tint;
        builtSignature = "";
        syncTabs();
    }

    private void performSelect(MenuItem item) {
        if (reselectedListener != null && item.getItemId() == selectedItemId) {
            reselectedListener.onNavigationItemReselected(item);
            return;
        }
        if (selectedListener != null && !selectedListener.onNavigationItemSelected(item)) {
            return;
        }
        markSelected(item.getItemId());
    }

    private void markSelected(int itemId) {
        selectedItemId = itemId;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem it = menu.getItem(i);
            it.setCheckable(true);
            it.setChecked(it.getItemId() == itemId);
        }
        updateTabColors();
    }

    private String signature() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem it = menu.getItem(i);
            // The checked state is not part of the signature, so setChecked on a menu item does
            // not move the selection as it does in the real view; only a tap or setSelectedItemId
            // does.
            sb.append(it.getItemId()).append('|').append(it.getTitle()).append('|').append(it.isVisible())
                    .append('|').append(System.identityHashCode(it.getIcon())).append(';');
        }
        return sb.toString();
    }

    private void syncTabs() {
        String sig = signature();
        if (sig.equals(builtSignature)) {
            return;
        }
        builtSignature = sig;
        removeAllViews();
        if (menu.findItem(selectedItemId) == null) {
            selectedItemId = View.NO_ID;
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    selectedItemId = menu.getItem(i).getItemId();
                    break;
                }
            }
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setClickable(true);
            tab.setTag(item.getItemId());
            tab.setContentDescription(item.getTitle());
            int pad = dp(6);
            tab.setPadding(pad, pad, pad, pad);
            ImageView icon = new ImageView(getContext());
            Drawable d = item.getIcon();
            if (d != null) {
                icon.setImageDrawable(d.getConstantState() != null ? d.getConstantState().newDrawable().mutate() : d);
            }
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            // Titles are always shown on every tab, whereas the real bottom navigation by default
            // shows only the selected tab's label once there are more than three items.
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performSelect(item);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (selectedItemId != View.NO_ID) {
            markSelected(selectedItemId);
        }
    }

    private void updateTabColors() {
        int selectedColor = selectedColor();
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean selected = Integer.valueOf(selectedItemId).equals(tab.getTag());
            tab.setSelected(selected);
            int color = selected ? selectedColor : UNSELECTED_COLOR;
            if (tab instanceof LinearLayout && ((LinearLayout) tab).getChildCount() == 2) {
                ImageView icon = (ImageView) ((LinearLayout) tab).getChildAt(0);
                TextView title = (TextView) ((LinearLayout) tab).getChildAt(1);
                title.setTextColor(color);
                if (itemIconTint == null) {
                    icon.setImageTintList(ColorStateList.valueOf(color));
                } else {
                    icon.setImageTintList(itemIconTint);
                }
            }
        }
    }

    private int selectedColor() {
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        try {
            return a.getColor(0, 0xFF6200EE);
        } finally {
            a.recycle();
        }
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        syncTabs();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        syncTabs();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
