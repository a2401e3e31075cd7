// Stand-in for androidx DialogFragment: a fragment shown in a Dialog. show() adds it to the FragmentManager;
// the dialog (onCreateDialog) is made before onCreateView, gets the fragment's view as its content, shows at
// onStart, hides at onStop and is dismissed with the view. Dismissing the dialog removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_NO_TITLE = 1;
    public static final int STYLE_NO_FRAME = 2;
    public static final int STYLE_NO_INPUT = 3;

    private int mStyle = STYLE_NORMAL;
    private int mTheme = 0;
    private boolean mCancelable = true;
    private boolean mShowsDialog = true;
    private Dialog mDialog;
    private boolean mDismissed = true;
    private boolean mShownByMe;
    private boolean mViewDestroyed;

    public DialogFragment() {
        super();
    }

    public DialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownByMe = true;
        manager.beginTransaction().add(this, tag).commit();
    }

    /** Like show(), but the fragment is added (and its dialog made) before this returns. */
    public void showNow(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownByMe = true;
        manager.beginTransaction().add(this, tag).commitNow();
    }

    public void dismiss() {
        dismissInternal(false);
    }

    public void dismissAllowingStateLoss() {
        dismissInternal(true);
    }

    private void dismissInternal(boolean allowStateLoss) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        mShownByMe = false;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        FragmentManager fm = mFragmentManager;
        if (fm != null && mAdded && !fm.isDestroyed()) {
            // allowStateLoss is ignored and commit() is always used, whereas the library commits
            // allowing state loss when the flag is true; back-stack entries are not popped.
            fm.beginTransaction().remove(this).commit();
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public final Dialog requireDialog() {
        if (mDialog == null) {
            throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        }
        return mDialog;
    }

    public void setStyle(int style, int theme) {
        // Only the given theme is kept, whereas the library also switches STYLE_NO_FRAME and
        // STYLE_NO_INPUT to the panel theme.
        mStyle = style;
        if (theme != 0) {
            mTheme = theme;
        }
    }

    public int getTheme() {
        return mTheme;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    public void setShowsDialog(boolean showsDialog) {
        mShowsDialog = showsDialog;
    }

    public boolean getShowsDialog() {
        return mShowsDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mViewDestroyed) {
            dismissInternal(true);
        }
    }

    // ---- lifecycle hooks ----

    @Override
    void performCreate() {
        // Added into a container view it acts as a plain fragment; added with a tag only it is a dialog.
        mShowsDialog = mShowsDialog && mContainerId == 0;
        if (!mShownByMe) {
            mDismissed = false;
        }
        super.performCreate();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        if (!mShowsDialog) {
            return inflater;
        }
        if (mDialog == null) {
            mDialog = onCreateDialog(savedInstanceState);
            if (mDialog == null) {
                throw new IllegalStateException("DialogFragment " + this + " returned a null Dialog");
            }
            if (mStyle == STYLE_NO_TITLE || mStyle == STYLE_NO_FRAME || mStyle == STYLE_NO_INPUT) {
                // Only the title is removed, whereas the library also makes a STYLE_NO_INPUT
                // window neither focusable nor touchable.
                mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            }
            mDialog.setOwnerActivity(requireActivity());
            mDialog.setCancelable(mCancelable);
            mDialog.setOnCancelListener(this);
            mDialog.setOnDismissListener(this);
        }
        return inflater.cloneInContext(mDialog.getContext());
    }

    @Override
    void performCreateView(ViewGroup container) {
        mViewDestroyed = false;
        super.performCreateView(container);
    }

    @Override
    void afterViewCreated() {
        if (mShowsDialog && mDialog != null && getView() != null) {
            if (getView().getParent() != null) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            mDialog.setContentView(getView());
        }
    }

    @Override
    void performStart() {
        super.performStart();
        if (mShowsDialog && mDialog != null && !mDismissed) {
            mViewDestroyed = false;
            mDialog.show();
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) {
            mViewDestroyed = true;
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            if (!mDismissed) {
                onDismiss(mDialog);
            }
            mDialog = null;
        }
    }

    @Override
    void performDestroy() {
        super.performDestroy();
        if (!mShownByMe) {
            mDismissed = true;
        }
    }
}
