// Stand-in for androidx Fragment: a piece of UI hosted by a FragmentActivity. Its FragmentManager drives the
// lifecycle calls (onAttach, onCreate, onCreateView, onViewCreated, onStart, onResume and back down).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Imitates the androidx Fragment with its own smaller set of package-private state numbers and no
 * state restoring. onCreate, onCreateView and onViewCreated are always called here with a null
 * Bundle, unlike the library, which passes the saved instance state when a fragment is recreated.
 */
public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    private static int nextWho = 0;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    Bundle mArguments;
    View mView;
    ViewGroup mContainer;
    /** Container set by the view that created this fragment (FragmentContainerView); else looked up by id. */
    ViewGroup mPresetContainer;
    int mContainerId;
    String mTag;
    boolean mAdded;
    boolean mRemoving;
    boolean mHidden;
    boolean mFromLayout;
    LayoutInflater mLayoutInflater;
    final String mWho = "fragment#" + (nextWho++);
    private final int mContentLayoutId;

    public Fragment() {
        this(0);
    }

    public Fragment(int contentLayoutId) {
        mContentLayoutId = contentLayoutId;
    }

    /**
     * Failures come out here as IllegalStateException, whereas the library's instantiate throws
     * Fragment.InstantiationException.
     */
    public static Fragment instantiate(Context context, String className, Bundle args) {
        try {
            Class<?> cls = Class.forName(className, true, context.getClassLoader());
            Fragment f = (Fragment) cls.getConstructor().newInstance();
            if (args != null) {
                f.setArguments(args);
            }
            return f;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className
                    + ": make sure class name exists, is public, and has an empty public constructor", e);
        }
    }

    // ---- lifecycle callbacks (overridden by apps) ----

    public void onAttach(Context context) {
        if (context instanceof Activity) {
            onAttach((Activity) context);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentLayoutId != 0) {
            return inflater.inflate(mContentLayoutId, container, false);
        }
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Deprecated
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return requireActivity().getLayoutInflater().cloneInContext(requireActivity());
    }

    // ---- steps run by FragmentManager (package-private hooks; DialogFragment adds its dialog work) ----

    void performAttach(FragmentActivity host, FragmentManager manager) {
        mHost = host;
        mFragmentManager = manager;
        onAttach((Context) host);
    }

    void performCreate() {
        onCreate(null);
        mState = CREATED;
    }

    void performCreateView(ViewGroup container) {
        mContainer = container;
        LayoutInflater inflater = getLayoutInflater();
        View view = onCreateView(inflater, container, null);
        mView = view;
        if (view != null) {
            if (container != null && view.getParent() == null) {
                container.addView(view);
            }
            if (mHidden) {
                view.setVisibility(View.GONE);
            }
            onViewCreated(view, null);
        }
        mState = VIEW_CREATED;
        onActivityCreated(null);
        afterViewCreated();
    }

    void afterViewCreated() {
    }

    void performStart() {
        onStart();
        mState = STARTED;
    }

    void performResume() {
        onResume();
        mState = RESUMED;
    }

    void performPause() {
        onPause();
        mState = STARTED;
    }

    void performStop() {
        onStop();
        mState = VIEW_CREATED;
    }

    void performDestroyView() {
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        mContainer = null;
        mState = CREATED;
    }

    void performDestroy() {
        onDestroy();
        mState = INITIALIZING;
        onDetach();
        mHost = null;
        mLayoutInflater = null;
        if (!mAdded) {
            mFragmentManager = null;
        }
    }

    // ---- state and accessors ----

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        Context c = getContext();
        if (c == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return c;
    }

    public View getView() {
        return mView;
    }

    public final View requireView() {
        if (mView == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return mView;
    }

    public void setArguments(Bundle args) {
        // There is no check here, unlike the library, which throws IllegalStateException when the
        // fragment is already added and its FragmentManager has saved its state.
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final Bundle requireArguments() {
        if (mArguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return mArguments;
    }

    public final FragmentManager getParentFragmentManager() {
        if (mFragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return mFragmentManager;
    }

    @Deprecated
    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isRemoving() {
        return mRemoving;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public final boolean isResumed() {
        return mState >= RESUMED;
    }

    public final boolean isVisible() {
        return isAdded() && !isHidden() && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    public final int getId() {
        return mContainerId;
    }

    public final String getTag() {
        return mTag;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public final LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) {
            mLayoutInflater = onGetLayoutInflater(null);
        }
        return mLayoutInflater;
    }

    public void startActivity(Intent intent) {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        mHost.startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult with the same requestCode. */
    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        mHost.startActivityFromFragment(this, intent, requestCode);
    }

    @Deprecated
    public final void requestPermissions(String[] permissions, int requestCode) {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        mHost.requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return mHost != null && mHost.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Registration may happen before the fragment is attached; the launcher registers with the host
     * activity's registry when first launched (one registration per host activity).
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            final ActivityResultContract<I, O> contract, final ActivityResultCallback<O> callback) {
        // The library throws IllegalStateException when this is called after the fragment has
        // passed the created state. This stub accepts a call at any time and puts nothing in the
        // registry until the first launch.
        final String key = mWho + "_rq#" + (nextWho++);
        return new ActivityResultLauncher<I>() {
            private ActivityResultRegistry registeredWith;
            private ActivityResultLauncher<I> delegate;

            @Override
            public void launch(I input) {
                ActivityResultRegistry registry = requireActivity().getActivityResultRegistry();
                if (delegate == null || registeredWith != registry) {
                    // This registers without a lifecycle owner, so the callback runs whatever
                    // state the fragment is in and the entry stays until unregister is called. The
                    // library ties the registration to the fragment's lifecycle and holds results
                    // until the fragment is started.
                    delegate = registry.register(key, contract, callback);
                    registeredWith = registry;
                }
                delegate.launch(input);
            }

            @Override
            public void unregister() {
                if (delegate != null) {
                    delegate.unregister();
                    delegate = null;
                    registeredWith = null;
                }
            }

            @Override
            public ActivityResultContract<I, ?> getContract() {
                return contract;
            }
        };
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append("{").append(mWho);
        if (mContainerId != 0) {
            sb.append(" id=0x").append(Integer.toHexString(mContainerId));
        }
        if (mTag != null) {
            sb.append(" tag=").append(mTag);
        }
        return sb.append("}").toString();
    }
}
