// Stand-in for com.azhon.appupdate (app self-update library, not served): the update options.
// Only jumpInstallPage is acted on (DownloadManager opens the installer when it is true); the
// others concern the library's own dialog and notification and are only kept.
package com.azhon.appupdate.config;

public class UpdateConfiguration {
    boolean enableLog;
    boolean jumpInstallPage = true;
    int dialogButtonTextColor;
    boolean showNotification = true;
    boolean showBgdToast = true;
    boolean forcedUpgrade;

    public UpdateConfiguration setEnableLog(boolean b) { enableLog = b; return this; }

    public UpdateConfiguration setJumpInstallPage(boolean b) { jumpInstallPage = b; return this; }

    public UpdateConfiguration setDialogButtonTextColor(int color) { dialogButtonTextColor = color; return this; }

    public UpdateConfiguration setShowNotification(boolean b) { showNotification = b; return this; }

    public UpdateConfiguration setShowBgdToast(boolean b) { showBgdToast = b; return this; }

    public UpdateConfiguration setForcedUpgrade(boolean b) { forcedUpgrade = b; return this; }

    public boolean isJumpInstallPage() { return jumpInstallPage; }
}
