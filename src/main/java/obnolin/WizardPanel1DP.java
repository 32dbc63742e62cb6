/*
 * Wizard page for a tab holding one damage panel. It lays out two label-and-field rows, for the
 * tab name and the damage panel name, under a description. The no-argument constructor builds an
 * empty page. The four-argument constructor chains to it and then loads given values into both the
 * inherited fields and the text fields. Each text field is wired to an inherited focus listener,
 * JOrtho spell checking and a context menu listener.
 */
package obnolin;

public class WizardPanel1DP extends WizardPanel {

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField damagePanel1Field;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JTextField tabNameField;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form WizardPanel1DP
     */
    public WizardPanel1DP() {
     // Builds the components before the inherited calls below, and before the second constructor
     // writes into the text fields.
     initComponents();
     setButtonStatus(true,true,false,true);
     // Logs the enabled states of the cancel, back, next and finish buttons in that order, so the
     // log shows how the four flags just passed were applied.
     DebugLog.log(getCancelButton().isEnabled() + "," + getBackButton().isEnabled() + ","
     + getNextButton().isEnabled() + "," + getFinishButton().isEnabled());
     resetFields();
     // Cleared after resetFields, so a new page always starts with an empty damage panel name.
     damagePanel1 = "";
    }

    /**
     * Rebuilds the page from stored values: pageNum goes to tabbedPaneMenuNumber and newPageNumber
     * to tabbedPaneIndex.
     */
    public WizardPanel1DP(int pageNum, int newPageNumber, String newDamagePanel1, String newTabTitle){
	// Runs the full reset first, so the values written below are not wiped by it.
	this();
	tabbedPaneMenuNumber = pageNum;
	tabbedPaneIndex = newPageNumber;
	damagePanel1 = newDamagePanel1;
	// Each value is both stored in the inherited field and shown in its text field, so the two
	// match when the page opens.
	damagePanel1Field.setText(damagePanel1);
	tabName = newTabTitle;
	tabNameField.setText(tabName);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        tabNameField = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        damagePanel1Field = new javax.swing.JTextField();

        // Fixed 400x300 page size.
        setMaximumSize(new java.awt.Dimension(400, 300));
        setMinimumSize(new java.awt.Dimension(400, 300));
        setPreferredSize(new java.awt.Dimension(400, 300));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("<html><center>Creating A Page With 1 Damage Panel<br> The Damage Panel name is what will appear on the report.<br><br></center></html>");
        // The Create_1DP entry from the description resources replaces the literal on the previous
        // line.
        jLabel1.setText(DebugLog.getString("Create_1DP", DebugLog.descriptionResources));
        add(jLabel1, java.awt.BorderLayout.NORTH);

        jPanel1.setAlignmentX(0.0F);
	jPanel1.setAlignmentY(0.0F);
        jPanel1.setMinimumSize(new java.awt.Dimension(366, 38));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 100));
        // Stacks the tab-name row above the damage-panel row, in the order they are added.
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

	jPanel2.setAlignmentY(0.0F);
        jPanel2.setMaximumSize(new java.awt.Dimension(400, 21));
        jPanel2.setMinimumSize(new java.awt.Dimension(400, 21));
        jPanel2.setPreferredSize(new java.awt.Dimension(400, 21));
        // Each row is fixed at 400x21. It holds a 150-pixel label and a 200-pixel field, 350
        // pixels in all, leaving 50 of the row's 400 free.
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel4.setText("Tab Name:");
        jLabel4.setMaximumSize(new java.awt.Dimension(150, 21));
        jLabel4.setMinimumSize(new java.awt.Dimension(150, 21));
        jLabel4.setPreferredSize(new java.awt.Dimension(150, 21));
        // Hints that a mouse click should not move focus to this label.
        jLabel4.setRequestFocusEnabled(false);
        jLabel4.setText(DebugLog.getString("Tab_Name", DebugLog.labelResources));
        jPanel2.add(jLabel4);

        tabNameField.setAlignmentX(1.0F);
        tabNameField.setMaximumSize(new java.awt.Dimension(200, 21));
        tabNameField.setMinimumSize(new java.awt.Dimension(200, 21));
        tabNameField.setPreferredSize(new java.awt.Dimension(200, 21));
	// tabNameFocusListener is inherited from WizardPanel, not declared here.
	tabNameField.addFocusListener(tabNameFocusListener);
	// Registers JOrtho spell checking on the field. The next line adds JOrtho's suggestion popup
	// as a mouse listener, alongside the ContextMenuListener added after it.
	com.inet.jortho.SpellChecker.register(tabNameField);
	tabNameField.addMouseListener(new com.inet.jortho.PopupListener(com.inet.jortho.SpellChecker.createCheckerPopup()));                           
	tabNameField.addMouseListener(new ContextMenuListener());
        tabNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tabNameFieldActionPerformed(evt);
            }
        });
        jPanel2.add(tabNameField);

        jPanel1.add(jPanel2);

	jPanel3.setAlignmentY(0.0F);
        jPanel3.setMaximumSize(new java.awt.Dimension(400, 21));
        jPanel3.setMinimumSize(new java.awt.Dimension(400, 21));
        jPanel3.setPreferredSize(new java.awt.Dimension(400, 21));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        jLabel2.setText("Damage Panel Name:");
        jLabel2.setMaximumSize(new java.awt.Dimension(150, 21));
        jLabel2.setMinimumSize(new java.awt.Dimension(150, 21));
        jLabel2.setPreferredSize(new java.awt.Dimension(150, 21));
        jLabel2.setText(DebugLog.getString("Damage_Panel_Name", DebugLog.labelResources));
        jPanel3.add(jLabel2);

        damagePanel1Field.setMaximumSize(new java.awt.Dimension(200, 21));
        damagePanel1Field.setMinimumSize(new java.awt.Dimension(200, 21));
        damagePanel1Field.setPreferredSize(new java.awt.Dimension(200, 21));
        // The damage field gets the same set of listeners as the tab field, with
        // damageField1FocusListener in place of tabNameFocusListener.
        damagePanel1Field.addFocusListener(damageField1FocusListener);
	damagePanel1Field.addMouseListener(new ContextMenuListener());
	com.inet.jortho.SpellChecker.register(damagePanel1Field);
	damagePanel1Field.addMouseListener(new com.inet.jortho.PopupListener(com.inet.jortho.SpellChecker.createCheckerPopup()));
        jPanel3.add(damagePanel1Field);

        jPanel1.add(jPanel3);

        // Field rows go in the centre, below the description placed at NORTH.
        add(jPanel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Receives the tab-name field's action event, fired on Enter. The body is empty, so pressing
     * Enter changes nothing here.
     */
    final void tabNameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tabNameFieldActionPerformed
    }//GEN-LAST:event_tabNameFieldActionPerformed


}
