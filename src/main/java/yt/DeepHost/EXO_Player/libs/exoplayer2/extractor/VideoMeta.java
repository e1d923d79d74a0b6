package yt.DeepHost.EXO_Player.libs.exoplayer2.extractor;

/**
 * The details of a YouTube video, as its watch page's player response gives them.
 */
public class VideoMeta {

    public final String videoId;
    public final String title;
    public final String author;
    /** Length in seconds. */
    public final long videoLength;

    /**
     * All fields are final and set once here; each successful extraction builds its own instance.
     */
    public VideoMeta(String videoId, String title, String author, long videoLength) {
        this.videoId = videoId;
        this.title = title;
        this.author = author;
        this.videoLength = videoLength;
    }
}
