package yt.DeepHost.EXO_Player.libs.exoplayer2.core;

/**
 * One entry of the quality dialog: the label shown and the address it plays.
 */
public class Module {

    private final String quality;
    private final String url;

    /**
     * Neither value is checked, so null and empty strings are kept as passed.
     */
    public Module(String quality, String url) {
        this.quality = quality;
        this.url = url;
    }

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }
}
