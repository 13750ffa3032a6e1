// Stand-in for the update library's UiConfig (not served): a small working replacement written from the app's calls.
package model;

public class UiConfig {
    public String uiType;
    public CharSequence downloadFailText;
    public CharSequence cancelBtnText;
    public Integer cancelBtnTextColor;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setDownloadFailText(CharSequence text) {
        downloadFailText = text;
    }

    public void setCancelBtnText(CharSequence text) {
        cancelBtnText = text;
    }

    public void setCancelBtnTextColor(Integer color) {
        cancelBtnTextColor = color;
    }
}
