package com.obnolin.mobilehipplugin.archive;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and inspection files (*.hzf) in a file chooser.
 */
public class InspectionFileFilter extends FileFilter {
    public static final String FILE_EXTENSION = "hzf";

    /**
     * Folders always pass so the user can browse into them. The extension test ignores case, so
     * "A.HZF" passes too.
     */
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith("." + FILE_EXTENSION);
    }

    public String getDescription() {
        return "Inspection Files (*." + FILE_EXTENSION + ")";
    }
}
