// Stand-in for the Google Cast framework's Session (the framework needs Google Play services and
// a Cast device): the state of a stand-in session, set by SessionManager.
package com.google.android.gms.cast.framework;

public abstract class Session {
    private final String sessionId;
    private boolean connected;
    private boolean resuming;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    String getSessionId() {
        return sessionId;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isResuming() {
        return resuming;
    }
}
