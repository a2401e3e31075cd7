// Stand-in for androidx FragmentActivity: a ComponentActivity with a FragmentManager that follows the
// activity's lifecycle, handles <fragment> layout tags, routes fragment startActivityForResult /
// requestPermissions results back to the fragment, and pops the fragment back stack on Back.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Follows the androidx FragmentActivity, except that onSaveInstanceState only marks the
 * FragmentManager as saved and writes no fragment state. Fragments are therefore not restored when
 * the activity is recreated, unlike in the library.
 */
public class FragmentActivity extends ComponentActivity {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final FragmentManager fragmentManager = new FragmentManager(this);
    private int nextFragmentRequest = 0;

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager.dispatchCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.dispatchStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentManager.dispatchPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragmentManager.dispatchStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentManager.dispatchSaveState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.dispatchDestroy();
    }

    @Override
    public void onBackPressed() {
        if (fragmentManager.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }

    /** Handles &lt;fragment android:name="..."&gt; tags: the fragment is created, added and its view returned. */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        if (className == null) {
            throw new IllegalArgumentException("<fragment> tag needs android:name");
        }
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        String tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        // A fragment tag needs its own id or tag here, whereas the library also accepts one whose
        // parent container has an id.
        if (id == View.NO_ID && tag == null) {
            throw new IllegalArgumentException("<fragment> " + className + " must have an android:id or android:tag");
        }
        Fragment fragment = Fragment.instantiate(this, className, null);
        View view = fragmentManager.addFromLayoutTag(fragment, id == View.NO_ID ? 0 : id, tag);
        if (view == null) {
            throw new IllegalStateException("Fragment " + className + " did not create a view.");
        }
        return view;
    }

    // ---- results for fragments: a one-shot registry entry that calls the fragment back ----

    private static final class PassThrough extends ActivityResultContract<Intent, ActivityResult> {
        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        @Override
        public ActivityResult parseResult(int resultCode, Intent intent) {
            return new ActivityResult(resultCode, intent);
        }
    }

    void startActivityFromFragment(final Fragment fragment, Intent intent, final int requestCode) {
        if (requestCode == -1) {
            startActivity(intent);
            return;
        }
        final ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        holder[0] = getActivityResultRegistry().register("fragment_sfr#" + (nextFragmentRequest++),
                new PassThrough(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        holder[0].unregister();
                        fragment.onActivityResult(requestCode, result.getResultCode(), result.getData());
                    }
                });
        holder[0].launch(intent);
    }

    void requestPermissionsFromFragment(final Fragment fragment, String[] permissions, final int requestCode) {
        Intent request = new ActivityResultContracts.RequestMultiplePermissions().createIntent(this, permissions);
        final ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        holder[0] = getActivityResultRegistry().register("fragment_perm#" + (nextFragmentRequest++),
                new PassThrough(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        holder[0].unregister();
                        Intent data = result.getData();
                        String[] perms = data == null ? new String[0] : data.getStringArrayExtra(
                                ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS);
                        int[] grants = data == null ? new int[0] : data.getIntArrayExtra(
                                ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS);
                        fragment.onRequestPermissionsResult(requestCode,
                                perms == null ? new String[0] : perms, grants == null ? new int[0] : grants);
                    }
                });
        holder[0].launch(request);
    }
}
