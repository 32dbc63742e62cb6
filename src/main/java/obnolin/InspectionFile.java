package obnolin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obnolin.mobilehipplugin.archive.InspectionPackager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The inspection file (.hzf): a zip of inspection.json, which holds the report pages, and the
 * media files it names. Save writes it, Open replaces the report pages with it, and Import merges
 * it into them.
 */
public class InspectionFile {
    static ObjectMapper mapper = new ObjectMapper();

    public static void save(File file) throws IOException {
        ObjectNode root = mapper.createObjectNode();
        // The field names written here are the ones buildPage, getDamageInfo and importInto read
        // back, so keep them in step.
        ArrayNode pages = root.putArray("pages");
        // The media files by the name they take in the zip.
        HashMap<String, File> mediaFiles = new HashMap<String, File>();
        for (ReportSection section : Main.getReportSections()) {
            ObjectNode page = pages.addObject();
            page.put("title", section.getTitle());
            ArrayNode damagePanels = page.putArray("damagePanels");
            for (DamagePanel panel : section.damagePanels) {
                DamagePanelInfo info = panel.getDamageInfo();
                ObjectNode damagePanel = damagePanels.addObject();
                damagePanel.put("name", panel.getDamageName());
                damagePanel.put("id", info.getId());
                damagePanel.put("description", info.getDescription());
                damagePanel.put("separator", info.getSeparatorChoice());
                ArrayNode ratings = damagePanel.putArray("ratings");
                for (boolean rating : info.getRatings()) {
                    ratings.add(rating);
                }
                // "red" and "black" are always written, and buildPage reads a panel without "red"
                // as a template.
                putStrings(damagePanel.putArray("status"), info.getDamageStatusVector());
                putStrings(damagePanel.putArray("red"), info.getDamageStatusRedVector());
                putStrings(damagePanel.putArray("black"), info.getDamageStatusBlackVector());
            }
            ArrayNode selectionPanels = page.putArray("selectionPanels");
            for (SelectionPanel panel : section.selectionPanels) {
                ObjectNode selectionPanel = selectionPanels.addObject();
                selectionPanel.put("name", panel.getSelectionName());
                selectionPanel.put("id", panel.getDPSPInfo().getId());
                putStrings(selectionPanel.putArray("items"), panel.getItems());
                putStrings(selectionPanel.putArray("selected"), panel.getSelectedItems());
            }
            ArrayNode media = page.putArray("media");
            for (MediaPanel panel : section.mediaPanels) {
                ObjectNode mediaItem = media.addObject();
                mediaItem.put("panelId", panel.getPanelId());
                // "photo" and "video" are left out when there is no file, and buildPage reads
                // their absence as null.
                if (panel.photoFile != null) {
                    mediaItem.put("photo", addMediaFile(mediaFiles, panel.photoFile));
                }
                if (panel.videoFile != null) {
                    mediaItem.put("video", addMediaFile(mediaFiles, panel.videoFile));
                }
            }
        }
        // Try-with-resources closes the zip, writing its directory, even when a write fails.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("inspection.json"));
            zip.write(mapper.writerWithDefaultPrettyPrinter().writeValueAsBytes(root));
            zip.closeEntry();
            // The media go after inspection.json in HashMap order, so their order in the zip can
            // vary between saves.
            for (String name : mediaFiles.keySet()) {
                InspectionPackager.addEntry(zip, name, mediaFiles.get(name));
            }
        }
        DebugLog.log("Inspection saved: " + file);
    }

    /**
     * The name the media file takes in the zip: its own, or, when another file of that name is
     * there already, its own after a number.
     */
    static String addMediaFile(HashMap<String, File> mediaFiles, File mediaFile) {
        String name = mediaFile.getName();
        // The same file named twice keeps one entry. A different file under a taken name gets the
        // map size in front, e.g. with 3 entries a second photo.jpg becomes 3_photo.jpg.
        if (mediaFiles.containsKey(name) && !mediaFiles.get(name).equals(mediaFile)) {
            name = mediaFiles.size() + "_" + name;
        }
        mediaFiles.put(name, mediaFile);
        return name;
    }

    static void putStrings(ArrayNode array, java.util.List strings) {
        for (Object text : strings) {
            // Each element is stored as its toString text.
            array.add(text.toString());
        }
    }

    static Vector getStrings(JsonNode array) {
        Vector strings = new Vector();
        for (JsonNode text : array) {
            strings.add(text.asText());
        }
        return strings;
    }

    /**
     * Unzips the file into folder, where its media stay for the panels that show them, and reads
     * its inspection.json.
     */
    static JsonNode unzip(File file, File folder) throws IOException {
        new InspectionPackager(file.getPath(), folder.getPath()).unzipInspection();
        // inspection.json is read from the top of the unzipped folder.
        return mapper.readTree(new File(folder, "inspection.json"));
    }

    static File newTempFolder() throws IOException {
        // Each open or import gets a new folder under dataFolder/Temp, and createTempDirectory
        // fails if Temp does not exist.
        return Files.createTempDirectory(new File(Main.dataFolder + "/Temp").toPath(), "inspection").toFile();
    }

    /**
     * Replaces the report pages with those of the file. The panels keep their ids, and the id
     * counter moves past the highest one.
     */
    public static void open(File file) throws IOException {
        File folder = newTempFolder();
        JsonNode root = unzip(file, folder);
        // Unzipping and parsing come before the clear, so a file that cannot be read leaves the
        // report as it was.
        Main.clearReportSections();
        // Starting at 0 means a file with no panels sets the next id to 1.
        int highestId = 0;
        for (JsonNode page : root.get("pages")) {
            ReportSection section = buildPage(page, folder, null);
            Main.addReportSection(section);
            // Media panels are not counted, since their ids point at other panels.
            for (DamagePanel panel : section.damagePanels) {
                highestId = Math.max(highestId, panel.getId());
            }
            for (SelectionPanel panel : section.selectionPanels) {
                highestId = Math.max(highestId, panel.getDPSPInfo().getId());
            }
        }
        // E.g. a highest id of 12 gives a next id of 13, so new panels never reuse a loaded id.
        AppContext.nextPanelId = highestId + 1;
        DebugLog.log("Inspection opened: " + file + ", next panel id " + AppContext.nextPanelId);
    }

    /**
     * Builds a page of the file. With newIds (old id to new id) every panel gets a new id from
     * AppContext.nextPanelId and the media follow their panel; with null the ids of the file stay.
     */
    static ReportSection buildPage(JsonNode page, File folder, HashMap<Integer, Integer> newIds) {
        ReportSection section = new ReportSection(page.get("title").asText());
        for (JsonNode panel : page.get("damagePanels")) {
            // With newIds, ids are taken from the counter in file order and the mapping from old
            // to new is recorded.
            int id = panelId(panel.get("id").asInt(), newIds);
            DamagePanel damagePanel = new DamagePanel(panel.get("name").asText(), true, id);
            section.addDamagePanel(damagePanel);
            // "red" marks a saved panel, and "status" alone marks a template.
            if (panel.has("red")) {
                damagePanel.reloadPanel(getDamageInfo(panel, section.getSectionName(), damagePanel));
            }
            else {
                // A template holds no red or black comments and no ratings.
                damagePanel.loadPanel(new DamagePanelTableInfo(getStrings(panel.get("status")),
                                                               section.getSectionName() + panel.get("name").asText(),
                                                               panel.get("separator").asInt(),
                                                               panel.get("description").asText(), id));
            }
        }
        // Selection panels take their new ids after all damage panels of the page.
        for (JsonNode panel : page.get("selectionPanels")) {
            SelectionPanel selectionPanel = new SelectionPanel(panel.get("name").asText(),
                                                               panelId(panel.get("id").asInt(), newIds));
            selectionPanel.setItems(getStrings(panel.get("items")));
            selectionPanel.setSelectedItems(getStrings(panel.get("selected")));
            section.addSelectionPanel(selectionPanel);
        }
        // The media come after the panels, so newIds already holds every old id of the page.
        for (JsonNode item : page.get("media")) {
            MediaPanel mediaPanel = new MediaPanel();
            int panelId = item.get("panelId").asInt();
            // An id with no panel on this page is kept as saved.
            if (newIds != null && newIds.containsKey(panelId)) {
                panelId = newIds.get(panelId);
            }
            // The saved names resolve against the unzip folder, where the files stay.
            mediaPanel.setMedia(item.has("photo") ? new File(folder, item.get("photo").asText()) : null,
                                item.has("video") ? new File(folder, item.get("video").asText()) : null, panelId);
            section.addMediaPanel(mediaPanel);
        }
        return section;
    }

    static int panelId(int savedId, HashMap<Integer, Integer> newIds) {
        if (newIds == null) {
            return savedId;
        }
        // The mapping is recorded before the counter moves, and a saved id seen twice maps to the
        // later new id.
        newIds.put(savedId, AppContext.nextPanelId);
        // Returns the current value, then advances the counter.
        return AppContext.nextPanelId++;
    }

    /**
     * The saved panel as info for damagePanel. A template has no red or black comments, and no
     * ratings, so the panel keeps its own.
     */
    static DamagePanelInfo getDamageInfo(JsonNode panel, String sectionName, DamagePanel damagePanel) {
        // The panel's own ratings apply when the file has none.
        boolean[] ratings = damagePanel.damageRatingPanel.getRatings();
        if (panel.has("ratings")) {
            // The count comes from the file, so it follows the saved panel rather than this one.
            ratings = new boolean[panel.get("ratings").size()];
            for (int x = 0; x < ratings.length; x++) {
                ratings[x] = panel.get("ratings").get(x).asBoolean();
            }
        }
        // path gives a missing node that iterates as empty, so a template yields empty red and
        // black lists.
        return new DamagePanelInfo(getStrings(panel.path("red")), getStrings(panel.path("black")),
                                   getStrings(panel.get("status")), sectionName + panel.get("name").asText(),
                                   ratings, panel.get("separator").asInt(), panel.get("description").asText(),
                                   damagePanel.getId());
    }

    /**
     * Merges the file into the report: a damage panel with the name of one already on a page of
     * the same title takes its comments and ratings (mergeDamagePanelInfo); a page whose title is
     * not in the report is added whole, with new ids.
     */
    public static void importInto(File file) throws IOException {
        File folder = newTempFolder();
        JsonNode root = unzip(file, folder);
        for (JsonNode page : root.get("pages")) {
            ReportSection section = null;
            // There is no break, so when several pages share the title the last one wins.
            for (ReportSection existing : Main.getReportSections()) {
                if (existing.getTitle().equals(page.get("title").asText())) {
                    section = existing;
                }
            }
            if (section == null) {
                // Each new page gets a fresh map, so its ids do not mix with those of other pages.
                Main.addReportSection(buildPage(page, folder, new HashMap<Integer, Integer>()));
                continue;
            }
            for (JsonNode panel : page.get("damagePanels")) {
                boolean merged = false;
                for (DamagePanel damagePanel : section.damagePanels) {
                    // The !merged test lets only the first panel of that name take the import.
                    if (!merged && damagePanel.getDamageName().equals(panel.get("name").asText())) {
                        // Read before the merge, because the media are found by the old id.
                        int oldId = damagePanel.getId();
                        damagePanel.mergeDamagePanelInfo(getDamageInfo(panel, section.getSectionName(), damagePanel));
                        // The merge gives the panel a new id; its photos follow it.
                        for (MediaPanel mediaPanel : section.mediaPanels) {
                            if (mediaPanel.getPanelId() == oldId) {
                                mediaPanel.setPanelId(damagePanel.getId());
                            }
                        }
                        merged = true;
                    }
                }
                // An unmatched panel is logged and not added.
                if (!merged) {
                    DebugLog.log("Imported damage panel " + panel.get("name").asText() + " has no match on page "
                                 + section.getTitle());
                }
            }
        }
        DebugLog.log("Inspection imported: " + file);
    }
}
