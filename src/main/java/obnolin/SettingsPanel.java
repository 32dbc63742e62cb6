/*
 * Builds a form of login fields, damage-panel defaults and two report font editors that edits the
 * shared AppContext.settings and AppContext.config objects in place, not a copy. Each control
 * reaches its on... handler through a small forwarder object; text fields forward only when Enter
 * is pressed or when Save posts their action events. Save writes both objects to disk and closes
 * the window, while Cancel and closing the window reload both from disk, replacing the edited
 * objects. showDialog builds a fresh panel each time, so its fields start from what the two
 * objects hold at that moment.
 */
package obnolin;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

/**
 * Options > Settings...: the logins and the report settings. Each control's forwarder hands its
 * event to the on... handler here, which changes AppContext.settings or AppContext.config at once.
 * Save writes both to Main.dataFolder; Cancel reads them back from there, dropping the changes.
 */
public class SettingsPanel extends JPanel {
    /**
     * These family names match the iText FontFactory constants, so the selected string goes
     * straight into ReportFont.setFamily and is compared in showSample.
     */
    static final String[] FONT_FAMILIES = {com.lowagie.text.FontFactory.HELVETICA,
                                           com.lowagie.text.FontFactory.TIMES_ROMAN,
                                           com.lowagie.text.FontFactory.COURIER};
    /**
     * Integer items, so that the Math.round result in showFontSettings, boxed to Integer, equals a
     * list entry; a stored size not in this list leaves the combo box's selection unchanged.
     */
    static final Integer[] FONT_SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 24};
    // The index is the iText style: NORMAL, BOLD, ITALIC, BOLDITALIC.
    static final String[] FONT_STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};

    /**
     * The fields read AppContext.settings while the panel is being built, so settings must be
     * loaded before a SettingsPanel is created.
     */
    JTextField usernameField = new JTextField(AppContext.settings.getUsername(), 20);
    JPasswordField passwordField = new JPasswordField(AppContext.settings.getPassword(), 20);
    JTextField isnUsernameField = new JTextField(AppContext.settings.getISNUsername(), 20);
    JPasswordField isnPasswordField = new JPasswordField(AppContext.settings.getISNPassword(), 20);
    JTextField isnClientURLField = new JTextField(AppContext.settings.getISNClientURL(), 20);
    JTextField isnCompanyKeyField = new JTextField(AppContext.settings.getISNCompanyKey(), 20);
    JTextField syncUsernameField = new JTextField(AppContext.settings.getSyncUsername(), 20);
    JPasswordField syncPasswordField = new JPasswordField(AppContext.settings.getSyncPassword(), 20);
    /**
     * Every login field, the password fields included since JPasswordField is a JTextField;
     * onSaveAction fires each field's action so that typing not confirmed with Enter is also kept.
     */
    JTextField[] loginFields = {usernameField, passwordField, isnUsernameField, isnPasswordField,
                                isnClientURLField, isnCompanyKeyField, syncUsernameField, syncPasswordField};
    JComboBox separatorComboBox = new JComboBox(EditButtonPanel.SEPARATOR_NAMES);
    JRadioButton noPhotosRadio = new JRadioButton("None");
    JRadioButton photosBesideRadio = new JRadioButton("Beside lists");
    JRadioButton photosOnCardRadio = new JRadioButton("On a card");
    /**
     * SpinnerNumberModel rejects a starting value outside 0 to 6 with an IllegalArgumentException,
     * so the stored column count must lie in that range.
     */
    JSpinner columnsSpinner = new JSpinner(new SpinnerNumberModel(AppContext.config.getDamagePanelDefaultNumColumns(), 0, 6, 1));
    JComboBox normalFamilyComboBox = new JComboBox(FONT_FAMILIES);
    JComboBox normalSizeComboBox = new JComboBox(FONT_SIZES);
    JComboBox normalStyleComboBox = new JComboBox(FONT_STYLES);
    JLabel normalSampleLabel = new JLabel("Normal comment");
    JLabel normalColorLabel = new JLabel("      ");
    JComboBox seriousFamilyComboBox = new JComboBox(FONT_FAMILIES);
    JComboBox seriousSizeComboBox = new JComboBox(FONT_SIZES);
    JComboBox seriousStyleComboBox = new JComboBox(FONT_STYLES);
    JLabel seriousSampleLabel = new JLabel("Serious comment");
    JLabel seriousColorLabel = new JLabel("      ");
    JButton advancedColorsButton = new JButton("Advanced Colours...");
    JButton saveButton = new JButton("Save");
    JButton cancelButton = new JButton("Cancel");

    /**
     * Shows the settings in a dialog owned by the main window. Closing the window does what Cancel
     * does.
     */
    public static void showDialog() {
        // Modal: setVisible blocks until closeDialog disposes the window.
        JDialog dialog = new JDialog(Main.mainFrame, "Settings", true);
        SettingsPanel settingsPanel = new SettingsPanel();
        dialog.setContentPane(settingsPanel);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // The dialog's own close only hides it; running Cancel instead reloads the stored
                // values and disposes the window.
                settingsPanel.cancelButton.doClick();
            }
        });
        // pack sizes the dialog to the panel's preferred size before it is centred over the main
        // window.
        dialog.pack();
        dialog.setLocationRelativeTo(Main.mainFrame);
        dialog.setVisible(true);
    }

    public SettingsPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        JPanel loginPanel = addSection("Logins");
        addRow(loginPanel, "Report portal username:", usernameField);
        addRow(loginPanel, "Report portal password:", passwordField);
        addRow(loginPanel, "ISN username:", isnUsernameField);
        addRow(loginPanel, "ISN password:", isnPasswordField);
        addRow(loginPanel, "ISN client URL:", isnClientURLField);
        addRow(loginPanel, "ISN company key:", isnCompanyKeyField);
        addRow(loginPanel, "Cloud sync username:", syncUsernameField);
        addRow(loginPanel, "Cloud sync password:", syncPasswordField);

        JPanel damagePanelSection = addSection("Damage panels");
        // The stored separator is used as an index into EditButtonPanel.SEPARATOR_NAMES; an index
        // past its end makes setSelectedIndex throw.
        separatorComboBox.setSelectedIndex(AppContext.config.getDamagePanelDefaultSeparator());
        addRow(damagePanelSection, "Default separator:", separatorComboBox);
        addRow(damagePanelSection, "Status list columns (0 = automatic):", columnsSpinner);
        ButtonGroup photoGroup = new ButtonGroup();
        JRadioButton[] photoRadios = {noPhotosRadio, photosBesideRadio, photosOnCardRadio};
        JPanel photoPanel = new JPanel(new GridLayout(1, 0));
        for (int x = 0; x < photoRadios.length; x++) {
            photoGroup.add(photoRadios[x]);
            photoPanel.add(photoRadios[x]);
        }
        // The stored layout number 0, 1 or 2 indexes this array, matching the values stored by
        // onNoPhotosAction, onPhotosBesideAction and onPhotosOnCardAction; any other number throws
        // ArrayIndexOutOfBoundsException.
        photoRadios[AppContext.config.getPhotoReportLayout()].setSelected(true);
        addRow(damagePanelSection, "Photos in the report:", photoPanel);

        JPanel fontPanel = addSection("Report fonts (click a sample for the default font)");
        // Replaces the two-column grid from addSection with six columns, so each font takes one
        // row: sample, family, size, style, label and swatch.
        fontPanel.setLayout(new GridLayout(0, 6));
        normalColorLabel.setOpaque(true);
        seriousColorLabel.setOpaque(true);
        normalColorLabel.setToolTipText("Click to choose the colour");
        seriousColorLabel.setToolTipText("Click to choose the colour");
        fontPanel.add(normalSampleLabel);
        fontPanel.add(normalFamilyComboBox);
        fontPanel.add(normalSizeComboBox);
        fontPanel.add(normalStyleComboBox);
        fontPanel.add(new JLabel("Colour:", JLabel.RIGHT));
        fontPanel.add(normalColorLabel);
        fontPanel.add(seriousSampleLabel);
        fontPanel.add(seriousFamilyComboBox);
        fontPanel.add(seriousSizeComboBox);
        fontPanel.add(seriousStyleComboBox);
        fontPanel.add(new JLabel("Colour:", JLabel.RIGHT));
        fontPanel.add(seriousColorLabel);
        showFontSettings();

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(advancedColorsButton);
        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);
        add(buttonPanel);

        // The forwarders are added once the controls show the stored values, so setting them up
        // changes nothing.
        usernameField.addActionListener(new SettingsUsernameForwarder(this));
        passwordField.addActionListener(new SettingsPasswordForwarder(this));
        isnUsernameField.addActionListener(new SettingsIsnUsernameForwarder(this));
        isnPasswordField.addActionListener(new SettingsIsnPasswordForwarder(this));
        isnClientURLField.addActionListener(new SettingsIsnClientURLForwarder(this));
        isnCompanyKeyField.addActionListener(new SettingsIsnCompanyKeyForwarder(this));
        syncUsernameField.addActionListener(new SettingsSyncUsernameForwarder(this));
        syncPasswordField.addActionListener(new SettingsSyncPasswordForwarder(this));
        separatorComboBox.addItemListener(new SettingsSeparatorForwarder(this));
        noPhotosRadio.addActionListener(new SettingsNoPhotosForwarder(this));
        photosBesideRadio.addActionListener(new SettingsPhotosBesideForwarder(this));
        photosOnCardRadio.addActionListener(new SettingsPhotosOnCardForwarder(this));
        normalFamilyComboBox.addActionListener(new SettingsNormalFamilyForwarder(this));
        normalSizeComboBox.addActionListener(new SettingsNormalSizeForwarder(this));
        normalSampleLabel.addMouseListener(new SettingsNormalSampleForwarder(this));
        normalColorLabel.addMouseListener(new SettingsNormalColorForwarder(this));
        columnsSpinner.addChangeListener(new SettingsColumnsForwarder(this));
        seriousFamilyComboBox.addActionListener(new SettingsSeriousFamilyForwarder(this));
        seriousSizeComboBox.addActionListener(new SettingsSeriousSizeForwarder(this));
        advancedColorsButton.addActionListener(new SettingsAdvancedColorsForwarder(this));
        saveButton.addActionListener(new SettingsSaveForwarder(this));
        cancelButton.addActionListener(new SettingsCancelForwarder(this));
        seriousSampleLabel.addMouseListener(new SettingsSeriousSampleForwarder(this));
        normalStyleComboBox.addActionListener(new SettingsNormalStyleForwarder(this));
        seriousColorLabel.addMouseListener(new SettingsSeriousColorForwarder(this));
        seriousStyleComboBox.addActionListener(new SettingsSeriousStyleForwarder(this));
    }

    /**
     * Each section is a two-column grid, so addRow's label and control share a row; sections are
     * added to the panel in call order.
     */
    JPanel addSection(String title) {
        JPanel section = new JPanel(new GridLayout(0, 2));
        section.setBorder(BorderFactory.createTitledBorder(title));
        add(section);
        return section;
    }

    void addRow(JPanel section, String label, java.awt.Component control) {
        section.add(new JLabel(label));
        section.add(control);
    }

    /**
     * Puts both report fonts into their choosers, samples and colour swatches.
     */
    void showFontSettings() {
        // Also called after a colour is chosen or a default restored, when the forwarders are
        // attached. JComboBox fires an action event on setSelectedItem and setSelectedIndex, so
        // the font handlers then run and write the shown values back into config.
        ReportFont normal = AppContext.config.getDamageNormalFont();
        ReportFont serious = AppContext.config.getDamageSeriousFont();
        normalFamilyComboBox.setSelectedItem(normal.getFamily());
        normalSizeComboBox.setSelectedItem(Math.round(normal.getSize()));
        // Masking with BOLDITALIC keeps only the bold and italic bits, giving an index from 0 to 3
        // into FONT_STYLES; a BOLD plus UNDERLINE style, for example, shows Bold.
        normalStyleComboBox.setSelectedIndex(normal.getStyle() & com.lowagie.text.Font.BOLDITALIC);
        seriousFamilyComboBox.setSelectedItem(serious.getFamily());
        seriousSizeComboBox.setSelectedItem(Math.round(serious.getSize()));
        seriousStyleComboBox.setSelectedIndex(serious.getStyle() & com.lowagie.text.Font.BOLDITALIC);
        showSample(normal, normalSampleLabel, normalColorLabel);
        showSample(serious, seriousSampleLabel, seriousColorLabel);
    }

    /**
     * The sample is drawn in the screen font nearest to the iText family.
     */
    void showSample(ReportFont font, JLabel sampleLabel, JLabel colorLabel) {
        // Helvetica and any other family fall back to the sans-serif screen font.
        String family = java.awt.Font.SANS_SERIF;
        if (font.getFamily().equals(com.lowagie.text.FontFactory.TIMES_ROMAN)) {
            family = java.awt.Font.SERIF;
        }
        else if (font.getFamily().equals(com.lowagie.text.FontFactory.COURIER)) {
            family = java.awt.Font.MONOSPACED;
        }
        // The iText bold and italic bits have the same values as AWT's BOLD and ITALIC, so the
        // masked style is reused; deriveFont then replaces the size of 1 with the report size as a
        // float.
        sampleLabel.setFont(new java.awt.Font(family, font.getStyle() & com.lowagie.text.Font.BOLDITALIC, 1).deriveFont(font.getSize()));
        sampleLabel.setForeground(font.getColor());
        colorLabel.setBackground(font.getColor());
    }

    void chooseColor(ReportFont font, String title) {
        // A null result means the chooser was cancelled, which leaves the font unchanged.
        Color color = JColorChooser.showDialog(this, title, font.getColor());
        if (color != null) {
            font.setColor(color);
            showFontSettings();
        }
    }

    void closeDialog() {
        // Null when the panel is not inside a window, and then nothing is closed.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }

    void onUsernameAction(ActionEvent e) {
        AppContext.settings.setUsername(usernameField.getText());
    }

    void onPasswordAction(ActionEvent e) {
        // getPassword gives a char array, turned into a String because Settings stores strings.
        AppContext.settings.setPassword(new String(passwordField.getPassword()));
    }

    void onIsnUsernameAction(ActionEvent e) {
        AppContext.settings.setISNUsername(isnUsernameField.getText());
    }

    void onIsnPasswordAction(ActionEvent e) {
        AppContext.settings.setISNPassword(new String(isnPasswordField.getPassword()));
    }

    void onIsnClientURLAction(ActionEvent e) {
        AppContext.settings.setISNClientURL(isnClientURLField.getText());
    }

    void onIsnCompanyKeyAction(ActionEvent e) {
        AppContext.settings.setISNCompanyKey(isnCompanyKeyField.getText());
    }

    void onSyncUsernameAction(ActionEvent e) {
        AppContext.settings.setSyncUsername(syncUsernameField.getText());
    }

    void onSyncPasswordAction(ActionEvent e) {
        AppContext.settings.setSyncPassword(new String(syncPasswordField.getPassword()));
    }

    void onSeparatorItem(ItemEvent e) {
        // A selection change sends a DESELECTED event for the old item and a SELECTED event for
        // the new one; only the latter is stored.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            AppContext.config.setDamagePanelDefaultSeparator(separatorComboBox.getSelectedIndex());
        }
    }

    void onNoPhotosAction(ActionEvent e) {
        // Each photo radio stores its own position in photoRadios.
        AppContext.config.setPhotoReportLayout(0);
    }

    void onPhotosBesideAction(ActionEvent e) {
        AppContext.config.setPhotoReportLayout(1);
    }

    void onPhotosOnCardAction(ActionEvent e) {
        AppContext.config.setPhotoReportLayout(2);
    }

    void onNormalFamilyAction(ActionEvent e) {
        // The config's font object is changed in place, and then only this sample is redrawn.
        AppContext.config.getDamageNormalFont().setFamily((String) normalFamilyComboBox.getSelectedItem());
        showSample(AppContext.config.getDamageNormalFont(), normalSampleLabel, normalColorLabel);
    }

    void onNormalSizeAction(ActionEvent e) {
        // The Integer item becomes the float size that ReportFont keeps; for example, 12 becomes
        // 12.0.
        AppContext.config.getDamageNormalFont().setSize(((Integer) normalSizeComboBox.getSelectedItem()).floatValue());
        showSample(AppContext.config.getDamageNormalFont(), normalSampleLabel, normalColorLabel);
    }

    /**
     * A click on the normal sample gives the normal font its default back.
     */
    void onNormalSampleClicked(MouseEvent e) {
        // A fresh Config supplies the default font, which replaces the object in config instead of
        // being copied into it; showFontSettings then redraws both rows.
        AppContext.config.setDamageNormalFont(new Config().getDamageNormalFont());
        showFontSettings();
    }

    void onNormalColorClicked(MouseEvent e) {
        chooseColor(AppContext.config.getDamageNormalFont(), "Normal Comment Colour");
    }

    void onColumnsChange(ChangeEvent e) {
        // Fires for every spinner change; the stored value stays within the model's range of 0 to
        // 6.
        AppContext.config.setDamagePanelDefaultNumColumns(((Integer) columnsSpinner.getValue()).intValue());
    }

    void onSeriousFamilyAction(ActionEvent e) {
        AppContext.config.getDamageSeriousFont().setFamily((String) seriousFamilyComboBox.getSelectedItem());
        showSample(AppContext.config.getDamageSeriousFont(), seriousSampleLabel, seriousColorLabel);
    }

    void onSeriousSizeAction(ActionEvent e) {
        AppContext.config.getDamageSeriousFont().setSize(((Integer) seriousSizeComboBox.getSelectedItem()).floatValue());
        showSample(AppContext.config.getDamageSeriousFont(), seriousSampleLabel, seriousColorLabel);
    }

    void onAdvancedColorsAction(ActionEvent e) {
        // Modal, so this handler returns only after the advanced colours dialog closes.
        JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(this), "Advanced Colours");
        dialog.setModal(true);
        dialog.setContentPane(new ColorCodec());
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /**
     * Takes the login fields as they are (also without Enter), writes the settings and the
     * configuration to Main.dataFolder and closes the dialog.
     */
    void onSaveAction(ActionEvent e) {
        // postActionEvent sends each field's action to its forwarder, which copies the text into
        // AppContext.settings before it is saved.
        for (int x = 0; x < loginFields.length; x++) {
            loginFields[x].postActionEvent();
        }
        try {
            // Settings is written before config, so if it fails config is not written; on either
            // failure the dialog stays open and the edits are still held in memory.
            AppContext.settings.save();
            AppContext.config.save();
            DebugLog.log("Settings saved in " + Main.dataFolder);
            closeDialog();
        }
        catch (IOException ex) {
            DebugLog.log("Could not save the settings: " + ex);
            JOptionPane.showMessageDialog(this, "The settings could not be saved:\n" + ex.getMessage(),
                                          "Settings", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Drops the changes: the settings and configuration are read again from Main.dataFolder.
     */
    void onCancelAction(ActionEvent e) {
        // Both objects are replaced by freshly loaded ones; for settings this means the defaults
        // when the file is missing or unreadable.
        AppContext.settings = Settings.load();
        AppContext.config = Config.load();
        closeDialog();
    }

    /**
     * A click on the serious sample gives the serious font its default back.
     */
    void onSeriousSampleClicked(MouseEvent e) {
        // Works like the normal sample: the serious font is reset to a new Config's default.
        AppContext.config.setDamageSeriousFont(new Config().getDamageSeriousFont());
        showFontSettings();
    }

    void onNormalStyleAction(ActionEvent e) {
        // The combo box index is the iText style value, as FONT_STYLES states, so Bold Italic
        // stores 3 and any other style bits are replaced.
        AppContext.config.getDamageNormalFont().setStyle(normalStyleComboBox.getSelectedIndex());
        showSample(AppContext.config.getDamageNormalFont(), normalSampleLabel, normalColorLabel);
    }

    void onSeriousColorClicked(MouseEvent e) {
        // Opens the chooser on the serious font's current colour; on OK both rows are redrawn.
        chooseColor(AppContext.config.getDamageSeriousFont(), "Serious Comment Colour");
    }

    void onSeriousStyleAction(ActionEvent e) {
        // Mirrors onNormalStyleAction for the serious font.
        AppContext.config.getDamageSeriousFont().setStyle(seriousStyleComboBox.getSelectedIndex());
        showSample(AppContext.config.getDamageSeriousFont(), seriousSampleLabel, seriousColorLabel);
    }
}
