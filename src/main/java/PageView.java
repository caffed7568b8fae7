import javax.microedition.lcdui.Form;

public class PageView extends Form
{
    public PageView(DMidlet midlet) {
        super(null);
        setCommandListener(midlet);
    }

    // Replaces what the page shows with text
    public void setContentPage(String text) {
        deleteAll();
        append(text);
    }
}
