// Stand-in for Firebase Auth: a change of the user's display name and/or photo.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserProfileChangeRequest {
    final String displayName;
    final Uri photoUri;
    final boolean nameSet;
    final boolean photoSet;

    private UserProfileChangeRequest(Builder b) {
        displayName = b.displayName;
        photoUri = b.photoUri;
        nameSet = b.nameSet;
        photoSet = b.photoSet;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Uri getPhotoUri() {
        return photoUri;
    }

    public static class Builder {
        private String displayName;
        private Uri photoUri;
        private boolean nameSet;
        private boolean photoSet;

        @NonNull
        public Builder setDisplayName(@Nullable String displayName) {
            this.displayName = displayName;
            nameSet = true;
            return this;
        }

        @NonNull
        public Builder setPhotoUri(@Nullable Uri photoUri) {
            this.photoUri = photoUri;
            photoSet = true;
            return this;
        }

        @NonNull
        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
