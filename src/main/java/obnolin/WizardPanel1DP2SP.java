/*
 * Last page of the new-page wizard for a tab holding one damage panel and two selection panels.
 * Four text fields (the tab name, the damage panel and each selection panel) copy their text into
 * the matching name fields of WizardPanel when they lose focus. The constructor sets those four
 * names to "" and leaves damagePanel2 null. On Finish, checkNames requires all four to be
 * non-blank and tests only the one damage name for a clash. finish then builds the page from every
 * name that is not null.
 */
package obnolin;

/**
 * Wizard page for a layout with one damage panel and two selection panels. It collects four names:
 * the tab, the damage panel and the two selection panels.
 */
public class WizardPanel1DP2SP extends WizardPanel {

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField damagePanel1Field;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JTextField selectionPanel1Field;
    private javax.swing.JTextField selectionPanel2Field;
    private javax.swing.JTextField tabNameField;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form WizardPanel1DP2SP
     */
    public WizardPanel1DP2SP() {
        // The base constructor has already put the navigation strip at SOUTH; initComponents fills
        // NORTH and CENTER around it.
        initComponents();
	// Cancel, Back and Finish are enabled and Next is not, since no card follows this one; Back
	// shows the card stored in previousPage.
	setButtonStatus(true,true,false,true);
	// resetFields nulls every panel name, so it must run before the assignments below. It also
	// sets tabName to "", copies the shared menuNumber into tabbedPaneMenuNumber (the tab Finish
	// selects) and sets tabbedPaneIndex to -1, so Finish adds a new page.
	resetFields();
	// The names this page asks for start empty; the others stay null, so Finish makes no panel for them.
	damagePanel1 = "";
	// A name left at "" because its field was never typed into fails checkNames as empty.
	// Selection names are never compared with other panels' names, so the two may be equal.
	selectionPanel1 = "";
	selectionPanel2 = "";
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        tabNameField = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        damagePanel1Field = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        selectionPanel1Field = new javax.swing.JTextField();
        jPanel5 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        selectionPanel2Field = new javax.swing.JTextField();

        // Minimum, maximum and preferred sizes are all 400 by 300, and that area includes the
        // navigation strip.
        setMaximumSize(new java.awt.Dimension(400, 300));
        setMinimumSize(new java.awt.Dimension(400, 300));
        setPreferredSize(new java.awt.Dimension(400, 300));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(
            "<html><center>Creating A Page With 1 Damage Panel and 2 Selection Panels<br>The Damage Panel name is what will appear on the report.<br><br></center></html>");
        // The label keeps the Create_1DP_2SP text from the description resources, which replaces
        // the literal set just above.
        jLabel1.setText(DebugLog.getString("Create_1DP_2SP", DebugLog.descriptionResources));
        add(jLabel1, java.awt.BorderLayout.NORTH);

        // Y_AXIS stacks the four rows top to bottom; each row's 21-pixel maximum height stops
        // BoxLayout from stretching them.
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        // Each row is 400 wide: a 200-wide label beside a 200-wide field.
        jPanel2.setMaximumSize(new java.awt.Dimension(400, 21));
        jPanel2.setMinimumSize(new java.awt.Dimension(400, 21));
        jPanel2.setPreferredSize(new java.awt.Dimension(400, 21));
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        jLabel2.setText("Tab Name:");
        jLabel2.setMaximumSize(new java.awt.Dimension(200, 21));
        jLabel2.setMinimumSize(new java.awt.Dimension(200, 21));
        jLabel2.setPreferredSize(new java.awt.Dimension(200, 21));
        jLabel2.setText(DebugLog.getString("Tab_Name", DebugLog.labelResources));
        jPanel2.add(jLabel2);

        tabNameField.setMaximumSize(new java.awt.Dimension(200, 21));
        tabNameField.setMinimumSize(new java.awt.Dimension(200, 21));
        tabNameField.setPreferredSize(new java.awt.Dimension(200, 21));
        // The typed text reaches tabName only when this field loses focus, and checkNames and
        // finish read tabName, not the field.
        tabNameField.addFocusListener(tabNameFocusListener);
	// JOrtho spell checking for the field, with its suggestion popup shown through PopupListener;
	// ContextMenuListener is a second mouse listener on the same field.
	com.inet.jortho.SpellChecker.register(tabNameField);
	tabNameField.addMouseListener(new com.inet.jortho.PopupListener(com.inet.jortho.SpellChecker.createCheckerPopup()));
        tabNameField.addMouseListener(new ContextMenuListener());
        jPanel2.add(tabNameField);

        jPanel1.add(jPanel2);

        jPanel3.setMaximumSize(new java.awt.Dimension(400, 21));
        jPanel3.setMinimumSize(new java.awt.Dimension(400, 21));
        jPanel3.setPreferredSize(new java.awt.Dimension(400, 21));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        jLabel3.setText("Damage Panel Name:");
        jLabel3.setMaximumSize(new java.awt.Dimension(200, 21));
        jLabel3.setMinimumSize(new java.awt.Dimension(200, 21));
        jLabel3.setPreferredSize(new java.awt.Dimension(200, 21));
        jLabel3.setText(DebugLog.getString("Damage_Panel_Name", DebugLog.labelResources));
        jPanel3.add(jLabel3);

        damagePanel1Field.setMaximumSize(new java.awt.Dimension(200, 21));
        damagePanel1Field.setMinimumSize(new java.awt.Dimension(200, 21));
        damagePanel1Field.setPreferredSize(new java.awt.Dimension(200, 21));
        // This is the only damage name here. checkNames prefixes it with the tab name and ": ", so
        // "Roof" and "Hail" are checked as "Roof: Hail".
        damagePanel1Field.addFocusListener(damageField1FocusListener);
	com.inet.jortho.SpellChecker.register(damagePanel1Field);
	damagePanel1Field.addMouseListener(new com.inet.jortho.PopupListener(com.inet.jortho.SpellChecker.createCheckerPopup()));
        damagePanel1Field.addMouseListener(new ContextMenuListener());
        jPanel3.add(damagePanel1Field);

        jPanel1.add(jPanel3);

        jPanel4.setMaximumSize(new java.awt.Dimension(400, 21));
        jPanel4.setMinimumSize(new java.awt.Dimension(400, 21));
        jPanel4.setPreferredSize(new java.awt.Dimension(400, 21));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        jLabel4.setText("Selection Panel 1 Name:");
        jLabel4.setMaximumSize(new java.awt.Dimension(200, 21));
        jLabel4.setMinimumSize(new java.awt.Dimension(200, 21));
        jLabel4.setPreferredSize(new java.awt.Dimension(200, 21));
        jLabel4.setText(DebugLog.getString("Selection_Panel_1_Name", DebugLog.labelResources));
        jPanel4.add(jLabel4);

        selectionPanel1Field.setMaximumSize(new java.awt.Dimension(200, 21));
        selectionPanel1Field.setMinimumSize(new java.awt.Dimension(200, 21));
        selectionPanel1Field.setPreferredSize(new java.awt.Dimension(200, 21));
        // finish adds the selection panels in field order after the damage panel, each taking the
        // next AppContext.nextPanelId: starting at 7, the damage panel gets 7 and these get 8 and
        // 9.
        selectionPanel1Field.addFocusListener(selectionField1FocusListener);
	com.inet.jortho.SpellChecker.register(selectionPanel1Field);
	selectionPanel1Field.addMouseListener(new com.inet.jortho.PopupListener(com.inet.jortho.SpellChecker.createCheckerPopup()));
        selectionPanel1Field.addMouseListener(new ContextMenuListener());
        jPanel4.add(selectionPanel1Field);

        jPanel1.add(jPanel4);

        jPanel5.setMaximumSize(new java.awt.Dimension(400, 21));
        jPanel5.setMinimumSize(new java.awt.Dimension(400, 21));
        jPanel5.setPreferredSize(new java.awt.Dimension(400, 21));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jLabel5.setText("Selection Panel 2 Name:");
        jLabel5.setMaximumSize(new java.awt.Dimension(200, 21));
        jLabel5.setMinimumSize(new java.awt.Dimension(200, 21));
        jLabel5.setPreferredSize(new java.awt.Dimension(200, 21));
        jLabel5.setText(DebugLog.getString("Selection_Panel_2_Name", DebugLog.labelResources));
        jPanel5.add(jLabel5);

        selectionPanel2Field.setMaximumSize(new java.awt.Dimension(200, 21));
        selectionPanel2Field.setMinimumSize(new java.awt.Dimension(200, 21));
        selectionPanel2Field.setPreferredSize(new java.awt.Dimension(200, 21));
        // Because the constructor sets selectionPanel2 to "", Finish adds a second selection
        // panel; a null name would be skipped.
        selectionPanel2Field.addFocusListener(selectionField2FocusListener);
	com.inet.jortho.SpellChecker.register(selectionPanel2Field);
	selectionPanel2Field.addMouseListener(new com.inet.jortho.PopupListener(com.inet.jortho.SpellChecker.createCheckerPopup()));
        selectionPanel2Field.addMouseListener(new ContextMenuListener());
        jPanel5.add(selectionPanel2Field);

        jPanel1.add(jPanel5);

        add(jPanel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
}
