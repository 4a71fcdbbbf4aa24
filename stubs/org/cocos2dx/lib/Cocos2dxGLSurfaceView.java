// Stand-in for cocos2d-x's GL view: with no renderer here, one thread of its own stands in for
// the GL thread and runs the queued events in order.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private final ExecutorService mGLThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    /**
     * Works with no renderer set; GLSurfaceView's queueEvent needs setRenderer first.
     */
    @Override
    public void queueEvent(Runnable runnable) {
        mGLThread.execute(runnable);
    }
}
