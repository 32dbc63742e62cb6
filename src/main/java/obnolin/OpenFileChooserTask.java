/*
 * Opens a JavaFX file chooser limited to gif, png, jpg and jpeg files and hands the result to the
 * owner's onFileChosen. The chooser starts in the location last recorded on MediaPanel, or in the
 * user's home directory when none is set.
 */
package obnolin;

import java.io.File;

import javafx.stage.FileChooser;

class OpenFileChooserTask implements Runnable
{
    final MediaPanel owner;

    OpenFileChooserTask(MediaPanel owner)
    {
        this.owner=owner;
    }

    public void run()
    {
        final FileChooser fileChooser = new FileChooser();
        String initialDirectory=System.getProperty("user.home");
        if(MediaPanel.directory!=null)
        {
            DebugLog.log("directoryName != null");
            // The shared path may be a directory or a previously chosen file. For a file, its
            // parent folder becomes the starting point.
            if (MediaPanel.directory.isDirectory())
            {
                DebugLog.log("directory before setting: " + MediaPanel.directory);
                initialDirectory = MediaPanel.directory.getAbsolutePath();
                DebugLog.log("directory after setting initialDirectory: " + initialDirectory);
            }
            else
            {
                DebugLog.log("file before setting: " + MediaPanel.directory);
                initialDirectory = MediaPanel.directory.getParent();
                DebugLog.log("file after setting initialDirectory: " + initialDirectory);
            }
        }

        fileChooser.setInitialDirectory(new File(initialDirectory));
        DebugLog.log("parentDirectory: " + fileChooser.getInitialDirectory().getAbsolutePath());
        FileChooser.ExtensionFilter filter = new FileChooser.ExtensionFilter("Image Files (gif,png,jpg,jpeg)",
                new String[]{"*.gif", "*.png", "*.jpg", "*.jpeg"});
        fileChooser.getExtensionFilters().add(filter);
        DebugLog.log("Extensions Set");

        DebugLog.log("Opening FileChooser");
        // Blocks until the dialog closes and, having no owner window, is not tied to any stage. A
        // cancelled dialog yields null, and that null is still passed on.
        File file=fileChooser.showOpenDialog(null);

        owner.onFileChosen(file);

        DebugLog.log("Opened FileChooser");
    }
}
