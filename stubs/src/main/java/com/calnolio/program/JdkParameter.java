// Stand-in for the Software Manager's custom JDK parameter.
package com.calnolio.program;

public record JdkParameter(String value) {
}
