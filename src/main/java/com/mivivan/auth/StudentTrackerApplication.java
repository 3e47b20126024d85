package com.mivivan.auth;

import android.app.Application;

import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;

public class StudentTrackerApplication extends Application implements Configuration.Provider {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so Firebase is ready for every screen.
        FirebaseApp.initializeApp(this);
    }

    /** WorkManager initialises itself on first use from this (MyFirebaseMessagingService enqueues MyWorker). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
