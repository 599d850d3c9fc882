/*
 * Plain stand-in for Google Play services' API client under its shrunk name; the sign-in service
 * is not rebuilt. e() connects on the next turn of the main looper and tells each connection
 * listener; the client keeps the achievements unlocked through it and the view for popups.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class c {

    /** Connection listener: a(Bundle) when connected, a_(int) when suspended. */
    public interface b {
        void a(android.os.Bundle connectionHint);

        void a_(int cause);
    }

    /** Connection failure listener. */
    public interface c_2 {
        void a(com.google.android.gms.common.a connectionResult);
    }

    /** Builder. */
    public static class a {
        private final List<b> connectionListeners = new ArrayList<>();

        public a(Context context) {
        }

        public a a(b listener) {
            connectionListeners.add(listener);
            return this;
        }

        /** This client never fails to connect, so the failure listener is not called. */
        public a a(c_2 listener) {
            return this;
        }

        /** An API or a scope; the stand-in serves the games API alone. */
        public a a(String apiOrScope) {
            return this;
        }

        public c b() {
            return new c(connectionListeners);
        }
    }

    private final List<b> connectionListeners;
    private boolean connected;
    private boolean connecting;

    /** Achievement ids unlocked through this client, each once, in order. */
    public final Set<String> unlocked = new LinkedHashSet<>();
    /** The view that achievement popups are shown over. */
    public View popupView;

    private c(List<b> connectionListeners) {
        this.connectionListeners = connectionListeners;
    }

    /** Connect. */
    public void e() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                for (b listener : connectionListeners) {
                    listener.a(null);
                }
            }
        });
    }

    /** Disconnect. */
    public void g() {
        connecting = false;
        connected = false;
    }

    /** Connected. */
    public boolean i() {
        return connected;
    }

    /** Connecting. */
    public boolean j() {
        return connecting;
    }
}
