// Stand-in for the Software Manager's program types (offline ones keep releases in sub-folders).
package com.calnolio.program;

public enum ProgramType { ONLINE, OFFLINE, OFFLINE_UPDATABLE_DIRECT }
