/*
 * Plays a local video file in a Swing-embeddable JavaFX panel whose scene root is a MediaControls
 * built around the same MediaPlayer and window. Playback starts at construction, EndOfMediaHandler
 * rewinds and pauses at the end, and releasePlayer stops and disposes the player.
 */
package obnolin;

import java.awt.Window;
import java.io.File;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.paint.Color;

public class VideoPlayerPanel extends JFXPanel {
    MediaPlayer mediaPlayer;
    MediaView mediaView;
    public VideoPlayerPanel(File targetVideoFile, int desiredWidth, int desiredHeight, Window window) {
        System.out.println("Video Path: " + targetVideoFile.getAbsolutePath());
        Media media = new Media(targetVideoFile.toURI().toString());
        mediaPlayer = new MediaPlayer(media);
        mediaView = new MediaView(mediaPlayer);
        
        mediaView.setPreserveRatio(true);
        StackPane root = new StackPane();
        root.getChildren().add(mediaView);

        // The scene is sized 200 pixels wider and 50 taller than requested, for example 840 by 530
        // for 640 by 480.
        Scene scene = new Scene(root, desiredWidth + 200, desiredHeight + 50);
        scene.setFill(Color.BLACK);
        scene.setRoot(new MediaControls(mediaPlayer, window));
        setScene(scene);
        mediaPlayer.play();
        mediaPlayer.setOnEndOfMedia(new EndOfMediaHandler(this));
    }

    void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // The views keep the player: MediaPlayer.removeView fails with two views (this and MediaControls').
            mediaPlayer.dispose();
            // Clearing the field makes later calls do nothing.
            mediaPlayer = null;
            System.gc();
        }
    }
}
