/*
 * Singleton GLSurfaceView renderer that runs the frame loop and owns scene switching. Each
 * onDrawFrame waits until at least 40 ms have passed since the last frame, ticks the Scheduler
 * with the elapsed seconds unless paused, applies any pending scene, deletes a texture queued by
 * setName, then rotates for the device orientation and visits the running scene. runWithScene,
 * replaceScene, popScene and changeScene only set nextScene, which setNextScene applies at the
 * start of the next frame. The surface callbacks keep width_ and height_ and the 2D projection in
 * step with the view, and end() tears down the shared managers and finishes the static Activity
 * me.
 */
package com.dralerix.frame;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import com.dralerix.action.ActionManager;
import com.dralerix.events.TouchDispatcher;
import com.dralerix.opengl.Camera;
import com.dralerix.opengl.GLU;
import com.dralerix.opengl.TextureManager;
import com.dralerix.types.CCPoint;
import com.dralerix.types.CCRect;
import com.dralerix.types.CCSize;
import com.dralerix.utils.ResManager;

import java.nio.IntBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Director
		implements GLSurfaceView.Renderer {
	/**
	 * These codes are plain ints compared by value; CCDirectorProjectionDefault and
	 * CCDirectorProjection2D are both 1, so either selects the orthographic branch in
	 * setprojection.
	 */
	public static final int CCDirectorProjectionDefault = 1;
	public static final int CCDirectorProjectionCustom = 3;
	public static final int CCDirectorProjection2D = 1;
	public static final int CCDirectorProjection3D = 2;

	public static final int CCDeviceOrientationPortrait = 1;
	public static final int CCDeviceOrientationPortraitUpsideDown = 2;
	public static final int CCDeviceOrientationLandscapeLeft = 3;
	public static final int CCDeviceOrientationLandscapeRight = 4;

	/**
	 * Texture id waiting to be deleted on the GL thread; any value not above zero means nothing is
	 * pending.
	 */
	private int mName = -1;
	/**
	 * Cleared by the first onSurfaceCreated, so later calls, which come with a new GL context,
	 * rebuild the textures.
	 */
	private boolean mFirstCall = true;
	private int width_, height_;
	private int deviceOrientation_ = CCDeviceOrientationPortrait;
	private static Director _sharedDirector = null;
	/**
	 * Scale of the attached view against a 480 by 320 layout, set in initOpenGLViewWithView and
	 * static so other code can read it.
	 */
	public static float WidthAdapt = 1f;
	public static float HeightAdapt = 1f;

	private ArrayList<Scene> scenesStack_ = new ArrayList<Scene>(10);

	private long lastUpdate;
	private float dt;
	private boolean paused;
	/**
	 * nextScene is a pending switch that onDrawFrame applies before drawing, so a scene change
	 * takes effect only at a frame boundary.
	 */
	private Scene runningScene_, nextScene;

	/**
	 * Created lazily on the first call; later calls return the same instance.
	 */
	public static Director sharedDirector() {
		if (_sharedDirector == null) {
			_sharedDirector = new Director();
		}

		return _sharedDirector;
	}

	protected Director() {
	}

	long mFps;

	public void onDrawFrame(GL10 gl) {

		gl.glClearColor(0f, 0f, 0f, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		long now = System.currentTimeMillis();
		// 未达到最小帧间隔，休眠一会
		long interval = now - lastUpdate;

		// Caps the rate near 25 frames per second: if only 25 ms have passed, the thread sleeps 15
		// ms.
		if (interval < 40) {
			SystemClock.sleep(40 - interval);
		}

		// 通过当前的时间，更新差量
		now = System.currentTimeMillis();
		// Measured again after the sleep, so 41 ms gives dt 0.041; the clamp keeps a clock that
		// steps back from producing a negative step.
		dt = (now - lastUpdate) / 1000f;
		dt = Math.max(0, dt);
		lastUpdate = now;

		if (!paused) {
			Scheduler.sharedScheduler().tick(dt);
		}

		// The switch happens after the tick and before drawing, so the new scene is drawn in this
		// same frame.
		if (nextScene != null)
			setNextScene();

		// GL calls need the renderer thread's context, so a texture handed over by setName is
		// deleted here; resetting mName deletes it only once.
		if (mName > 0) {
			IntBuffer vfb = IntBuffer.allocate(4);
			vfb.order();
			vfb.put(mName);
			vfb.position(0);
			gl.glDeleteTextures(1, vfb);
			mName = -1;
		}
		// The orientation transform is pushed and popped around the visit so it never builds up
		// across frames.
		gl.glPushMatrix();
		applyLandscape(gl);

		// Texturing and the vertex and texcoord arrays are on for the whole scene visit, so node
		// drawing code can rely on them.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		if (runningScene_ != null)
			runningScene_.visit(gl);

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glPopMatrix();
	}

	/**
	 * Only one id is held, so a second call before the next frame replaces the first.
	 */
	public void setName(int name) {
		mName = name;
	}

	/**
	 * Stores the surface size that winSize, applyLandscape and convertToGL use, and resets to a
	 * pixel-unit 2D projection.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		width_ = width;
		height_ = height;

		gl.glViewport(0, 0, width, height);

		setprojection(gl, CCDirectorProjection2D);

		mPreTime = System.currentTimeMillis();
	}

	/**
	 * Fixed state for 2D alpha-blended drawing with no depth test, lighting or dithering; from the
	 * second call on, textures are recreated for the new context.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glDisable(GL10.GL_DITHER);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glClearColor(0, 0, 0, 1);
		if (!mFirstCall) {
			TextureManager.sharedTextureManager().recreateTextures(gl);
		} else {
			mFirstCall = false;
		}
	}

	/**
	 * 2D maps (0,0) to the bottom-left and (width_, height_) to the top-right; 3D puts the eye
	 * above the screen centre at Camera.getZEye() looking at it, and that case then falls into
	 * default.
	 */
	private void setprojection(GL10 gl, int projection) {
		switch (projection) {
		case CCDirectorProjection2D: {
			// ///////////// 2D ORTHONORMAL PROJECTION ///////////
			// ////////// 投影模型 上为Y的正方向 右为X的正方向 屏幕为Z的正方向
			// /////////////////////////
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			gl.glOrthof(0, width_, 0, height_, -1f, 1f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			break;
		}
		case CCDirectorProjection3D: {
			gl.glViewport(0, 0, width_, height_);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			float fieldOfViewY = 60f;// 视角
			GLU.gluPerspective(gl, fieldOfViewY, height_, .5f, 1500);

			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			// //////眼一直向Z轴上延伸
			GLU.gluLookAt(gl, width_ / 2, height_ / 2, Camera.getZEye(),
					width_ / 2, height_ / 2, 0, 0, 1, 0);

		}
		default:
			break;
		}

	}

	/**
	 * Size in drawing orientation: a 320 by 480 surface in either landscape mode reports 480 by
	 * 320.
	 */
	public CCSize winSize() {

		CCSize s = CCSize.make(width_, height_);
		if (deviceOrientation_ == CCDeviceOrientationLandscapeLeft
				|| deviceOrientation_ == CCDeviceOrientationLandscapeRight) {
			// swap x,y in landscape mode

			s.width = height_;
			s.height = width_;
		}

		return s;
	}

	/**
	 * call it when you exit the app
	 */
	private boolean detach() {
		// If finish throws, including when me is null, the exception is swallowed and false is
		// returned.
		boolean b = false;
		try {
			me.finish();
			b = true;
		} catch (Exception e) {
		}
		return b;
	}

	/**
	 * Reads the default display of the static Activity me, so me must be set before this is
	 * called.
	 */
	public boolean attachInView(View view) {
		WindowManager w = me.getWindowManager();
		CCRect rect = CCRect.make(0, 0, w.getDefaultDisplay().getWidth(), w
				.getDefaultDisplay().getHeight());
		return initOpenGLViewWithView(view, rect);
	}

	public boolean attachInView(View view, CCRect rect) {
		return initOpenGLViewWithView(view, rect);
	}

	/**
	 * The view is not used; a 960 by 640 rect gives WidthAdapt 2 and HeightAdapt 2, and
	 * onSurfaceChanged later overwrites width_ and height_.
	 */
	private boolean initOpenGLViewWithView(View view, CCRect rect) {
		width_ = (int) rect.size.width;
		height_ = (int) rect.size.height;
		WidthAdapt = width_ / 480f;
		HeightAdapt = height_ / 320f;

		return true;
	}

	/**
	 * Rotates about the surface centre; in landscape the back translation uses (h, w), so on a 320
	 * by 480 surface it moves by (-240, -160) and the rotated origin lands on a corner; the halves
	 * use integer division.
	 */
	private void applyLandscape(GL10 gl) {
		float w = width_ / 2;
		float h = height_ / 2;
		switch (deviceOrientation_) {
		case CCDeviceOrientationPortraitUpsideDown: {
			gl.glTranslatef(w, h, 0);
			gl.glRotatef(180, 0, 0, 1);
			gl.glTranslatef(-w, -h, 0);
			break;
		}
		case CCDeviceOrientationLandscapeLeft: {
			gl.glTranslatef(w, h, 0);
			gl.glRotatef(-90, 0, 0, 1);
			gl.glTranslatef(-h, -w, 0);
			break;
		}

		case CCDeviceOrientationLandscapeRight: {
			gl.glTranslatef(w, h, 0);
			gl.glRotatef(90, 0, 0, 1);
			gl.glTranslatef(-h, -w, 0);
			break;
		}
		case CCDeviceOrientationPortrait:
			// nothing
		default:
			break;
		}
	}

	public CCPoint convertCoordinate(float x, float y) {
		return this.convertToGL(x, y);
	}

	/**
	 * View y grows downward and GL y upward, so in portrait on a 480-high surface y 100 becomes
	 * 380; landscape modes swap the axes, and an unknown orientation returns null.
	 */
	public CCPoint convertToGL(float uiPointX, float uiPointY) {

		float newY = height_ - uiPointY;
		float newX = width_ - uiPointX;
		CCPoint point = null;
		switch (deviceOrientation_) {
		case CCDeviceOrientationPortrait:
			point = CCPoint.ccp(uiPointX, newY);
			break;
		case CCDeviceOrientationPortraitUpsideDown:
			point = CCPoint.ccp(newX, uiPointY);
			break;

		case CCDeviceOrientationLandscapeLeft:
			point = CCPoint.ccp(uiPointY, uiPointX);
			break;
		case CCDeviceOrientationLandscapeRight:
			point = CCPoint.ccp(newY, newX);
			break;
		}

		return point;
	}

	/**
	 * Inverse of convertToGL, but measured against winSize, which is already swapped in landscape.
	 */
	CCPoint convertToUI(float glPointX, float glPointY) {

		CCSize winSize = this.winSize();
		int oppositeX = (int) (winSize.width - glPointX);
		int oppositeY = (int) (winSize.height - glPointY);

		CCPoint point = null;
		switch (deviceOrientation_) {
		case CCDeviceOrientationPortrait:
			point = CCPoint.ccp(glPointX, oppositeY);
			break;
		case CCDeviceOrientationPortraitUpsideDown:
			point = CCPoint.ccp(oppositeX, glPointY);
			break;

		case CCDeviceOrientationLandscapeLeft:
			point = CCPoint.ccp(glPointY, glPointX);
			break;
		case CCDeviceOrientationLandscapeRight:
			point = CCPoint.ccp(oppositeY, oppositeX);
			break;
		}

		return point;
	}

	/**
	 * Only queues the scene for the next frame; it is not added to scenesStack_.
	 */
	public void runWithScene(Scene scene) {
		assert (scene != null) : "Argument must be non-null";
		assert (runningScene_ == null) : "You can't run a scene if another scene is running. Use replaceScene or pushScene instead";
		nextScene = scene;
	}

	/**
	 * Overwrites the top of the stack, so the stack must hold at least one scene or set throws.
	 */
	public void replaceScene(Scene scene) {

		assert (scene != null) : "Argument must be non-null";

		int index = scenesStack_.size();

		scenesStack_.set(index - 1, scene);

		nextScene = scene;
	}

	/**
	 * Adds the scene without queuing it; a later popScene or changeScene can select it.
	 */
	public void pushScene(Scene scene) {
		assert (scene != null) : "Argument must be non-null";

		scenesStack_.add(scene);
	}

	/**
	 * Removes the top and queues the one below it; emptying the stack ends the director.
	 */
	public void popScene() {
		assert (runningScene_ != null) : "A running scene is needed";

		scenesStack_.remove(scenesStack_.size() - 1);
		int c = scenesStack_.size();

		if (c == 0) {
			this.end();
		} else {
			nextScene = scenesStack_.get(c - 1);
		}
	}

	/**
	 * Queues the first stacked scene with a matching id; with no match nothing changes.
	 */
	public void changeScene(int id) {
		int n = scenesStack_.size();
		for (int i = 0; i < n; i++) {
			if (scenesStack_.get(i).sceneId() == id) {
				nextScene = scenesStack_.get(i);
				break;
			}
		}
	}

	/**
	 * Empties each stacked scene of children but keeps the scenes on the stack.
	 */
	public void clearScene() {
		int n = scenesStack_.size();
		for (int i = 0; i < n; i++) {
			scenesStack_.get(i).removeAllChildren(true);
		}

	}

	/**
	 * Exits and cleans the running scene, drops pending and stacked scenes, finishes the activity,
	 * then releases actions, bitmaps, textures and resources held by the shared managers.
	 */
	public void end() {
		if (runningScene_ != null) {
			runningScene_.onExit();
			runningScene_.cleanup();
		}
		runningScene_ = null;
		nextScene = null;

		TouchDispatcher.sharedDispatcher().removeAllDelegates();
		scenesStack_.clear();
		detach();

		ActionManager.sharedManager().removeAllActions();

		TextureManager.sharedTextureManager().recycleAllBitmap();
		TextureManager.sharedTextureManager().removeAllTextures();
		ResManager.sharedSingleton().release();
	}

	/**
	 * onExit of the old scene runs before onEnter of the new one, so dispatcher registrations are
	 * swapped in that order; nextScene must be non-null.
	 */
	public void setNextScene() {
		if (runningScene_ != null)
			runningScene_.onExit();

		runningScene_ = nextScene;
		nextScene = null;
		runningScene_.onEnter();
	}

	public void pause() {
		paused = true;
		if (runningScene_ != null) {
			runningScene_.pause();
		}

	}

	public void resume() {
		if (paused) {
			// Resets lastUpdate so the first frame after resuming does not count the paused time
			// in dt.
			lastUpdate = System.currentTimeMillis();
			paused = false;
			dt = 0;

			if (runningScene_ != null) {
				runningScene_.resume();
			}
		}
	}

	public static Activity me = null;

	public Activity getActivity() {

		return me;

	}

	long mPreTime;

	public Scene getRunningScene() {
		return runningScene_;
	}

}
