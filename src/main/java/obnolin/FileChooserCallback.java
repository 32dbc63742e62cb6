package obnolin;

import java.io.File;

/**
 * Called with the file a chooser returned, or null when it was cancelled.
 */
public interface FileChooserCallback {
    /**
     * Check file for null before use, since a cancelled chooser passes null.
     */
    void onFileChosen(File file);
}
