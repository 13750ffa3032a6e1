// Stand-in for the update library's UpdateConfig (not served): a small working replacement written from the app's calls.
package model;

public class UpdateConfig {
    public static final int DOWNLOAD_BY_APP = 257;
    public static final int DOWNLOAD_BY_BROWSER = 258;

    public boolean force;
    public boolean checkWifi;
    public boolean needCheckMd5;
    public boolean showNotification;
    public boolean showDownloadingToast;
    public int downloadBy = DOWNLOAD_BY_APP;

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setShowDownloadingToast(boolean showDownloadingToast) {
        this.showDownloadingToast = showDownloadingToast;
    }

    public void setDownloadBy(int downloadBy) {
        this.downloadBy = downloadBy;
    }
}
