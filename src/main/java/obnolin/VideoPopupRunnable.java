/*
 * Builds a video player sized from the file's metadata and shows it in the shared MediaPanel
 * popup, replacing whatever the popup held. It is queued by ImagePopupClickListener and reaches
 * the media panel's video file and size through that listener.
 */
package obnolin;

import java.awt.BorderLayout;

import com.obnolin.media.VideoMetadataReader;

class VideoPopupRunnable implements Runnable
{
    final ImagePopupClickListener owner;

    VideoPopupRunnable(ImagePopupClickListener owner)
    {
        this.owner=owner;
    }

    public void run()
    {
        // Fallback size. If an exception is thrown, any value the metadata reader had not yet
        // supplied stays at its default.
        int width = 480, height = 360;
        VideoMetadataReader reader=new VideoMetadataReader();//Gets some information about the video to help us size the window.
        try
        {
            reader.open(owner.owner.videoFile.getAbsolutePath());
            width=reader.getWidth();
            height=reader.getHeight();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            DebugLog.log("Exception encountered while extracting video attributes. Using defaults.");
        }
        // Width and height are clamped separately, so a 160x120 clip opens at 320x240 and a
        // 640x120 clip at 640x240.
        if (width<320)//Make sure the window doesn't get crazy small
        {
            width=320;
        }
        if (height<240)
        {
            height=240;
        }

        DebugLog.log("Video Dimensions: "+width+", "+height);
        // Stored statically so that the next click on any media panel can release it.
        MediaPanel.videoPlayer = new VideoPlayerPanel(owner.owner.videoFile, width, height, MediaPanel.popup);

        int x, y;
        x = owner.owner.panel.getWidth();
        y = owner.owner.panel.getHeight();
        // For an 800x600 panel and a 640x480 video, this places the popup at (380, 535).
        MediaPanel.popup.setLocation(x - (width + 200) / 2, y - (height + 50) / 2+200);

        MediaPanel.popup.getContentPane().removeAll();
        MediaPanel.popup.getContentPane().setLayout(new BorderLayout());

        MediaPanel.popup.getContentPane().add("Center", MediaPanel.videoPlayer);
        MediaPanel.popup.pack();
        MediaPanel.popup.setVisible(true);
    }
}
