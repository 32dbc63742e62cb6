/*
 * Stands in for the maker's own video metadata reader (com.obnolin.media.VideoMetadataReader), which
 * is not served. It hands the work to metadata-extractor (com.drewnoakes), which reads the size
 * of the video track of an MP4 file.
 */
package com.obnolin.media;

import java.io.File;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.mp4.media.Mp4VideoDirectory;

public class VideoMetadataReader
{
    Mp4VideoDirectory videoDirectory;

    /**
     * Reads the file's metadata; throws when it cannot be read or has no video track.
     */
    public void open(String path) throws Exception
    {
        Metadata metadata = ImageMetadataReader.readMetadata(new File(path));
        videoDirectory = metadata.getFirstDirectoryOfType(Mp4VideoDirectory.class);
        if (videoDirectory == null)
        {
            throw new Exception("No video track found in " + path);
        }
    }

    public int getWidth() throws Exception
    {
        return videoDirectory.getInt(Mp4VideoDirectory.TAG_WIDTH);
    }

    public int getHeight() throws Exception
    {
        return videoDirectory.getInt(Mp4VideoDirectory.TAG_HEIGHT);
    }
}
