// Stand-in for Firebase Functions: a named callable; call() runs its handler from Callables, data going through JSON both ways.
package com.google.firebase.functions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class HttpsCallableReference {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    @NonNull
    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    @NonNull
    public Task<HttpsCallableResult> call(@Nullable Object data) {
        Object request;
        try {
            request = data == null ? null : JSON.readValue(JSON.writeValueAsBytes(data), Object.class);
        } catch (Exception e) {
            throw new IllegalArgumentException("Object cannot be encoded in JSON: " + data, e);
        }
        Callables.Handler handler = Callables.handler(name);
        if (handler == null) {
            return Tasks.forException(new FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND, null));
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        try {
            Object answer = handler.handle(request, user == null ? null : user.getUid());
            Object decoded = answer == null ? null : JSON.readValue(JSON.writeValueAsBytes(answer), Object.class);
            return Tasks.forResult(new HttpsCallableResult(decoded));
        } catch (FirebaseFunctionsException e) {
            return Tasks.forException(e);
        } catch (Exception e) {
            return Tasks.forException(new FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, null));
        }
    }
}
