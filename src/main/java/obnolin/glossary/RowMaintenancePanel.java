/*
 * Swing panel with a single-line term field above a scrolling definition pane, fixed at 500x400.
 * The constructors chain: the no-argument one builds the components and registers the panel as its
 * own ComponentListener, the two-string one fills both fields, and the three-argument one also
 * sets whether the term is editable. Callers read and change the text through the two getters. Of
 * the listener methods, only componentResized acts: it logs and moves keyboard focus to the
 * definition pane.
 */
package obnolin.glossary;

import obnolin.DebugLog;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * Edit panel for one glossary term and its definition. It registers itself as its own component
 * listener.
 */
public class RowMaintenancePanel extends javax.swing.JPanel implements ComponentListener {
    // THE BELOW VARIABLES ARE FOR GLOSSARY DEFINITION MAINTENANCE PANEL
    boolean keyTyped = false;
    boolean keyPressedWhenAtPosZero = false;
    int previousKeyTypedPosition = -1;
    
    public RowMaintenancePanel() {
        initComponents();
        // Because of this self-registration, every change in the panel's size sends keyboard focus
        // to the definition pane.
        addComponentListener(this);
    }
    
    public RowMaintenancePanel(String term, String definition) {
        // this() must run first so that the text components exist before their text is set.
        this();
        termTextField.setText(term);
        definitionTextPane.setText(definition);
    }
    
    public RowMaintenancePanel(String term, String definition, boolean termsEditable) {
        this(term, definition);
        // Passing false blocks editing of the term but leaves it selectable; the definition pane
        // stays editable either way.
        termTextField.setEditable(termsEditable);
    }
    
    /**
     * Returns the live component, not a copy of its text, so callers see and change exactly what
     * the panel shows.
     */
    public JTextPane getDefinitionTextPane() {
        return definitionTextPane;
    }
    
    public JTextField getTermTextField() {
        return termTextField;
    }
    
    
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        lblTerm = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        termTextField = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        lblDefinition = new javax.swing.JLabel();
        definitionScrollPane = new javax.swing.JScrollPane();
        definitionTextPane = new javax.swing.JTextPane();

        setMaximumSize(new java.awt.Dimension(500, 400));
        setMinimumSize(new java.awt.Dimension(500, 400));
        setPreferredSize(new java.awt.Dimension(500, 400));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        // GridLayout(0, 1) gives one column with as many equal-height rows as there are children:
        // here the label row and the field row.
        jPanel1.setLayout(new java.awt.GridLayout(0, 1));

        lblTerm.setText("Term");
        jPanel4.add(lblTerm);

        jPanel1.add(jPanel4);

        // jPanel3 keeps JPanel's default FlowLayout, which sizes the field by its preferred
        // 350x28.
        termTextField.setMinimumSize(new java.awt.Dimension(350, 28));
        termTextField.setPreferredSize(new java.awt.Dimension(350, 28));
        jPanel3.add(termTextField);

        jPanel1.add(jPanel3);

        add(jPanel1);

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        lblDefinition.setText("Definition");
        jPanel7.add(lblDefinition);

        jPanel2.add(jPanel7);

        definitionScrollPane.setMaximumSize(new java.awt.Dimension(500, 300));
        definitionScrollPane.setMinimumSize(new java.awt.Dimension(500, 300));
        definitionScrollPane.setPreferredSize(new java.awt.Dimension(500, 300));

        definitionTextPane.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        definitionTextPane.setMaximumSize(new java.awt.Dimension(500, 300));
        definitionTextPane.setMinimumSize(new java.awt.Dimension(500, 300));
        definitionTextPane.setPreferredSize(new java.awt.Dimension(500, 300));
        definitionScrollPane.setViewportView(definitionTextPane);

        jPanel2.add(definitionScrollPane);

        add(jPanel2);
    }// </editor-fold>//GEN-END:initComponents
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane definitionScrollPane;
    private javax.swing.JTextPane definitionTextPane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JLabel lblDefinition;
    private javax.swing.JLabel lblTerm;
    private javax.swing.JTextField termTextField;
    // End of variables declaration//GEN-END:variables

    @Override
    public void componentResized(ComponentEvent e) {
        DebugLog.log("resizing Component commentTextPane");
        // This is only a request: focus moves when the window is focused and the pane is showing,
        // and the window is not brought to the front.
        definitionTextPane.requestFocusInWindow();
    }

    /**
     * The interface requires all four methods, and the panel already extends JPanel, so it cannot
     * extend ComponentAdapter; the other three methods do nothing.
     */
    @Override
    public void componentMoved(ComponentEvent e) {
        
    }

    @Override
    public void componentShown(ComponentEvent e) {
        
    }

    @Override
    public void componentHidden(ComponentEvent e) {
        
    }
}
