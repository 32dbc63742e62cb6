/*
 * Drives the first damage panel of the first report section through its buttons, lists, editor
 * dialogs, clipboard actions and print methods. It checks the panel's three comment vectors:
 * status, red and black. Each test builds a fresh visible main window on the event dispatch thread
 * and disposes of it afterwards. Dialogs that open during that work are handled by answer, a Swing
 * timer started beforehand that passes each new dialog to the next step. Entries can carry a
 * leading colour prefix, <<Name::Value>> inserts, {notes} and [[...]] parts, which the expected
 * values show either stripped or kept.
 */
package obnolin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The start page's damage panel, driven through its own buttons, lists and dialogs. */
@Timeout(60)
class DamagePanelTest {
    DamagePanel p;
    Timer driver;
    Object choice;

    interface Job { void run() throws Exception; }

    /**
     * invokeAndWait runs the job on the event dispatch thread and waits for it. A checked
     * exception is wrapped in RuntimeException, and any throwable, a failed assertion included,
     * comes back as InvocationTargetException, so the test fails.
     */
    static void edt(Job job) throws Exception {
        SwingUtilities.invokeAndWait(() -> { try { job.run(); } catch (Exception ex) { throw new RuntimeException(ex); } });
    }

    @BeforeEach
    void build() throws Exception {
        edt(() -> {
            Main.createMainWindow().setVisible(true);
            // The third tab is selected and the frame validated, so the panel's components have
            // their sizes before the tests use them.
            Main.tabbedPane.setSelectedIndex(2);
            p = Main.getReportSections().get(0).damagePanels.get(0);
            Main.mainFrame.validate();
        });
    }

    @AfterEach
    void close() throws Exception {
        // A running timer would answer the next test's dialogs, so it is stopped before the window
        // is closed.
        if (driver != null)
            driver.stop();
        edt(() -> Main.mainFrame.dispose());
    }

    /**
     * Searches depth first, each parent before its children, and returns the first match or null
     * when none matches; press then fails with a NullPointerException.
     */
    static Component find(Container c, Predicate<Component> test) {
        for (Component k : c.getComponents()) {
            if (test.test(k)) return k;
            Component found = k instanceof Container ? find((Container) k, test) : null;
            if (found != null) return found;
        }
        return null;
    }

