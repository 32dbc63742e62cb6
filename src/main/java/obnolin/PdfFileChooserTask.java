/*
 * Shows a JavaFX open dialog that starts in the working directory and lists .pdf files, then hands
 * the chosen File to the callback; showOpenDialog returns null on cancel, and that null is passed
 * on.
 */
package obnolin;

import java.io.File;

import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

class PdfFileChooserTask implements Runnable {
	final FileChooserCallback fcc;
	PdfFileChooserTask(FileChooserCallback fcc) { this.fcc = fcc; }
    public void run() {
    	FileChooser fc = new FileChooser();
    	fc.setInitialDirectory(new File("."));
    	DebugLog.log("parentDirectory: " + fc.getInitialDirectory().getAbsolutePath());
    	ExtensionFilter ef = new ExtensionFilter("PDF Files(*.pdf)", "*.pdf");
    	fc.getExtensionFilters().add(ef);
    	DebugLog.log("Extensions Set");
    	DebugLog.log("Opening FileChooser");
    	fcc.onFileChosen(fc.showOpenDialog(null));
    	DebugLog.log("Opened FileChooser");
    }
}
