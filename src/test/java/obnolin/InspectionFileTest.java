/*
 * Round-trips the main window's pages through InspectionFile. Before each test a fresh window is
 * built, and its first page's first damage panel (the roof) gets red and black status entries, a
 * rating, a separator choice and a description. One test saves, clears the pages, resets the
 * panel-id counter and opens the file again. It checks that titles, panel contents, ids, media
 * links and the next free id come back. The other test saves, removes a page, edits the roof and
 * imports. It checks that same-named panels merge their lists and that the missing page is added
 * again.
 */
package obnolin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Save, Open and Import of the inspection file, on the pages of the main window.
 */
class InspectionFileTest {
    @TempDir
    Path dir;
    DamagePanel roof;

    @BeforeEach
    void buildWindow() {
        // Set before createMainWindow, so the window is built against the empty per-test temporary
        // directory.
        Main.dataFolder = dir.toString();
        Main.createMainWindow();
        roof = Main.getReportSections().get(0).damagePanels.get(0);
        roof.damageStatusRedVector.add("Leak at chimney");
        roof.damageStatusBlackVector.add("Shingles worn");
        // Only the fourth rating button is clicked; after reopening, the expected ratings are
        // false, false, false, true.
        roof.damageRatingPanel.ratingButtons[3].doClick();
        roof.ratingOrEdit(true);
        // Index 6 is checked again through getSeparatorChoice after the file is reopened.
        roof.separatorComboBox.setSelectedIndex(6);
        roof.descriptionField.setText("North slope");
    }

    @Test
    void saveThenOpenGivesBackThePages() throws Exception {
        ReportSection kitchen = new ReportSection("Kitchen");
        // Each new panel takes the counter's current value and advances it, so materials, created
        // last, holds the highest id handed out before saving.
        DamagePanel floor = new DamagePanel("Floor", true, AppContext.nextPanelId++);
        SelectionPanel materials = new SelectionPanel("Materials", AppContext.nextPanelId++);
        materials.setItems(new Vector(List.of("Wood", "Tile", "Vinyl")));
        materials.setSelectedItems(List.of("Tile"));
        File photo = dir.resolve("floor.png").toFile();
        // A real 4x4 PNG is written so the media panel has a readable file; after reopening only
        // its name is checked.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        MediaPanel media = new MediaPanel();
        // The media is linked to the floor panel by id, and after opening its panel id must still
        // equal floor's.
        media.setMedia(photo, null, floor.getId());
        kitchen.addDamagePanel(floor);
        kitchen.addSelectionPanel(materials);
        kitchen.addMediaPanel(media);
        Main.addReportSection(kitchen);
        File file = dir.resolve("house.hzf").toFile();
        InspectionFile.save(file);
        int roofId = roof.getId();
        // Read before clearing, because open is expected to leave the counter at exactly this
        // value plus one.
        int highestId = materials.getDPSPInfo().getId();

        // Clearing the pages and resetting the counter to 1 means every id checked below must come
        // from the file, not from state left in memory.
        Main.clearReportSections();
        AppContext.nextPanelId = 1;
        InspectionFile.open(file);

        ArrayList<ReportSection> pages = Main.getReportSections();
        assertEquals(List.of("General", "Kitchen"), List.of(pages.get(0).getTitle(), pages.get(1).getTitle()));
        DamagePanel openedRoof = pages.get(0).damagePanels.get(0);
        assertEquals("Roof", openedRoof.getDamageName());
        assertEquals(roofId, openedRoof.getId());
        // The old roof object is still in memory after clearing, so its status list is the
        // expected value.
        assertEquals(roof.damageStatusVector, openedRoof.damageStatusVector);
        assertEquals(List.of("Leak at chimney"), openedRoof.damageStatusRedVector);
        assertEquals(List.of("Shingles worn"), openedRoof.damageStatusBlackVector);
        assertArrayEquals(new boolean[] {false, false, false, true}, openedRoof.damageRatingPanel.getRatings());
        assertEquals(6, openedRoof.getSeparatorChoice());
        assertEquals("North slope", openedRoof.getDescription());
        SelectionPanel openedMaterials = pages.get(1).selectionPanels.get(0);
        assertEquals("Materials", openedMaterials.getSelectionName());
        assertEquals(highestId, openedMaterials.getDPSPInfo().getId());
        assertEquals(List.of("Wood", "Tile", "Vinyl"), openedMaterials.getItems());
        assertEquals(List.of("Tile"), openedMaterials.getSelectedItems());
        MediaPanel openedMedia = pages.get(1).mediaPanels.get(0);
        assertEquals(floor.getId(), openedMedia.getPanelId());
        assertEquals("floor.png", openedMedia.photoFile.getName());
        assertEquals(highestId + 1, AppContext.nextPanelId);
        // The id lookup must return the newly opened panel, not the cleared one that had the same
        // id.
        assertSame(openedRoof, DamagePanel.getDamagePanelWithID(roofId));
    }

    @Test
    void importMergesPanelsOfTheSameNameAndAddsNewPages() throws Exception {
        // The Garage page with its Door panel is saved and then removed, so the import has a page
        // to bring back.
        Main.addReportSection(new ReportSection("Garage"));
        Main.getReportSections().get(1).addDamagePanel(new DamagePanel("Door", true, AppContext.nextPanelId++));
        File file = dir.resolve("other.hzf").toFile();
        InspectionFile.save(file);
        Main.tabbedPane.remove(Main.getReportSections().get(1));
        // The live roof now differs from the saved one in its first red entry, so the merge result
        // shows which list comes first.
        roof.damageStatusRedVector.set(0, "Flashing loose");
        int oldId = roof.getId();
        MediaPanel roofMedia = Main.getReportSections().get(0).mediaPanels.get(0);
        // Ties the start page's media to the roof's current id, which the import is expected to
        // replace; the media must follow the new id.
        roofMedia.setPanelId(oldId);

        InspectionFile.importInto(file);

        // The merge appends the imported entries after the current ones: current "Flashing loose",
        // then saved "Leak at chimney".
        assertEquals(List.of("Flashing loose", "Leak at chimney"), roof.damageStatusRedVector);
        // Identical entries are not collapsed, so the black list ends with two copies of "Shingles
        // worn".
        assertEquals(List.of("Shingles worn", "Shingles worn"), roof.damageStatusBlackVector);
        assertNotEquals(oldId, roof.getId());
        assertEquals(roof.getId(), roofMedia.getPanelId());
        ReportSection garage = Main.getReportSections().get(1);
        assertEquals("Garage", garage.getTitle());
        assertEquals("Door", garage.damagePanels.get(0).getDamageName());
        // The re-added Door panel is expected to get an id above the roof's newly assigned one.
        assertTrue(garage.damagePanels.get(0).getId() > roof.getId());
    }
}