    static void press(Container c, String text) {
        ((AbstractButton) find(c, k -> k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))).doClick();
    }

    /** Answers each new dialog with the next step; the last step answers any more. */
    @SafeVarargs
    final void answer(Consumer<JDialog>... steps) {
        List<Window> seen = new ArrayList<>();
        // A modal dialog opened inside an edt job keeps dispatching events, so this timer still
        // fires while the job waits; answer must therefore be called before that edt call.
        driver = new Timer(150, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !seen.contains(w)) {
                    seen.add(w);
                    // seen.size() picks the step and Math.min clamps it to the last one: with
                    // three steps, the first dialog gets step 0, the second step 1, and the third
                    // and every later one step 2.
                    steps[Math.min(seen.size(), steps.length) - 1].accept((JDialog) w);
                }
            }
        });
        driver.start();
    }

    static void event(JList c, int id, int row) {
        Rectangle r = c.getCellBounds(row, row);
        // The event lands 5 pixels inside the row's cell, with click count 1 and the left button;
        // a row out of range gives null bounds.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
    }

    static void pressTwice(JList list, int row) {
        // Sends two separate presses, each with click count 1; the tests use this to open a row's
        // editor.
        event(list, MouseEvent.MOUSE_PRESSED, row);
        event(list, MouseEvent.MOUSE_PRESSED, row);
    }

    static void sel(JList list, int... rows) {
        list.setSelectedIndices(rows);
    }

    void toList(AbstractButton button, int... rows) {
        sel(p.damageStatusList, rows);
        // A MOUSE_CLICKED event is dispatched because doClick fires only action listeners, while
        // this event reaches the button's mouse listeners.
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void redBlackAndDeleteButtons() throws Exception {
        edt(() -> {
            // Row 4 sent to red a second time is not added again, so red holds rows 1 and 4 once
            // each.
            toList(p.damageRedButton, 1, 4);
            toList(p.damageRedButton, 4);
            Vector v = p.damageStatusVector;
            assertEquals(List.of(v.get(1), v.get(4)), p.damageStatusRedVector);
            toList(p.damageBlackButton, 5);
            assertEquals(List.of(v.get(5)), p.damageStatusBlackVector);
            sel(p.damageStatusRedList, 0);
            sel(p.damageStatusBlackList, 0);
            p.deleteSelectedButton.doClick();
            assertEquals(List.of(v.get(4)), p.damageStatusRedVector);
            assertTrue(p.damageStatusBlackVector.isEmpty());
        });
    }

    @Test
    void moveButtonsAndLastRowStays() throws Exception {
        edt(() -> {
            toList(p.damageBlackButton, 1, 2);
            toList(p.damageRedButton, 1, 2);
            Object first = p.damageStatusVector.get(1), second = p.damageStatusVector.get(2);
            sel(p.damageStatusBlackList, 1);
            // Row 1 is the last of the two black rows, so moving it down changes nothing.
            p.moveBlackDownButton.doClick();
            assertEquals(List.of(first, second), p.damageStatusBlackVector);
            p.moveBlackUpButton.doClick();
            assertEquals(List.of(second, first), p.damageStatusBlackVector);
            sel(p.damageStatusRedList, 0);
            p.moveRedDownButton.doClick();
            assertEquals(List.of(second, first), p.damageStatusRedVector);
            // ratingOrEdit(true) comes before the main list's move, delete, sort and add buttons,
            // as it does in every such use in this class.
            p.ratingOrEdit(true);
            Object zero = p.damageStatusVector.get(0);
            sel(p.damageStatusList, 0);
            p.moveDownButton.doClick();
            assertEquals(List.of(first, zero), p.damageStatusVector.subList(0, 2));
        });
    }

    @Test
    void editModeDeleteSeparatorDescription() throws Exception {
        edt(() -> {
            p.ratingOrEdit(true);
            Object second = p.damageStatusVector.get(1);
            sel(p.damageStatusList, 0);
            // Deleting row 0 shifts the old row 1 up to index 0.
            p.deleteButton.doClick();
            assertEquals(second, p.damageStatusVector.get(0));
            p.separatorComboBox.setSelectedIndex(6);
            assertEquals(6, p.getDamageInfo().getSeparatorChoice());
            p.descriptionField.setText("Seen from ladder");
            assertEquals("Seen from ladder", p.getDamageInfo().getDescription());
            // Taken off its page, the panel keeps its name.
            String name = p.getPanelName();
            p.getParent().remove(p);
            assertEquals(name, p.getDamageInfo().panelName);
        });
    }

    @Test
    void sortOrdersByLocale() throws Exception {
        // Every dialog is answered Yes. Sort is then expected to follow locale order, placing
        // "Banana" between "apple" and "cherry"; plain String order would put it first.
        answer(d -> press(d, "Yes"));
        edt(() -> {
            p.ratingOrEdit(true);
            p.loadPanel(new Vector(List.of("cherry", "Banana", "apple")));
            p.sortButton.doClick();
            assertEquals(List.of("apple", "Banana", "cherry"), p.damageStatusVector);
        });
    }

    /** A new comment keeps its colour, sort goes by the shown text, a block at the end of its list stays, notes go with their space. */
    @Test
    void colourSortBlocksAndNotes() throws Exception {
        // The first dialog is the comment editor, whose text and red colour are set and confirmed;
        // every later dialog is answered Yes.
        answer(d -> {
            CommentDialog dialog = (CommentDialog) find(d, k -> k instanceof CommentDialog);
            dialog.getTextPane().setText("Zinc flashing is rusted");
            dialog.getTextPane().setForeground(Color.red);
            press(d, "OK");
        }, d -> press(d, "Yes"));
        edt(() -> {
            p.ratingOrEdit(true);
            p.addButton.doClick();
            String zinc = "||" + ColorCodec.encode(Color.red) + "||Zinc flashing is rusted";
            assertEquals(zinc, p.damageStatusVector.lastElement());
            p.sortButton.doClick();
            // After sorting, the roofer row is expected at index 5, and the Zinc row is still last
            // with its colour prefix.
            assertEquals("||-16776961||Recommend evaluation by a <<Contractor::Roofer>>", p.damageStatusVector.get(5));
            assertEquals(zinc, p.damageStatusVector.lastElement());

            toList(p.damageBlackButton, 0, 1, 2);
            toList(p.damageRedButton, 0, 1, 2);
            JList[] lists = {p.damageStatusList, p.damageStatusRedList, p.damageStatusBlackList};
            Vector[] vectors = {p.damageStatusVector, p.damageStatusRedVector, p.damageStatusBlackVector};
            AbstractButton[][] moves = {{p.moveUpButton, p.moveDownButton}, {p.moveRedUpButton, p.moveRedDownButton},
                                        {p.moveBlackUpButton, p.moveBlackDownButton}};
            // For each of the three lists, the top two rows are moved up and the bottom two moved
            // down. Both blocks are already at an end, so each list must equal the copy taken
            // first.
            for (int i = 0; i < 3; i++) {
                List before = new ArrayList(vectors[i]);
                sel(lists[i], 0, 1);
                moves[i][0].doClick();
                sel(lists[i], before.size() - 2, before.size() - 1);
                moves[i][1].doClick();
                assertEquals(before, vectors[i], "list " + i);
            }

            p.damageStatusBlackVector.clear();
            p.damageStatusBlackVector.addAll(List.of("Stains in the Kitchen {ask the owner}", "Roof viewed"));
            p.separatorComboBox.setSelectedIndex(0);
            p.descriptionField.setText("");
            // Separator 0 with an empty description joins the two black rows with ", " and drops
            // the {...} note.
            assertEquals("Stains in the Kitchen, Roof viewed", p.printBlack("1"));
        });
    }

    @Test
    void addCommentWithInsert() throws Exception {
        answer(d -> {
            CommentDialog dialog = (CommentDialog) find(d, k -> k instanceof CommentDialog);
            dialog.getTextPane().setText("Stain in the ");
            // Caret 13 is the end of "Stain in the ", so the insert is appended, giving "Stain in
            // the <<Room>>".
            dialog.getTextPane().setCaretPosition(13);
            dialog.insertNameComboBox.setSelectedItem("<<Room>>");
            dialog.insertButton.doClick();
            press(d, "OK");
        });
        edt(() -> {
            p.ratingOrEdit(true);
            p.addButton.doClick();
            assertEquals("Stain in the <<Room>>", p.damageStatusVector.lastElement());
        });
    }

    @Test
    void statusEditInsertAndColour() throws Exception {
        answer(d -> {
            CommentComboBox box = (CommentComboBox) find(d, k -> k instanceof CommentComboBox);
            choice = box.getSelectedItem();
            box.setSelectedItem("South");
            JTextPane pane = (JTextPane) find(d, k -> k instanceof JTextPane);
            for (Object l : pane.getMouseListeners()) {
                if (l instanceof ContextMenuListener) {
                    // The fourth popup item is cast to the colours menu and its third item is
                    // clicked; the stored row below is expected to carry blue's encoding.
                    JMenu colours = (JMenu) ((ContextMenuListener) l).getPopupMenu(pane).getComponent(3);
                    colours.getItem(2).doClick();
                }
            }
            press(d, "OK");
        });
        // Pressing row 3 twice opens its editor, where the answer step changes the insert to South
        // and the colour.
        edt(() -> pressTwice(p.damageStatusList, 3));
        assertEquals("North", choice);
        assertEquals("||" + ColorCodec.encode(Color.blue) + "||Moss growth on the <<Location::South>> side of the roof",
                     p.damageStatusVector.get(3));
    }

    @Test
    void blackEditKeepsColourRedFlattens() throws Exception {
        // Dialogs are answered in the order they appear: OK, then Flatten List(s), then Cancel for
        // every later one.
        answer(d -> press(d, "OK"), d -> press(d, "Flatten List(s)"), d -> press(d, "Cancel"));
        edt(() -> {
            toList(p.damageBlackButton, 8);
            pressTwice(p.damageStatusBlackList, 0);
            toList(p.damageRedButton, 7);
            pressTwice(p.damageStatusRedList, 0);
        });
        assertEquals("||-16776961||Recommend evaluation by a <<Contractor::Roofer>>", p.damageStatusBlackVector.get(0));
        assertEquals("Water stains on the ceiling of the Kitchen {ask the owner about past leaks}", p.damageStatusRedVector.get(0));
    }

    /** A Windows line break before an insert at the end: the black and status editors open and keep the insert. */
    @Test
    void lineBreakBeforeInsertAtEnd() throws Exception {
        answer(d -> press(d, "OK"));
        edt(() -> {
            p.loadPanel(new Vector(List.of("Stains\r\nin the <<Room::Attic>>")));
            p.damageStatusBlackVector.add("Stains\r\nin the <<Room::Attic>>");
            // Adding to the vector directly fires no list event, so updateUI rebuilds the list's
            // cached layout before row 0's bounds are requested.
            p.damageStatusBlackList.updateUI();
            pressTwice(p.damageStatusBlackList, 0);
            pressTwice(p.damageStatusList, 0);
        });
        // Both editors were closed with OK, and each stored text has its \r\n turned into \n with
        // the trailing insert kept.
        assertEquals("Stains\nin the <<Room::Attic>>", p.damageStatusBlackVector.get(0));
        assertEquals("Stains\nin the <<Room::Attic>>", p.damageStatusVector.get(0));
    }

    @Test
    void tooltips() throws Exception {
        edt(() -> {
            toList(p.damageRedButton, 8);
            toList(p.damageBlackButton, 5);
            // Each tooltip drops the colour prefix and reduces an insert to its value, so the
            // roofer row's <<Contractor::Roofer>> is expected to read as "Roofer".
            String[] tips = {"Roof covering is Asphalt Shingles", "Recommend evaluation by a Roofer", "Gutters are clogged with debris"};
            JList[] lists = {p.damageStatusList, p.damageStatusRedList, p.damageStatusBlackList};
            for (int i = 0; i < 3; i++) {
                event(lists[i], MouseEvent.MOUSE_MOVED, 0);
                assertEquals("<html>" + tips[i] + "</html>", lists[i].getToolTipText());
            }
        });
    }

    @Test
    void copyAndPasteComments() throws Exception {
        edt(() -> {
            JList l = p.damageStatusList;
            Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
            sel(l, 1, 4);
            l.getActionMap().get("copy").actionPerformed(new ActionEvent(l, 0, "copy"));
            // Copy joins the selected rows with "\n"; the two pasted lines are expected as rows 10
            // and 11 of the main list.
            assertEquals(l.getModel().getElementAt(1) + "\n" + l.getModel().getElementAt(4), clip.getData(DataFlavor.stringFlavor));
            clip.setContents(new StringSelection("New one\nNew two\n"), null);
            l.getActionMap().get("paste").actionPerformed(new ActionEvent(l, 0, "paste"));
            assertEquals(List.of("New one", "New two"), p.damageStatusVector.subList(10, 12));
        });
    }

    @Test
    void ratingsAndPhotosToggle() throws Exception {
        edt(() -> {
            p.damageRatingPanel.ratingButtons[3].doClick();
            assertTrue(p.getDamageInfo().getRatings()[3] && !p.getDamageInfo().getRatings()[0]);
            AppContext.config.setPhotoReportLayout(2);
            // After the photo layout changes, the panel is left and shown again; the checks run in
            // a second edt call, which comes after any events queued by this switch.
            Main.tabbedPane.setSelectedIndex(0);
            Main.tabbedPane.setSelectedIndex(2);
        });
        edt(() -> {
            assertTrue(p.photosButton.isVisible());
            p.photosButton.doClick();
            assertTrue(p.pictureScrollPane.isVisible() && !p.listsBox.isVisible());
            p.photosButton.doClick();
            assertTrue(p.listsBox.isVisible());
            AppContext.config.setPhotoReportLayout(0);
        });
    }

    @Test
    void colouredFirstRedCommentUsesSeriousFont() throws Exception {
        edt(() -> {
            p.damageStatusRedVector.add("||-16776961||Leak");
            PdfWriter w = PdfWriter.getInstance(new Document(), new ByteArrayOutputStream());
            // The first red comment's chunk is expected in bold, in the colour taken from its
            // prefix.
            Font font = ((Chunk) p.printRedParagraph(w).getChunks().get(0)).getFont();
            assertEquals(Font.BOLD, font.getStyle());
            assertEquals(Color.blue, font.getColor());
        });
    }

    /** Separators 0-7: black "A","B" then red "C","D" with item label 4 and no description. */
    @Test
    void printSeparators() throws Exception {
        String[] black = {"A, B", "A \u2022 B", "A. B", "A\nB", "\u2022 A\n\u2022 B", "A\n\nB", "4.1. A\n4.2. B", "4.1. A\n\n4.2. B"};
        String[] red = {"C, D", "C \u2022 D", "C. D", "C\nD", "\n\u2022 C\n\u2022 D", "\n\nC\n\nD", "4.3. C\n4.4. D", "4.3. C\n\n4.4. D"};
        edt(() -> {
            p.ratingOrEdit(true);
            p.descriptionField.setText("");
            // The black rows carry a {note} and an <<X::B>> insert and print as "A" and "B". With
            // item label "4", black is numbered 4.1 and 4.2, and red continues at 4.3.
            p.damageStatusBlackVector.addAll(List.of("A{note}", "<<X::B>>"));
            p.damageStatusRedVector.addAll(List.of("C", "D"));
            for (int s = 0; s < 8; s++) {
                p.separatorComboBox.setSelectedIndex(s);
                assertEquals(black[s], p.printBlack("4"), "black " + s);
                assertEquals(red[s], p.printRed(), "red " + s);
            }
            p.descriptionField.setText("Old roof");
            p.separatorComboBox.setSelectedIndex(6);
            assertEquals("\n4.1. A\n4.2. B", p.printBlack("4"));
        });
    }

    @Test
    void selectedCommentsArrays() throws Exception {
        edt(() -> {
            p.loadPanel(new Vector(List.of("S [[Caption]]", "T")));
            p.damageStatusRedVector.add("||-65536||R {note}");
            p.damageStatusBlackVector.add("<<Room::Attic>>");
            // An empty first entry comes first, then red, a dashed line, black, another dashed
            // line, and "S " from the status row with its [[...]] part removed. Only the WithNotes
            // form keeps " {note}", and both forms drop the colour prefix.
            assertEquals(List.of("", "R {note}", "----------------", "Attic", "----------------", "S "), p.getSelectedCommentsWithNotesAsArray());
            assertEquals(List.of("", "R", "----------------", "Attic", "----------------", "S "), p.getSelectedCommentsAsArray());
            p.damageStatusRedVector.clear();
            p.damageStatusBlackVector.clear();
            // With red and black empty, their entries and both dashed lines are gone, leaving the
            // empty first entry and "S ".
            assertEquals(List.of("", "S "), p.getSelectedCommentsAsArray());
        });
    }
}
