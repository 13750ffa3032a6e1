// Stand-in for the update library's UpdateDownloadListener (not served): a small working replacement written from the app's calls.
package listener;

public interface UpdateDownloadListener {
    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
