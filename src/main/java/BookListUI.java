/*
 * Shows a selectable list of twelve numbered chapter titles, each with the same icon, and hands
 * all of its command events to the owning DMidlet.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class BookListUI extends List
{
	private DMidlet mdakwah;
    private Command exitCommand;
    private Command cmBack;
    private Command cmHelp;

    // The display for this MIDlet
    private Display display;

    // An alert, used to show response information
    private Alert response;

    // An alert used for help information
    private Alert help;
	
private Image im;
	public BookListUI(DMidlet midlet){
		super("Bukhari 1", Choice.IMPLICIT);
    	// If the icon cannot be loaded, the image stays null and every entry below is appended as
    	// text only.
    	try {
            im = Image.createImage("/new.png");
        } catch (Exception e) {
            im = null;
            System.out.println(e);
        }
		// The order of these entries matters, because DMidlet adds one to the selected index to
		// get the chapter number of the file it opens.
		append("1 Revelation", im);
		append("2 Belief", im);
		append("3 Knowledge", im);
		append("4 Ablutions", im);
		append("5 Bathings", im);
		append("6 Menstrual", im);
		append("7 Tayamum", im);
		append("8 Prayer", im);
		append("9 Sutrah", im);
		append("10 Times of the Prayers", im);
		append("11 Call to Prayers (Adhaan)", im);
		append("12 Characteristics of Prayer", im);


        setCommandListener(midlet);
	}
}
