/*
 * Starts DMidlet once in a windowless emulator, then walks it through splash, chapter list,
 * paging, back, alert and exit, checking what each screen shows. The static fields carry state
 * from test to test, so each numbered test relies on the screen the one before it left. Name order
 * runs them in sequence, and the fetchFilePart test sorts first without touching that state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Runs DMidlet in MicroEmulator, one job after another, as a user would on the phone
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DMidletTest
{
    /**
     * Set once in startEmulator, while list is stored by test1 and reused until exit.
     */
    private static DMidlet midlet;
    private static Display display;
    private static DisplayAccess host;
    private static List list;

    @BeforeClass
    public static void startEmulator() {
        Headless.main(new String[] {"--appclassloader", "system", "DMidlet"});
        midlet = (DMidlet) MIDletBridge.getCurrentMIDlet();
        display = Display.getDisplay(midlet);
        // The emulator side of the display, which delivers commands as if soft keys were pressed.
        host = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    // The host applies setCurrent on its own thread: wait for a screen of that type
    private static Displayable waitFor(Class type) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds; on timeout it returns whatever is
        // current and the caller's assertion fails.
        for (int i = 0; i < 100 && !type.isInstance(display.getCurrent()); i++) {
            Thread.sleep(50);
        }
        return display.getCurrent();
    }

    // Fires a command of the current screen, as the host does for a soft key
    private static void command(String name) throws Exception {
        // Reads a private Command of DMidlet by field name, so renaming that field breaks these
        // tests.
        Field field = DMidlet.class.getDeclaredField(name);
        field.setAccessible(true);
        host.commandAction((Command) field.get(midlet), display.getCurrent());
    }

    private static String page() throws Exception {
        // setContentPage leaves a single appended string, which the Form holds as a StringItem at
        // index 0.
        return ((StringItem) ((PageView) waitFor(PageView.class)).get(0)).getText();
    }

    @Test
    public void test1StartShowsSplashThenChapterList() throws Exception {
        assertTrue(waitFor(SplashScreen.class) instanceof SplashScreen);
        list = (List) waitFor(BookListUI.class);
        assertTrue(list instanceof BookListUI);
        assertEquals("Bukhari 1", list.getTitle());
        assertEquals(12, list.size());
        assertNotNull(list.getImage(11));
    }

    @Test
    public void test2ResumeKeepsScreen() throws Exception {
        // A pause followed by a start must keep the same list on screen rather than build a new
        // one.
        midlet.pauseApp();
        midlet.startApp();
        Thread.sleep(500);
        assertSame(list, display.getCurrent());
    }

    @Test
    public void test3SelectOpensChapter() throws Exception {
        // Index 2 is the third chapter, whose page starts with "3 Knowledge".
        list.setSelectedIndex(2, true);
        host.commandAction(List.SELECT_COMMAND, list);
        assertTrue(page().startsWith("3 Knowledge\n"));
    }

    @Test
    public void test4NextShowsPage2AndStaysOnLast() throws Exception {
        command("nextCommand");
        assertTrue(page().endsWith("two pages.\n"));
        // A second press on the last page must leave it showing.
        command("nextCommand");
        assertTrue(page().endsWith("two pages.\n"));
    }

    @Test
    public void test5PrevShowsPage1AndStaysOnFirst() throws Exception {
        command("prevCommand");
        assertTrue(page().startsWith("3 Knowledge\n"));
        command("prevCommand");
        assertTrue(page().startsWith("3 Knowledge\n"));
    }

    @Test
    public void test6BackShowsList() throws Exception {
        command("backCommand");
        assertSame(list, waitFor(BookListUI.class));
    }

    @Test
    public void test7ViewOpensSelectedChapter() throws Exception {
        list.setSelectedIndex(11, true);
        command("viewCommand");
        assertTrue(page().startsWith("12 Characteristics of Prayer\n"));
    }

    @Test
    public void test8AlertShowsThenReturns() throws Exception {
        // Dismissing must return to the chapter page left open by test7.
        midlet.showAlert("Error", "No such page");
        Alert alert = (Alert) waitFor(Alert.class);
        assertEquals("Error", alert.getTitle());
        assertEquals("No such page", alert.getString());
        host.commandAction(Alert.DISMISS_COMMAND, alert);
        assertTrue(waitFor(PageView.class) instanceof PageView);
    }

    @Test
    public void test9CloseEndsMidlet() throws Exception {
        command("exitCommand");
        // Exit ends the MIDlet on another thread, so this waits up to about five seconds for the
        // bridge to drop it.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(50);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void fetchFilePartGivesEmptyWhereThereIsNoPage() {
        ContentFetcher fetcher = new ContentFetcher();
        // With page 0 the loop limit is 0 * 100 = 0, so nothing is read; a missing file makes the
        // stream null, and the exception that follows is caught.
        assertEquals("", fetcher.fetchFilePart("B1_1.txt", 0));
        assertEquals("", fetcher.fetchFilePart("B1_1.txt", 3));
        assertEquals("", fetcher.fetchFilePart("B1_13.txt", 1));
    }
}
