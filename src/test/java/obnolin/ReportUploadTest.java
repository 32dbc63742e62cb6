/*
 * Sends a PDF of random bytes to the report portal and to ISN through StubServers, which run on a
 * temporary data folder holding the single account inspector=secret. The tests then compare the
 * files and fields those servers stored with what was sent. Progress messages are collected by a
 * ProgressListener. DialogAnswers supplies the add-agent field texts, and the ISN tests count and
 * read its messages list. Settings and the data folder are static and shared, so each test
 * restores whatever it changes, often inside finally blocks.
 */
package obnolin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Random;

import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.StubServers;

class ReportUploadTest {
    @TempDir
    static File tmp;
    static File data;
    static File pdf;
    /**
     * 5000 bytes compared byte for byte after upload, which shows the content survives the
     * portal's base64 round trip and the ISN PUT unchanged.
     */
    static byte[] pdfBytes = new byte[5000];
    static DialogAnswers answers;
    /**
     * Captured when the class loads, before startServers changes it, so stopAnswering can put it
     * back.
     */
    static String oldDataFolder = Main.dataFolder;
    static ArrayList<String> messages = new ArrayList<String>();
    /**
     * Keeps only the message texts; range and progress calls are ignored.
     */
    static ProgressListener listener = new ProgressListener() {
        public void setMessage(String message) { messages.add(message); }
        public void setRange(int min, int max) { }
        public void setProgress(int value) { }
    };

    @BeforeAll
    static void startServers() throws Exception {
        data = new File(tmp, "stub");
        data.mkdirs();
        // One user=password line serves as the login for every service StubServers handles.
        Files.writeString(new File(data, "accounts.properties").toPath(), "inspector=secret\n");
        // The servers bind loopback ports 8080 and 443 only on the first start; later calls just
        // point them at this data folder.
        StubServers.start(data);
        Main.dataFolder = new File(tmp, "app").getPath();
        AgentRegistry.instance = null;
        Main.createMainWindow();
        AppContext.settings.setUsername("inspector");
        AppContext.settings.setPassword("secret");
        AppContext.settings.setISNUsername("inspector");
        AppContext.settings.setISNPassword("secret");
        // The host isn.example resolves to loopback through the hosts file; StubServers matches
        // the upload path by its ending, so any company key path works.
        AppContext.settings.setISNClientURL("isn.example/demo");
        AppContext.settings.setISNCompanyKey("demo");
        // A fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(pdfBytes);
        pdf = new File(tmp, "report.pdf");
        Files.write(pdf.toPath(), pdfBytes);
        answers = new DialogAnswers();
    }

    @AfterAll
    static void stopAnswering() {
        answers.close();
        Main.dataFolder = oldDataFolder;
        AgentRegistry.instance = null;
    }

    /**
     * Throws if no message has arrived yet.
     */
    static String lastMessage() {
        return messages.get(messages.size() - 1);
    }

