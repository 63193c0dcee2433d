package unnamed;

/**
 * A notice from the controller: title, preview, link and when it last changed.
 */
public final class NoticeInfo {
    public String url;
    public String title;
    public String preview;
    public String modifyTime;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
