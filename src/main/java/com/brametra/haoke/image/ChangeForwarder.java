/*
 * Relays notifications from another Observable to the manager's observers. setChanged comes first
 * because Observable.notifyObservers does nothing unless the changed flag is set.
 */
package com.brametra.haoke.image;

import java.util.Observable;
import java.util.Observer;

final class ChangeForwarder implements Observer {
    private RemoteResourceManager manager;

    ChangeForwarder(RemoteResourceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void update(Observable obs, Object data) {
        this.manager.setChanged();
        this.manager.notifyObservers(data);
    }
}
