// Stand-in for the Software Manager's installation parameter value.
package com.calnolio.program;

public final class InstallationParameterValue {
    public final String identifier;
    public final String value;

    private InstallationParameterValue(String identifier, String value) {
        this.identifier = identifier;
        this.value = value;
    }

    public static InstallationParameterValue of(String identifier, String value) {
        return new InstallationParameterValue(identifier, value);
    }
}
