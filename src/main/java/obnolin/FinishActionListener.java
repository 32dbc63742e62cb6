/*
 * Ends a running inspection step by calling finish() on the shared InspectionPanel, then returns
 * the panel to its idle state. It removes the button and comment panels from the container, resets
 * the status label and re-enables the buttons, in the same steps the cancel handler uses.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

class FinishActionListener implements ActionListener {
    final JPanel buttonPanel;
    final InspectionPanel mainPanel;
    
    FinishActionListener(InspectionPanel inspectionPanel, JPanel panel){
        mainPanel = inspectionPanel;
        buttonPanel = panel;
    }
    public void actionPerformed(ActionEvent ae) {
        // The running flag gates the handler, so only the first Finish click of a run acts; later
        // clicks, or clicks while idle, return at once.
        if(!mainPanel.running){
            return;
        }else{
            mainPanel.running = false;
        }
        // finish() is called only after running is cleared, so the step already counts as stopped
        // while it works.
        mainPanel.finish();
        mainPanel.container.remove(buttonPanel);
        mainPanel.container.remove(mainPanel.commentPanel);
        //update the Command label
        mainPanel.statusLabel.setText(DebugLog.getString("Click_Perform", DebugLog.resourceBundle));
        //enable buttons of mainPanel
        mainPanel.button1.setEnabled(true);
        // All fifteen buttons are enabled again, button13 to button15 too, as in Reset.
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
