package com.obnolin.mobilehipplugin.archive;

/**
 * An entry of a cloud list (a template or an inspection): the id the server knows it by and the
 * name shown in the list.
 */
public class ListItem {
    private String id;
    private String name;

    public ListItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Lists and combo boxes show the name, while getId gives the server id.
     */
    public String toString() {
        return name;
    }
}
