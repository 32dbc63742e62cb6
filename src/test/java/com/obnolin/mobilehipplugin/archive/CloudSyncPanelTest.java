/*
 * Runs CloudSyncPanel against stub servers backed by a temporary folder and drives it through its
 * buttons. startServers writes a one-user account file, starts the stubs, points Main.dataFolder
 * at the temporary tree and builds the main window. It then puts the first comment of the first
 * damage panel into that panel's red list and saves the inspection. DialogAnswers supplies the
 * chosen file and collects the messages the panel shows. The tests cover uploading a template and
 * deleting it, downloading an inspection that reopens with the same panels, and the message given
 * for a wrong password.
 */
package com.obnolin.mobilehipplugin.archive;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import obnolin.DamagePanel;
import obnolin.DialogAnswers;
import obnolin.InspectionFile;
import obnolin.Main;
import obnolin.ReportSection;
import stubs.StubServers;

class CloudSyncPanelTest {
    @TempDir
    static File tmp;
    static File data;
    static File saved;
    static DialogAnswers answers;
    /**
     * Captured when the class loads, before startServers changes Main.dataFolder, so that
     * stopAnswering can put it back.
     */
    static String oldDataFolder = Main.dataFolder;

    @BeforeAll
    static void startServers() throws Exception {
        data = new File(tmp, "stub");
        data.mkdirs();
        Files.writeString(new File(data, "accounts.properties").toPath(), "inspector=secret\n");
        StubServers.start(data);
        Main.dataFolder = new File(tmp, "app").getPath();
        Main.createMainWindow();
        DamagePanel roof = Main.getReportSections().get(0).damagePanels.get(0);
        // Gives the saved file a red comment; the upload test then checks that the template
        // carries no red data.
        roof.damageStatusRedVector.add(roof.damageStatusVector.get(0));
        saved = new File(tmp, "Smith House.hzf");
        InspectionFile.save(saved);
        answers = new DialogAnswers();
    }

    @AfterAll
    static void stopAnswering() {
        answers.close();
        Main.dataFolder = oldDataFolder;
    }

    static CloudSyncPanel newPanel(String password) {
        // Only the password varies between the tests, and the account file holds a single user.
        return new CloudSyncPanel("inspector", password, new File(tmp, "work").getPath() + "/");
    }

    static List<String> panels() {
        List<String> panels = new ArrayList<String>();
        for (ReportSection section : Main.getReportSections()) {
            for (DamagePanel panel : section.damagePanels) {
                // One string per panel, as title/name/status list, so two states of the window
                // compare as plain lists.
                panels.add(section.getTitle() + "/" + panel.getDamageName() + "/" + panel.damageStatusVector);
            }
        }
        return panels;
    }

    @Test
    void savedInspectionGoesUpAsTemplateThenListedAndDeleted() throws Exception {
        CloudSyncPanel panel = newPanel("secret");
        answers.chooseFile = saved;
        panel.browseButton.doClick();
        assertTrue(panel.uploadButton.isEnabled());
        // Messages are read from the count taken before the click, so only this upload's message
        // is checked.
        int before = answers.messages.size();
        panel.uploadButton.doClick();
        assertTrue(answers.messages.get(before).startsWith("Upload Successful"), answers.messages.toString());

        File template = new File(data, "cloud/inspector/Template/Smith House.zip");
        try (ZipFile zip = new ZipFile(template)) {
            JsonNode json = new ObjectMapper().readTree(zip.getInputStream(zip.getEntry("inspection.json")));
            JsonNode roof = json.get("pages").get(0).get("damagePanels").get(0);
            assertTrue(roof.get("name").asText().equals("Roof") && roof.get("status").size() > 0);
            // The uploaded template's first panel keeps its name and status comments but has no
            // red, black or ratings key, even though a red comment was saved.
            assertFalse(roof.has("red") || roof.has("black") || roof.has("ratings"));
        }

        panel.refreshTemplatesButton.doClick();
        assertEquals("Smith House", ((ListItem) panel.templateCombo.getSelectedItem()).getName());
        panel.deleteTemplateButton.doClick();
        assertFalse(template.exists());
        assertTrue(answers.messages.get(answers.messages.size() - 1).contains("has been deleted"));
    }

    @Test
    void inspectionInTheCloudDownloadsAndOpensWithSamePanels() throws Exception {
        File inspections = new File(data, "cloud/inspector/Inspection");
        inspections.mkdirs();
        // The saved file is copied straight into the stub's inspection folder, and the list is
        // expected to show it by name without the extension.
        Files.copy(saved.toPath(), new File(inspections, "Jones.hzf").toPath());
        List<String> savedPanels = panels();
        CloudSyncPanel panel = newPanel("secret");
        panel.refreshInspectionsButton.doClick();
        ListItem item = (ListItem) panel.inspectionCombo.getSelectedItem();
        assertEquals("Jones", item.getName());

        // The Download button's request (its save chooser is a native dialog).
        HttpClient client = new HttpClient();
        client.getHostConfiguration().setHost("files.sync.example", 8080, "http");
        PostMethod post = new PostMethod("/MobileHIPServlet_012015/DownloaderServlet");
        post.setRequestBody(new NameValuePair[] {new NameValuePair("userId", "inspector"),
            new NameValuePair("entityId", item.getId()), new NameValuePair("requestType", "Download"),
            new NameValuePair("fileType", "8"), new NameValuePair("downloadType", "Inspection")});
        assertEquals(200, client.executeMethod(post));
        File file = new File(tmp, "Jones.hzf");
        new InspectionPackager(file, post.getResponseBody(), panel.tempDir, panel.downloadProgress).createInspectionZip();
        // The packager drives the panel's own progress bar, which must end at 100.
        assertEquals(100, panel.downloadProgress.getValue());

        // Clearing the sections first makes the comparison depend only on what the downloaded file
        // restores.
        Main.clearReportSections();
        InspectionFile.open(file);
        assertEquals(savedPanels, panels());
    }

    @Test
    void badLoginGivesAuthenticationMessage() {
        int before = answers.messages.size();
        newPanel("wrong").refreshTemplatesButton.doClick();
        assertTrue(answers.messages.get(before).startsWith("Login failed"));
    }
}
