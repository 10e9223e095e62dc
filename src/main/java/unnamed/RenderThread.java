/*
 * Runs the game on its own thread. renderLoop starts EGL, initialises and resizes the graphics,
 * and calls Launcher.start() on the first frame after EGL starts. Each frame then updates input,
 * touch dispatch and the director, renders, swaps and sleeps to the frame limit. Flags are shared
 * with UI-side callers (surfaceCreated, surfaceDestroyed, onWindowResize, queueEvent,
 * requestRender, requestExit) and guarded by the monitor of NDKSurfaceView.getGLThreadManager().
 * Each caller sets a flag and calls notifyAll, and several then wait until the loop has acted. EGL
 * work runs outside the lock, between locked passes that decide what to do next.
 */
package unnamed;

import gameengine.jvhe.unifyplatform.ndk.NDKGraphics;
import gameengine.jvhe.unifyplatform.ndk.NDKSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Thread that owns the EGL surface and context and runs the render loop.
 */
public class RenderThread extends Thread {
    final NDKSurfaceView surfaceView;

    public RenderThread(NDKSurfaceView surfaceView){
        super();
        this.surfaceView = surfaceView;
    }

    /**
     * Runnables from queueEvent, run on this thread in arrival order, one per pass and ahead of
     * rendering.
     */
    private ArrayList eventQueue = new ArrayList();
    private boolean exitRequested;
    private boolean pauseRequested;
    /**
     * Set by RenderThreadManager.onThreadExited when run ends. Every waiting caller checks it, so
     * none blocks forever on a finished thread.
     */
    boolean exited;
    private boolean paused;
    private boolean hasSurface;
    /**
     * True once the loop has seen the surface go and released its context. surfaceDestroyed waits
     * for true, and surfaceCreated waits for false.
     */
    private boolean waitingForSurface;
    /**
     * hasEglSurface follows eglHelper.start and ownership. hasEglContext follows the later step
     * that schedules createSurface.
     */
    private boolean hasEglSurface;
    private boolean hasEglContext;
    private int width = 0;
    private int height = 0;
    /**
     * Starts true so the first frame is drawn even in when-dirty mode.
     */
    private boolean renderRequested = true;
    private EglHelper eglHelper;
    private boolean resized;
    private int renderMode = RENDERMODE_CONTINUOUSLY;

