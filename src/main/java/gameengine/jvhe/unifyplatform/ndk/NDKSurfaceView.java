/*
 * Hosts the game's rendering on a SurfaceView with its own RenderThread, in the manner of
 * GLSurfaceView. Construction first passes the APK path and the screen and design sizes to native
 * initApplication, then registers the view as its holder's callback. EGL choosers and factories
 * may be set only until startThread, which fills any left unset with defaults and starts the
 * thread. The surface callbacks, render-mode calls and queueEvent all forward to that thread, so
 * they need startThread first. Touches go to the shared TouchInputManager, and static accessors at
 * the end let other classes read and change this view's private state.
 */
package gameengine.jvhe.unifyplatform.ndk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import gameengine.jvhe.unifyplatform.ndk.stg2tv.NDKActivity;

import unnamed.DebugLog;
import unnamed.Device;
import unnamed.EglConfigChooser;
import unnamed.EglContextFactory;
import unnamed.EglWindowSurfaceFactory;
import unnamed.GameEngine;
import unnamed.Graphics;
import unnamed.Image;
import unnamed.RenderThread;
import unnamed.RenderThreadManager;
import unnamed.RgbConfigChooser;
import unnamed.TouchInputManager;
import unnamed.Vector3;

public class NDKSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Last width and height reported by surfaceChanged; they are static, so every instance shares
     * them.
     */
    public static int textWidth = 0;
    public static int textHeight = 0;

    private static final boolean DRAW_TWICE_AFTER_SIZE_CHANGED = true;
    private static final boolean LOG_EGL = false;
    private static final boolean LOG_PAUSE_RESUME = false;
    private static final boolean LOG_RENDERER = false;
    private static final boolean LOG_RENDERER_DRAW_FRAME = false;
    private static final boolean LOG_SURFACE = false;
    private static final boolean LOG_THREADS = false;
    /**
     * One RenderThreadManager for the whole process, handed out by getGLThreadManager.
     */
    private static final RenderThreadManager sGLThreadManager = new RenderThreadManager(null);
    private GLSurfaceView.EGLConfigChooser mEGLConfigChooser;
    private GLSurfaceView.EGLContextFactory mEGLContextFactory;
    private GLSurfaceView.EGLWindowSurfaceFactory mEGLWindowSurfaceFactory;
    private Graphics graphics;
    private Image numberImage;
    /**
     * Arguments for setRenderMode; the values match GLSurfaceView's constants of the same names.
     */
    public static final int RENDERMODE_CONTINUOUSLY = 1;
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    private RenderThread mGLThread;
    private int mEGLContextClientVersion;
    /**
     * Starts true; code outside this class reads and writes it only through isSizeChanged and
     * setSizeChanged.
     */
    private boolean mSizeChanged;
    private static final String PACKAGE_NAME = "gameengine.jvhe.unifyplatform.ndk.stg2tv";
    private GameEngine director;
    private TouchInputManager touchInputManager;
    /**
     * A single reusable slot: onTouchEvent writes at most the first pointer into it on every
     * event.
     */
    private Vector3[] currentPoints;
    public static final int DEBUG_CHECK_GL_ERROR = 1;
    public static final int DEBUG_LOG_GL_CALLS = 2;
    /**
     * Frame timing figures; this class only initialises them, and other code updates them through
     * the static accessors.
     */
    private long fps;
    private long averageFps;
    private long takenTimeCount;
    private long frameCount;

    /**
     * The fields must be set before initViews, which fills currentPoints. NDKActivity.getInstance
     * must already return the running activity, because both init methods call it.
     */
    public NDKSurfaceView(Context context) {
        super(context);
        this.fps = 0L;
        this.averageFps = 0L;
        this.takenTimeCount = 0L;
        this.frameCount = 0L;
        this.currentPoints = new Vector3[1];
        this.mSizeChanged = true;
        this.initApplicationInfo();
        this.initViews();
    }

    private void initViews() {
        SurfaceHolder holder = this.getHolder();
        holder.addCallback(this);
        // Requests a 16-bit surface format for the holder.
        holder.setFormat(PixelFormat.RGB_565);
        this.graphics = Graphics.create();
        this.director = GameEngine.getInstance();
        this.touchInputManager = TouchInputManager.getInstance();

        // Runs once, matching the single slot allocated in the constructor.
        for(int i = 0; i < 1; ++i) {
            this.currentPoints[i] = new Vector3();
        }

        (NDKActivity.getInstance()).setVolumeControlStream(3);
    }

    /**
     * Looks up this package's ApplicationInfo only to pass its sourceDir, the installed APK path,
     * to native code. If the package cannot be found, a RuntimeException aborts construction of
     * the view.
     */
    private void initApplicationInfo() {
        PackageManager pm = NDKActivity.getInstance().getPackageManager();
        ApplicationInfo appInfo = null;

        try {
            appInfo = pm.getApplicationInfo(PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }

        // Sizes come from Device as floats and go to native code unchanged.
        float screenWidth = Device.getScreenWidth();
        float screenHeight = Device.getScreenHeight();
        float designWidth = Device.getDesignWidth();
        float designHeight = Device.getDesignHeight();
        this.initApplication(appInfo.sourceDir, screenWidth, screenHeight, designWidth, designHeight);
    }

    /**
     * Implemented in the ge-jni library that NDKActivity loads in its static initializer.
     */
    public native void initApplication(String sourceDir, float screenWidth, float screenHeight, float designWidth, float designHeight);

    /**
     * Like every EGL setter here, it throws IllegalStateException once startThread has run.
     */
    public void setEGLContextClientVersion(int version) {
        this.checkRendererNotSet();
        this.mEGLContextClientVersion = version;
    }

    public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser configChooser) {
        this.checkRendererNotSet();
        this.mEGLConfigChooser = configChooser;
    }

    /**
     * Uses RgbConfigChooser, the same chooser that startThread picks by default, with depth
     * enabled.
     */
    public void setEGLConfigChooser(boolean needDepth) {
        this.setEGLConfigChooser(new RgbConfigChooser(this, needDepth));
    }

    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        this.setEGLConfigChooser(new EglConfigChooser(this, redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize));
    }

    public void setEGLContextFactory(GLSurfaceView.EGLContextFactory factory) {
        this.checkRendererNotSet();
        this.mEGLContextFactory = factory;
    }

    public void setEGLWindowSurfaceFactory(GLSurfaceView.EGLWindowSurfaceFactory factory) {
        this.checkRendererNotSet();
        this.mEGLWindowSurfaceFactory = factory;
    }

    /**
     * Defaults are filled only for pieces still null, so earlier setter calls win. Once mGLThread
     * is assigned, checkRendererNotSet makes every further setter, and a second startThread,
     * throw.
     */
    public void startThread() {
        this.checkRendererNotSet();
        if(this.mEGLConfigChooser == null) {
            this.mEGLConfigChooser = new RgbConfigChooser(this, true);
        }

        if(this.mEGLContextFactory == null) {
            this.mEGLContextFactory = new EglContextFactory(this, null);
        }

        if(this.mEGLWindowSurfaceFactory == null) {
            this.mEGLWindowSurfaceFactory = new EglWindowSurfaceFactory(null);
        }

        this.mGLThread = new RenderThread(this);
        this.mGLThread.start();
    }

    /**
     * Passes until startThread assigns mGLThread, and throws from then on.
     */
    private void checkRendererNotSet() {
        if(this.mGLThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }

    /**
     * Forwards to the render thread, so it needs startThread first; mode values are
     * RENDERMODE_CONTINUOUSLY or RENDERMODE_WHEN_DIRTY.
     */
    public void setRenderMode(int renderMode) {
        this.mGLThread.setRenderMode(renderMode);
    }

    public int getRenderMode() {
        return this.mGLThread.getRenderMode();
    }

    public void requestRender() {
        this.mGLThread.requestRender();
    }

    /**
     * Stores the new size in the static fields before telling the render thread; format is not
     * used.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        textWidth = w;
        textHeight = h;
        this.mGLThread.onWindowResize(w, h);
    }

    /**
     * NDKActivity calls startThread before setContentView, so the thread exists before the surface
     * is created.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        this.mGLThread.surfaceCreated();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        this.mGLThread.surfaceDestroyed();
    }

    /**
     * Asks the render thread to exit when the view leaves its window; this class does not start
     * another one.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mGLThread.requestExit();
    }

    /**
     * Only the first pointer is forwarded, so currentPoints needs just one slot. getAction() is not
     * masked, so pointer down/up values carrying an index, and cancel, match no case. The event is always consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        int pointerCount = event.getPointerCount();
        if(pointerCount > 1) {
            pointerCount = 1;
        }

        for(int i = 0; i < pointerCount; ++i) {
            this.currentPoints[i].setX(event.getX(i));
            this.currentPoints[i].setY(event.getY(i));
        }

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchInputManager.onTouchDown(this.currentPoints, null, pointerCount);
                DebugLog.logVerbose("ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                this.touchInputManager.onTouchUp(this.currentPoints, null, pointerCount);
                DebugLog.logVerbose("ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                this.touchInputManager.onTouchMove(this.currentPoints, null, pointerCount);
                DebugLog.logVerbose("ACTION_MOVE");
        }

        return handled;
    }

    /**
     * Hands r to the render thread's queue, so it needs startThread first.
     */
    public void queueEvent(Runnable r) {
        this.mGLThread.queueEvent(r);
    }

    /**
     * The static methods from here down take the view as an argument and expose its private fields
     * to other classes.
     */
    public static int getEGLContextClientVersion(NDKSurfaceView view) {
        return view.mEGLContextClientVersion;
    }

    public static TouchInputManager getTouchInputManager(NDKSurfaceView view) {
        return view.touchInputManager;
    }

    public static GLSurfaceView.EGLWindowSurfaceFactory getEGLWindowSurfaceFactory(NDKSurfaceView view) {
        return view.mEGLWindowSurfaceFactory;
    }

    public static GLSurfaceView.EGLContextFactory getEGLContextFactory(NDKSurfaceView view) {
        return view.mEGLContextFactory;
    }

    public static RenderThreadManager getGLThreadManager() {
        return sGLThreadManager;
    }

    /**
     * Adds i and returns the new total; for example, a total of 100 plus 16 returns 116.
     */
    public static long addTakenTimeCount(NDKSurfaceView view, long i) {
        return view.takenTimeCount += i;
    }

    public static long getTakenTimeCount(NDKSurfaceView view) {
        return view.takenTimeCount;
    }

    public static long getFps(NDKSurfaceView view) {
        return view.fps;
    }

    /**
     * The setters here return the value they store.
     */
    public static long setFps(NDKSurfaceView view, long i) {
        return view.fps = i;
    }

    public static long getAverageFps(NDKSurfaceView view) {
        return view.averageFps;
    }

    public static long setAverageFps(NDKSurfaceView view, long i) {
        return view.averageFps = i;
    }

    public static boolean isSizeChanged(NDKSurfaceView view) {
        return view.mSizeChanged;
    }

    public static boolean setSizeChanged(NDKSurfaceView view, boolean b) {
        return view.mSizeChanged = b;
    }

    public static long getFrameCount(NDKSurfaceView view) {
        return view.frameCount;
    }

    /**
     * Post-increment: with frameCount at 5, it returns 5 and leaves the field at 6.
     */
    public static long getAndIncrementFrameCount(NDKSurfaceView view) {
        return view.frameCount++;
    }

    public static GLSurfaceView.EGLConfigChooser getEGLConfigChooser(NDKSurfaceView view) {
        return view.mEGLConfigChooser;
    }

    /**
     * Returns i itself, matching the setters above.
     */
    public static Image setNumberImage(NDKSurfaceView view, Image i) {
        view.numberImage = i;
        return i;
    }

    public static Graphics getGraphics(NDKSurfaceView view) {
        return view.graphics;
    }

    public static GameEngine getDirector(NDKSurfaceView view) {
        return view.director;
    }
}
