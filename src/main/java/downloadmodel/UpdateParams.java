/*
 * Mutable holder for one package download: whether it is forced, the URL to fetch and the version
 * name used for the file.
 */
package downloadmodel;

/**
 * 一次安装包下载的参数
 */
public class UpdateParams {
    private boolean forced;
    /**
     * DownloadScheduler requests this URL as given; the version name goes through
     * ApkDownloader.getFileName to name the file.
     */
    private String updateUrl;
    private String versionName;

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
