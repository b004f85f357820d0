// Stand-in for the update library's update failure.
package com.calnolio.lnswmgr_update;

public class UpdateException extends Exception {
    public UpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