    private static final int RENDERMODE_WHEN_DIRTY = 0;
    private static final int RENDERMODE_CONTINUOUSLY = 1;
    /**
     * Does nothing unless the context flag is set, so repeated teardown calls are harmless.
     */
    private void destroyEglContext() {
        if (hasEglContext) {
            hasEglContext = false;
            eglHelper.destroySurface();
        }
    }
    /**
     * Also gives up ownership in the manager. It must run with the manager's monitor held, because
     * releaseOwner calls notifyAll.
     */
    private void destroyEglSurface() {
        if (hasEglSurface) {
            eglHelper.finish();
            hasEglSurface = false;
            NDKSurfaceView.getGLThreadManager().releaseOwner(this);
        }
    }
    /**
     * The render loop of the open GL view.
     */
    private void renderLoop() throws InterruptedException {
        eglHelper = new EglHelper(surfaceView);
        hasEglSurface = false;
        hasEglContext = false;

        // State carried from the locked decision pass to the unlocked work. The create flags mark
        // pending setup steps, and w and h hold the size last copied from width and height.
        GL10 gl = null;
        boolean createEglContext = false;
        boolean createEglSurface = false;
        boolean lostEglContext = false;
        boolean sizeChanged = false;
        boolean wantRenderNotification = false;
        boolean doRenderNotification = false;
        int w = 0;
        int h = 0;
        Runnable event = null;

        try {
            while (true) {
                // Each pass of the inner loop returns, takes an event, or breaks to draw a frame.
                // Otherwise it waits at the bottom for a notifyAll.
                synchronized (NDKSurfaceView.getGLThreadManager()) {
                    while (true) {
                        // Exit is checked first, so queued events not yet run are dropped. The
                        // finally block below then releases EGL.
                        if (exitRequested) {
                            return;
                        }
                        if (! eventQueue.isEmpty()) {
                            // The event runs after the lock is released, so queueEvent callers are
                            // not blocked while it executes.
                            event = (Runnable) eventQueue.remove(0);
                            break;
                        }
                        // Wakes onWindowResize, whose wait ends once the thread is paused.
                        if (paused != pauseRequested) {
                            paused = pauseRequested;
                            NDKSurfaceView.getGLThreadManager().notifyAll();
                        }
                        // Set after a failed swap. Tearing down both context and surface makes the
                        // next drawable pass start EGL again, which also reruns graphics init and
                        // Launcher.start().
                        if (lostEglContext) {
                            destroyEglContext();
                            destroyEglSurface();
                            lostEglContext = false;
                        }
                        // release the EGL context and surface while paused
                        if (hasEglContext && paused) {
                            destroyEglContext();
                            if (NDKSurfaceView.getGLThreadManager().canRender()) {
                                destroyEglSurface();
                            }
                            if (NDKSurfaceView.getGLThreadManager().isSupported()) {
                                eglHelper.destroySurface();
                            }
                        }
                        // When the surface is gone, the context is released once and
                        // waitingForSurface is set, which lets surfaceDestroyed return.
                        if (!hasSurface) {
                            if (!waitingForSurface) {
                                if (hasEglContext) {
                                    destroyEglContext();
                                }
                                waitingForSurface = true;
                                NDKSurfaceView.getGLThreadManager().notifyAll();
                            }
                        } else {
                            // When the surface is back, clearing waitingForSurface lets
                            // surfaceCreated return.
                            if (waitingForSurface) {
                                waitingForSurface = false;
                                NDKSurfaceView.getGLThreadManager().notifyAll();
                            }
                        }
                        // Set one pass after a frame at the new size was swapped. Setting resized
                        // releases the onWindowResize caller.
                        if (doRenderNotification) {
                            wantRenderNotification = false;
                            doRenderNotification = false;
                            resized = true;
                            NDKSurfaceView.getGLThreadManager().notifyAll();
                        }
                        // A frame is drawn only when the thread is unpaused, has a surface, has a
                        // nonzero size from onWindowResize, and has a pending request or is in
                        // continuous mode. If any test fails, the pass falls through to wait().
                        if ((! paused) && hasSurface && (width > 0) && (height > 0)
                                && (renderRequested || renderMode == RENDERMODE_CONTINUOUSLY)) {

                            if (!hasEglSurface) {
                                // Fails while another thread owns EGL, unless the manager reports
                                // unsupported. hasEglSurface then stays false and this pass waits.
                                if (NDKSurfaceView.getGLThreadManager().acquireOwner(this)) {
                                    try {
                                        eglHelper.start();
                                    } catch (RuntimeException t) {
                                        NDKSurfaceView.getGLThreadManager().releaseOwner(this);
                                        throw t;
                                    }
                                    hasEglSurface = true;
                                    createEglContext = true;
                                    NDKSurfaceView.getGLThreadManager().notifyAll();
                                }

                            }

                            if (hasEglSurface) {
                                // The first pass after EGL starts schedules the drawing surface
                                // and a resize, so a start is always followed by both in the same
                                // frame.
                                if (!hasEglContext) {
                                    hasEglContext = true;
                                    createEglSurface = true;
                                    sizeChanged = true;
                                }

                            }

                            if (hasEglContext) {
                                // A size change copies width and height into w and h and arms the
                                // notification for onWindowResize. Without one, renderRequested is
                                // consumed, so in when-dirty mode each requestRender yields one
                                // frame.
                                if (NDKSurfaceView.isSizeChanged(surfaceView)) {
                                    sizeChanged = true;
                                    w = width;
                                    h = height;
                                    wantRenderNotification = true;
                                    NDKSurfaceView.setSizeChanged(this.surfaceView, false);
                                } else {
                                    renderRequested = false;
                                }
                                // notify renderer
                                NDKSurfaceView.getGLThreadManager().notifyAll();

                                break;
                            }
                        }

                        // Woken by notifyAll from any caller method or from this loop itself.
                        NDKSurfaceView.getGLThreadManager().wait();
                    }
                }
                // An event pass draws nothing; continue returns straight to the locked decision
                // pass.
                if (event != null) {
                    event.run();
                    event = null;
                    continue;
                }

                if (createEglSurface) {
                    gl = (GL10) eglHelper.createSurface(surfaceView.getHolder());
                    // A null GL ends the render loop through break. The finally block then tears
                    // EGL down, and run reports the thread exited. The renderer is queried only on
                    // a successful surface.
                    if(gl!=null) {
                        NDKSurfaceView.getGLThreadManager().queryRenderer(gl);
                        createEglSurface = false;
                    }else{
                        break;
                    }
                }

                if (createEglContext) {

                    if(NDKSurfaceView.getGraphics(this.surfaceView)!=null) {
                        ((NDKGraphics)NDKSurfaceView.getGraphics(this.surfaceView)).init();
                    }
                }

                if (sizeChanged) {
                    // resize gets w and h, the size copied at the last reported change. After a
                    // restart with no new change, that is the earlier size.
                    if(NDKSurfaceView.getGraphics(this.surfaceView)!=null) {
                        ((NDKGraphics)NDKSurfaceView.getGraphics(this.surfaceView)).resize(w, h);
                    }
                }

                // Both flags are set together on the first frame after each EGL start.
                // Launcher.start() and the number image load therefore run then, and again
                // whenever a pause or a lost context restarts EGL.
                if(createEglContext && sizeChanged) {

                    Launcher.start();

                    createEglContext = sizeChanged = false;
                    NDKSurfaceView.setNumberImage(this.surfaceView,
                            ImageLoader.getInstance().load("/system/number.png", true));
                }
                // A later size change resizes the graphics once.
                sizeChanged = false;

                long start=System.currentTimeMillis();


                // ImageLoader receives the current GL before anything this frame loads or draws.
                // Input is polled, touches dispatched and the director updated before drawing, so
                // a frame shows the state after its own input.
                ImageLoader.getInstance().setGL(gl);
                Input.update();
                NDKSurfaceView.getTouchInputManager(this.surfaceView).dispatchEvents();
                NDKSurfaceView.getDirector(this.surfaceView).update();
                ((NDKGraphics)NDKSurfaceView.getGraphics(this.surfaceView)).render();
                NDKSurfaceView.getDirector(this.surfaceView).render(NDKSurfaceView.getGraphics(this.surfaceView));

                if(NDKSurfaceView.getDirector(this.surfaceView).isShowFps()){
                    NDKSurfaceView.getGraphics(this.surfaceView).drawString(
                            "FPS:"+NDKSurfaceView.getFps(this.surfaceView),
                            0x00FF0000, 8, NDKSurfaceView.getDirector(this.surfaceView).getWidth() - 240, 0x24);
                    NDKSurfaceView.getGraphics(this.surfaceView).drawString(
                            "average FPS:"+NDKSurfaceView.getAverageFps(this.surfaceView),
                            0x00FF0000, 8, NDKSurfaceView.getDirector(this.surfaceView).getWidth() - 200, 0x24);
                }

                // a failed swap means the EGL context was lost
                if (!eglHelper.swap()) {
                    lostEglContext = true;
                }
                long period=System.currentTimeMillis()-start;



                // Sleeps for the rest of the frame limit, measured in milliseconds. With a limit
                // of 33 and a 12 ms frame, it sleeps 21 ms; a frame at or over the limit does not
                // sleep. An interrupt here is printed and ignored.
                if(period < NDKSurfaceView.getDirector(this.surfaceView).getFrameLimit()){
                    try {
                        Thread.sleep(NDKSurfaceView.getDirector(this.surfaceView).getFrameLimit() - period);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


                if(NDKSurfaceView.getDirector(this.surfaceView).isShowFps()){
                    // elapsed includes the sleep, so this is the delivered rate: 40 ms gives FPS
                    // 25. The average is 1000 times frames over total ms, for example 100 frames
                    // in 4000 ms gives 25.
                    long elapsed=System.currentTimeMillis()-start;
                    NDKSurfaceView.setFps(this.surfaceView,1000L/elapsed);
                    NDKSurfaceView.addTakenTimeCount(this.surfaceView,elapsed);
                    NDKSurfaceView.getAndIncrementFrameCount(this.surfaceView);
                    NDKSurfaceView.setAverageFps(this.surfaceView,
                            1000L * NDKSurfaceView.getFrameCount(this.surfaceView)
                                    / NDKSurfaceView.getTakenTimeCount(this.surfaceView));
                }

                // Deferred so the onWindowResize caller is woken on the next locked pass, after this
                // frame has been swapped.
                if (wantRenderNotification) {
                    doRenderNotification = true;
                    wantRenderNotification = false;
                }
            }
        } finally {
            // Runs on return, break or exception, releasing the context, then the surface and
            // ownership, under the manager lock.
            synchronized (NDKSurfaceView.getGLThreadManager()) {
                destroyEglContext();
                destroyEglSurface();
            }
        }
    }

    public int getRenderMode() {
        // Locked because the loop reads renderMode under the same monitor.
        synchronized (NDKSurfaceView.getGLThreadManager()) {
            return renderMode;
        }
    }
    public void setRenderMode(int renderMode) {
        // Only RENDERMODE_WHEN_DIRTY (0) or RENDERMODE_CONTINUOUSLY (1) is accepted; any other
        // value throws before the lock is taken.
        if ((RENDERMODE_WHEN_DIRTY > renderMode) || (renderMode > RENDERMODE_CONTINUOUSLY)) {
            throw new IllegalArgumentException("renderMode");
        }
        synchronized (NDKSurfaceView.getGLThreadManager()) {
            this.renderMode = renderMode;
            NDKSurfaceView.getGLThreadManager().notifyAll();
        }
    }
    /**
     * Blocks the caller until the loop has swapped a frame at the new size and set resized, or
     * until the thread is paused or has exited. The view's size-changed flag is what makes the
     * loop copy the size and resize the graphics.
     */
    public void onWindowResize(int width, int height) {
        synchronized (NDKSurfaceView.getGLThreadManager()) {
            this.width = width;
            this.height = height;
            NDKSurfaceView.setSizeChanged(surfaceView, true);
            renderRequested = true;
            resized = false;
            NDKSurfaceView.getGLThreadManager().notifyAll();
            while (! exited && !paused && !resized) {
                try {
                    NDKSurfaceView.getGLThreadManager().wait();
                } catch (InterruptedException ex) {
                    // Restores the interrupt status and keeps waiting for the condition.
                    Thread.currentThread().interrupt();
                }
            }

        }
    }
    /**
     * The runnable runs on this thread at the start of a later pass, before that pass renders
     * anything.
     */
    public void queueEvent(Runnable r) {
        if (r == null) {
            throw new IllegalArgumentException("r must not be null");
        }
        synchronized (NDKSurfaceView.getGLThreadManager()) {
            eventQueue.add(r);
            NDKSurfaceView.getGLThreadManager().notifyAll();
        }
    }
    /**
     * Matters only in when-dirty mode; in continuous mode frames are drawn anyway.
     */
    public void requestRender() {
        synchronized (NDKSurfaceView.getGLThreadManager()) {
            renderRequested = true;
            NDKSurfaceView.getGLThreadManager().notifyAll();
        }
    }
    /**
     * Returns once the loop has cleared waitingForSurface, or the thread has exited.
     */
    public void surfaceCreated() {
        synchronized (NDKSurfaceView.getGLThreadManager()) {
            hasSurface = true;
            NDKSurfaceView.getGLThreadManager().notifyAll();
            while(waitingForSurface && !exited) {
                try {
                    NDKSurfaceView.getGLThreadManager().wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Returns only after the loop has released its EGL context and set waitingForSurface, or after
     * the thread has exited. The caller therefore knows the context is gone before the surface is
     * destroyed.
     */
    public void surfaceDestroyed() {
        synchronized (NDKSurfaceView.getGLThreadManager()) {
            hasSurface = false;
            NDKSurfaceView.getGLThreadManager().notifyAll();
            while((!waitingForSurface) && (!exited)) {
                try {
                    NDKSurfaceView.getGLThreadManager().wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    /**
     * Blocks until run has finished and onThreadExited has set exited. The loop sees exitRequested
     * at the top of its next locked pass.
     */
    public void requestExit() {
        synchronized (NDKSurfaceView.getGLThreadManager()) {
            exitRequested = true;
            NDKSurfaceView.getGLThreadManager().notifyAll();
            while (! exited) {
                try {
                    NDKSurfaceView.getGLThreadManager().wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public void run() {
        setName("GLThread " + getId());


        // onThreadExited runs however renderLoop ends, setting exited and waking any caller still
        // waiting on the monitor.
        try {
            renderLoop();
        } catch (InterruptedException e) {
            // fall thru and exit normally
        } finally {
            NDKSurfaceView.getGLThreadManager().onThreadExited(this);
        }
    }
}
