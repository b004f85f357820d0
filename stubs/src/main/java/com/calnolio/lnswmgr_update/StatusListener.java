// Stand-in for the update library's download status listener.
package com.calnolio.lnswmgr_update;

public interface StatusListener {
    void started(long totalSize);

    void skip(long bytesSkipped);

    void update(long bytesUpdated);

    void finished();
}
