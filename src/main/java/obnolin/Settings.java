/*
 * Holds the saved logins and a list of advanced colour strings as a JavaBean, written to and read
 * from an XML file in Main.dataFolder by the java.beans XMLEncoder and XMLDecoder. These work
 * through the public no-argument constructor and the get/set pairs, so the property names in the
 * file come from the method names. Renaming an accessor therefore changes the stored property
 * name.
 */
package obnolin;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bean class: the logins of the report portal, ISN and cloud sync, and the advanced colours.
 * Saved as XML in Main.dataFolder.
 */
public class Settings {
    private String username = "";
    private String password = "";
    private String ISNUsername = "";
    private String ISNPassword = "";
    private String ISNClientURL = "";
    private String ISNCompanyKey = "";
    private String syncUsername = "";
    private String syncPassword = "";
    /**
     * A mutable copy of four defaults, so the list handed out by getAdvancedColors can be edited
     * in place.
     */
    private List<String> advancedColors = new ArrayList<String>(List.of("0,0,0", "255,0,0", "0,0,255", "0,128,0"));

    static File getFile() {
        return new File(Main.dataFolder, "settings.xml");
    }

    /**
     * Reads the saved settings, or gives the defaults when none are saved.
     */
    public static Settings load() {
        // A missing file is not an error; the field defaults are returned.
        if (!getFile().exists()) {
            return new Settings();
        }
        try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(getFile())))) {
            // Any Exception while reading, such as an empty or malformed file or an object that is
            // not a Settings, also falls back to the defaults, so load does not throw for these.
            return (Settings) decoder.readObject();
        }
        catch (Exception ex) {
            DebugLog.log("Could not read the settings: " + ex);
            return new Settings();
        }
    }

    public void save() throws IOException {
        // Overwrites the whole file. The IOException comes from opening the file, for example in a
        // missing folder, while XMLEncoder hands its own write problems to its exception listener
        // instead of throwing.
        try (XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(getFile())))) {
            // Properties still equal to a new Settings' values are left out of the file and come
            // back from the field defaults on load.
            encoder.writeObject(this);
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getISNUsername() {
        return ISNUsername;
    }

    public void setISNUsername(String ISNUsername) {
        this.ISNUsername = ISNUsername;
    }

    public String getISNPassword() {
        return ISNPassword;
    }

    public void setISNPassword(String ISNPassword) {
        this.ISNPassword = ISNPassword;
    }

    public String getISNClientURL() {
        return ISNClientURL;
    }

    public void setISNClientURL(String ISNClientURL) {
        this.ISNClientURL = ISNClientURL;
    }

    public String getISNCompanyKey() {
        return ISNCompanyKey;
    }

    public void setISNCompanyKey(String ISNCompanyKey) {
        this.ISNCompanyKey = ISNCompanyKey;
    }

    public String getSyncUsername() {
        return syncUsername;
    }

    public void setSyncUsername(String syncUsername) {
        this.syncUsername = syncUsername;
    }

    public String getSyncPassword() {
        return syncPassword;
    }

    public void setSyncPassword(String syncPassword) {
        this.syncPassword = syncPassword;
    }

    public List<String> getAdvancedColors() {
        return advancedColors;
    }

    public void setAdvancedColors(List<String> advancedColors) {
        this.advancedColors = advancedColors;
    }
}
