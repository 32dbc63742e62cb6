package obnolin;

import java.awt.Color;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Logging, the resource bundles, and the helpers for colour codes and notes in comments.
 * A comment may carry a colour code "||CODE||", where CODE is ColorCodec.encode(color), and notes in
 * braces "{...}".
 */
public class DebugLog {
    /**
     * The bundles load when the class is first used, and a missing bundle fails that load.
     */
    public static ResourceBundle resourceBundle = ResourceBundle.getBundle("obnolin.Resources");
    public static ResourceBundle descriptionResources = ResourceBundle.getBundle("obnolin.Descriptions");
    public static ResourceBundle labelResources = ResourceBundle.getBundle("obnolin.Labels");

    public static void log(String message) {
        System.out.println(message);
    }

    /**
     * Returns the bundle's text for the key, or the key itself when the bundle has none.
     */
    public static String getString(String key, ResourceBundle bundle) {
        try {
            return bundle.getString(key);
        }
        catch (MissingResourceException ex) {
            // A missing key shows as the key itself instead of failing the caller.
            return key;
        }
    }

    /**
     * The colour of the first "||CODE||" in the text. Throws NumberFormatException when CODE is not
     * a whole number.
     */
    public static Color parseColorCode(String text) {
        // In "Rust ||-65536|| stain" start is 7 and end is 13, so the code read is "-65536".
        int start = text.indexOf("||") + 2;
        int end = text.indexOf("||", start);
        // True keeps the top byte as alpha, so -65536 gives opaque red.
        return new Color(Integer.parseInt(text.substring(start, end).trim()), true);
    }

    public static String stripColorCode(String text) {
        // Removes every "||...||" whose inside holds no '|'.
        return text.replaceAll("\\|\\|[^|]*\\|\\|", "");
    }

    /**
     * The text without its notes, and without the white space just before each note.
     */
    public static String removeNotes(String text) {
        // "Crack {see photo}" becomes "Crack".
        return text.replaceAll("\\s*\\{[^}]*\\}", "");
    }

    /**
     * The "r,g,b" form used by the advanced colours list.
     */
    public static String colorToString(Color color) {
        // The alpha is dropped.
        return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
    }

    public static Color stringToColor(String text) {
        String[] parts = text.split(",");
        // Fewer than three parts throw ArrayIndexOutOfBoundsException, and parts after the third
        // are ignored.
        return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                         Integer.parseInt(parts[2].trim()));
    }
}
