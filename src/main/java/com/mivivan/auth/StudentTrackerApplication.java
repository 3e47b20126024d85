package com.mivivan.auth;

import android.app.Application;

import com.google.firebase.FirebaseApp;

public class StudentTrackerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so Firebase is ready for every screen.
        FirebaseApp.initializeApp(this);
    }
}
