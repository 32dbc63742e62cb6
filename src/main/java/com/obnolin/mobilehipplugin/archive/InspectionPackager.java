package com.obnolin.mobilehipplugin.archive;

import obnolin.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JProgressBar;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Packs and unpacks inspection files (.hzf: a zip of inspection.json and the media files it names)
 * for cloud sync: an inspection is unpacked into the working folder and sent as a template (the
 * inspection without its red/black lists and ratings); a downloaded inspection is written as an
 * inspection file.
 */
public class InspectionPackager {
    static final String INSPECTION_JSON = "inspection.json";
    static final String TEMPLATE_JSON = "template.json";
    String pathName;
    String tempDir;
    File file;
    byte[] bytes;
    JProgressBar progressBar;

    public InspectionPackager(String pathName, String tempDir) {
        this.pathName = pathName;
        this.tempDir = tempDir;
    }

    public InspectionPackager(String tempDir) {
        this.tempDir = tempDir;
    }

    public InspectionPackager(File file, byte[] bytes, String tempDir, JProgressBar progressBar) {
        this.file = file;
        this.bytes = bytes;
        this.tempDir = tempDir;
        this.progressBar = progressBar;
    }

    /**
     * Unpacks the inspection file into the working folder, each entry by its file name.
     */
    public void unzipInspection() throws IOException {
        File inspectionFile = new File(pathName);
        if (!inspectionFile.exists()) {
            throw new FileNotFoundException(pathName);
        }
        new File(tempDir).mkdirs();
        // The old inspection.json is removed first, so the check after unpacking sees only this
        // file's JSON and not one left from an earlier unpack.
        new File(tempDir, INSPECTION_JSON).delete();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(inspectionFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    // Only the entry's last name part is kept, so entries in subfolders land flat
                    // in tempDir. A later entry with the same file name replaces an earlier one.
                    Files.copy(in, new File(tempDir, new File(entry.getName()).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // The check passes for an inspection.json at any depth, since the names were flattened
        // above.
        if (!new File(tempDir, INSPECTION_JSON).exists()) {
            throw new IOException(pathName + " holds no " + INSPECTION_JSON);
        }
        DebugLog.log("Unzipped " + pathName + " into " + tempDir);
    }

    /**
     * Writes the template JSON of the unpacked inspection: its damage panels lose their red and
     * black lists and ratings.
     */
    public void writeTemplateJson() throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        JsonNode inspection = mapper.readTree(new File(tempDir, INSPECTION_JSON));
        // path() gives a missing node for an absent key. An inspection without "pages", or a page
        // without "damagePanels", loops zero times.
        for (JsonNode page : inspection.path("pages")) {
            for (JsonNode panel : page.path("damagePanels")) {
                ((ObjectNode) panel).remove(List.of("red", "black", "ratings"));
            }
        }
        mapper.writeValue(new File(tempDir, TEMPLATE_JSON), inspection);
    }

    /**
     * Zips the template JSON (as inspection.json) and the media files it names into
     * tempDir + "Template.zip".
     */
    public void createTemplateZip() throws IOException {
        JsonNode template = new ObjectMapper().readTree(new File(tempDir, TEMPLATE_JSON));
        HashSet<String> added = new HashSet<String>();
        // tempDir and "Template.zip" are joined with no separator, so tempDir must end with one
        // for the zip to land inside the folder.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tempDir + "Template.zip"))) {
            // The template is stored under the name inspection.json, the same name a full
            // inspection uses.
            addEntry(out, INSPECTION_JSON, new File(tempDir, TEMPLATE_JSON));
            for (JsonNode page : template.path("pages")) {
                for (JsonNode media : page.path("media")) {
                    for (String key : new String[] {"photo", "video"}) {
                        String name = media.path(key).asText("");
                        // Blank names are skipped. The set keeps each media file to one entry even
                        // when several pages, or both keys, name it; a second entry with the same
                        // name would make ZipOutputStream throw.
                        if (name.length() > 0 && added.add(name)) {
                            addEntry(out, name, new File(tempDir, name));
                        }
                    }
                }
            }
        }
    }

    /**
     * The source must exist. A missing media file throws, and that ends the whole zip.
     */
    public static void addEntry(ZipOutputStream out, String name, File source) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        Files.copy(source.toPath(), out);
        out.closeEntry();
    }

    /**
     * Writes the downloaded inspection zip to the file as an inspection file, moving the progress
     * bar from 20 to 100 as its entries are written. Throws when the download holds no inspection.
     */
    public void createInspectionZip() throws IOException {
        // The first pass counts entries for the progress step. It also writes nothing when the
        // download lacks inspection.json.
        int count = 0;
        boolean hasJson = false;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                count++;
                // Only an entry named exactly inspection.json, at the top level, counts.
                hasJson = hasJson || INSPECTION_JSON.equals(entry.getName());
            }
        }
        if (!hasJson) {
            throw new IOException("The download holds no inspection");
        }
        int written = 0;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes));
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // A new entry carrying only the name is written, so sizes and compression are set
                // afresh rather than copied from the download.
                out.putNextEntry(new ZipEntry(entry.getName()));
                in.transferTo(out);
                out.closeEntry();
                written++;
                // Multiplying before dividing keeps integer steps: with 4 entries the bar reads
                // 40, 60, 80, 100. count is at least 1 here, because hasJson needs one entry.
                CloudSyncPanel.setProgress(progressBar, 20 + 80 * written / count);
            }
        }
        DebugLog.log("Wrote inspection " + file);
    }
}
