package obnolin;

/**
 * Names a damage panel or a selection panel by its name and id.
 */
public class DPSPInfo {
    String name;
    int id;
    boolean isDamagePanel;

    public DPSPInfo(String name, int id, boolean isDamagePanel) {
        this.name = name;
        this.id = id;
        this.isDamagePanel = isDamagePanel;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isDamagePanel() {
        return isDamagePanel;
    }

    /**
     * Lists show the name. isDamagePanel tells which kind of panel the id belongs to.
     */
    public String toString() {
        return name;
    }
}
