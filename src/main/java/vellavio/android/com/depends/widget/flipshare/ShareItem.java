package vellavio.android.com.depends.widget.flipshare;

/**
 * One entry of a {@link FlipShareView} menu: its text, the text's colour and the entry's
 * background colour.
 */
public class ShareItem {

    public String title;
    public int titleColor;
    public int bgColor;

    public ShareItem(String title, int titleColor, int bgColor) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
    }
}
