// Stand-in for androidx FragmentManager: keeps the fragments added to a FragmentActivity, runs transactions
// and moves each fragment through its lifecycle to follow the host activity (created, view created,
// started, resumed, and back down), attaching fragment views to their container views. Back stack pops undo
// a transaction's operations.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mirrors the androidx FragmentManager with fewer checks, a smaller state set and no saved
 * fragment state, so nothing added here is rebuilt after the activity is recreated.
 */
public class FragmentManager {
    private final FragmentActivity host;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<FragmentTransaction> pending = new ArrayList<>();
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int curState = Fragment.INITIALIZING;
    private boolean executing;
    private boolean destroyed;
    private boolean stateSaved;

    private final Runnable execPending = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(added));
    }

    public Fragment findFragmentById(int id) {
        // Searches added fragments only, whereas the library also searches active fragments that
        // were removed but are still held by the back stack.
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f.mContainerId == id) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isStateSaved() {
        return stateSaved;
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public void popBackStack() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                popBackStackImmediate();
            }
        });
    }

    public boolean popBackStackImmediate() {
        // There is no saved-state check here, unlike the library, which throws
        // IllegalStateException when the back stack is popped after onSaveInstanceState.
        executePendingTransactions();
        if (backStack.isEmpty()) {
            return false;
        }
        FragmentTransaction t = backStack.remove(backStack.size() - 1);
        for (int i = t.ops.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = t.ops.get(i);
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    removeFragment(op.fragment);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    removeFragment(op.fragment);
                    for (Fragment f : op.removed) {
                        addFragment(f);
                    }
                    break;
                case FragmentTransaction.OP_REMOVE:
                    addFragment(op.fragment);
                    break;
                case FragmentTransaction.OP_HIDE:
                    setHidden(op.fragment, false);
                    break;
                case FragmentTransaction.OP_SHOW:
                    setHidden(op.fragment, true);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /** Runs every committed transaction now. Returns true when there was something to run. */
    public boolean executePendingTransactions() {
        // A nested call just returns false here, whereas the library throws IllegalStateException
        // because it is already executing transactions.
        if (executing) {
            return false;
        }
        boolean didSomething = false;
        executing = true;
        try {
            while (!pending.isEmpty()) {
                FragmentTransaction t = pending.remove(0);
                run(t);
                didSomething = true;
            }
        } finally {
            executing = false;
        }
        return didSomething;
    }

    // ---- package-private machinery ----

    void enqueue(FragmentTransaction t) {
        if (destroyed) {
            throw new IllegalStateException("FragmentManager has been destroyed");
        }
        pending.add(t);
        handler.removeCallbacks(execPending);
        handler.post(execPending);
    }

    void executeNow(FragmentTransaction t) {
        if (destroyed) {
            throw new IllegalStateException("FragmentManager has been destroyed");
        }
        run(t);
    }

    private void run(FragmentTransaction t) {
        for (FragmentTransaction.Op op : t.ops) {
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    addFragment(op.fragment);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    for (Fragment old : new ArrayList<>(added)) {
                        if (old != op.fragment && old.mContainerId == op.fragment.mContainerId) {
                            op.removed.add(old);
                            removeFragment(old);
                        }
                    }
                    addFragment(op.fragment);
                    break;
                case FragmentTransaction.OP_REMOVE:
                    removeFragment(op.fragment);
                    break;
                case FragmentTransaction.OP_HIDE:
                    setHidden(op.fragment, true);
                    break;
                case FragmentTransaction.OP_SHOW:
                    setHidden(op.fragment, false);
                    break;
                default:
                    break;
            }
        }
        if (t.addToBackStack) {
            backStack.add(t);
        }
    }

    void addFragment(Fragment f) {
        if (added.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        added.add(f);
        f.mAdded = true;
        f.mRemoving = false;
        f.mFragmentManager = this;
        moveToState(f, curState);
    }

    void removeFragment(Fragment f) {
        if (!added.remove(f)) {
            return;
        }
        f.mAdded = false;
        f.mRemoving = true;
        // This always destroys and detaches the fragment. When the removal is recorded on the back
        // stack, the library stops at the created state with only the view destroyed, so a later
        // pop reuses that instance without a new onCreate.
        moveToState(f, Fragment.INITIALIZING);
        f.mRemoving = false;
        f.mFragmentManager = null;
    }

    private void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) {
            return;
        }
        f.mHidden = hidden;
        if (f.mView != null) {
            f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        f.onHiddenChanged(hidden);
    }

    /**
     * Adds a fragment created by a layout tag (&lt;fragment&gt;) and creates its view at once; the view is
     * returned to the inflater rather than put in a container.
     */
    View addFromLayoutTag(Fragment f, int id, String tag) {
        f.mFromLayout = true;
        f.mContainerId = id;
        f.mTag = tag;
        added.add(f);
        f.mAdded = true;
        f.mFragmentManager = this;
        moveToState(f, Math.max(curState, Fragment.CREATED));
        if (f.mState < Fragment.VIEW_CREATED) {
            f.performCreateView(null);
        }
        moveToState(f, curState);
        if (f.mView != null && id != 0 && f.mView.getId() == View.NO_ID) {
            f.mView.setId(id);
        }
        return f.mView;
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mFromLayout) {
            return null;
        }
        if (f.mPresetContainer != null) {
            return f.mPresetContainer;
        }
        if (f.mContainerId == 0) {
            return null;
        }
        View v = host.findViewById(f.mContainerId);
        if (!(v instanceof ViewGroup)) {
            String name;
            try {
                name = host.getResources().getResourceName(f.mContainerId);
            } catch (RuntimeException e) {
                name = "unknown";
            }
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                    + " (" + name + ") for fragment " + f);
        }
        return (ViewGroup) v;
    }

    void moveToState(Fragment f, int target) {
        if (!f.mAdded) {
            target = Fragment.INITIALIZING;
        }
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.performAttach(host, this);
                    f.performCreate();
                    break;
                case Fragment.CREATED:
                    f.performCreateView(findContainer(f));
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    break;
                case Fragment.STARTED:
                    f.performResume();
                    break;
                default:
                    return;
            }
            if (!f.mAdded && target > Fragment.INITIALIZING) {
                // Removed from inside one of its own callbacks: take it back down.
                target = Fragment.INITIALIZING;
                break;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    break;
                case Fragment.CREATED:
                    f.performDestroy();
                    break;
                default:
                    return;
            }
        }
    }

    private void dispatchStateChange(int newState) {
        curState = newState;
        List<Fragment> snapshot = new ArrayList<>(added);
        if (newState < Fragment.RESUMED) {
            Collections.reverse(snapshot);
        }
        for (Fragment f : snapshot) {
            if (added.contains(f)) {
                moveToState(f, newState);
            }
        }
    }

    void dispatchCreate() {
        stateSaved = false;
        dispatchStateChange(Fragment.CREATED);
    }

    void dispatchStart() {
        stateSaved = false;
        executePendingTransactions();
        dispatchStateChange(Fragment.VIEW_CREATED);
        dispatchStateChange(Fragment.STARTED);
    }

    void dispatchResume() {
        stateSaved = false;
        executePendingTransactions();
        dispatchStateChange(Fragment.RESUMED);
    }

    void dispatchPause() {
        dispatchStateChange(Fragment.STARTED);
    }

    void dispatchStop() {
        dispatchStateChange(Fragment.VIEW_CREATED);
    }

    void dispatchSaveState() {
        stateSaved = true;
    }

    void dispatchDestroy() {
        executePendingTransactions();
        dispatchStateChange(Fragment.INITIALIZING);
        handler.removeCallbacks(execPending);
        pending.clear();
        destroyed = true;
    }
}
