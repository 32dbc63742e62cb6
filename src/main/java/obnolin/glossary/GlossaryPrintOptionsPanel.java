/*
 * Lets the user view and change the glossary print options and keeps them in a GlossarySettings
 * bean written as XML under Main.dataFolder. The constructor loads the bean (creating and storing
 * defaults when none can be read), builds the Swing components, then copies the bean into them.
 * That order matters because the copy step calls setters on components that exist only after
 * initComponents. While the panel is open, listeners keep the enabled states, border title and
 * color swatch in step with the master checkbox and the highlight radios, and a picked color is
 * held in annotateHighlightColor. Nothing reaches the bean or the file until save() copies every
 * control back and rewrites the file.
 */
package obnolin.glossary;

import obnolin.Main;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.border.BevelBorder;

public class GlossaryPrintOptionsPanel extends javax.swing.JPanel {    
    /**
     * Working copy of the swatch color. It starts at the constant default, is replaced by the
     * loaded bean color in the constructor, can be changed by the color chooser, and is copied
     * into the bean only in save().
     */
    Color annotateHighlightColor = Constants.DEFAULT_ANNOTATE_HIGHLIGHT;
    /**
     * The one settings object for the panel's lifetime: openFile assigns it, setComponentValues
     * reads it, and save() mutates it in place before saveToFile encodes it.
     */
    private GlossarySettings settingsBean;
    /**
     * The path is relative to Main.dataFolder. Opening and saving both use this same file, so changing the
     * name makes the stored settings unreachable.
     */
    private File glossaryOptionsFile 
            = new File(Main.dataFolder + "/" + "GlossarySettings" + "." + "xml");
    
    public GlossaryPrintOptionsPanel() {
        // This must run before anything reads settingsBean. A file that cannot be decoded is
        // replaced by the defaults, as a missing one is.
        openFile();
        // Read before initComponents and setComponentValues so that setHighlightColorEnabled
        // paints the swatch with the stored color rather than the field's initial default.
        annotateHighlightColor = settingsBean.getHighlightColor();
        initComponents();
        setComponentValues();
        
        // The swatch label acts as a button: it shows a lowered bevel on press and opens the
        // dialog on click, both only while the glossary is enabled and color highlighting is
        // chosen. Release restores the raised bevel in every state.
        highlightColorLbl.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                if(enableGlossaryChk.isSelected() && colorRadio.isSelected()) {
                    highlightColorLbl.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                }
            }
            
            @Override
            public void mouseReleased(MouseEvent event) {
                highlightColorLbl.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            }
            
