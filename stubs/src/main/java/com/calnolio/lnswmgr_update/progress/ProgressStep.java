// Stand-in for the update library's progress steps of an update or installation.
package com.calnolio.lnswmgr_update.progress;

public enum ProgressStep { CONNECT, CREATE_INSTALLATION, DOWNLOAD, VERIFY }
