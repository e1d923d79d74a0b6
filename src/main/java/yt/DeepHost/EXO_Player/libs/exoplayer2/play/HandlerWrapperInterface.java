package yt.DeepHost.EXO_Player.libs.exoplayer2.play;

/**
 * Posts work to a thread, as HandlerWrapper does through its Handler.
 */
public interface HandlerWrapperInterface {

    /**
     * The runnable runs later on the handler's thread; post itself returns at once.
     */
    void post(Runnable runnable);
}
