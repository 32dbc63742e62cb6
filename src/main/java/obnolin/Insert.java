package obnolin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeSet;

/**
 * A named list of choices that a comment can carry, e.g. "<<Room>>" with Kitchen, Bathroom and so
 * on. The inserts are read once from the resource Inserts.properties (name=choice,choice,...).
 */
public class Insert {
    /**
     * Read on first use by getInserts and reused after that.
     */
    static Properties inserts;
    String name;
    String[] choices;

    Insert(String name, String[] choices) {
        this.name = name;
        this.choices = choices;
    }

    static Properties getInserts() {
        if (inserts == null) {
            inserts = new Properties();
            try {
                InputStream in = Insert.class.getResourceAsStream("Inserts.properties");
                inserts.load(in);
                in.close();
            }
            catch (IOException ex) {
                // No retry follows, because inserts is already set and later calls return whatever
                // was read.
                DebugLog.log("Could not read the inserts: " + ex);
            }
        }
        return inserts;
    }

    /**
     * The insert for a name written with its chevrons, e.g. "<<Room>>", or null if there is none.
     */
    public static Insert getInsertWithName(String insertName) {
        if (!insertName.startsWith("<<") || !insertName.endsWith(">>")) {
            return null;
        }
        // Strips the chevrons, so "<<Room>>" looks up the key Room.
        String choices = getInserts().getProperty(insertName.substring(2, insertName.length() - 2));
        if (choices == null) {
            return null;
        }
        // The choices keep their spaces here, and getInsertCombobox trims them.
        return new Insert(insertName, choices.split(","));
    }

    /**
     * The names of all inserts, with their chevrons, in alphabetical order.
     */
    public static String[] getInsertNames() {
        // The TreeSet gives the alphabetical order.
        TreeSet names = new TreeSet();
        for (Object key : getInserts().keySet()) {
            names.add("<<" + key + ">>");
        }
        return (String[]) names.toArray(new String[0]);
    }

    /**
     * A new combo box named after the insert, with an empty first choice before the insert's
     * choices.
     */
    public CommentComboBox getInsertCombobox() {
        String[] items = new String[choices.length + 1];
        // The empty first item allows no choice to be made, so n choices give n+1 items.
        items[0] = "";
        for (int i = 0; i < choices.length; i++) {
            items[i + 1] = choices[i].trim();
        }
        return new CommentComboBox(name, items);
    }
}
