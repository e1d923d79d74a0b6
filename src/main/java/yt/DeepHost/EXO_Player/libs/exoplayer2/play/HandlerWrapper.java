/*
 * Posts runnables to an Android Handler built with no arguments, which binds it to the Looper of
 * the thread that constructs this wrapper.
 */
package yt.DeepHost.EXO_Player.libs.exoplayer2.play;

import android.os.Handler;

public class HandlerWrapper implements HandlerWrapperInterface {
        private final Handler mHandler;

        public HandlerWrapper() {
            mHandler = new Handler();
        }

        @Override
        public void post(Runnable runnable) {
            mHandler.post(runnable);
        }
    }
