/*
 * Shows the wizard's start page: a description, six mutually exclusive radio buttons for the kind
 * of page to create, and an embedded WizardPanel holding the navigation buttons. Choosing a button
 * runs one shared handler. The handler reads that button's component name, logs it, and hands it
 * to the embedded panel as the next page. It also turns on the third navigation flag. Outside code
 * reaches the embedded panel through getCommonWizardPanel.
 */
package obnolin;

public class WizardPanel1 extends javax.swing.JPanel {

    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JRadioButton jRadioButton3;
    private javax.swing.JRadioButton jRadioButton4;
    private javax.swing.JRadioButton jRadioButton5;
    private javax.swing.JRadioButton jRadioButton6;
    private javax.swing.JPanel optionPanel;
    /**
     * Groups the six buttons so that selecting one clears the others. No button is selected at
     * start, so no next page is set until the user clicks one.
     */
    private javax.swing.ButtonGroup panelTypeGroup;
    /**
     * Created in initComponents, so it is null until that method has run. It is public and is also
     * returned by getCommonWizardPanel.
     */
    public obnolin.WizardPanel wizardPanel1;

    /**
     * Creates new form WizardPanel1
     */
    public WizardPanel1() {
        // Must run first because it creates wizardPanel1; the next line would throw a
        // NullPointerException otherwise. Only the first flag is set at start, and the third comes
        // on once a type is chosen.
        initComponents();
	wizardPanel1.setButtonStatus(true, false, false, false);
    }