    @Test
    void reportReachesPortalWithClientAddressAndAgent() throws Exception {
        // Tab 0 is a JScrollPane whose viewport shows the InspectionForm; addAgentButton is an
        // instance field, while the client fields are static.
        InspectionForm form = (InspectionForm) ((JScrollPane) Main.tabbedPane.getComponentAt(0)).getViewport().getView();
        InspectionForm.clientFirstNameField.setText("Ann");
        InspectionForm.clientLastNameField.setText("Lee");
        InspectionForm.addressField.setText("12 Elm St");
        InspectionForm.cityField.setText("Springfield");
        // The three texts answer the add-agent dialog in the order name, email and company,
        // matching the properties checked below.
        answers.fieldTexts = new String[] {"Bob Agent", "bob@agents.example", "Agents Inc"};
        form.addAgentButton.doClick();
        assertEquals("Bob Agent", InspectionForm.agentComboBox.getSelectedItem());

        // The portal saves the PDF under portal/<username>/ using the fileName form field, plus a
        // .properties file beside it holding the other form fields, with pdf and password removed.
        assertTrue(ReverseServletUploader.uploadReport(listener, pdf, true, false, 1));
        assertTrue(lastMessage().contains("Report uploaded successfully"), lastMessage());
        File dir = new File(data, "portal/inspector");
        assertArrayEquals(pdfBytes, Files.readAllBytes(new File(dir, "report.pdf").toPath()));
        Properties fields = new Properties();
        try (FileInputStream in = new FileInputStream(new File(dir, "report.pdf.properties"))) {
            fields.load(in);
        }
        // clientName is the first and last names joined by a space.
        assertEquals("Ann Lee", fields.getProperty("clientName"));
        assertEquals("12 Elm St", fields.getProperty("address"));
        assertEquals("Bob Agent", fields.getProperty("agentName"));
        assertEquals("bob@agents.example", fields.getProperty("agentEmail"));
        assertEquals("Agents Inc", fields.getProperty("agentCompanyName"));

        AppContext.settings.setPassword("wrong");
        // With a bad password the portal still replies 200 with an error text, so the failure
        // shows only in the last message, not in a return value.
        ReverseServletUploader.uploadReport(listener, pdf, false, false, 0);
        // Restored before the assertion, so a failing check cannot leave the wrong password behind
        // for other tests.
        AppContext.settings.setPassword("secret");
        assertTrue(lastMessage().contains("Username/Password incorrect"), lastMessage());
    }

    @Test
    void isnUploadNeedsOrderIdThenStoresReportAndCompletesOrder() throws Exception {
        AppContext.isnOrderId = "";
        // Indexes into the dialog messages are taken from this point so earlier tests' messages
        // don't matter.
        int before = answers.messages.size();
        assertFalse(IsnReportUploader.uploadReport(listener, pdf));
        assertTrue(answers.messages.get(before).startsWith("No ISN OrderID detected"));
        // StubServers creates the isn folder on any ISN request, so its absence shows that nothing
        // was sent without an order id.
        assertFalse(new File(data, "isn").exists());

        AppContext.isnOrderId = "A17";
        // With order A17, the PUT stores isn/A17.pdf and the POST to order/complete writes
        // isn/A17.complete.
        assertTrue(IsnReportUploader.uploadReport(listener, pdf));
        assertTrue(lastMessage().contains("uploaded successfully to ISN"), lastMessage());
        assertArrayEquals(pdfBytes, Files.readAllBytes(new File(data, "isn/A17.pdf").toPath()));
        assertTrue(new File(data, "isn/A17.complete").exists());
        // The only new dialog message is the one about the missing order id, so a successful
        // upload shows no dialog.
        assertEquals(before + 1, answers.messages.size());

        // A host that can't be reached: the upload fails, and the order is not completed.
        AppContext.settings.setISNClientURL("nowhere.example/demo");
        try {
            assertFalse(IsnReportUploader.uploadReport(listener, pdf));
        }
        finally {
            AppContext.settings.setISNClientURL("isn.example/demo");
        }
        // The unreachable host adds exactly one dialog message, the connection failure.
        assertEquals(before + 2, answers.messages.size());
        assertTrue(answers.messages.get(before + 1).contains("could not make a connection to ISN"));
    }

    @Test
    void isnUploadWithEmptySettingsAsksForTheLogin() throws Exception {
        // Empty username and URL make the uploader ask for the login instead of connecting; the
        // finally block restores both even if the assertion fails.
        AppContext.settings.setISNUsername("");
        AppContext.settings.setISNClientURL("");
        AppContext.isnOrderId = "A18";
        int before = answers.messages.size();
        try {
            assertFalse(IsnReportUploader.uploadReport(listener, pdf));
        }
        finally {
            AppContext.settings.setISNUsername("inspector");
            AppContext.settings.setISNClientURL("isn.example/demo");
        }
        assertTrue(answers.messages.get(before).startsWith("You need to enter your ISN username and password"));
    }
}
