/*
 * Stand-in for FFmpegMediaMetadataRetriever: the served library's native FFmpeg code loads only on
 * Android, not on a JVM. This one reads the video's length and size and decodes its frames with
 * JCodec, a pure-Java decoder (H.264 in MP4).
 */
package wseemann.media;

import android.graphics.Bitmap;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;

public class FFmpegMediaMetadataRetriever {

    public static final String METADATA_KEY_DURATION = "duration";
    public static final String METADATA_KEY_VIDEO_WIDTH = "video_width";
    public static final String METADATA_KEY_VIDEO_HEIGHT = "video_height";
    public static final int OPTION_CLOSEST = 3;

    private SeekableByteChannel channel;
    private FrameGrab frameGrab;

    public void setDataSource(String path) throws IllegalArgumentException {
        try {
            channel = NIOUtils.readableChannel(new File(path));
            frameGrab = FrameGrab.createFrameGrab(channel);
        } catch (Exception e) {
            release();
            throw new IllegalArgumentException("Can't read the video " + path, e);
        }
    }

    /** The duration in milliseconds, or the width or height in pixels, as text. */
    public String extractMetadata(String key) {
        DemuxerTrackMeta meta = frameGrab.getVideoTrack().getMeta();
        switch (key) {
            case METADATA_KEY_DURATION:
                return String.valueOf(Math.round(meta.getTotalDuration() * 1000));
            case METADATA_KEY_VIDEO_WIDTH:
                return String.valueOf(meta.getVideoCodecMeta().getSize().getWidth());
            case METADATA_KEY_VIDEO_HEIGHT:
                return String.valueOf(meta.getVideoCodecMeta().getSize().getHeight());
            default:
                return null;
        }
    }

    /** The frame shown at the time, in microseconds; null past the end or when it can't be decoded. */
    public Bitmap getFrameAtTime(long timeUs, int option) {
        try {
            Picture picture = frameGrab.seekToSecondPrecise(timeUs / 1000000.0).getNativeFrame();
            if (picture == null) {
                return null;
            }
            Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
            int width = picture.getCroppedWidth();
            int height = picture.getCroppedHeight();
            byte[] data = rgb.getPlaneData(0);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int i = ((y + picture.getStartY()) * rgb.getWidth() + x + picture.getStartX()) * 3;
                    pixels[y * width + x] = 0xff000000 | (data[i] + 128) << 16 | (data[i + 1] + 128) << 8 | (data[i + 2] + 128);
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    public void release() {
        NIOUtils.closeQuietly(channel);
    }
}
