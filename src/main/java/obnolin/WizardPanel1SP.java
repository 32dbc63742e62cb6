/*
 * Last page of the new-page wizard for a tab holding a single selection panel. Two text fields
 * copy their text into tabName and selectionPanel1 when they lose focus. Both damage names stay
 * null, so checkNames only rejects a blank name and runs no clash check. finish then builds a page
 * with one selection panel, a media panel and no damage panel.
 */
package obnolin;

/**
 * Wizard page for a layout with one selection panel. It collects two names: the tab and the
 * selection panel.
 */
public class WizardPanel1SP extends WizardPanel {

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JTextField selectionPanel1Field;
    private javax.swing.JTextField tabNameField;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form WizardPanel1SP
     */
    public WizardPanel1SP() {
        initComponents();
	// Next is off because no card follows this page; Back returns to the card in previousPage.
	setButtonStatus(true,true,false,true);
	// resetFields nulls every panel name, so selectionPanel1 is set after it. tabName starts as
	// "", so an untouched tab field fails checkNames as empty.
	resetFields();
	// The names this page asks for start empty; the others stay null, so Finish makes no panel for them.
	selectionPanel1 = "";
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
        selectionPanel1Field = new javax.swing.JTextField();

        // Fixed at 400 by 300, navigation strip included, since minimum, maximum and preferred
        // sizes are all equal.
        setMaximumSize(new java.awt.Dimension(400, 300));
        setMinimumSize(new java.awt.Dimension(400, 300));
        setPreferredSize(new java.awt.Dimension(400, 300));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(
            "<html><center>Creating A Page With 1 Selection Panel<br>The Selection Panel name is its title on the page.<br><br></center></html>");
        // The label keeps the Create_1SP text from the description resources, which replaces the
        // literal set just above.
        jLabel1.setText(DebugLog.getString("Create_1SP", DebugLog.descriptionResources));
        add(jLabel1, java.awt.BorderLayout.NORTH);

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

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
        // tabName takes the field's text only on focus loss.
        tabNameField.addFocusListener(tabNameFocusListener);
	com.inet.jortho.SpellChecker.register(tabNameField);
	tabNameField.addMouseListener(new com.inet.jortho.PopupListener(com.inet.jortho.SpellChecker.createCheckerPopup()));
        tabNameField.addMouseListener(new ContextMenuListener());
        jPanel2.add(tabNameField);

        jPanel1.add(jPanel2);

        jPanel3.setMaximumSize(new java.awt.Dimension(400, 21));
        jPanel3.setMinimumSize(new java.awt.Dimension(400, 21));
        jPanel3.setPreferredSize(new java.awt.Dimension(400, 21));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        jLabel3.setText("Selection Panel Name:");
        jLabel3.setMaximumSize(new java.awt.Dimension(200, 21));
        jLabel3.setMinimumSize(new java.awt.Dimension(200, 21));
        jLabel3.setPreferredSize(new java.awt.Dimension(200, 21));
        jLabel3.setText(DebugLog.getString("Selection_Panel_Name", DebugLog.labelResources));
        jPanel3.add(jLabel3);

        selectionPanel1Field.setMaximumSize(new java.awt.Dimension(200, 21));
        selectionPanel1Field.setMinimumSize(new java.awt.Dimension(200, 21));
        selectionPanel1Field.setPreferredSize(new java.awt.Dimension(200, 21));
        // The selection name is checked only for being blank, never against other panels' names.
        selectionPanel1Field.addFocusListener(selectionField1FocusListener);
	com.inet.jortho.SpellChecker.register(selectionPanel1Field);
	selectionPanel1Field.addMouseListener(new com.inet.jortho.PopupListener(com.inet.jortho.SpellChecker.createCheckerPopup()));
        selectionPanel1Field.addMouseListener(new ContextMenuListener());
        jPanel3.add(selectionPanel1Field);

        jPanel1.add(jPanel3);

        // The two rows sit in CENTER, between the description at NORTH and the navigation strip at
        // SOUTH.
        add(jPanel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
}
