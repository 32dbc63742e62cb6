/*
 * Runs the Quick Inspection tab as a small state machine. There are fifteen buttons, each labelled
 * from a resource key, and the label a button shows becomes its action name. startAction stores
 * that name, disables every button, and adds the shared comment area plus a new
 * Finish/Cancel/Reset row to the bottom container. Each of those three listeners gets this panel
 * and that row. ZoomControl links the slider and the lock box to the findings list and the comment
 * area.
 */
package obnolin;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;

/**
 * The Quick Inspection tab: pressing an action button starts that action, the comment is written
 * below the findings, and Finish records "action: comment" as a finding. Cancel drops the comment;
 * Reset ends the action and resets the zoom.
 */
public class InspectionPanel extends JPanel {
    /**
     * These are kept as fields so startAction can collect all fifteen and disable them together.
     */
    JButton button1, button2, button3, button4, button5, button6, button7, button8,
            button9, button10, button11, button12, button13, button14, button15;
    /**
     * getString falls back to the key, so the label reads "Click_Perform" when the bundle has no
     * text for it.
     */
    JLabel statusLabel = new JLabel(DebugLog.getString("Click_Perform", DebugLog.resourceBundle));
    DefaultListModel findings = new DefaultListModel();
    JList findingsList = new JList(findings);
    JTextArea commentArea = new JTextArea(4, 40);
    /**
     * One comment panel is created and reused for every action. Adding a component that already
     * sits in a container first removes it from there, so adding it again never makes a duplicate.
     */
    JPanel commentPanel = new JPanel(new BorderLayout());
    JPanel container = new JPanel();
    /**
     * The slider runs from 0 to 10 and starts at 0.
     */
    JSlider zoomSlider = new JSlider(0, 10, 0);
    JCheckBox lockCheckBox = new JCheckBox("Lock");
    ZoomControl zoomControl;
    /**
     * Both are set by startAction. finish uses action as the prefix of the finding it records.
     */
    boolean running = false;
    String action = "";

    public InspectionPanel() {
        setLayout(new BorderLayout());
        // Five rows of three hold the fifteen buttons, filled row by row, so button1 to button3
        // form the top row.
        JPanel buttonPanel = new JPanel(new GridLayout(5, 3));
        button1 = addActionButton(buttonPanel, "Quick_Roof");
        button2 = addActionButton(buttonPanel, "Quick_Exterior");
        button3 = addActionButton(buttonPanel, "Quick_Structure");
        button4 = addActionButton(buttonPanel, "Quick_Foundation");
        button5 = addActionButton(buttonPanel, "Quick_Electrical");
        button6 = addActionButton(buttonPanel, "Quick_Plumbing");
        button7 = addActionButton(buttonPanel, "Quick_Heating");
        button8 = addActionButton(buttonPanel, "Quick_Cooling");
        button9 = addActionButton(buttonPanel, "Quick_Insulation");
        button10 = addActionButton(buttonPanel, "Quick_Interior");
        button11 = addActionButton(buttonPanel, "Quick_Kitchen");
        button12 = addActionButton(buttonPanel, "Quick_Bathrooms");
        button13 = addActionButton(buttonPanel, "Quick_Attic");
        button14 = addActionButton(buttonPanel, "Quick_Basement");
        button15 = addActionButton(buttonPanel, "Quick_Garage");
        JPanel northPanel = new JPanel(new BorderLayout());
        northPanel.add(statusLabel, BorderLayout.CENTER);
        JPanel zoomPanel = new JPanel();
        zoomPanel.add(new JLabel("Zoom"));
        zoomPanel.add(zoomSlider);
        zoomPanel.add(lockCheckBox);
        northPanel.add(zoomPanel, BorderLayout.EAST);
        add(northPanel, BorderLayout.NORTH);
        add(buttonPanel, BorderLayout.WEST);
        add(new JScrollPane(findingsList), BorderLayout.CENTER);
        commentArea.setLineWrap(true);
        commentArea.setWrapStyleWord(true);
        commentArea.addMouseListener(new ContextMenuListener());
        commentPanel.add(new JScrollPane(commentArea), BorderLayout.CENTER);
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        // Finish, Cancel and Reset remove the action's panels; the layout follows each removal.
        container.addContainerListener(new ContainerAdapter() {
            public void componentRemoved(ContainerEvent e) {
                container.revalidate();
            }
        });
        add(container, BorderLayout.SOUTH);
        // ZoomControl is built after the slider, the lock box, the list and the comment area all
        // exist.
        zoomControl = new ZoomControl(zoomSlider, lockCheckBox, findingsList, commentArea);
        zoomSlider.addChangeListener(new SliderChangeListener(this));
    }

    JButton addActionButton(JPanel buttonPanel, String key) {
        // The text comes from the bundle, or is the key itself when the bundle lacks it. The
        // listener reads the button's current text, so that text is what becomes the action name.
        final JButton button = new JButton(DebugLog.getString(key, DebugLog.resourceBundle));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                startAction(button.getText());
            }
        });
        buttonPanel.add(button);
        return button;
    }

    /**
     * Starts an action: the action buttons are off until Finish, Cancel or Reset.
     */
    void startAction(String actionName) {
        DebugLog.log("Quick inspection action: " + actionName);
        running = true;
        action = actionName;
        commentArea.setText("");
        // The array is rebuilt on each call from the fifteen fields.
        JButton[] buttons = {button1, button2, button3, button4, button5, button6, button7, button8,
                             button9, button10, button11, button12, button13, button14, button15};
        for (int x = 0; x < buttons.length; x++) {
            buttons[x].setEnabled(false);
        }
        statusLabel.setText(actionName + " - " + DebugLog.getString("Quick_Write_Comment", DebugLog.resourceBundle));
        // A new button row is made for each action and given to all three listeners, unlike the
        // shared comment panel.
        JPanel actionButtonPanel = new JPanel();
        JButton finishButton = new JButton("Finish");
        finishButton.addActionListener(new FinishActionListener(this, actionButtonPanel));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CancelActionListener(this, actionButtonPanel));
        JButton resetButton = new JButton("Reset");
        resetButton.addActionListener(new ResetActionListener(this, actionButtonPanel));
        actionButtonPanel.add(finishButton);
        actionButtonPanel.add(cancelButton);
        actionButtonPanel.add(resetButton);
        // The vertical BoxLayout follows add order, so the comment area sits above the
        // Finish/Cancel/Reset row.
        container.add(commentPanel);
        container.add(actionButtonPanel);
        commentArea.requestFocusInWindow();
        // revalidate is needed because components were added after the panel was shown; without it
        // the new rows would not be laid out.
        revalidate();
        repaint();
    }

    /**
     * Records the running action and its comment as a finding.
     */
    void finish() {
        // For an action named "Roof" with a comment of "  loose shingles\n", this records "Roof:
        // loose shingles". An empty comment gives "Roof: ".
        findings.addElement(action + ": " + commentArea.getText().trim());
        commentArea.setText("");
    }

    /**
     * Only the log and the comment text change; the findings list, running and action are left as
     * they are.
     */
    void cancel() {
        DebugLog.log("Quick inspection action cancelled: " + action);
        commentArea.setText("");
    }
}
