/*
 * Builds the main Swing window and the menu actions behind it. main hands createMainWindow to the
 * Swing thread, which fixes the data folder, loads settings and config, starts JavaFX once, then
 * builds the tabs, a first report page and the menus. Report pages are simply the tabs of the
 * shared tabbedPane that are ReportSection instances, and other classes read them back through
 * getReportSections. File menu items hop to the JavaFX thread for a chooser and back to the Swing
 * thread for their job, while uploads run on their own thread behind a ProgressDialog. mainFrame
 * and tabbedPane are set only by createMainWindow, so everything else here needs it called first.
 */
package obnolin;

import com.obnolin.mobilehipplugin.archive.CloudSyncPanel;
import com.obnolin.mobilehipplugin.archive.InspectionFileFilter;

import obnolin.glossary.GlossaryPrintOptionsPanel;
import obnolin.glossary.GlossaryTerms;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Vector;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.stage.FileChooser;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program: loads the settings, starts the JavaFX toolkit for the file choosers and the
 * video player, and shows the main window with its pages and menus.
 */
public class Main {
    public static JFrame mainFrame;
    /**
     * The data folder: settings, glossary, agents, and Temp for unpacked files.
     */
    public static String dataFolder;
    /**
     * Holds the fixed Inspection and Quick Inspection tabs followed by the report pages;
     * getReportSections tells the two kinds apart by type.
     */
    public static JTabbedPane tabbedPane;
    /**
     * The last PDF report written, which Upload Report to ISN sends.
     */
    public static File lastPdfFile;
    /**
     * Guards startJavaFx so the toolkit is started at most once per run.
     */
    static boolean javaFxStarted = false;

    public static void main(String[] args) {
        // Swing components are built on the event dispatch thread, so the whole window is created
        // inside invokeLater.
        SwingUtilities.invokeLater(() -> createMainWindow().setVisible(true));
    }

    public static void startJavaFx() {
        if (!javaFxStarted) {
            // Creating a JFXPanel starts the JavaFX toolkit as a side effect; the
            // Platform.runLater calls used for choosers and video need it running.
            new JFXPanel();
            // Without this the JavaFX runtime would shut down once its last window, such as a
            // chooser or the video pop-up, closed, and later runLater calls would never run.
            Platform.setImplicitExit(false);
            javaFxStarted = true;
        }
    }

    /**
     * Builds the main window without showing it: the Inspection and Quick Inspection tabs, a first
     * report page with one damage panel of sample comments and one media panel, and the menus.
     */
    public static JFrame createMainWindow() {
        // Only a folder not already set is defaulted, so a caller may set dataFolder before
        // building the window.
        if (dataFolder == null) {
            dataFolder = AppContext.installPath + "/Data";
        }
        // Creates the data folder and its Temp folder when missing; existing folders are left as
        // they are.
        new File(dataFolder, "Temp").mkdirs();
        // Settings and config are loaded before any page or menu exists, so menu actions such as
        // Cloud Sync and the PDF writer find AppContext filled in.
        AppContext.settings = Settings.load();
        AppContext.config = Config.load();
        startJavaFx();
        mainFrame = new JFrame("Inspection Reports");
        mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        tabbedPane = new JTabbedPane();
        tabbedPane.addTab("Inspection", new JScrollPane(new InspectionForm()));
        tabbedPane.addTab("Quick Inspection", new InspectionPanel());
        ReportSection startPage = new ReportSection("General");
        // Takes the next free panel id and advances the counter; media panels link their photos to
        // a damage panel by this id.
        DamagePanel damagePanel = new DamagePanel("Roof", true, AppContext.nextPanelId++);
        // An unreadable resource leaves the panel with an empty comment list rather than stopping
        // start-up.
        damagePanel.loadPanel(readSampleComments());
        startPage.addDamagePanel(damagePanel);
        startPage.addMediaPanel(new MediaPanel());
        // Added after its panels exist, so addReportSection can name them and apply the current
        // Edit Mode.
        addReportSection(startPage);
        mainFrame.setContentPane(tabbedPane);
        mainFrame.setJMenuBar(createMenuBar());
        mainFrame.setSize(new Dimension(1100, 750));
        return mainFrame;
    }

