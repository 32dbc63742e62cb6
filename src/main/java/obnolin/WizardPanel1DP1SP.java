/*
 * Wizard page for a tab holding one damage panel and one selection panel. It lays out three
 * label-and-field rows, for the tab name, the damage panel name and the selection panel name,
 * under a description. As on the one-panel page, the no-argument constructor starts empty. The
 * five-argument constructor fills both the inherited values and the text fields. Each field
 * carries its own inherited focus listener, plus JOrtho spell checking and a context menu
 * listener.
 */
package obnolin;

public class WizardPanel1DP1SP extends WizardPanel {

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField damagePanel1Field;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JTextField selectionPanel1Field;
    private javax.swing.JTextField tabNameField;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form WizardPanel1DP1SP
     */
    public WizardPanel1DP1SP() {
        // Components first, so the second constructor can write into the text fields.
        initComponents();
	// Same flag pattern as the one-damage-panel page: first, second and fourth flags on, third
	// off.
	setButtonStatus(true,true,false,true);
	resetFields();
	// Both panel names are cleared after resetFields, so a new page starts with both names empty.
	damagePanel1 = "";
	selectionPanel1 = "";
    }

    /**
     * Argument order matters: the damage panel name comes before the selection panel name, then
     * the tab title. Swapping the two name strings would show each name in the other's field.
     */
    public WizardPanel1DP1SP(int pageNum, int newPageNumber, String newDamagePanel1, String newSelectionPanel1, String newTabTitle){
	// The reset runs first, so the values written below survive.
	this();
	tabbedPaneMenuNumber = pageNum;
	tabbedPaneIndex = newPageNumber;
	damagePanel1 = newDamagePanel1;
	damagePanel1Field.setText(damagePanel1);
	selectionPanel1 = newSelectionPanel1;
	// Each string goes both to the inherited value and to its text field, keeping them the same
	// when the page opens.
	selectionPanel1Field.setText(selectionPanel1);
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
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        damagePanel1Field = new javax.swing.JTextField();
        jPanel6 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        selectionPanel1Field = new javax.swing.JTextField();

        // Fixed 400x300 page size.
        setMaximumSize(new java.awt.Dimension(400, 300));
        setMinimumSize(new java.awt.Dimension(400, 300));
        setPreferredSize(new java.awt.Dimension(400, 300));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(
            "<html><center>Creating A Page With 1 Selection Panel and 1 Damage Panel<br>"
            + "The Damage Panel name is what will appear on the report.<br><br></center></html>");
        // The Create_1DP_1SP entry from the description resources replaces the literal above.
        jLabel1.setText(DebugLog.getString("Create_1DP_1SP", DebugLog.descriptionResources));
        add(jLabel1, java.awt.BorderLayout.NORTH);

        // No size is set here, so BoxLayout sums the rows. Three 21-pixel rows give a preferred
        // height of 63, and the preferred width is the widest row, 400.
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        jPanel2.setMaximumSize(new java.awt.Dimension(400, 21));
        jPanel2.setMinimumSize(new java.awt.Dimension(400, 21));
        jPanel2.setPreferredSize(new java.awt.Dimension(400, 21));
        // Each row is 400x21. Here the labels are 200 wide, so 200 + 200 fills the row exactly,
        // unlike the 150-pixel labels on the one-panel page.
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        jLabel4.setText("Tab Name:");
        jLabel4.setMaximumSize(new java.awt.Dimension(200, 21));
        jLabel4.setMinimumSize(new java.awt.Dimension(200, 21));
        // Only the tab-name label is opaque, so it alone paints its own background.
        jLabel4.setOpaque(true);
        jLabel4.setPreferredSize(new java.awt.Dimension(200, 21));
        jLabel4.setText(DebugLog.getString("Tab_Name", DebugLog.labelResources));
        jPanel2.add(jLabel4);

        tabNameField.setMaximumSize(new java.awt.Dimension(200, 21));
        tabNameField.setMinimumSize(new java.awt.Dimension(200, 21));
        tabNameField.setPreferredSize(new java.awt.Dimension(200, 21));
	// tabNameFocusListener is inherited. The same spell checker, popup and context menu set
	// follows for each field.
	tabNameField.addFocusListener(tabNameFocusListener);
	com.inet.jortho.SpellChecker.register(tabNameField);
	tabNameField.addMouseListener(new com.inet.jortho.PopupListener(com.inet.jortho.SpellChecker.createCheckerPopup()));                           
	tabNameField.addMouseListener(new ContextMenuListener());
        jPanel2.add(tabNameField);

        jPanel1.add(jPanel2);

        jPanel5.setMaximumSize(new java.awt.Dimension(400, 21));
        jPanel5.setMinimumSize(new java.awt.Dimension(400, 21));
        jPanel5.setPreferredSize(new java.awt.Dimension(400, 21));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jLabel2.setText("Damage Panel Name:");
        jLabel2.setMaximumSize(new java.awt.Dimension(200, 21));
        jLabel2.setMinimumSize(new java.awt.Dimension(200, 21));
        jLabel2.setPreferredSize(new java.awt.Dimension(200, 21));
        jLabel2.setText(DebugLog.getString("Damage_Panel_Name", DebugLog.labelResources));
        jPanel5.add(jLabel2);

        damagePanel1Field.setMaximumSize(new java.awt.Dimension(200, 21));
        damagePanel1Field.setMinimumSize(new java.awt.Dimension(200, 21));
        damagePanel1Field.setPreferredSize(new java.awt.Dimension(200, 21));
        // Uses damageField1FocusListener, the same listener the one-panel page attaches to its
        // damage field.
        damagePanel1Field.addFocusListener(damageField1FocusListener);
	com.inet.jortho.SpellChecker.register(damagePanel1Field);
	damagePanel1Field.addMouseListener(new com.inet.jortho.PopupListener(com.inet.jortho.SpellChecker.createCheckerPopup()));
        damagePanel1Field.addMouseListener(new ContextMenuListener());
        jPanel5.add(damagePanel1Field);

        jPanel1.add(jPanel5);

        jPanel6.setMaximumSize(new java.awt.Dimension(400, 21));
        jPanel6.setMinimumSize(new java.awt.Dimension(400, 21));
        jPanel6.setPreferredSize(new java.awt.Dimension(400, 21));
        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        jLabel3.setText("Selection Panel Name:");
        jLabel3.setMaximumSize(new java.awt.Dimension(200, 21));
        jLabel3.setMinimumSize(new java.awt.Dimension(200, 21));
        jLabel3.setPreferredSize(new java.awt.Dimension(200, 21));
        // Label text comes from the Selection_Panel_Name entry of the label resources.
        jLabel3.setText(DebugLog.getString("Selection_Panel_Name", DebugLog.labelResources));
        jPanel6.add(jLabel3);

        selectionPanel1Field.setMaximumSize(new java.awt.Dimension(200, 21));
        selectionPanel1Field.setMinimumSize(new java.awt.Dimension(200, 21));
        selectionPanel1Field.setPreferredSize(new java.awt.Dimension(200, 21));
        // selectionField1FocusListener is the inherited listener used only for the selection
        // field.
        selectionPanel1Field.addFocusListener(selectionField1FocusListener);
	com.inet.jortho.SpellChecker.register(selectionPanel1Field);
	selectionPanel1Field.addMouseListener(new com.inet.jortho.PopupListener(com.inet.jortho.SpellChecker.createCheckerPopup()));
        selectionPanel1Field.addMouseListener(new ContextMenuListener());
        jPanel6.add(selectionPanel1Field);

        jPanel1.add(jPanel6);

        // Field rows take the centre, below the description at NORTH.
        add(jPanel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
}
