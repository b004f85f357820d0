// Stand-in for the Software Manager's ways to hand the program environment to a program.
package com.calnolio.program;

public enum DataTransferMethod { SYSTEM_PROPERTIES, JSON }
