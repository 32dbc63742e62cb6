/*
 * Stops a running inspection step without calling cancel() or finish() on the InspectionPanel. It
 * puts the panel's zoom control back to level 0 and unlocked, then restores the idle screen by
 * removing the button and comment panels, resetting the status label and re-enabling the buttons.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

class ResetActionListener implements ActionListener{
    final JPanel buttonPanel;
    final InspectionPanel mainPanel;
    
    ResetActionListener(InspectionPanel inspectionPanel, JPanel panel){
        mainPanel = inspectionPanel;
        buttonPanel = panel;
    }
    /**
     * Resets zoom, unlocks it and restores the main panel, enabling all fifteen buttons as Finish
     * and Cancel do.
     */
    public void actionPerformed(ActionEvent ae) {
        // As in Finish and Cancel, the running flag lets only one click per run act; an idle panel
        // is left untouched.
        if(!mainPanel.running){
            return;
        }else{
            mainPanel.running = false;
        }
        // level and locked are written directly after reset(), so they end at 0 and false,
        // whatever values reset() leaves.
        mainPanel.zoomControl.reset();
        //reset the zoom level
        mainPanel.zoomControl.level = 0;
        mainPanel.zoomControl.locked = false;
        // remove buttonPanel
        mainPanel.container.remove(buttonPanel);
        // The comment panel is removed along with the button panel, just as Finish and Cancel
        // remove both.
        mainPanel.container.remove(mainPanel.commentPanel);
        mainPanel.statusLabel.setText(DebugLog.getString("Click_Perform", DebugLog.resourceBundle));
        //enable buttons of mainPanel
        mainPanel.button1.setEnabled(true);
        mainPanel.button2.setEnabled(true);
        mainPanel.button3.setEnabled(true);
        mainPanel.button4.setEnabled(true);
        mainPanel.button5.setEnabled(true);
        mainPanel.button6.setEnabled(true);
        mainPanel.button7.setEnabled(true);
        mainPanel.button8.setEnabled(true);
        mainPanel.button9.setEnabled(true);
        mainPanel.button10.setEnabled(true);
        mainPanel.button11.setEnabled(true);
        mainPanel.button12.setEnabled(true);
        mainPanel.button13.setEnabled(true);
        mainPanel.button14.setEnabled(true);
        mainPanel.button15.setEnabled(true);
        // Repaint so the changes are shown.
        mainPanel.repaint();
    }
}
