// Stand-in for the Google Cast framework's SessionManager (the framework needs Google Play
// services and a Cast device): keeps the listeners; startSession (a join, or a selection of the
// stand-in Cast device that CastContext publishes) connects a stand-in CastSession and tells them,
// and it becomes the current session; unselecting the device ends it and tells them.
package com.google.android.gms.cast.framework;

import android.content.Intent;

import com.google.android.gms.cast.CastStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SessionManager {
    private final Map<SessionManagerListener<?>, Class<?>> listeners = new LinkedHashMap<>();
    private CastSession currentCastSession;

    SessionManager() {
    }

    public synchronized <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.put(listener, sessionClass);
    }

    public synchronized <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener, sessionClass);
    }

    /** Starts (joins) a session from the intent. */
    public void startSession(Intent intent) {
        startSession();
    }

    /** A stand-in CastSession, connected at once, becomes the current session. */
    void startSession() {
        CastSession session = new CastSession(UUID.randomUUID().toString());
        for (SessionManagerListener<Session> listener : listenersFor(session)) listener.onSessionStarting(session);
        session.setConnected(true);
        synchronized (this) {
            currentCastSession = session;
        }
        for (SessionManagerListener<Session> listener : listenersFor(session)) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }

    /** The current session disconnects and is current no more. */
    void endCurrentSession() {
        CastSession session = getCurrentCastSession();
        for (SessionManagerListener<Session> listener : listenersFor(session)) listener.onSessionEnding(session);
        session.setConnected(false);
        synchronized (this) {
            currentCastSession = null;
        }
        for (SessionManagerListener<Session> listener : listenersFor(session)) listener.onSessionEnded(session, CastStatusCodes.SUCCESS);
    }

    public synchronized CastSession getCurrentCastSession() {
        return currentCastSession;
    }

    @SuppressWarnings("unchecked")
    private synchronized ArrayList<SessionManagerListener<Session>> listenersFor(Session session) {
        ArrayList<SessionManagerListener<Session>> found = new ArrayList<>();
        for (Map.Entry<SessionManagerListener<?>, Class<?>> entry : listeners.entrySet()) {
            if (entry.getValue().isInstance(session)) found.add((SessionManagerListener<Session>) entry.getKey());
        }
        return found;
    }
}
