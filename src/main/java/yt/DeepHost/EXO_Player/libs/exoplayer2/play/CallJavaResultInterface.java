package yt.DeepHost.EXO_Player.libs.exoplayer2.play;

/**
 * Receives the value a script call hands back through JavaScriptInterface.
 */
public interface CallJavaResultInterface {

    /**
     * The value arrives as a String; the receiver parses it if it needs another type.
     */
    void jsCallFinished(String value);
}
