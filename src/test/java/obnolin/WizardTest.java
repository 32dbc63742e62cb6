/*
 * Walks the page wizard from its start card through Next and Back to each of six layout pages,
 * types tab and panel names, and presses Finish. It then checks the new tab's title, its panel
 * counts and the panel names. LAYOUTS, PAGES and COUNTS are parallel arrays indexed by layout. The
 * edit tests reopen existing pages through createEditWizard, and a separate test checks
 * SelectionPanel item editing. Each test builds a fresh main window.
 */
package obnolin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The page wizard as File > New Page... and File > Edit Page... show it, driven through its buttons
 * and fields.
 */
class WizardTest {
    /**
     * Names of the start card's radio buttons, matched by getName() in openLayout.
     */
    static final String[] LAYOUTS = {"1 Damage Panel", "2 Damage Panels", "1 Selection Panel",
        "2 Selection Panels", "1 Damage Panel & 1 Selection Panel", "1 Damage Panel & 2 Selection Panels"};
    /**
     * Simple class name of the card expected after Next for each layout.
     */
    static final String[] PAGES = {"WizardPanel1DP", "WizardPanel2DP", "WizardPanel1SP", "WizardPanel2SP",
        "WizardPanel1DP1SP", "WizardPanel1DP2SP"};
    /**
     * Per layout, the number of damage panels and then selection panels, e.g. {1, 2} for the last
     * layout.
     */
    static final int[][] COUNTS = {{1, 0}, {2, 0}, {0, 1}, {0, 2}, {1, 1}, {1, 2}};

    @BeforeEach
    void buildWindow() {
        Main.createMainWindow();
    }