            @Override
            public void mouseClicked(MouseEvent event) {
                if(enableGlossaryChk.isSelected() && colorRadio.isSelected()) {
                    // Color chooser dialog to choose color
                    Color color = JColorChooser.showDialog(null, "Annotation Highlight Color", annotateHighlightColor);
                    // showDialog returns null when the dialog is cancelled or closed, so the
                    // previous color is kept.
                    if(color != null) {
                        annotateHighlightColor = color;
                        // The swatch updates at once, but the bean and the file change only when
                        // save() runs.
                        highlightColorLbl.setBackground(annotateHighlightColor);                        
                    }
                }
            }
        });
    }
    
    /**
     * Copies every control into settingsBean, then overwrites the settings file; each checkbox
     * maps one to one onto a boolean property.
     */
    public void save() {
        // GlossarySettings is an xml bean. Using xml encoder to store this object (bean) in a file
        settingsBean.setAnnotationEnabled(enableGlossaryChk.isSelected());
        settingsBean.setAnnotateSummary(annotateSummaryChk.isSelected());
        settingsBean.setEndOfReportGlossary(endOfReportChk.isSelected());
        // If none of the three radios is selected, the highlight already stored in the bean is
        // left unchanged.
        if(underlineRadio.isSelected())
            settingsBean.setHighlight(Highlight.UNDERLINE);
        else if(colorRadio.isSelected())
            settingsBean.setHighlight(Highlight.COLOR);
        else if(noHighlightRadio.isSelected())
            settingsBean.setHighlight(Highlight.NONE);
        
        if(annotateFirstRadio.isSelected())
            settingsBean.setAnnotateOccurrence(AnnotateOccurrence.FIRST);
        else if(annotateAllRadio.isSelected()) 
            settingsBean.setAnnotateOccurrence(AnnotateOccurrence.ALL);

        // The color is stored whatever highlight mode is chosen, so a color picked earlier
        // survives a switch to underline and back.
        settingsBean.setHighlightColor(annotateHighlightColor);
        saveToFile();
    }
        
    /**
     * Encodes the current bean over the settings file. Any exception is printed and swallowed, so
     * save() and openFile return normally even when the write fails.
     */
    private void saveToFile() {
        try {
            FileOutputStream fos = new FileOutputStream(glossaryOptionsFile);
            XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(fos));
            encoder.writeObject(settingsBean);
            // Closing the encoder writes out the buffered XML document with its closing tags;
            // skipping it could leave the file empty or cut off.
            encoder.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }   
    }
    
    /**
     * Loads settingsBean from the file. If there is no file, or it cannot be read, it builds the
     * defaults and writes them to disk at once.
     */
    private void openFile() {
        // A missing file skips decoding, which leaves settingsBean null so the defaults branch
        // below runs.
        if(glossaryOptionsFile.exists()) {
            try (FileInputStream fis = new FileInputStream(glossaryOptionsFile);
                 XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(fis))) {
                // A stored object of another class raises a ClassCastException here. The catch
                // absorbs it, as it does any other exception thrown while decoding, and
                // settingsBean stays null.
                settingsBean =  (GlossarySettings) decoder.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(settingsBean == null) {
            // file doesnt exist, or held no settings
            settingsBean = new GlossarySettings();
            // These defaults mirror the selections initComponents starts with: all three
            // checkboxes on, color highlighting, and annotation on the first occurrence only.
            settingsBean.setAnnotationEnabled(true);
            settingsBean.setAnnotateSummary(true);
            settingsBean.setEndOfReportGlossary(true);
            settingsBean.setHighlight(Highlight.COLOR);
            settingsBean.setAnnotateOccurrence(AnnotateOccurrence.FIRST);
            settingsBean.setHighlightColor(Constants.DEFAULT_ANNOTATE_HIGHLIGHT);
            // If this write fails, the exception is only printed and the panel still runs on the
            // in-memory defaults.
            saveToFile();
        }
    }
    
    
    /**
     * Pushes the bean into the controls. A null enum value selects nothing, so that group keeps
     * its preselection from initComponents (color highlight, first occurrence).
     */
    private void setComponentValues() {
        enableGlossaryChk.setSelected(settingsBean.isAnnotationEnabled());
        annotateSummaryChk.setSelected(settingsBean.isAnnotateSummary());
        endOfReportChk.setSelected(settingsBean.isEndOfReportGlossary());
        if(settingsBean.getHighlight() == Highlight.UNDERLINE) {
            underlineRadio.setSelected(true);
        } else if(settingsBean.getHighlight() == Highlight.COLOR) {
            colorRadio.setSelected(true);
        } else if(settingsBean.getHighlight() == Highlight.NONE) {
            noHighlightRadio.setSelected(true);
        }
        if(settingsBean.getAnnotateOccurrence() == AnnotateOccurrence.FIRST) {
            annotateFirstRadio.setSelected(true);
        } else if(settingsBean.getAnnotateOccurrence() == AnnotateOccurrence.ALL) {
            annotateAllRadio.setSelected(true);
        }
        
        // setSelected fires no action events, so the radio handlers have not run. This call sets
        // the enabled states, border title and swatch from the loaded values instead. Example:
        // annotation on with underline chosen leaves the swatch light gray.
        setComponentsEnabled(settingsBean.isAnnotationEnabled());         
    }
    
    

    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        enableGlossaryChk = new javax.swing.JCheckBox();
        glossaryOptionsPanel = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        endOfReportChk = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        annotateFirstRadio = new javax.swing.JRadioButton();
        annotateAllRadio = new javax.swing.JRadioButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        annotateSummaryChk = new javax.swing.JCheckBox();
        jPanel6 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        underlineRadio = new javax.swing.JRadioButton();
        colorRadio = new javax.swing.JRadioButton();
        noHighlightRadio = new javax.swing.JRadioButton();
        highlightColorLbl = new javax.swing.JLabel();

        // Minimum, preferred and maximum are all 410x300, so layouts that honour these sizes keep
        // the panel at that size.
        setMaximumSize(new java.awt.Dimension(410, 300));
        setMinimumSize(new java.awt.Dimension(410, 300));
        setPreferredSize(new java.awt.Dimension(410, 300));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        jPanel2.setMaximumSize(new java.awt.Dimension(205, 23));
        jPanel2.setMinimumSize(new java.awt.Dimension(205, 23));

        jLabel1.setText("Enable Glossary");
        jPanel2.add(jLabel1);

        // These preselections show only until setComponentValues replaces them with the loaded
        // settings.
        enableGlossaryChk.setSelected(true);
        enableGlossaryChk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableGlossaryChkActionPerformed(evt);
            }
        });
        jPanel2.add(enableGlossaryChk);

        add(jPanel2);

        // This title is replaced by setComponentsEnabled, which switches between the Enabled and
        // Disabled wording.
        glossaryOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Glossary Enabled"));

        jLabel2.setText("Include Glossary of terms used at the end of the report");
        jPanel3.add(jLabel2);

        endOfReportChk.setSelected(true);
        jPanel3.add(endOfReportChk);

        glossaryOptionsPanel.add(jPanel3);

        jLabel3.setText("Annotate terms :");
        jLabel3.setToolTipText("");
        jPanel4.add(jLabel3);

        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.Y_AXIS));

        // buttonGroup1 makes the two occurrence radios exclusive; buttonGroup2 does the same for
        // the three highlight radios.
        buttonGroup1.add(annotateFirstRadio);
        annotateFirstRadio.setSelected(true);
        annotateFirstRadio.setText("Only on first occurrence in the report");
        jPanel5.add(annotateFirstRadio);

        buttonGroup1.add(annotateAllRadio);
        annotateAllRadio.setText("On each occurrence in the report");
        jPanel5.add(annotateAllRadio);

        jPanel4.add(jPanel5);

        glossaryOptionsPanel.add(jPanel4);

        jLabel4.setText("Annotate terms in Summary section of the report");
        jLabel4.setToolTipText("");
        jPanel1.add(jLabel4);

        annotateSummaryChk.setSelected(true);
        jPanel1.add(annotateSummaryChk);

        glossaryOptionsPanel.add(jPanel1);

        jLabel5.setText("Highlight annotation using :");
        jPanel6.add(jLabel5);

        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.Y_AXIS));

        buttonGroup2.add(underlineRadio);
        underlineRadio.setText("Underline");
        underlineRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                underlineRadioActionPerformed(evt);
            }
        });
        jPanel7.add(underlineRadio);

        buttonGroup2.add(colorRadio);
        colorRadio.setSelected(true);
        colorRadio.setText("Color");
        colorRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                colorRadioActionPerformed(evt);
            }
        });
        jPanel7.add(colorRadio);

        buttonGroup2.add(noHighlightRadio);
        noHighlightRadio.setText("No highlight");
        noHighlightRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noHighlightRadioActionPerformed(evt);
            }
        });
        jPanel7.add(noHighlightRadio);

        jPanel6.add(jPanel7);

        // This red is overwritten during construction by setHighlightColorEnabled, with either the
        // stored color or light gray.
        highlightColorLbl.setBackground(new java.awt.Color(255, 0, 0));
        highlightColorLbl.setToolTipText("");
        highlightColorLbl.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        highlightColorLbl.setMaximumSize(new java.awt.Dimension(50, 20));
        highlightColorLbl.setMinimumSize(new java.awt.Dimension(50, 20));
        // A JLabel paints its background only when opaque; without this the swatch color would not
        // appear.
        highlightColorLbl.setOpaque(true);
        highlightColorLbl.setPreferredSize(new java.awt.Dimension(50, 20));
        highlightColorLbl.setSize(new java.awt.Dimension(50, 20));
        jPanel6.add(highlightColorLbl);

        glossaryOptionsPanel.add(jPanel6);

        add(glossaryOptionsPanel);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Toggling the master checkbox enables or disables every option control and updates the border
     * title and the swatch.
     */
    final void enableGlossaryChkActionPerformed(java.awt.event.ActionEvent event) {//GEN-FIRST:event_enableGlossaryChkActionPerformed
        setComponentsEnabled(enableGlossaryChk.isSelected());
    }//GEN-LAST:event_enableGlossaryChkActionPerformed
    
    /**
     * Underline and no-highlight both gray out the swatch; the stored color itself is untouched.
     */
    final void underlineRadioActionPerformed(java.awt.event.ActionEvent event) {//GEN-FIRST:event_underlineRadioActionPerformed
        setHighlightColorEnabled(false);
    }//GEN-LAST:event_underlineRadioActionPerformed

    /**
     * colorRadio is already selected when its action fires, so the check in
     * setHighlightColorEnabled passes and the stored color shows again.
     */
    final void colorRadioActionPerformed(java.awt.event.ActionEvent event) {//GEN-FIRST:event_colorRadioActionPerformed
        setHighlightColorEnabled(true);
    }//GEN-LAST:event_colorRadioActionPerformed

    final void noHighlightRadioActionPerformed(java.awt.event.ActionEvent event) {//GEN-FIRST:event_noHighlightRadioActionPerformed
        setHighlightColorEnabled(false);
    }//GEN-LAST:event_noHighlightRadioActionPerformed


    /**
     * enableGlossaryChk is not disabled here, so the user can always turn the glossary back on.
     * The swatch label is never disabled either; its mouse listener checks the checkbox and the
     * radio itself.
     */
    private void setComponentsEnabled(boolean status) {
        endOfReportChk.setEnabled(status);
        annotateFirstRadio.setEnabled(status);
        annotateAllRadio.setEnabled(status);
        annotateSummaryChk.setEnabled(status);
        underlineRadio.setEnabled(status);
        colorRadio.setEnabled(status);
        noHighlightRadio.setEnabled(status);
        setHighlightColorEnabled(status);
        
        
        if(status)
            glossaryOptionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Glossary Enabled"));
        else
            glossaryOptionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Glossary Disabled"));
    }
    
    /**
     * The real color shows only when status is true and the color radio is selected. Example:
     * status true with noHighlightRadio selected gives LIGHT_GRAY. The gray only paints the label,
     * and annotateHighlightColor keeps the chosen color, so save() never stores gray.
     */
    private void setHighlightColorEnabled(boolean status) {
        if(status && colorRadio.isSelected()) 
            highlightColorLbl.setBackground(annotateHighlightColor);
        else
            highlightColorLbl.setBackground(Color.LIGHT_GRAY);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton annotateAllRadio;
    private javax.swing.JRadioButton annotateFirstRadio;
    private javax.swing.JCheckBox annotateSummaryChk;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    javax.swing.JRadioButton colorRadio;
    javax.swing.JCheckBox enableGlossaryChk;
    private javax.swing.JCheckBox endOfReportChk;
    private javax.swing.JPanel glossaryOptionsPanel;
    javax.swing.JLabel highlightColorLbl;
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
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JRadioButton noHighlightRadio;
    private javax.swing.JRadioButton underlineRadio;
    // End of variables declaration//GEN-END:variables

    
}
