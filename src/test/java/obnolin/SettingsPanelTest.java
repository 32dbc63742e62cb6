/*
 * Builds the main window on the event thread over a fresh temporary data folder for each test. It
 * then drives SettingsPanel and ColorCodec and checks the results in AppContext.settings and
 * AppContext.config. Each test body runs inside invokeAndWait, so a failed assertion surfaces as
 * an InvocationTargetException and fails the test. The colour test also checks that an edited
 * advanced colour appears in the text context menu and can be applied.
 */
package obnolin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Options > Settings... and the advanced colours, on a main window whose data folder is a
 * temporary one.
 */
class SettingsPanelTest {
    @TempDir
    Path dataDir;
    String oldDataFolder;

    @BeforeEach
    void buildWindow() throws Exception {
        // Saved so restoreDataFolder can put back the folder other test classes use.
        oldDataFolder = Main.dataFolder;
        Main.dataFolder = dataDir.toString();
        // invokeAndWait returns only after the window exists, so each test starts from a fully
        // built window.
        SwingUtilities.invokeAndWait(() -> Main.createMainWindow());
    }

    @AfterEach
    void restoreDataFolder() {
        Main.dataFolder = oldDataFolder;
    }

    @Test
    void savedSettingsLastAndNewPanelsTakeTheDefaultSeparator() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            SettingsPanel settingsPanel = new SettingsPanel();
            // typed without Enter: Save takes it
            settingsPanel.isnUsernameField.setText("inspector7");
            settingsPanel.separatorComboBox.setSelectedIndex(3);
            settingsPanel.saveButton.doClick();
            // Reloading both from disk proves Save wrote the values to disk rather than only
            // changing them in memory.
            AppContext.settings = Settings.load();
            AppContext.config = Config.load();
            assertEquals("inspector7", AppContext.settings.getISNUsername());
            assertEquals(3, AppContext.config.getDamagePanelDefaultSeparator());
            // Index 3 of the separator combo becomes the default, and a panel created afterwards
            // starts with separator choice 3.
            assertEquals(3, new DamagePanel("Porch", true, AppContext.nextPanelId++).getSeparatorChoice());
        });
    }

    @Test
    void cancelDropsTheChanges() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            SettingsPanel settingsPanel = new SettingsPanel();
            settingsPanel.usernameField.setText("changed");
            // postActionEvent fires the field's action as Enter would, so the new name reaches
            // AppContext.settings before any Save.
            settingsPanel.usernameField.postActionEvent();
            settingsPanel.photosOnCardRadio.doClick();
            assertEquals("changed", AppContext.settings.getUsername());
            // The radio click takes effect at once and sets photo layout 2.
            assertEquals(2, AppContext.config.getPhotoReportLayout());
            settingsPanel.cancelButton.doClick();
            // Cancel brings back the values from when the panel opened: an empty username and
            // layout 0 in a fresh data folder.
            assertEquals("", AppContext.settings.getUsername());
            assertEquals(0, AppContext.config.getPhotoReportLayout());
        });
    }

    @Test
    void editedColourIsStoredAndOfferedAsTextColour() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ColorCodec codec = new ColorCodec();
            // Row 0's colour cell cannot be edited, which keeps the first colour fixed.
            assertFalse(codec.table.isCellEditable(0, 1));
            codec.table.editCellAt(1, 1);
            // The color field is set directly rather than through a chooser; stopCellEditing then
            // stores it as "r,g,b" in the advanced colours.
            ColorCodec.ColorCellEditor editor = (ColorCodec.ColorCellEditor) codec.table.getCellEditor();
            editor.color = new Color(10, 20, 30);
            editor.stopCellEditing();
            assertEquals("10,20,30", AppContext.settings.getAdvancedColors().get(1));
            JTextField field = new JTextField();
            JPopupMenu popup = new ContextMenuListener().getPopupMenu(field);
            JMenuItem chosen = null;
            // Scans the popup for the Text Colour submenu and takes its item 1, which should match
            // advanced colour row 1; chosen stays null if the submenu is missing.
            for (Component item : popup.getComponents()) {
                if (item instanceof JMenu && ((JMenu) item).getText().equals("Text Colour")) {
                    chosen = ((JMenu) item).getItem(1);
                }
            }
            assertEquals("10,20,30", chosen.getActionCommand());
            chosen.doClick();
            assertEquals(new Color(10, 20, 30), field.getForeground());
            // row 0 stays black when removed with the others
            codec.table.selectAll();
            codec.removeButton.doClick();
            // After removing every row, only row 0 is left, still "0,0,0".
            assertEquals(1, AppContext.settings.getAdvancedColors().size());
            assertEquals("0,0,0", AppContext.settings.getAdvancedColors().get(0));
        });
    }
}
