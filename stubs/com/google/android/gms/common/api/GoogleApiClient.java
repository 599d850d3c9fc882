/*
 * Plain stand-in for Google Play services' API client; the sign-in service is not rebuilt.
 * connect() connects on the next turn of the main looper and tells each connection listener; the
 * client keeps the achievements unlocked through it and the view for popups.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoogleApiClient {

    /** Connection listener: onConnected when connected, onConnectionSuspended when suspended. */
    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Connection failure listener. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static class Builder {
        private final List<ConnectionCallbacks> connectionListeners = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            connectionListeners.add(listener);
            return this;
        }

        /** This client never fails to connect, so the failure listener is not called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /** The stand-in serves the games API alone. */
        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionListeners);
        }
    }

    private final List<ConnectionCallbacks> connectionListeners;
    private boolean connected;
    private boolean connecting;

    /** Achievement ids unlocked through this client, each once, in order. */
    public final Set<String> unlocked = new LinkedHashSet<>();
    /** The view that achievement popups are shown over. */
    public View popupView;

    private GoogleApiClient(List<ConnectionCallbacks> connectionListeners) {
        this.connectionListeners = connectionListeners;
    }

    public void connect() {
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
                for (ConnectionCallbacks listener : connectionListeners) {
                    listener.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }
}
