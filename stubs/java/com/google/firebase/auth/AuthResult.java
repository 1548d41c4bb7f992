// Stand-in for Firebase Authentication (firebase-auth, not served here). A plain stand-in for
// sign-in: nobody is ever signed in, and anonymous sign-in fails.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
