// Stand-in for the update library's verification failure.
package com.calnolio.lnswmgr_update.util;

public class VerificationException extends Exception {
    public VerificationException(String message) {
        super(message);
    }
}
