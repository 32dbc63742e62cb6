/*
 * Ends a running inspection step by calling cancel() on the shared InspectionPanel, then returns
 * the panel to its idle state. It takes the button and comment panels off the panel's container,
 * resets the status label from the resource bundle and re-enables the panel's buttons.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

class CancelActionListener implements ActionListener {
    final JPanel buttonPanel;
    final InspectionPanel mainPanel;
    
    CancelActionListener(InspectionPanel inspectionPanel, JPanel panel){
        mainPanel = inspectionPanel;
        buttonPanel = panel;
    }
    public void actionPerformed(ActionEvent ae) {
        // The running flag makes this act once per run: a click when nothing is running, or any
        // click after this one, returns without changing anything.
        if(!mainPanel.running){
            return;
        }else{
            // The flag is cleared before cancel() runs, so the step already counts as stopped
            // while cancel() is under way.
            mainPanel.running = false;
        }
        mainPanel.cancel();
        mainPanel.container.remove(buttonPanel);
        mainPanel.container.remove(mainPanel.commentPanel);
        //update the Command label
        mainPanel.statusLabel.setText(DebugLog.getString("Click_Perform", DebugLog.resourceBundle));
        //enable buttons of mainPanel
        mainPanel.button1.setEnabled(true);
        // All fifteen buttons are enabled again, like Finish and Reset.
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
        // Repaint so the removed panels and re-enabled buttons are redrawn.
        mainPanel.repaint();
    }
}
