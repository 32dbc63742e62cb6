package obnolin;

/**
 * The program's shared state: settings, report configuration, the working folder, the ISN order
 * and the one counter that hands out panel ids.
 */
public class AppContext {
    public static Settings settings = new Settings();
    public static Config config = new Config();
    /**
     * This is the working directory the program was started in.
     */
    public static String installPath = System.getProperty("user.dir");
    public static String isnOrderId = "";
    /**
     * The first id handed out is 1.
     */
    public static int nextPanelId = 1;
}
