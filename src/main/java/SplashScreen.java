import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class SplashScreen extends Alert
{
    // Shows the title of next for about two seconds, then the display moves on to next
    public SplashScreen(Display display, Displayable next) {
        super(next.getTitle(), next.getTitle(), null, null);
        setTimeout(2000);
        display.setCurrent(this, next);
    }
}
