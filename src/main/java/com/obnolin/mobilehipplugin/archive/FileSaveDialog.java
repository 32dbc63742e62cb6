package com.obnolin.mobilehipplugin.archive;

import obnolin.DebugLog;
import obnolin.Main;

import java.io.File;

import javafx.stage.FileChooser;

/**
 * Runs on the JavaFX thread: asks where to save a downloaded inspection and passes the file, or
 * null on cancel, to the cloud sync panel.
 */
class FileSaveDialog implements Runnable {
    final CloudSyncPanel owner;
    final String name;

    FileSaveDialog(CloudSyncPanel owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public void run() {
        FileChooser fileChooser = new FileChooser();
        // The start folder is set only when it exists as a directory; otherwise the chooser keeps
        // its own default.
        if (Main.dataFolder != null && new File(Main.dataFolder).isDirectory()) {
            fileChooser.setInitialDirectory(new File(Main.dataFolder));
        }
        fileChooser.setInitialFileName(name + "." + InspectionFileFilter.FILE_EXTENSION);
        fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Inspection Files (*.hzf)", "*." + InspectionFileFilter.FILE_EXTENSION));
        DebugLog.log("Opening save FileChooser");
        // Blocks until the user picks a file or cancels. A null owner leaves the dialog unowned,
        // and cancel passes null on.
        owner.setMobileFile(fileChooser.showSaveDialog(null));
    }
}
