/*
 * Builds the Inspection tab as a grid of labelled rows. Its fields are public and static, so other
 * code reads the client, address, date and agent through the class rather than through an
 * instance. Each new form creates fresh fields and overwrites them, so the most recently built
 * form is the one whose values are read. The agent list is filled once from AgentRegistry at
 * construction, and the Add Agent dialog appends to both the registry and the combo box.
 */
package obnolin;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.IOException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

/**
 * The Inspection tab: the client, the property, the inspection date and the agent, which the
 * report and the uploads use.
 */
public class InspectionForm extends JPanel {
    /**
     * Holds 51 two-letter codes, DC among them; the combo box starts with the first one, AL,
     * selected.
     */
    static final String[] STATES = {"AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA",
        "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT",
        "NE", "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN",
        "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"};
    /**
     * These stay null until the first InspectionForm is constructed, because they are only
     * assigned in the constructor.
     */
    public static JXDatePicker inspectionDatePicker;
    public static JTextField clientFirstNameField;
    public static JTextField clientLastNameField;
    public static JTextField clientEmailField;
    public static JTextField addressField;
    public static JTextField cityField;
    public static JComboBox stateComboBox;
    public static JTextField zipField;
    public static JComboBox agentComboBox;
    JButton addAgentButton = new JButton("Add Agent...");

    public InspectionForm() {
        super(new GridBagLayout());
        // The picker starts at the moment the form is built.
        inspectionDatePicker = new JXDatePicker(new Date());
        clientFirstNameField = new JTextField(20);
        clientLastNameField = new JTextField(20);
        clientEmailField = new JTextField(20);
        addressField = new JTextField(30);
        cityField = new JTextField(20);
        stateComboBox = new JComboBox(STATES);
        zipField = new JTextField(10);
        // Only full names go into the combo box, so a selection gives back a name string, not an
        // Agent.
        agentComboBox = new JComboBox();
        AgentRegistry registry = AgentRegistry.getInstance();
        for (int x = 0; x < registry.getAgentCount(); x++) {
            agentComboBox.addItem(registry.getAgent(x).getFullName());
        }
        addAgentButton.addActionListener(e -> addAgent());
        // The combo box and its button sit side by side with a 4-pixel horizontal gap, and this
        // panel fills a single grid cell as the field of the Agent row.
        JPanel agentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        agentPanel.add(agentComboBox);
        agentPanel.add(addAgentButton);

        // Rows 0 to 8 each get a label on the left and the control on its right.
        addRow(0, "Inspection Date:", inspectionDatePicker);
        addRow(1, "Client First Name:", clientFirstNameField);
        addRow(2, "Client Last Name:", clientLastNameField);
        addRow(3, "Client E-mail:", clientEmailField);
        addRow(4, "Address:", addressField);
        addRow(5, "City:", cityField);
        addRow(6, "State:", stateComboBox);
        addRow(7, "Zip:", zipField);
        addRow(8, "Agent:", agentPanel);
    }

    void addRow(int row, String label, JComponent field) {
        // A single constraints object is reused for both cells; this works because GridBagLayout
        // keeps its own copy of the constraints on each add.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = row;
        // WEST left-aligns each label and field within its cell, and the insets give 4 pixels
        // above and below and 8 on each side.
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(4, 8, 4, 8);
        add(new JLabel(label), constraints);
        constraints.gridx = 1;
        add(field, constraints);
    }

    /**
     * Asks for a new agent's name, e-mail and company, keeps the agent and selects it.
     */
    void addAgent() {
        JTextField nameField = new JTextField(20);
        JTextField emailField = new JTextField(20);
        JTextField companyField = new JTextField(20);
        JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
        panel.add(new JLabel("Full Name:"));
        panel.add(nameField);
        panel.add(new JLabel("E-mail:"));
        panel.add(emailField);
        panel.add(new JLabel("Company:"));
        panel.add(companyField);
        // Nothing is added when the dialog is cancelled or closed, or when the trimmed name is
        // empty; a name of only spaces, for example, trims to length 0.
        if (JOptionPane.showConfirmDialog(this, panel, "Add Agent", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION || nameField.getText().trim().length() == 0) {
            return;
        }
        // The e-mail and company are trimmed too, but they may be left empty.
        Agent agent = new Agent(nameField.getText().trim(), emailField.getText().trim(), companyField.getText().trim());
        try {
            AgentRegistry.getInstance().addAgent(agent);
        }
        catch (IOException ex) {
            // When saving fails, the error is only shown; the lines below still add the name to
            // the combo box and select it.
            Main.showError("The agent could not be saved", ex);
        }
        agentComboBox.addItem(agent.getFullName());
        // The last index is the name appended just above.
        agentComboBox.setSelectedIndex(agentComboBox.getItemCount() - 1);
        DebugLog.log("Agent added: " + agent.getFullName());
    }
}