    /**
     * Gives callers the embedded navigation panel, whose next page is the name of the last radio
     * button clicked.
     */
    public WizardPanel getCommonWizardPanel(){
	return wizardPanel1;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelTypeGroup = new javax.swing.ButtonGroup();
        descriptionLabel = new javax.swing.JLabel();
        optionPanel = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButton3 = new javax.swing.JRadioButton();
        jRadioButton4 = new javax.swing.JRadioButton();
        jRadioButton5 = new javax.swing.JRadioButton();
        jRadioButton6 = new javax.swing.JRadioButton();
        wizardPanel1 = new obnolin.WizardPanel();

        setAlignmentX(0.0F);
        // Fixed 350x400 size with BorderLayout. The description takes its 70-pixel preferred
        // height at the top and the navigation panel takes 40 at the bottom. The option list gets
        // the remaining 400 - 70 - 40 = 290 pixels in the centre.
        setMaximumSize(new java.awt.Dimension(350, 400));
        setMinimumSize(new java.awt.Dimension(350, 400));
        setPreferredSize(new java.awt.Dimension(350, 400));
        setLayout(new java.awt.BorderLayout());

        // Placeholder text; the resource lookup a few lines down replaces it before the panel is
        // shown.
        descriptionLabel.setText(
            "<html><center><br>What would you like to have on your new panel? A damage panel is a section that has a list of items possibly"
            + " wrong and a red and black section to move the items into. A selection panel is one list used for selecting types of materials,"
            + " locations, etc.<br><br><br></center></html>");
        descriptionLabel.setAlignmentX(0.5F);
        descriptionLabel.setMaximumSize(new java.awt.Dimension(350, 70));
        descriptionLabel.setMinimumSize(new java.awt.Dimension(350, 70));
        descriptionLabel.setPreferredSize(new java.awt.Dimension(350, 70));
        // Overwrites the literal above with the New_Panel_Description entry from DebugLog's
        // description resources. To change what users see, edit the resource, not the literal.
        descriptionLabel.setText(DebugLog.getString("New_Panel_Description", DebugLog.descriptionResources));
        add(descriptionLabel, java.awt.BorderLayout.NORTH);

        optionPanel.setMaximumSize(new java.awt.Dimension(350, 90));
        optionPanel.setMinimumSize(new java.awt.Dimension(350, 90));
        optionPanel.setPreferredSize(new java.awt.Dimension(350, 90));
        // Stacks the six buttons top to bottom in the order they are added below.
        optionPanel.setLayout(new javax.swing.BoxLayout(optionPanel, javax.swing.BoxLayout.Y_AXIS));

        panelTypeGroup.add(jRadioButton1);
        jRadioButton1.setText("1 Damage Panel");
        // Zero border and margin keep the buttons packed tightly in the column.
        jRadioButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The component name, not the visible text, is what the handler passes on as the next
        // page. It therefore stays a fixed English key, while the label on the next line comes
        // from resources.
        jRadioButton1.setName("1 Damage Panel"); // NOI18N
        // Visible label from the 1DP entry of the label resources, replacing the literal set two
        // lines up.
        jRadioButton1.setText(DebugLog.getString("1DP", DebugLog.labelResources));
        // All six buttons share this one handler, which tells them apart only by getName().
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonActionPerformed(evt);
            }
        });
        optionPanel.add(jRadioButton1);

        panelTypeGroup.add(jRadioButton2);
        jRadioButton2.setText("2 Damage Panels");
        jRadioButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Key passed to setNextPage when this button is chosen; the same pattern repeats for each
        // button below.
        jRadioButton2.setName("2 Damage Panels"); // NOI18N
        jRadioButton2.setText(DebugLog.getString("2DP", DebugLog.labelResources));
        jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonActionPerformed(evt);
            }
        });
        optionPanel.add(jRadioButton2);

        panelTypeGroup.add(jRadioButton3);
        jRadioButton3.setText("1 Selection Panel");
        jRadioButton3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButton3.setName("1 Selection Panel"); // NOI18N
        jRadioButton3.setText(DebugLog.getString("1SP", DebugLog.labelResources));
        jRadioButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonActionPerformed(evt);
            }
        });
        optionPanel.add(jRadioButton3);

        panelTypeGroup.add(jRadioButton4);
        jRadioButton4.setText("2 Selection Panels");
        jRadioButton4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButton4.setName("2 Selection Panels"); // NOI18N
        jRadioButton4.setText(DebugLog.getString("2SP", DebugLog.labelResources));
        jRadioButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonActionPerformed(evt);
            }
        });
        optionPanel.add(jRadioButton4);

        panelTypeGroup.add(jRadioButton5);
        jRadioButton5.setText("1 Damage Panel & 1 Selection Panel");
        jRadioButton5.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButton5.setName("1 Damage Panel & 1 Selection Panel"); // NOI18N
        jRadioButton5.setText(DebugLog.getString("1DP_1SP", DebugLog.labelResources));
        jRadioButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonActionPerformed(evt);
            }
        });
        optionPanel.add(jRadioButton5);

        panelTypeGroup.add(jRadioButton6);
        jRadioButton6.setText("1 Damage Panel & 2 Selection Panels");
        jRadioButton6.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The last key, and the longest: it is sent as is, spaces and ampersand included.
        jRadioButton6.setName("1 Damage Panel & 2 Selection Panels"); // NOI18N
        jRadioButton6.setText(DebugLog.getString("1DP_2SP", DebugLog.labelResources));
        jRadioButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonActionPerformed(evt);
            }
        });
        optionPanel.add(jRadioButton6);

        // Centre region, so the list stretches to the 290 pixels left between description and
        // navigation panel.
        add(optionPanel, java.awt.BorderLayout.CENTER);

        wizardPanel1.setAlignmentX(0.0F);
        wizardPanel1.setMaximumSize(new java.awt.Dimension(350, 40));
        wizardPanel1.setMinimumSize(new java.awt.Dimension(350, 40));
        wizardPanel1.setPreferredSize(new java.awt.Dimension(350, 40));
        // Labels the embedded panel as the start page. This name is marked NOI18N and is not
        // looked up in resources.
        wizardPanel1.setPageName("Start Page"); // NOI18N
        add(wizardPanel1, java.awt.BorderLayout.SOUTH);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs on each selection, including a re-click of the already selected button, and repeats the
     * same steps each time, so the last click decides the next page. Example: clicking the fifth
     * button sends "1 Damage Panel & 1 Selection Panel" to setNextPage.
     */
    final void jRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonActionPerformed
	// Turns on the third flag now that a type exists, and leaves the other three as they were at
	// start.
	wizardPanel1.setButtonStatus(true, false, true, false);
	// The cast holds because, in this file, the handler is wired only to the six radio buttons.
	String panelTypeName = ((javax.swing.JRadioButton) evt.getSource()).getName();
	DebugLog.log("Button chosen: " + panelTypeName);
	wizardPanel1.setNextPage(panelTypeName);
    }//GEN-LAST:event_jRadioButtonActionPerformed

}
