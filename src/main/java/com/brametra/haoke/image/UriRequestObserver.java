/*
 * Base observer that narrows notifications down to one uri and calls onResourceReady with the
 * Observable that sent them.
 */
package com.brametra.haoke.image;

import android.net.Uri;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

public abstract class UriRequestObserver implements Observer {
    private Uri uri;

    public abstract void onResourceReady(Observable observable);

    public UriRequestObserver(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (RemoteResourceManager.debug) {
            Log.d("RemoteResourceManager", "Recieved update: " + data);
        }
        Uri uri = (Uri) data;
        // This is a reference comparison: only the very Uri instance given to the constructor
        // matches, not an equal copy.
        if (uri == this.uri) {
            if (RemoteResourceManager.debug) {
                Log.d("RemoteResourceManager", "requestReceived: " + uri);
            }
            onResourceReady(observable);
        }
    }
}
