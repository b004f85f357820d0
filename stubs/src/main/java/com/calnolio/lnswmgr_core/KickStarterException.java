// Stand-in for the Software Manager's kickstarter failure: a message for the log and a UI text for the user.
package com.calnolio.lnswmgr_core;

import ln.base_data.i18n.UIText;

public class KickStarterException extends Exception {
    private final UIText uiText;

    public KickStarterException(UIText uiText) {
        this(uiText, null);
    }

    public KickStarterException(UIText uiText, Throwable cause) {
        super(uiText.toString(), cause);
        this.uiText = uiText;
    }

    public KickStarterException(Throwable cause) {
        this(UIText.DE(String.valueOf(cause.getMessage())), cause);
    }

    public KickStarterException(String message, Throwable cause) {
        this(UIText.DE(message), cause);
    }

    public UIText getUIText() {
        return uiText;
    }
}