    /**
     * Reads sample_comments.txt from the classpath beside this class as UTF-8, one comment per
     * line, skipping empty lines; lines of only spaces are kept. Any failure, a missing resource
     * included, is logged and returns the lines read so far, possibly none.
     */
    static Vector readSampleComments() {
        Vector comments = new Vector();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Main.class.getResourceAsStream("sample_comments.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    comments.add(line);
                }
            }
        }
        catch (Exception ex) {
            DebugLog.log("Could not read the sample comments: " + ex);
        }
        return comments;
    }

    /**
     * Returns a new list of the report-page tabs in tab order, which is the order PdfReport
     * numbers them in; the two fixed tabs are never included.
     */
    public static ArrayList<ReportSection> getReportSections() {
        ArrayList<ReportSection> sections = new ArrayList<ReportSection>();
        for (int x = 0; x < tabbedPane.getTabCount(); x++) {
            if (tabbedPane.getComponentAt(x) instanceof ReportSection) {
                sections.add((ReportSection) tabbedPane.getComponentAt(x));
            }
        }
        return sections;
    }

    /**
     * Adds the page as a tab. It is hidden before it is added (addTab hides it only afterwards), so
     * its damage panels size their lists when the tab is first chosen, once it is laid out. Its
     * damage panels take its name and the current Edit Mode.
     */
    public static void addReportSection(ReportSection section) {
        section.setVisible(false);
        tabbedPane.addTab(section.getTitle(), section);
        tabbedPane.validate();
        for (DamagePanel damagePanel : section.damagePanels) {
            damagePanel.setPanelName();
            damagePanel.ratingOrEdit(MediaPanel.editMode);
        }
    }

    /**
     * Works on the copy from getReportSections, so removing tabs while looping is fine. Dropping
     * the pages' panels from the static DamagePanel and SelectionPanel lists stops setEditMode
     * from reaching panels no longer shown; the two fixed tabs remain.
     */
    public static void clearReportSections() {
        for (ReportSection section : getReportSections()) {
            tabbedPane.remove(section);
            DamagePanel.damagePanelList.removeAll(section.damagePanels);
            SelectionPanel.selectionPanelList.removeAll(section.selectionPanels);
        }
    }

    static JMenuItem addItem(JMenu menu, String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        menu.add(item);
        return item;
    }

    /**
     * A file job: what a menu item does with the file chosen for it.
     */
    interface FileJob {
        void run(File file) throws Exception;
    }

    /**
     * A menu item that asks for a file of the given extension, then does its job on it, showing the
     * error if it fails.
     */
    static void addFileItem(JMenu menu, String text, String extension, boolean save, String errorMessage, FileJob job) {
        // chooseFile returns at once, so the job runs later on the Swing thread; its exceptions
        // are caught here in the callback, not by the menu's listener.
        addItem(menu, text, e -> chooseFile(extension, save, file -> {
                try {
                    job.run(file);
                }
                catch (Exception ex) {
                    showError(errorMessage, ex);
                }
            }));
    }

    static JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        addItem(fileMenu, "New Page...", e -> WizardPanel.newPage());
        addItem(fileMenu, "Edit Page...", e -> WizardPanel.editPage());
        fileMenu.addSeparator();
        // Open, Save and Import share the inspection extension; only Save passes true, so a name
        // typed without the extension gets it added.
        addFileItem(fileMenu, "Open Inspection...", InspectionFileFilter.FILE_EXTENSION, false, "The inspection could not be opened", file -> InspectionFile.open(file));
        addFileItem(fileMenu, "Save Inspection...", InspectionFileFilter.FILE_EXTENSION, true, "The inspection could not be saved", file -> InspectionFile.save(file));
        addFileItem(fileMenu, "Import Inspection...", InspectionFileFilter.FILE_EXTENSION, false, "The inspection could not be imported", file -> InspectionFile.importInto(file));
        // The confirmation appears only when write returns normally; any exception skips it and
        // goes to showError. A successful write also becomes lastPdfFile.
        addFileItem(fileMenu, "Create PDF Report...", "pdf", true, "The report could not be written", file -> {
            PdfReport.write(file);
            JOptionPane.showMessageDialog(mainFrame, "The report was written to " + file);
        });
        // Starts unchecked, matching MediaPanel.editMode's initial false; each toggle passes the
        // new check state to setEditMode.
        JCheckBoxMenuItem editModeItem = new JCheckBoxMenuItem("Edit Mode");
        editModeItem.addActionListener(e -> setEditMode(editModeItem.isSelected()));
        fileMenu.add(editModeItem);
        fileMenu.addSeparator();
        addItem(fileMenu, "Exit", e -> System.exit(0));
        menuBar.add(fileMenu);

        JMenu optionsMenu = new JMenu("Options");
        addItem(optionsMenu, "Settings...", e -> SettingsPanel.showDialog());
        addItem(optionsMenu, "Glossary Print Options...", e -> {
            GlossaryPrintOptionsPanel optionsPanel = new GlossaryPrintOptionsPanel();
            // The options are saved only on OK; Cancel or closing the dialog discards the panel's
            // changes.
            if (JOptionPane.showConfirmDialog(mainFrame, optionsPanel, "Glossary Print Options",
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
                optionsPanel.save();
            }
        });
        addItem(optionsMenu, "Glossary Terms...", e -> GlossaryTerms.showDialog());
        menuBar.add(optionsMenu);

        JMenu internetMenu = new JMenu("Internet");
        // The PDF chooser runs on the JavaFX thread, and its result is posted back to the Swing
        // thread because uploadReport shows Swing dialogs.
        addItem(internetMenu, "Upload Report...", e -> Platform.runLater(new PdfFileChooserTask(
            file -> SwingUtilities.invokeLater(() -> uploadReport(file)))));
        addItem(internetMenu, "Import Data From ISN...", e -> {
            // Prefilled with the current order id; Cancel returns null and keeps the old one,
            // while any entered text is stored trimmed.
            String orderId = JOptionPane.showInputDialog(mainFrame, "ISN order id:", AppContext.isnOrderId);
            if (orderId != null) {
                AppContext.isnOrderId = orderId.trim();
            }
        });
        addItem(internetMenu, "Upload Report to ISN...", e -> {
            // Reuses the last PDF written this run if it is still on disk; otherwise the user
            // picks a PDF.
            if (lastPdfFile != null && lastPdfFile.exists()) {
                uploadReportToIsn(lastPdfFile);
            }
            else {
                Platform.runLater(new PdfFileChooserTask(
                    file -> SwingUtilities.invokeLater(() -> uploadReportToIsn(file))));
            }
        });
        addItem(internetMenu, "Cloud Sync...", e -> {
            // A non-modal dialog, so the main window stays usable during sync; the panel gets the
            // stored sync credentials and the Temp folder path with a trailing slash.
            JDialog dialog = new JDialog(mainFrame, "Cloud Sync", false);
            dialog.setContentPane(new CloudSyncPanel(AppContext.settings.getSyncUsername(),
                AppContext.settings.getSyncPassword(), dataFolder + "/Temp/"));
            dialog.pack();
            dialog.setLocationRelativeTo(mainFrame);
            dialog.setVisible(true);
        });
        menuBar.add(internetMenu);
        return menuBar;
    }

    /**
     * Edit Mode shows the edit controls of every damage, selection and media panel.
     */
    static void setEditMode(boolean editMode) {
        MediaPanel.setEditMode(editMode);
        SelectionPanel.setEditMode(editMode);
        // Reaches every damage panel in the static list, report pages and others alike, not only
        // those of report pages.
        for (int x = 0; x < DamagePanel.damagePanelList.size(); x++) {
            ((DamagePanel) DamagePanel.damagePanelList.get(x)).ratingOrEdit(editMode);
        }
        // Showing and hiding edit controls changes component sizes, so the frame is laid out and
        // repainted again.
        mainFrame.validate();
        mainFrame.repaint();
    }

    /**
     * Shows a JavaFX open or save chooser and hands the chosen file, if any, to the callback on the
     * Swing thread.
     */
    static void chooseFile(String extension, boolean save, FileChooserCallback callback) {
        // A JavaFX FileChooser must be created and shown on the JavaFX thread, hence runLater.
        Platform.runLater(() -> {
            FileChooser fileChooser = new FileChooser();
            fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter(
                extension.toUpperCase() + " Files (*." + extension + ")", "*." + extension));
            File chosen = save ? fileChooser.showSaveDialog(null) : fileChooser.showOpenDialog(null);
            // Cancel gives null, and then the callback is never called. For a save with extension
            // pdf, a typed name house becomes house.pdf, while house.pdf is kept as it is.
            if (chosen != null) {
                // A save chooser may return the typed name without the extension.
                File file = save && !chosen.getName().endsWith("." + extension)
                    ? new File(chosen.getPath() + "." + extension) : chosen;
                // The callback touches Swing, so it is posted back to the Swing thread.
                SwingUtilities.invokeLater(() -> callback.onFileChosen(file));
            }
        });
    }

    /**
     * The log gets the exception's full string; the dialog shows only its message, under the given
     * text.
     */
    static void showError(String message, Exception ex) {
        DebugLog.log(message + ": " + ex);
        JOptionPane.showMessageDialog(mainFrame, message + ":\n" + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }

    static void uploadReport(File pdfFile) {
        if (pdfFile == null) {
            return;
        }
        // Closing either yes/no question counts as No; only the paid question can cancel the
        // upload.
        boolean sendClientEmail = JOptionPane.showConfirmDialog(mainFrame, "E-mail the report to the client?",
            "Upload Report", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
        boolean sendAgentEmail = JOptionPane.showConfirmDialog(mainFrame, "E-mail the report to the agent?",
            "Upload Report", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
        String[] paidChoices = {"Not Paid", "Paid"};
        // Returns the index of the chosen option, 0 for Not Paid and 1 for Paid, or -1 when the
        // dialog is closed, which ends the upload below.
        int paidStatus = JOptionPane.showOptionDialog(mainFrame, "Has the client paid?", "Upload Report",
            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, paidChoices, paidChoices[0]);
        if (paidStatus < 0) {
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(mainFrame, "Upload Report");
        progressDialog.setVisible(true);
        // The upload runs off the Swing thread so the progress dialog can update; the dialog is
        // closed here only when the uploader returns false, and otherwise left to the uploader.
        new Thread(() -> {
            if (!ReverseServletUploader.uploadReport(progressDialog, pdfFile, sendClientEmail, sendAgentEmail, paidStatus)) {
                progressDialog.close();
            }
        }).start();
    }

    static void uploadReportToIsn(File pdfFile) {
        if (pdfFile == null) {
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(mainFrame, "Upload Report to ISN");
        progressDialog.setVisible(true);
        new Thread(() -> {
            // As in uploadReport, a false result closes the progress dialog from this background
            // thread; a true result leaves it open here.
            if (!IsnReportUploader.uploadReport(progressDialog, pdfFile)) {
                progressDialog.close();
            }
        }).start();
    }
}
