package yt.DeepHost.EXO_Player.libs.exoplayer2.extractor;

/**
 * One stream format of a YouTube video: its itag and the address that serves it.
 */
public class YtFile {

    private final int itag;
    private final String url;

    /**
     * itag is the map key in YtExtractor, so two files with one itag can't both be kept.
     */
    public YtFile(int itag, String url) {
        this.itag = itag;
        this.url = url;
    }

    public int getItag() {
        return itag;
    }

    public String getUrl() {
        return url;
    }
}
