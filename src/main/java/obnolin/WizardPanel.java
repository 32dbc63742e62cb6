package obnolin;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Base of the new-page wizard pages: the navigation strip (Cancel, Back, Next, Finish) at SOUTH,
 * the names typed on the page, and Finish, which adds the page to the main window's tabs or
 * renames the page being edited.
 */
public class WizardPanel extends JPanel {
    // Set on the start page before the other pages are built; resetFields copies it into each page.
    static int menuNumber = 0;
    // The card Next came from, which Back shows again.
    static String previousPage = "Start Page";
    private JButton cancelButton = new JButton(DebugLog.getString("Wizard_Cancel", DebugLog.labelResources));
    private JButton backButton = new JButton(DebugLog.getString("Wizard_Back", DebugLog.labelResources));
    private JButton nextButton = new JButton(DebugLog.getString("Wizard_Next", DebugLog.labelResources));
    private JButton finishButton = new JButton(DebugLog.getString("Wizard_Finish", DebugLog.labelResources));
    String pageName = "";
    String nextPage = "";
    // A page sets to "" each name it asks for; a name left null is not on the page.
    String tabName;
    String damagePanel1;
    String damagePanel2;
    String selectionPanel1;
    String selectionPanel2;
    // The tab selected after Finish, and the tab being edited (-1 = a new page).
    int tabbedPaneMenuNumber;
    int tabbedPaneIndex = -1;

    /**
     * Names are copied into these fields only when a text field loses focus; Finish never reads
     * the text fields themselves.
     */
    FocusListener tabNameFocusListener = new FocusAdapter() {
        public void focusLost(FocusEvent e) {
            tabName = ((JTextField) e.getSource()).getText();
        }
    };
    FocusListener damageField1FocusListener = new FocusAdapter() {
        public void focusLost(FocusEvent e) {
            damagePanel1 = ((JTextField) e.getSource()).getText();
        }
    };
    FocusListener damageField2FocusListener = new FocusAdapter() {
        public void focusLost(FocusEvent e) {
            damagePanel2 = ((JTextField) e.getSource()).getText();
        }
    };
    FocusListener selectionField1FocusListener = new FocusAdapter() {
        public void focusLost(FocusEvent e) {
            selectionPanel1 = ((JTextField) e.getSource()).getText();
        }
    };
    FocusListener selectionField2FocusListener = new FocusAdapter() {
        public void focusLost(FocusEvent e) {
            selectionPanel2 = ((JTextField) e.getSource()).getText();
        }
    };

