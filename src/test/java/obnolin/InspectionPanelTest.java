/*
 * Drives the Quick Inspection tab through its buttons, with every step and assertion run on the
 * event-dispatch thread. Each test builds the main window, takes the tab at index 1 and clicks an
 * area button to start a finding. It then uses one of the action buttons shown under the comment
 * panel: Finish at index 0, Cancel at index 1, or the zoom reset at index 2. The helpers reach
 * those buttons by position, so they rely on the comment panel being the container's first child
 * and the action-button panel its second.
 */
package obnolin;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The Quick Inspection tab of the main window, driven through its buttons and zoom controls.
 */
class InspectionPanelTest {
    InspectionPanel panel;

    InspectionPanel quickInspectionTab() {
        Main.createMainWindow();
        // Index 1 is the Quick Inspection tab, whose title MainTest checks.
        return (InspectionPanel) Main.tabbedPane.getComponentAt(1);
    }

    JButton actionButton(int index) {
        // Only valid while a finding is running; after Finish or Cancel the container is expected
        // to be empty.
        JPanel actionButtonPanel = (JPanel) panel.container.getComponent(1);
        return (JButton) actionButtonPanel.getComponent(index);
    }

    /**
     * The fifteen area buttons, checked as a group: all disabled while a finding runs and all
     * enabled once it ends.
     */
    JButton[] buttons() {
        return new JButton[] {panel.button1, panel.button2, panel.button3, panel.button4, panel.button5,
                              panel.button6, panel.button7, panel.button8, panel.button9, panel.button10,
                              panel.button11, panel.button12, panel.button13, panel.button14, panel.button15};
    }

    @Test
    void finishRecordsTheFindingAndEnablesAllButtons() throws Exception {
        // invokeAndWait rethrows a failed assertion as an InvocationTargetException, so a failure
        // inside the lambda still fails the test.
        SwingUtilities.invokeAndWait(() -> {
            panel = quickInspectionTab();
            // button13's area is expected to be "Attic", as the recorded finding shows.
            panel.button13.doClick();
            assertTrue(panel.running);
            for (JButton button : buttons()) {
                assertFalse(button.isEnabled());
            }
            assertSame(panel.commentPanel, panel.container.getComponent(0));
            panel.commentArea.setText("Loose insulation");
            JButton finish = actionButton(0);
            finish.doClick();
            assertEquals(1, panel.findings.size());
            // A finding is stored as the area name, a colon and a space, then the comment text.
            assertEquals("Attic: Loose insulation", panel.findings.get(0));
            for (JButton button : buttons()) {
                assertTrue(button.isEnabled());
            }
            assertEquals(0, panel.container.getComponentCount());
            // The status label returns to the localized Click_Perform text once the finding ends.
            assertEquals(DebugLog.getString("Click_Perform", DebugLog.resourceBundle), panel.statusLabel.getText());
            // a second Finish does nothing
            panel.commentArea.setText("Again");
            // The Finish button has already been removed from the container, so clicking it must
            // not record a second finding.
            finish.doClick();
            assertEquals(1, panel.findings.size());
        });
    }

    @Test
    void cancelRecordsNothing() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            panel = quickInspectionTab();
            panel.button15.doClick();
            panel.commentArea.setText("Door sticks");
            // Cancel is expected to discard the comment, stop the run and re-enable every area
            // button without recording anything.
            actionButton(1).doClick();
            assertEquals(0, panel.findings.size());
            assertEquals("", panel.commentArea.getText());
            assertFalse(panel.running);
            for (JButton button : buttons()) {
                assertTrue(button.isEnabled());
            }
        });
    }

    @Test
    void lockedZoomIgnoresTheSliderAndResetUnlocksIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            panel = quickInspectionTab();
            float baseSize = panel.findingsList.getFont().getSize2D();
            // At slider value 5 the level follows the slider, and the findings font is expected to
            // be 1.5 times its starting size, within 0.01.
            panel.zoomSlider.setValue(5);
            assertEquals(5, panel.zoomControl.level);
            assertEquals(baseSize * 1.5f, panel.findingsList.getFont().getSize2D(), 0.01f);
            panel.lockCheckBox.doClick();
            // While the zoom is locked, moving the slider to 8 leaves the level at 5.
            panel.zoomSlider.setValue(8);
            assertEquals(5, panel.zoomControl.level);
            // Starting a finding is what puts the action-button panel, with its index-2 reset
            // button, into the container.
            panel.button1.doClick();
            actionButton(2).doClick();
            // The reset is expected to set the level to 0, unlock the zoom, restore the base font
            // size, record no finding and re-enable the area buttons.
            assertEquals(0, panel.zoomControl.level);
            assertFalse(panel.zoomControl.locked);
            assertEquals(baseSize, panel.findingsList.getFont().getSize2D(), 0.01f);
            assertEquals(0, panel.findings.size());
            assertTrue(panel.button15.isEnabled());
            // the unlocked zoom follows the slider again
            panel.zoomSlider.setValue(2);
            assertEquals(2, panel.zoomControl.level);
        });
    }
}
