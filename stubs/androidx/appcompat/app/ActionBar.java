// Stand-in for androidx appcompat ActionBar: forwards to the activity's platform android.app.ActionBar.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

/**
 * Every call forwards to the platform action bar held here, so it behaves as the framework bar
 * does. androidx's ActionBar is abstract and is drawn by appcompat itself.
 */
public class ActionBar {
    final android.app.ActionBar platform;

    ActionBar(android.app.ActionBar platform) {
        this.platform = platform;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        platform.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        platform.setHomeButtonEnabled(enabled);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        platform.setDisplayShowTitleEnabled(showTitle);
    }

    public void setHomeAsUpIndicator(int resId) {
        platform.setHomeAsUpIndicator(resId);
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        platform.setHomeAsUpIndicator(indicator);
    }

    public void setBackgroundDrawable(Drawable d) {
        platform.setBackgroundDrawable(d);
    }

    public void setTitle(CharSequence title) {
        platform.setTitle(title);
    }

    public void setTitle(int resId) {
        platform.setTitle(resId);
    }

    public CharSequence getTitle() {
        return platform.getTitle();
    }

    public void setSubtitle(CharSequence subtitle) {
        platform.setSubtitle(subtitle);
    }

    public void setElevation(float elevation) {
        platform.setElevation(elevation);
    }

    public float getElevation() {
        return platform.getElevation();
    }

    public int getDisplayOptions() {
        return platform.getDisplayOptions();
    }

    public void show() {
        platform.show();
    }

    public void hide() {
        platform.hide();
    }

    public boolean isShowing() {
        return platform.isShowing();
    }
}
