/*
 * Drives the game from a SurfaceView: surfaceCreated starts a render thread that sets up EGL,
 * initializes and sizes NDKGraphics, starts the launcher once per view, then loops over input,
 * touch dispatch, game update, render and buffer swap until surfaceDestroyed clears the run flag
 * and joins it. surfaceChanged records the surface size on the UI thread and the render thread
 * reads it. onTouchEvent feeds the first pointer to TouchInputManager, whose queued events the
 * loop dispatches. The EGL display, config, context and surface live in fields shared by the
 * setup, teardown and surface rebuild methods.
 */
package gameengine.jvhe.unifyplatform.ndk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import unnamed.DebugLog;
import unnamed.GameEngine;
import unnamed.Graphics;
import unnamed.Input;
import unnamed.Launcher;
import unnamed.TouchInputManager;
import unnamed.Vector3;

public class NDKGLSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	private static final boolean DEBUG = true;
	private static final String TAG = "GameEngine";

	private GameEngine director;

	private SurfaceHolder surfaceHolder = null;
	private TouchInputManager touchInputManager;

	private Graphics graphics;

	private EGL10 egl;
	private EGLContext eglContext;
	private EGLDisplay eglDisplay;
	private EGLConfig eglConfig;
	private EGLSurface eglSurface;

	private int surfaceWidth = 0;
	private int surfaceHeight = 0;

	private Vector3[] currentPoints;

	/**
	 * Requests a window-capable config with 8-bit red, green and blue and a 16-bit depth buffer,
	 * takes the first match, then creates the context and window surface and makes them current on
	 * the calling thread. Any failed step tears down what exists and returns false, so callers
	 * need check only the result.
	 */
	private boolean initEGL2() {
		int[] version = new int[1];
		EGLConfig[] configs = new EGLConfig[1];
		int[] EGLconfigSpec = { EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT, EGL10.EGL_RED_SIZE,
				8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
		egl = (EGL10) EGLContext.getEGL();
		eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		int[] EGLversion = new int[2];
		if (!egl.eglInitialize(eglDisplay, EGLversion)) {
			if (DEBUG)
				Log.e("GameEngine", "eglInitialize() failed");

			destroyEGL();
			return false;
		}

		if (DEBUG)
			Log.d("GameEngine", "EGL version = " + EGLversion[0] + "."
					+ EGLversion[1]);
		egl.eglChooseConfig(eglDisplay, EGLconfigSpec, configs, 1, version);
		eglConfig = configs[0];
		eglContext = egl.eglCreateContext(eglDisplay, eglConfig,
				EGL10.EGL_NO_CONTEXT, null);
		if (EGL10.EGL_NO_CONTEXT == eglContext) {
			if (DEBUG)
				Log.e("GameEngine", "eglCreateContext() failed");

			destroyEGL();
			return false;
		}

		eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig,
				surfaceHolder, null);
		if (EGL10.EGL_NO_SURFACE == eglSurface) {
			if (DEBUG)
				Log.e("GameEngine", "eglCreateWindowSurface() failed");

			destroyEGL();
			return false;
		}
		if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
			if (DEBUG)
				Log.e("GameEngine", "eglMakeCurrent() failed");

			destroyEGL();
			return false;
		}
		return true;
	}

	/**
	 * Unbinds the context before destroying the surface, then destroys the context and terminates
	 * the display; each field is nulled, so a repeated call skips what is already gone.
	 */
	private void destroyEGL() {
		if (eglSurface != null) {
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(eglDisplay, eglSurface);
			eglSurface = null;
		}
		if (eglContext != null) {
			egl.eglDestroyContext(eglDisplay, eglContext);
			eglContext = null;
		}
		if (eglDisplay != null) {
			egl.eglTerminate(eglDisplay);
			eglDisplay = null;
		}
	}

	// 载入当前Surface的Egl
	public boolean createNewSurface() {
		// Reuses the display, config and context from initEGL2, which must have succeeded; a
		// failure here tears down the whole EGL state, not only the surface.
		eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig,
				surfaceHolder, null);
		if (EGL10.EGL_NO_SURFACE == eglSurface) {
			if (DEBUG)
				Log.e("GameEngine", "eglCreateWindowSurface() failed");

			destroyEGL();
			return false;
		}
		if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
			if (DEBUG)
				Log.e("GameEngine", "eglMakeCurrent() failed");
			destroyEGL();
			return false;
		}
		return true;
	}

	// 销毁当前Surface的Egl
	public void destroySurface() {
		// Drops only the window surface and keeps the context and display, so createNewSurface can
		// bind a new one.
		if (eglSurface != null) {
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(eglDisplay, eglSurface);
			eglSurface = null;
		}
	}

	public NDKGLSurfaceView(Context context) {
		super(context);
		this.context = context;
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);

		graphics = Graphics.create();
		director = GameEngine.getInstance();
		touchInputManager = TouchInputManager.getInstance();
		// Only one point slot exists, matching onTouchEvent's cap of one pointer.
		currentPoints = new Vector3[1];

		for (int i = 0; i < 1; i++) {
			currentPoints[i] = new Vector3();
		}

		surfaceHolder.setFormat(PixelFormat.RGBA_8888);// 设置色彩模式
		isFirstStart = true;

	}

	private Message message = new Message();

	/**
	 * Uses only the first pointer. getAction() is compared without masking, so cancel and
	 * secondary-pointer actions match no case and are ignored; returning true keeps the view
	 * receiving the rest of the gesture.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int count = event.getPointerCount();
		if (count > 1) {
			count = 1;
		}
		for (int i = 0; i < count; i++) {
			currentPoints[i].setX(event.getX(i));
			currentPoints[i].setY(event.getY(i));
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:// 主点按下
			touchInputManager.onTouchDown(currentPoints, null,
					count);
			DebugLog.logVerbose("ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:// 移动
			touchInputManager.onTouchMove(currentPoints, null,
					count);
			DebugLog.logVerbose("ACTION_MOVE");
			break;
		case MotionEvent.ACTION_UP: // 主点松开
			touchInputManager.onTouchUp(currentPoints, null,
					count);
			DebugLog.logVerbose("ACTION_UP");
			break;
		}
		return true;
	}

	public void run() {

		// On failure the thread ends before the loop, so surfaceDestroyed's join returns at once.
		if (!initEGL2()) {
			Log.e("GameEngine", "initEGL() failed. GL Thread exiting...");

			return;
		}
		Log.d("GameEngine", "EGL initialized");
		if (graphics != null)
			((NDKGraphics) graphics).init();
		try {
			Log.d("GameEngine",
					"Surface ready. Resizing GL scene then entering main loop...");
			// The size stored by surfaceChanged is passed to resize only here, before the loop, so
			// later size changes recorded there are not applied by this method.
			if (graphics != null) {
				((NDKGraphics) graphics).resize(surfaceWidth, surfaceHeight);
			}

		} catch (Exception e) {
			if (DEBUG)
				Log.d("GameEngine",
						"GL Thread interrupted on waiting for surface ready");
			destroyEGL();
			return;
		}
		// isFirstStart is set true only by the constructor, so Launcher.start runs once per view
		// even when the surface is destroyed and recreated.
		if (isFirstStart) {
			Launcher.start();
			isFirstStart = false;
		}
		while (isRun) {
			long start = System.currentTimeMillis();

			Input.update();
			
			touchInputManager.dispatchEvents();

			director.update();

			// Rendering and the buffer swap happen while holding the surface holder's lock.
			synchronized(surfaceHolder){
				((NDKGraphics) graphics).render();
				director.render(graphics);
				egl.eglSwapBuffers(eglDisplay, eglSurface);
			}
			long elapsed = System.currentTimeMillis() - start;
			// Sleeps off the rest of the frame budget: with a limit of 33 and a 20 ms frame it
			// sleeps 13 ms; a 40 ms frame gets no sleep.
			if (elapsed < director.getFrameLimit()) {
				try {
					Thread.sleep(director.getFrameLimit() - elapsed);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
		// Reached once surfaceDestroyed clears isRun; tears down EGL on this thread, which holds
		// the current context.
		destroyEGL();

	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int format,
			int width, int height) {
		// Ignores zero sizes and repeats of the stored size; both branches store the new size, and
		// the first only logs it as the initial one.
		if (width > 0 && height > 0
				&& (width != surfaceWidth || height != surfaceHeight)) {
			if (surfaceWidth == 0 && surfaceHeight == 0) {
				surfaceWidth = width;
				surfaceHeight = height;
				if (DEBUG)
					Log.d("GameEngine", "Surface ready: w = " + width
							+ ", h = " + height);

			} else if (surfaceWidth != 0 && surfaceHeight != 0) {
				surfaceWidth = width;
				surfaceHeight = height;
				if (DEBUG)
					Log.d("GameEngine", "Surface resize: w = " + width
							+ ", h = " + height);

			}

		}

	}

	private Context context;
	/**
	 * Volatile so the loop in run sees the false written by surfaceDestroyed on the UI thread.
	 */
	private volatile boolean isRun = true;
	private Thread renderThread;

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		isRun = true;
		// Each surface creation starts a new thread that builds its own EGL state from scratch.
		renderThread = new Thread(this);
		renderThread.start();

	}

	public boolean isFirstStart;

	/**
	 * Ends the loop and waits for the render thread to leave it before the surface goes.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		System.out.println("surfaceDestroyed!!!");
		isRun = false;
		try {
			// Blocks the UI thread until run has finished its current frame and destroyEGL.
			renderThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