    public WizardPanel() {
        setLayout(new BorderLayout());
        // One row of four equal buttons with 5-pixel gaps between them.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 4, 5, 0));
        buttonPanel.add(cancelButton);
        buttonPanel.add(backButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(finishButton);
        add(buttonPanel, BorderLayout.SOUTH);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeWizard();
            }
        });
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // previousPage is static and holds a single name, so Back goes only one card back,
                // shared by every page.
                showCard(previousPage);
            }
        });
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DebugLog.log("Wizard: " + pageName + " -> " + nextPage);
                // Recorded before the switch so that Back on the next card returns here.
                previousPage = pageName;
                showCard(nextPage);
            }
        });
        finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                finish();
            }
        });
    }

    /**
     * The layout of a wizard's card panel: a new one for each wizard, since a card layout that
     * already holds cards hides the first card of the next panel it lays out.
     */
    public static CardLayout getCardLayout() {
        return new CardLayout();
    }

    /**
     * File > New Page...: the wizard in a dialog; the new page's tab goes after the last one.
     */
    public static void newPage() {
        showWizard(new WizardCardsPanel(Main.tabbedPane.getTabCount()),
                   DebugLog.getString("Wizard_New_Page", DebugLog.labelResources));
    }

    /**
     * File > Edit Page...: the selected page in its wizard page, or a message when its layout has
     * none.
     */
    public static void editPage() {
        WizardPanel wizard = createEditWizard();
        if (wizard == null) {
            JOptionPane.showMessageDialog(Main.mainFrame,
                    DebugLog.getString("Wizard_Edit_Unsupported", DebugLog.descriptionResources));
            return;
        }
        showWizard(wizard, DebugLog.getString("Wizard_Edit_Page", DebugLog.labelResources));
    }

    /**
     * The wizard page for editing the selected page, filled with its names, when it holds one
     * damage panel (and one selection panel); null otherwise.
     */
    static WizardPanel createEditWizard() {
        // Only pages with one damage panel and no more than one selection panel can be edited; any
        // other layout gives null.
        int index = Main.tabbedPane.getSelectedIndex();
        WizardPanel wizard = null;
        if (Main.tabbedPane.getSelectedComponent() instanceof ReportSection) {
            ReportSection section = (ReportSection) Main.tabbedPane.getSelectedComponent();
            if (section.damagePanels.size() == 1 && section.selectionPanels.size() == 0) {
                wizard = new WizardPanel1DP(index, index,
                        section.damagePanels.get(0).getDamageName(), section.getTitle());
            }
            else if (section.damagePanels.size() == 1 && section.selectionPanels.size() == 1) {
                wizard = new WizardPanel1DP1SP(index, index,
                        section.damagePanels.get(0).getDamageName(),
                        section.selectionPanels.get(0).getSelectionName(), section.getTitle());
            }
        }
        if (wizard != null) {
            // There is no start page to go back to.
            wizard.setButtonStatus(true, false, false, true);
        }
        return wizard;
    }

    static void showWizard(JPanel content, String title) {
        // Modal, so setVisible blocks until closeWizard disposes the dialog.
        JDialog dialog = new JDialog(Main.mainFrame, title, true);
        dialog.setContentPane(content);
        // Pack comes before centring so the position uses the dialog's final size.
        dialog.pack();
        dialog.setLocationRelativeTo(Main.mainFrame);
        dialog.setVisible(true);
    }

    public void setButtonStatus(boolean cancel, boolean back, boolean next, boolean finish) {
        cancelButton.setEnabled(cancel);
        backButton.setEnabled(back);
        nextButton.setEnabled(next);
        finishButton.setEnabled(finish);
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getBackButton() {
        return backButton;
    }

    public JButton getNextButton() {
        return nextButton;
    }

    public JButton getFinishButton() {
        return finishButton;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setMenuNumber(int menuNumber) {
        // Writes both the static value, which later resetFields calls copy, and this page's own
        // value.
        WizardPanel.menuNumber = menuNumber;
        tabbedPaneMenuNumber = menuNumber;
    }

    public void resetFields() {
        // The tab name is asked for on every page, so it always starts as "" rather than null.
        tabName = "";
        damagePanel1 = null;
        damagePanel2 = null;
        selectionPanel1 = null;
        selectionPanel2 = null;
        tabbedPaneMenuNumber = menuNumber;
        tabbedPaneIndex = -1;
    }

    /**
     * Shows the named card in the wizard's card panel: the first ancestor laid out by a card layout.
     */
    void showCard(String name) {
        Container parent = getParent();
        // Climbs to the nearest ancestor with a card layout; with none, the call does nothing.
        while (parent != null && !(parent.getLayout() instanceof CardLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((CardLayout) parent.getLayout()).show(parent, name);
        }
    }

    void closeWizard() {
        // Disposes the dialog holding this page; does nothing when the page is not in a window.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * Returns the error to show, or null when every name on the page is filled in and no damage
     * panel name (with its page prefix) is taken by another panel.
     */
    String checkNames() {
        // A null name is not on the page and is skipped; a blank name such as "  " trims to length
        // 0 and is rejected.
        String[] names = {tabName, damagePanel1, damagePanel2, selectionPanel1, selectionPanel2};
        for (int x = 0; x < names.length; x++) {
            if (names[x] != null && names[x].trim().length() == 0) {
                return DebugLog.getString("Wizard_Empty_Name", DebugLog.descriptionResources);
            }
        }
        String[] damageNames = {damagePanel1, damagePanel2};
        for (int x = 0; x < damageNames.length; x++) {
            if (damageNames[x] == null) {
                continue;
            }
            // The same form as ReportSection.getSectionName() + the panel's own name.
            String fullName = tabName + ": " + damageNames[x];
            boolean exists;
            // The new panels are not registered yet, so a second damage name equal to the first is
            // caught here.
            if (tabbedPaneIndex == -1) {
                exists = DamagePanel.damagePanelNameExists(fullName) || (x == 1 && damageNames[1].equals(damageNames[0]));
            }
            else {
                ReportSection section = (ReportSection) Main.tabbedPane.getComponentAt(tabbedPaneIndex);
                // When editing, the panel's own id is excluded, so keeping its current name is not
                // a clash.
                exists = DamagePanel.damagePanelNameExists(fullName, section.damagePanels.get(x).getId());
            }
            if (exists) {
                return DebugLog.getString("Wizard_Name_Exists", DebugLog.descriptionResources) + " " + fullName;
            }
        }
        return null;
    }

    /**
     * Adds the new page (or renames the edited one and its panels) and closes the wizard; with a
     * name missing or taken it shows the error and the wizard stays open.
     */
    void finish() {
        String error = checkNames();
        if (error != null) {
            DebugLog.log("Wizard: " + error);
            JOptionPane.showMessageDialog(this, error,
                    DebugLog.getString("Wizard_Error", DebugLog.labelResources), JOptionPane.ERROR_MESSAGE);
            return;
        }
        String[] damageNames = {damagePanel1, damagePanel2};
        String[] selectionNames = {selectionPanel1, selectionPanel2};
        if (tabbedPaneIndex == -1) {
            ReportSection section = new ReportSection(tabName);
            for (int x = 0; x < damageNames.length; x++) {
                if (damageNames[x] != null) {
                    // Each panel takes the current id and the counter moves on, so ids are never
                    // reused.
                    section.addDamagePanel(new DamagePanel(damageNames[x], true, AppContext.nextPanelId++));
                }
            }
            for (int x = 0; x < selectionNames.length; x++) {
                if (selectionNames[x] != null) {
                    section.addSelectionPanel(new SelectionPanel(selectionNames[x], AppContext.nextPanelId++));
                }
            }
            // The media panel goes after the damage and selection panels.
            section.addMediaPanel(new MediaPanel());
            Main.addReportSection(section);
        }
        else {
            ReportSection section = (ReportSection) Main.tabbedPane.getComponentAt(tabbedPaneIndex);
            section.setTitle(tabName);
            // The section title and the tab's title are set separately.
            Main.tabbedPane.setTitleAt(tabbedPaneIndex, tabName);
            for (int x = 0; x < damageNames.length; x++) {
                if (damageNames[x] != null) {
                    section.damagePanels.get(x).updatePanelName(damageNames[x]);
                }
            }
            for (int x = 0; x < selectionNames.length; x++) {
                if (selectionNames[x] != null) {
                    section.selectionPanels.get(x).updatePanelName(selectionNames[x]);
                }
            }
        }
        DebugLog.log("Wizard finished: " + tabName);
        // For a new page this is the menu number taken from the start page.
        Main.tabbedPane.setSelectedIndex(tabbedPaneMenuNumber);
        // Reached only when checkNames passed, so an error leaves the wizard open.
        closeWizard();
    }
}
