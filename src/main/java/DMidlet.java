/*
 * Runs a chapter reader: a splash screen leads to the chapter list, choosing a chapter loads its
 * first page from a per-chapter text file, and Next and Prev move through the pages. The chapter
 * and page fields hold the reading position that all command branches share. Each page load builds
 * the file name from the chapter and asks the fetcher for that page's part. The display is set
 * only in startApp, so the command handling relies on startApp having run first.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class DMidlet extends MIDlet implements CommandListener
{
    private Display display;
    private Command exitCommand;
    private Command viewCommand;
    private Command closeCommand;
    private Command replayCommand;
    private Command backCommand;
    private Command prevCommand;
    private Command nextCommand;
    private BookListUI bookListUI;
    private PageView pageView;
    private ContentFetcher fetcher;
    /**
     * Chapter is one-based and page starts at one, and both are reset whenever a chapter is
     * opened.
     */
    private int chapter = 1;
    private int page = 1;



    public DMidlet() {
        exitCommand = new Command("Close", Command.EXIT, 2);

        viewCommand = new Command("View", Command.SCREEN, 1);

        backCommand = new Command("Back", Command.SCREEN, 1);

        nextCommand = new Command("Next", Command.SCREEN, 1);

        prevCommand = new Command("Prev", Command.SCREEN, 1);

        // Create book and page UIs
        bookListUI = new BookListUI(this);
        bookListUI.addCommand(exitCommand);
        bookListUI.addCommand(viewCommand);

        pageView = new PageView(this);
        pageView.addCommand(nextCommand);
        pageView.addCommand(prevCommand);
        pageView.addCommand(backCommand);

        fetcher = new ContentFetcher();
    }


    protected void startApp() throws MIDletStateChangeException {
        // The null check stops a resumed MIDlet from repeating the display setup and the splash
        // screen.
        if (display == null) {
            initMIDlet();
        }
    }

    private void initMIDlet() {

        display = Display.getDisplay(this);
        new SplashScreen(display, bookListUI);
    }

    private void setChapter(int ch) {
        this.chapter = ch;
    }

    private void setPage(int pg) {
        this.page = pg;
    }

    public void pauseApp() {
    }


    public void destroyApp(boolean unconditional) {
    }


    public void commandAction(Command command, Displayable displayable) {

        // When the user taps Close...
        if (command == exitCommand) {
            destroyApp(false);
            // Tell the platform this MIDlet has finished
            notifyDestroyed();

        }// When the user taps View, open the first page of the selected chapter
        else if (command == viewCommand) {
            // Selected index 2 ("3 Knowledge") gives chapter 3, so page 1 of "B1_3.txt" is
            // requested.
            setChapter(bookListUI.getSelectedIndex() + 1);
            setPage(1);

            pageView.setContentPage(fetcher.fetchFilePart("B" + 1 + "_" + chapter + ".txt", page));
            display.setCurrent(pageView);

        }// When the user taps back
        else if (command == backCommand) {
            display.setCurrent(bookListUI);

        }// When the close command is used
        else if (command == closeCommand) {

            display.setCurrent(bookListUI);

        } else if (command == nextCommand) {

            // The page is advanced first so that the fetch asks for the new page. If the reader is
            // on page 4 and the fetch returns the empty string, page goes back to 4 and the shown
            // text stays the same.
            setPage(page + 1);

            String content = fetcher.fetchFilePart("B" + 1 + "_" + chapter + ".txt", page);

            // An empty part means there is no such page; stay on the current one
            if (!"".equals(content)) {
                pageView.setContentPage(content);
            } else {
                page--;
            }

            display.setCurrent(pageView);

        } else if (command == prevCommand) {

            // Works like Next in reverse: the page drops by one, and is raised again if that part
            // comes back empty.
            setPage(page - 1);

            String content = fetcher.fetchFilePart("B" + 1 + "_" + chapter + ".txt", page);

            if (!"".equals(content)) {
                pageView.setContentPage(content);
            } else {
                page++;
            }

            display.setCurrent(pageView);

        } else {
            // Mark the current (selected) index and the current page
            setChapter(bookListUI.getSelectedIndex() + 1);
            setPage(1);

            pageView.setContentPage(fetcher.fetchFilePart("B" + 1 + "_" + chapter + ".txt", page));
            display.setCurrent(pageView);
        }


    }

    // Shows an error alert with the given title and text
    public void showAlert(String title, String text) {


        // The alert has no image and uses the error type, and it replaces whatever screen is
        // current.
        Alert alert = new Alert(title, text, null, AlertType.ERROR);



        display.setCurrent(alert);


    }

}
