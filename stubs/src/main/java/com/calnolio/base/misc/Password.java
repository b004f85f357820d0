// Stand-in for the maker's secret text: its plain form is handed out as a copy that is wiped on close.
package com.calnolio.base.misc;

import java.util.Arrays;

public final class Password {
    private final char[] secret;

    private Password(char[] secret) {
        this.secret = secret;
    }

    public static Password valueOf(String secret) {
        return new Password(secret.toCharArray());
    }

    public Plain toPlainText() {
        return new Plain(secret.clone());
    }

    public record Plain(char[] chars) implements AutoCloseable {
        public char[] array() {
            return chars.clone();
        }

        @Override
        public void close() {
            Arrays.fill(chars, '\0');
        }
    }
}
