/*
 * Checks the main window's structure and a few text helpers. The first test builds the window and
 * compares the tab titles and the start page's single damage panel and single media panel. It also
 * compares every menu item, written as menu text, a slash and item text, in menu order. The second
 * test feeds TextFormatter and DebugLog's colour-code and note helpers sample strings and checks
 * what they return.
 */
package obnolin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

class MainTest {
    @Test
    void mainWindowHasItsTabsAndMenus() {
        JFrame frame = Main.createMainWindow();
        assertEquals("Inspection", Main.tabbedPane.getTitleAt(0));
        assertEquals("Quick Inspection", Main.tabbedPane.getTitleAt(1));
        assertTrue(Main.tabbedPane.getComponentAt(1) instanceof InspectionPanel);
        ReportSection startPage = Main.getReportSections().get(0);
        assertEquals(1, startPage.damagePanels.size());
        assertEquals(1, startPage.mediaPanels.size());
        // The start page's damage panel is expected to come with a non-empty status list.
        assertTrue(startPage.damagePanels.get(0).damageStatusVector.size() > 0);
        JMenuBar menuBar = frame.getJMenuBar();
        List<String> items = new ArrayList<String>();
        for (int m = 0; m < menuBar.getMenuCount(); m++) {
            JMenu menu = menuBar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                // JMenu.getItem returns null for separators, so they are skipped and have no entry
                // in the expected list.
                if (menu.getItem(i) != null) {
                    items.add(menu.getText() + "/" + menu.getItem(i).getText());
                }
            }
        }
        // List equality is positional, so a menu or item moved to another place fails the test
        // just as a renamed one does.
        assertEquals(List.of("File/New Page...", "File/Edit Page...", "File/Open Inspection...",
            "File/Save Inspection...", "File/Import Inspection...", "File/Create PDF Report...",
            "File/Edit Mode", "File/Exit", "Options/Settings...", "Options/Glossary Print Options...",
            "Options/Glossary Terms...", "Internet/Upload Report...", "Internet/Import Data From ISN...",
            "Internet/Upload Report to ISN...", "Internet/Cloud Sync..."), items);
    }

    @Test
    void textFormatterAndColourCodes() {
        // A <<Name::Value>> tag is expected to become its value after the double colon, and a
        // [[...]] part is dropped entirely.
        assertEquals("Cracks in Kitchen ceiling", TextFormatter.format("Cracks in <<Room::Kitchen>> ceiling[[Caption]]"));
        // A tag with no value becomes nothing, leaving the two spaces that surrounded it.
        assertEquals("Cracks in  ceiling", TextFormatter.format("Cracks in <<Room>> ceiling"));
        // The code is two bars, the colour's getRGB int with alpha included, and two more bars,
        // followed by the text.
        String coded = "||" + java.awt.Color.blue.getRGB() + "||Blue {note} text";
        assertEquals(java.awt.Color.blue, DebugLog.parseColorCode(coded));
        // After the code is stripped, removing the note takes out "{note}" and one neighbouring
        // space, leaving a single space between the two words.
        assertEquals("Blue text", DebugLog.removeNotes(DebugLog.stripColorCode(coded)));
        // A code that is not a number is expected to throw NumberFormatException, not to fall back
        // to a default colour.
        org.junit.jupiter.api.Assertions.assertThrows(NumberFormatException.class, () -> DebugLog.parseColorCode("||x||a"));
    }
}
