/*
 * Holds how reports and damage panels look and stores them with java.beans XML encoding. load
 * reads config.xml from Main.dataFolder and falls back to a new default instance; save writes the
 * whole bean back to the same file.
 */
package obnolin;

import java.awt.Color;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bean class: how reports and damage panels look. Saved as XML in Main.dataFolder.
 */
public class Config {
    private int photoReportLayout = 0;
    private int damagePanelDefaultSeparator = 0;
    /**
     * 0 lets the status list choose one or two columns by itself.
     */
    public int damagePanelDefaultNumColumns = 0;
    private ReportFont damageNormalFont = new ReportFont();
    /**
     * The serious font defaults to bold red, while the normal font takes ReportFont's no-argument
     * defaults.
     */
    private ReportFont damageSeriousFont = new ReportFont(com.lowagie.text.Font.BOLD, Color.red);

    static File getFile() {
        return new File(Main.dataFolder, "config.xml");
    }

    /**
     * Reads the saved configuration, or gives the defaults when none is saved.
     */
    public static Config load() {
        // A missing file is the normal first run, so it gives the defaults without logging.
        if (!getFile().exists()) {
            return new Config();
        }
        try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(getFile())))) {
            // XMLDecoder rebuilds the bean through the no-argument constructor and its setters, so
            // any property absent from the file keeps its field initializer.
            return (Config) decoder.readObject();
        }
        catch (Exception ex) {
            DebugLog.log("Could not read the configuration: " + ex);
            return new Config();
        }
    }

    public void save() throws IOException {
        // XMLEncoder writes only the properties that differ from a newly constructed Config, so
        // changing an initializer above also changes what unsaved properties load as.
        try (XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(getFile())))) {
            encoder.writeObject(this);
        }
    }

    public int getPhotoReportLayout() {
        return photoReportLayout;
    }

    public void setPhotoReportLayout(int photoReportLayout) {
        this.photoReportLayout = photoReportLayout;
    }

    public int getDamagePanelDefaultSeparator() {
        return damagePanelDefaultSeparator;
    }

    public void setDamagePanelDefaultSeparator(int damagePanelDefaultSeparator) {
        this.damagePanelDefaultSeparator = damagePanelDefaultSeparator;
    }

    public int getDamagePanelDefaultNumColumns() {
        return damagePanelDefaultNumColumns;
    }

    public void setDamagePanelDefaultNumColumns(int damagePanelDefaultNumColumns) {
        this.damagePanelDefaultNumColumns = damagePanelDefaultNumColumns;
    }

    public ReportFont getDamageNormalFont() {
        return damageNormalFont;
    }

    public void setDamageNormalFont(ReportFont damageNormalFont) {
        this.damageNormalFont = damageNormalFont;
    }

    public ReportFont getDamageSeriousFont() {
        return damageSeriousFont;
    }

    public void setDamageSeriousFont(ReportFont damageSeriousFont) {
        this.damageSeriousFont = damageSeriousFont;
    }
}
