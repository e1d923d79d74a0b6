/*
 * Bridge object for WebView script: each string passed to returnResultToJava is forwarded
 * unchanged to the CallJavaResultInterface given at construction.
 */
package yt.DeepHost.EXO_Player.libs.exoplayer2.play;

import android.webkit.JavascriptInterface;

public class JavaScriptInterface {
        private final CallJavaResultInterface mCallJavaResultInterface;

        public JavaScriptInterface(CallJavaResultInterface callJavaResultInterface) {
            mCallJavaResultInterface = callJavaResultInterface;
        }

        /**
         * The annotation exposes the method to page script, and WebView invokes it on its own
         * bridge thread, not the UI thread.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void returnResultToJava(String value) {
            mCallJavaResultInterface.jsCallFinished(value);
        }
    }
