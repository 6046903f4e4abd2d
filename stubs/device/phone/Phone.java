// Device stand-in: the phone that FruitWorld runs on under Robolectric. It plays the GPU (a GL that
// compiles every shader and draws nothing), an 800x480 display whose frames are stepped on the
// GLSurfaceView's own GL thread, the touchscreen and the BACK key. It holds no game logic.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.pelvonia.ninjaballone.FruitWorld;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class Phone {
    public static final int WIDTH = 800, HEIGHT = 480;
    public final ActivityController<FruitWorld> controller;
    public final FruitWorld activity;
    public final GLSurfaceView view;
    private final AndroidGraphics graphics;
    private final GL10 gl;
    private final AtomicInteger frames = new AtomicInteger();
    private final Semaphore drawn = new Semaphore(0);
    private volatile boolean running = true;
    private volatile Throwable error;
    private String shown = "";
    /** Every screen shown, in order. */
    public final List<String> screens = new CopyOnWriteArrayList<>();
    private Toast toast;
    private Dialog dialog;
    private Intent lastIntent;

    public Phone() {
        // Every media source reports a 2000 ms duration and prepares with no delay in this stub,
        // whereas a real MediaPlayer reports the actual length of the file it loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        controller = Robolectric.buildActivity(FruitWorld.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        view = (GLSurfaceView) graphics.getView();
        Object gpu = gpu();
        gl = (GL10) gpu;
        onGl(() -> {
            graphics.setGL20((GL20) gpu);
            // A null EGLConfig goes to onSurfaceCreated here, where a real GLSurfaceView passes
            // the config it chose for its surface.
            graphics.onSurfaceCreated(gl, null);
            graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
            return null;
        });
        Thread vsync = new Thread(() -> {
            while (running) {
                view.queueEvent(this::frame);
                drawn.acquireUninterruptibly();
                pause(16);
            }
        }, "vsync");
        vsync.setDaemon(true);
        vsync.start();
    }

    private void frame() {
        try {
            if (running)
                graphics.onDrawFrame(gl);
            String now = showing();
            if (!now.equals(shown)) {
                System.out.println("screen: " + (shown = now));
                screens.add(now);
            }
        } catch (Throwable t) {
            error = t;
            running = false;
        }
        frames.incrementAndGet();
        drawn.release();
    }

    /** The name of what the game shows now, read off its Game object. */
    public String screen() {
        try {
            return showing();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String showing() throws Exception {
        Object game = activity.getApplicationListener();
        if (game == null || field(game, "screen") == null)
            return "";
        Object screen = field(game, "screen");
        String name = screen.getClass().getSimpleName();
        if (!((com.badlogic.gdx.assets.AssetManager) field(game, "manager")).isFinished())
            return "Loading";
        if (Boolean.TRUE.equals(field(field(game, "pauseScreen"), "isPuase")))
            name += " + PauseScreen";
        return name;
    }

    public static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
            }
        throw new NoSuchFieldException(name);
    }

    /** Runs the task on the GL thread and waits for its result. */
    public <T> T onGl(Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        view.queueEvent(future);
        try {
            while (true) {
                idle();
                try {
                    return future.get(1, TimeUnit.MILLISECONDS);
                } catch (java.util.concurrent.TimeoutException e) {
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the UI thread run what was posted to it, and reports what appeared. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (error != null)
            throw new AssertionError("GL thread failed", error);
        if (ShadowToast.getLatestToast() != toast && (toast = ShadowToast.getLatestToast()) != null)
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        if (ShadowDialog.getLatestDialog() != dialog && (dialog = ShadowDialog.getLatestDialog()) != null)
            System.out.println("dialog: " + dialog.getClass().getSimpleName());
        Intent intent = shadowOf(activity.getApplication()).peekNextStartedActivity();
        if (intent != null && intent != lastIntent)
            System.out.println("intent: " + (lastIntent = intent));
    }

    /** Waits for n more frames. */
    public void frames(int n) {
        int target = frames.get() + n;
        until(() -> frames.get() >= target, 60);
    }

    public void seconds(float s) {
        long end = System.currentTimeMillis() + (long) (s * 1000);
        until(() -> System.currentTimeMillis() >= end, s + 60);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits until the condition, read on the GL thread, holds. */
    public void until(Callable<Boolean> condition, float timeoutSeconds) {
        long end = System.currentTimeMillis() + (long) (timeoutSeconds * 1000);
        while (!onGl(condition)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            pause(5);
        }
    }

    /** How many sounds the speaker has played. */
    public int sounds() {
        try {
            SoundPool pool = (SoundPool) field(activity.getAudio(), "soundPool");
            return ((List<?>) field(shadowOf(pool), "playedSounds")).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public Throwable error() {
        return error;
    }

    public void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** Moves the finger from one point to another in steps, one frame each. */
    public void swipe(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(1);
        for (int i = 1; i <= 8; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(1);
    }

    /** Presses BACK for at least the given time. */
    public void back(float seconds) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
        seconds(seconds);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    /** Stops drawing frames. */
    public void close() {
        running = false;
    }

    /**
     * A GL that draws nothing: shaders compile and link, generated names are fresh, framebuffers are
     * complete, it has 16 texture units and every other call returns zero.
     */
    private static Object gpu() {
        AtomicInteger names = new AtomicInteger();
        return Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[] { GL20.class, GL10.class },
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    // Compile, link and validate status always read as success, and every other
                    // parameter, info log length included, reads as 0, while a real driver reports
                    // the actual outcome and values.
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS
                                || pname == GL20.GL_VALIDATE_STATUS;
                        ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
                    }
                    // Only the texture unit count (16) and maximum texture size (4096) are
                    // answered; any other queried integer reads 0, unlike a real GL that fills in
                    // each limit.
                    if (name.equals("glGetIntegerv")) {
                        int pname = (Integer) args[0];
                        ((IntBuffer) args[1]).put(0, pname == GL20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16
                                : pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
                    }
                    if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        if (args != null && args.length == 2 && args[1] instanceof IntBuffer)
                            for (int i = 0; i < (Integer) args[0]; i++)
                                ((IntBuffer) args[1]).put(i, names.incrementAndGet());
                        if (type == int.class)
                            return names.incrementAndGet();
                    }
                    // Framebuffers always report complete here, whatever is attached to them.
                    if (name.equals("glCheckFramebufferStatus"))
                        return GL20.GL_FRAMEBUFFER_COMPLETE;
                    // The same string comes back for every name asked, whereas real GL returns
                    // distinct vendor, renderer, version and extension strings.
                    if (name.equals("glGetString"))
                        return "OpenGL ES 2.0";
                    // Queries such as glIsEnabled always answer false in this stub, even after the
                    // matching enable call.
                    if (type == boolean.class)
                        return false;
                    if (type == int.class)
                        return 0;
                    if (type == float.class)
                        return 0f;
                    return null;
                });
    }
}
