// Stand-in for androidx FragmentTransaction: records add/replace/remove/hide/show operations that its
// FragmentManager runs on commit (posted to the main thread) or at once on commitNow.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_HIDE = 4;
    static final int OP_SHOW = 5;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        /** Fragments a replace took out, so popping the back stack can put them back. */
        final List<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    String name;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    private FragmentTransaction doAdd(int cmd, int containerViewId, Fragment fragment, String tag) {
        if (fragment.mFragmentManager != null && fragment.mFragmentManager != manager) {
            throw new IllegalStateException("Fragment " + fragment + " is already attached to another FragmentManager.");
        }
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.mTag + " now " + tag);
            }
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            if (fragment.mContainerId != 0 && fragment.mContainerId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment);
            }
            fragment.mContainerId = containerViewId;
        }
        ops.add(new Op(cmd, fragment));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return doAdd(OP_ADD, 0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return doAdd(OP_ADD, containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return doAdd(OP_ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        return doAdd(OP_REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        // Remove, hide and show queue the fragment without any check in this stub. Androidx
        // instead throws IllegalStateException when the fragment belongs to a different
        // FragmentManager.
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(OP_HIDE, fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(new Op(OP_SHOW, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        this.addToBackStack = true;
        this.name = name;
        return this;
    }

    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        // The flag is ignored in this stub. Androidx records it and lets the manager reorder and
        // optimise operations across transactions.
        return this;
    }

    public boolean isEmpty() {
        return ops.isEmpty();
    }

    private void markCommitted() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
    }

    /** Runs the operations on the main thread's next turn (or earlier at the host's next lifecycle step). */
    public int commit() {
        markCommitted();
        manager.enqueue(this);
        // Always 0 in this stub. Androidx returns the back stack entry's identifier after
        // addToBackStack, and a negative number otherwise.
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        if (addToBackStack) {
            throw new IllegalStateException("This transaction is already being added to the back stack");
        }
        markCommitted();
        manager.executeNow(this);
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }
}
