// Stand-in for the Software Manager's release folder of an offline installation, named <swReleaseId>_<versionNo>.
package com.calnolio.program;

public final class SwReleaseDirectory {
    public final String swReleaseId;
    public final int versionNo;

    private SwReleaseDirectory(String swReleaseId, int versionNo) {
        this.swReleaseId = swReleaseId;
        this.versionNo = versionNo;
    }

    public static SwReleaseDirectory of(String directoryName) {
        int separator = directoryName.lastIndexOf('_');
        return new SwReleaseDirectory(directoryName.substring(0, separator), Integer.parseInt(directoryName.substring(separator + 1)));
    }
}
