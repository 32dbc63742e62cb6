/*
 * Stores glossary terms and their definitions as one TreeMap, written with XMLEncoder to
 * GlossaryTerms.xml in Main.dataFolder, and shows them in a list panel with Add, Edit and Delete
 * buttons. Each button action changes the in-memory map and then calls save, which rewrites the
 * whole file and refreshes the list. GlossaryAnnotations also reads the terms through load, but it
 * builds its term pattern only once per object. Edits made here therefore reach annotations only
 * when a new GlossaryAnnotations object is made.
 */
package obnolin.glossary;

import obnolin.DebugLog;
import obnolin.Main;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The glossary terms and their definitions, kept in Main.dataFolder as XML, and the panel of
 * Options > Glossary Terms… that adds, edits and deletes them.
 */
public class GlossaryTerms extends JPanel {
    /**
     * Each panel reads its own copy of the file when it is built; the list, the buttons and save
     * all work on this map.
     */
    TreeMap<String, String> terms = load();
    JList termList = new JList();
    JButton addButton = new JButton("Add");
    JButton editButton = new JButton("Edit");
    JButton deleteButton = new JButton("Delete");

    static File getTermsFile() {
        return new File(Main.dataFolder + "/" + "GlossaryTerms" + "." + "xml");
    }

    /**
     * Reads the terms file. With no file there are no terms yet.
     */
    public static TreeMap<String, String> load() {
        File termsFile = getTermsFile();
        if (!termsFile.exists()) {
            return new TreeMap<String, String>();
        }
        // Any failure while opening, parsing or casting is logged and gives an empty map, so both
        // the panel and the annotations carry on with no terms.
        try {
            XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(termsFile)));
            TreeMap<String, String> loaded = (TreeMap<String, String>) decoder.readObject();
            decoder.close();
            return loaded;
        } catch (Exception e) {
            DebugLog.log("Could not read the glossary terms: " + e);
            return new TreeMap<String, String>();
        }
    }

    public GlossaryTerms() {
        setLayout(new BorderLayout());
        // Keys come in TreeMap's case-sensitive order, so "Zinc" is listed before "attic".
        termList.setListData(terms.keySet().toArray());
        add(new JScrollPane(termList), BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(deleteButton);
        add(buttonPanel, BorderLayout.SOUTH);
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showRow(new RowMaintenancePanel(), "Add Glossary Term");
            }
        });
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedValue gives the first selected term, or null when nothing is
                // selected, in which case no dialog opens.
                String term = (String) termList.getSelectedValue();
                if (term != null) {
                    // The term names the entry, so only its definition can be changed here.
                    showRow(new RowMaintenancePanel(term, terms.get(term), false), "Edit Glossary Term");
                }
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Every selected term is removed, and the file is rewritten even when nothing was
                // selected.
                for (Object term : termList.getSelectedValuesList()) {
                    terms.remove(term);
                }
                save();
            }
        });
    }

    void showRow(RowMaintenancePanel row, String title) {
        // Only OK keeps the row; Cancel or closing the dialog leaves both the map and the file
        // untouched.
        if (JOptionPane.showConfirmDialog(this, row, title, JOptionPane.OK_CANCEL_OPTION,
                                          JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            putRow(row);
        }
    }

    /**
     * Keeps the term and definition of the row and saves. A blank term is not kept, as it would
     * match everywhere in the report.
     */
    void putRow(RowMaintenancePanel row) {
        // The term is trimmed, so " roof " is stored as "roof". Putting a term that already exists
        // replaces its definition, and keys that differ only in case stay separate entries.
        String term = row.getTermTextField().getText().trim();
        if (term.length() == 0) {
            DebugLog.log("Glossary term is empty, not saved");
            return;
        }
        terms.put(term, row.getDefinitionTextPane().getText().trim());
        save();
    }

    void save() {
        try {
            XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(getTermsFile())));
            encoder.writeObject(terms);
            encoder.close();
        } catch (Exception e) {
            DebugLog.log("Could not save the glossary terms: " + e);
        }
        termList.setListData(terms.keySet().toArray());
    }

    public static void showDialog() {
        // Each opening builds a new panel, so the list is read from the file again.
        JOptionPane.showMessageDialog(Main.mainFrame, new GlossaryTerms(), "Glossary Terms",
                                      JOptionPane.PLAIN_MESSAGE);
    }
}
