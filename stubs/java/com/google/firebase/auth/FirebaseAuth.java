// Stand-in for Firebase Authentication (firebase-auth, not served here). A plain stand-in for
// sign-in: nobody is ever signed in, and anonymous sign-in fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Always null: the stand-in has no signed-in user. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** Returns a task that has already failed. */
    public Task<AuthResult> signInAnonymously() {
        return Tasks.forException(new UnsupportedOperationException("Firebase Authentication is not available."));
    }
}
