// Stand-in for androidx.activity ActivityResultRegistry: gives each registration a request code, launches
// through the host (startActivityForResult / requestPermissions) and routes the returned result to its callback.
package androidx.activity.result;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;
import java.util.Map;

public abstract class ActivityResultRegistry {
    /** First request code handed out; lower codes stay free for the app's own request codes. */
    public static final int INITIAL_REQUEST_CODE = 0x10000;

    private int nextRequestCode = INITIAL_REQUEST_CODE;
    private final Map<String, Integer> keyToCode = new HashMap<>();
    private final Map<Integer, Entry<?, ?>> codeToEntry = new HashMap<>();

    private static final class Entry<I, O> {
        final String key;
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Entry(String key, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.key = key;
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            O parsed = contract.parseResult(resultCode, data);
            if (callback != null) {
                callback.onActivityResult(parsed);
            }
        }
    }

    /** Starts the contract's intent (or permission request) under the given request code. */
    public abstract <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input);

    public final <I, O> ActivityResultLauncher<I> register(final String key,
            final ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        Integer existing = keyToCode.get(key);
        final int requestCode = existing != null ? existing : nextRequestCode++;
        keyToCode.put(key, requestCode);
        codeToEntry.put(requestCode, new Entry<>(key, contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                if (!codeToEntry.containsKey(requestCode)) {
                    throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with key " + key);
                }
                onLaunch(requestCode, contract, input);
            }

            @Override
            public void unregister() {
                ActivityResultRegistry.this.unregister(key);
            }

            @Override
            public ActivityResultContract<I, ?> getContract() {
                return contract;
            }
        };
    }

    final void unregister(String key) {
        Integer code = keyToCode.remove(key);
        if (code != null) {
            codeToEntry.remove(code);
        }
    }

    /** Hands a result to the registration that owns requestCode; false when the code is not one of ours. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Entry<?, ?> entry = codeToEntry.get(requestCode);
        if (entry == null) {
            return false;
        }
        entry.deliver(resultCode, data);
        return true;
    }
}
