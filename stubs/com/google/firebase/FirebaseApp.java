// Stand-in for Firebase's FirebaseApp (Google's repository can't be had here).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
