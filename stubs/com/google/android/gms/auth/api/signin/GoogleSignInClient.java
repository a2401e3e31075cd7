// Stand-in for Google Sign-In client: builds the sign-in intent and signs the chosen account out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** An intent the caller starts for a result; the answer carries the chosen account (see GoogleSignIn.buildSignInResult). */
    @NonNull
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        if (options.getServerClientId() != null) intent.putExtra("serverClientId", options.getServerClientId());
        intent.putExtra("requestEmail", options.isEmailRequested());
        return intent;
    }

    @NonNull
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
