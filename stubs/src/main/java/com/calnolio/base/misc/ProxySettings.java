// Stand-in for the maker's proxy settings; read with Jackson from JSON (configuration file, lnproxy argument).
package com.calnolio.base.misc;

import com.fasterxml.jackson.annotation.JsonProperty;

import ln.base_data.text.Text;

public final class ProxySettings {
    public enum Type { NONE, HTTP, SOCKS }

    public final Type type;
    public final Text host;
    public final Text userName;
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public final Password password;
    public final boolean bypassLocalAddresses;

    private ProxySettings() {
        type = Type.NONE;
        host = null;
        userName = null;
        password = null;
        bypassLocalAddresses = false;
    }
}
