// Stand-in for androidx AppCompatActivity: a FragmentActivity whose support action bar wraps the platform
// action bar (null when the theme has none, or a Toolbar set with setSupportActionBar), and whose Up button
// (android.R.id.home) goes to onSupportNavigateUp.
package androidx.appcompat.app;

import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public ActionBar getSupportActionBar() {
        android.app.ActionBar platform = getActionBar();
        if (platform == null) {
            supportActionBar = null;
            return null;
        }
        if (supportActionBar == null || supportActionBar.platform != platform) {
            supportActionBar = new ActionBar(platform);
        }
        return supportActionBar;
    }

    /** Needs a theme without a window action bar (the platform refuses a Toolbar otherwise). */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = null;
    }

    public boolean onSupportNavigateUp() {
        return onNavigateUp();
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL && item != null && item.getItemId() == android.R.id.home) {
            if (onOptionsItemSelected(item)) {
                return true;
            }
            return onSupportNavigateUp();
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
