// Stand-in for Firebase Storage UploadTask: the Task of a putFile/putBytes, whose result is a TaskSnapshot.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    public class TaskSnapshot {
        private final long bytes;

        TaskSnapshot(long bytes) {
            this.bytes = bytes;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            return bytes;
        }

        @NonNull
        public StorageReference getStorage() {
            return reference;
        }

        @NonNull
        public UploadTask getTask() {
            return UploadTask.this;
        }
    }

    private final StorageReference reference;

    UploadTask(StorageReference reference) {
        this.reference = reference;
    }

    void succeed(long bytes) {
        complete(new TaskSnapshot(bytes), null);
    }

    void fail(Exception e) {
        complete(null, e);
    }
}