    /**
     * Depth-first and in component order, so type() gets the text fields in the order they appear
     * on the page.
     */
    static <T extends Component> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                find((Container) component, type, found);
            }
        }
        return found;
    }

    /** Types the names into the page's fields (tab, damage, selection order) and leaves each. */
    static void type(WizardPanel page, String... names) {
        List<JTextField> fields = find(page, JTextField.class, new ArrayList<JTextField>());
        // The number of names must equal the number of fields: one for the tab and one per panel.
        assertEquals(names.length, fields.size());
        for (int x = 0; x < names.length; x++) {
            fields.get(x).setText(names[x]);
            // Calls each focus listener's focusLost directly, as leaving the field would, without
            // needing real keyboard focus.
            for (FocusListener listener : fields.get(x).getFocusListeners()) {
                listener.focusLost(new FocusEvent(fields.get(x), FocusEvent.FOCUS_LOST));
            }
        }
    }

    /**
     * The card panel shows one card at a time; returns null if none is visible.
     */
    static Component visibleCard(WizardCardsPanel cards) {
        for (Component card : cards.cardPanel.getComponents()) {
            if (card.isVisible()) {
                return card;
            }
        }
        return null;
    }

    /** The wizard as File > New Page... builds it, moved with Next to the page of layout i. */
    static WizardPanel openLayout(int i) {
        WizardCardsPanel cards = new WizardCardsPanel(Main.tabbedPane.getTabCount());
        WizardPanel1 start = (WizardPanel1) visibleCard(cards);
        // Next stays disabled until a layout has been chosen.
        assertFalse(start.getCommonWizardPanel().getNextButton().isEnabled());
        for (JRadioButton radio : find(cards, JRadioButton.class, new ArrayList<JRadioButton>())) {
            if (radio.getName().equals(LAYOUTS[i])) {
                radio.doClick();
            }
        }
        start.getCommonWizardPanel().getNextButton().doClick();
        WizardPanel page = (WizardPanel) visibleCard(cards);
        assertEquals(PAGES[i], page.getClass().getSimpleName());
        // Going Back and then Next again checks both directions and returns the same page object.
        page.getBackButton().doClick();
        assertSame(start, visibleCard(cards));
        start.getCommonWizardPanel().getNextButton().doClick();
        return page;
    }

    @Test
    void finishOnEachLayoutAddsThePage() {
        for (int i = 0; i < LAYOUTS.length; i++) {
            WizardPanel page = openLayout(i);
            // For example, i = 5 gives 1 + 2 = 3 panels and names "Page 5", "Panel 1", "Panel 2",
            // "Panel 3".
            int panels = COUNTS[i][0] + COUNTS[i][1];
            String[] names = new String[panels + 1];
            names[0] = "Page " + i;
            for (int x = 1; x <= panels; x++) {
                names[x] = "Panel " + x;
            }
            type(page, names);
            int tabs = Main.tabbedPane.getTabCount();
            page.getFinishButton().doClick();
            assertEquals(tabs + 1, Main.tabbedPane.getTabCount());
            // The new page is appended as the last tab and selected.
            assertEquals(tabs, Main.tabbedPane.getSelectedIndex());
            assertEquals("Page " + i, Main.tabbedPane.getTitleAt(tabs));
            ReportSection section = (ReportSection) Main.tabbedPane.getComponentAt(tabs);
            assertEquals(COUNTS[i][0], section.damagePanels.size());
            assertEquals(COUNTS[i][1], section.selectionPanels.size());
            // Every new page gets one media panel whatever the layout.
            assertEquals(1, section.mediaPanels.size());
            for (int x = 0; x < section.damagePanels.size(); x++) {
                // Damage panel names are prefixed with the tab name; selection names below are
                // not, and their numbers continue after the damage panels (for i = 5: Panel 2 and
                // Panel 3).
                assertEquals("Page " + i + ": Panel " + (x + 1), section.damagePanels.get(x).getPanelName());
            }
            for (int x = 0; x < section.selectionPanels.size(); x++) {
                assertEquals("Panel " + (COUNTS[i][0] + x + 1), section.selectionPanels.get(x).getSelectionName());
            }
        }
    }

    @Test
    void emptyOrTakenNamesAreRefused() {
        WizardPanel page = openLayout(1);
        // Layout 1 has two damage panels; checkNames returns a message for an empty name or a
        // repeated one and null when all names are valid.
        type(page, "Exterior", "Walls", "");
        assertNotNull(page.checkNames());
        type(page, "Exterior", "Walls", "Walls");
        assertNotNull(page.checkNames());
        type(page, "Exterior", "Walls", "Doors");
        assertNull(page.checkNames());
        page.getFinishButton().doClick();
        WizardPanel again = openLayout(0);
        // Doors is already used on the page just finished, so names must be unique across pages,
        // not only within one.
        type(again, "Exterior", "Doors");
        assertNotNull(again.checkNames());
        type(again, "Exterior", "Gutters");
        assertNull(again.checkNames());
    }

    @Test
    void editPageRenamesTabAndPanels() {
        WizardPanel page = openLayout(4);
        type(page, "Kitchen", "Cabinets", "Materials");
        page.getFinishButton().doClick();
        int index = Main.tabbedPane.getSelectedIndex();
        // Builds an edit wizard for the selected tab; Back is off because there is no layout
        // choice to return to.
        WizardPanel edit = WizardPanel.createEditWizard();
        assertTrue(edit instanceof WizardPanel1DP1SP);
        assertFalse(edit.getBackButton().isEnabled());
        type(edit, "Galley", "Cupboards", "Surfaces");
        edit.getFinishButton().doClick();
        ReportSection section = (ReportSection) Main.tabbedPane.getComponentAt(index);
        assertEquals("Galley", Main.tabbedPane.getTitleAt(index));
        assertEquals("Galley", section.getTitle());
        assertEquals("Galley: Cupboards", section.damagePanels.get(0).getPanelName());
        // getDPSPInfo keeps the bare panel name, while getPanelName has the "Galley: " prefix.
        assertEquals("Cupboards", section.damagePanels.get(0).getDPSPInfo().getName());
        assertEquals("Surfaces", section.selectionPanels.get(0).getSelectionName());
        // The start page (one damage panel) opens in WizardPanel1DP; a page of two does not edit.
        Main.tabbedPane.setSelectedComponent(Main.getReportSections().get(0));
        assertTrue(WizardPanel.createEditWizard() instanceof WizardPanel1DP);
        WizardPanel twoPanels = openLayout(1);
        type(twoPanels, "Attic", "Roof", "Insulation");
        twoPanels.getFinishButton().doClick();
        // A page with two damage panels gives no edit wizard.
        assertNull(WizardPanel.createEditWizard());
    }

    @Test
    void selectionPanelItemsChangeInEditMode() {
        SelectionPanel panel = new SelectionPanel("Materials", 99);
        assertFalse(panel.editPanel.isVisible());
        SelectionPanel.setEditMode(true);
        assertTrue(panel.editPanel.isVisible());
        panel.itemField.setText("Brick");
        panel.addButton.doClick();
        panel.itemField.setText("Wood");
        panel.addButton.doClick();
        // The selected item is the one deleteButton removes.
        panel.setSelectedItems(List.of("Brick"));
        assertEquals(List.of("Brick"), panel.getSelectedItems());
        panel.deleteButton.doClick();
        assertEquals(List.of("Wood"), new ArrayList<Object>(panel.getItems()));
        // Edit mode is static and applies to existing panels, so it is switched back off so later
        // panels don't start in edit mode.
        SelectionPanel.setEditMode(false);
        assertFalse(panel.editPanel.isVisible());
    }
}
