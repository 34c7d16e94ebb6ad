// Part of the test device (stubs/): a stand-in for the phone. It starts the real AndroidLauncher under
// Robolectric, hands libGDX a GL that draws nothing (GLDevice), runs frames on Robolectric's clock and
// feeds the game what a person does: touches, the accelerometer, the back key and dialog buttons.
// Coordinates are the game's 900x600 design space, y up; the view is 900x600 pixels, y down.
package device;

import static org.robolectric.Shadows.shadowOf;

import Game.StupidGame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.badlogic.gdx.Input.Orientation;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalnetor.game.android.AndroidLauncher;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

public class Device {
	public static final int WIDTH = 900, HEIGHT = 600;
	static final long FRAME_MS = 16;

	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher activity;
	public final StupidGame game;
	final AndroidGraphics graphics;
	final GL10 gl;
	final Map<Integer, float[]> pointers = new TreeMap<Integer, float[]>();
	final float[] accel = { 0, 0, 9.8f };
	long downTime;

	/** Starts the launcher as Android would and runs frames until the game's first screen shows. */
	public static Device start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		return new Device(Robolectric.buildActivity(AndroidLauncher.class).setup());
	}

	Device(ActivityController<AndroidLauncher> controller) {
		this.controller = controller;
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		game = (StupidGame) activity.getApplicationListener();
		gl = GLDevice.create();
		graphics.setGL20((com.badlogic.gdx.graphics.GL20) gl);
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		frames(2);
	}

	/** One frame: the clock moves on by a frame, then libGDX runs its loop once. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		graphics.onDrawFrame(gl);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Runs frames for the given seconds of game time. */
	public void waitFor(double seconds) {
		frames((int) Math.ceil(seconds * 1000 / FRAME_MS));
	}

	public void down(float x, float y, int pointer) {
		if (pointers.isEmpty()) {
			downTime = SystemClock.uptimeMillis();
		}
		pointers.put(pointer, new float[] { x, y });
		send(MotionEvent.ACTION_DOWN, pointer);
		frame();
	}

	public void move(float x, float y, int pointer) {
		pointers.put(pointer, new float[] { x, y });
		send(MotionEvent.ACTION_MOVE, pointer);
		frame();
	}

	public void up(float x, float y, int pointer) {
		pointers.put(pointer, new float[] { x, y });
		send(MotionEvent.ACTION_UP, pointer);
		pointers.remove(pointer);
		frame();
	}

	public void tap(float x, float y) {
		down(x, y, 0);
		up(x, y, 0);
	}

	public void drag(float x1, float y1, float x2, float y2, int steps) {
		down(x1, y1, 0);
		for (int i = 1; i <= steps; i++) {
			move(x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps, 0);
		}
		up(x2, y2, 0);
	}

	/** Builds the MotionEvent Android would send: every finger down, the acting one by its index. */
	void send(int action, int pointer) {
		int n = pointers.size(), index = 0, i = 0;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (Map.Entry<Integer, float[]> e : pointers.entrySet()) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = e.getKey();
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = e.getValue()[0];
			coords[i].y = HEIGHT - e.getValue()[1];
			coords[i].pressure = 1;
			coords[i].size = 1;
			if (e.getKey() == pointer) {
				index = i;
			}
			i++;
		}
		if (n > 1 && action != MotionEvent.ACTION_MOVE) {
			action = (action == MotionEvent.ACTION_DOWN ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP)
					| (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1,
				0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** From now on Gdx.input.getAccelerometerX/Y/Z return these values. */
	public void tilt(float x, float y, float z) {
		accel[0] = x;
		accel[1] = y;
		accel[2] = z;
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// libGDX swaps the axes on a device whose natural orientation is landscape.
		float[] values = com.badlogic.gdx.Gdx.input.getNativeOrientation() == Orientation.Landscape
				? new float[] { -y, x, z } : new float[] { x, y, z };
		SensorEvent event = SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(values).build();
		shadowOf(sensors).sendSensorEventToListeners(event);
		frame();
	}

	public void shake(int readings) {
		for (int i = 0; i < readings; i++) {
			tilt(i % 2 == 0 ? 15 : -15, accel[1], accel[2]);
		}
	}

	/** The back key goes to the dialog on screen, as Android sends it to the window in front. */
	public void back() {
		AlertDialog dialog = dialog();
		if (dialog != null) {
			dialog.onBackPressed();
		} else {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		shadowOf(Looper.getMainLooper()).idle();
		frame();
	}

	/** The alert dialog on screen, or null. */
	public AlertDialog dialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public void press(String button) {
		AlertDialog dialog = dialog();
		if (dialog == null) {
			throw new IllegalStateException("no dialog on screen");
		}
		int which = button.equals("positive") ? AlertDialog.BUTTON_POSITIVE
				: button.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		frame();
	}

	/** The class that built the screen on show: Menu, Level07, CheckPoint, ... */
	public String screen() {
		Screen screen = game.getScreen();
		if (screen == null) {
			return "-";
		}
		Class<?> type = screen.getClass();
		while (type.isAnonymousClass()) {
			type = type.getEnclosingClass();
		}
		return type.getSimpleName();
	}

	/** The URI of the activity the game started since the last call, or "-". */
	public String started() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? "-" : String.valueOf(intent.getData());
	}

	public String state() {
		Vector3 scores = game.player.getScore();
		AlertDialog dialog = dialog();
		String shown = "-";
		if (dialog != null) {
			TextView message = dialog.findViewById(android.R.id.message);
			shown = shadowOf(dialog).getTitle() + ": " + (message == null ? "" : message.getText());
		}
		return String.format(Locale.ROOT, "%s | IQ %.2f | scores %d %d %d | dialog %s | started %s", screen(),
				game.score, (int) scores.x, (int) scores.y, (int) scores.z, shown, started());
	}

	/** The stage of the screen on show, found among its fields. */
	public Stage stage() {
		Object screen = game.getScreen();
		for (Class<?> type = screen.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getType() == Stage.class) {
					try {
						field.setAccessible(true);
						return (Stage) field.get(screen);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return null;
	}

	/** The visible actors of the screen on show: texture file and design bounds. */
	public List<String> look() {
		List<String> seen = new ArrayList<String>();
		for (Actor actor : stage().getActors()) {
			if (!actor.isVisible() || actor.getWidth() <= 0 || actor.getHeight() <= 0) {
				continue;
			}
			Texture texture = null;
			if (actor instanceof Others.MyActor) {
				texture = ((Others.MyActor) actor).getRegion();
			} else if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
				texture = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture();
			}
			String file = texture != null && texture.getTextureData() instanceof FileTextureData
					? ((FileTextureData) texture.getTextureData()).getFileHandle().path() : "?";
			seen.add(String.format(Locale.ROOT, "%s %.0f %.0f %.0f %.0f", file, actor.getX() * 900 / graphics.getWidth(),
					actor.getY() * 600 / graphics.getHeight(), actor.getWidth() * 900 / graphics.getWidth(),
					actor.getHeight() * 600 / graphics.getHeight()));
		}
		return seen;
	}

	/** Runs one script command; returns what it prints. */
	public String run(String command) {
		String[] w = command.trim().split("\\s+");
		switch (w[0]) {
		case "tap":
			tap(f(w, 1), f(w, 2));
			break;
		case "drag":
			drag(f(w, 1), f(w, 2), f(w, 3), f(w, 4), w.length > 5 ? (int) f(w, 5) : 10);
			break;
		case "down":
			down(f(w, 1), f(w, 2), w.length > 3 ? (int) f(w, 3) : 0);
			break;
		case "move":
			move(f(w, 1), f(w, 2), w.length > 3 ? (int) f(w, 3) : 0);
			break;
		case "up":
			up(f(w, 1), f(w, 2), w.length > 3 ? (int) f(w, 3) : 0);
			break;
		case "wait":
			waitFor(f(w, 1));
			break;
		case "tilt":
			tilt(f(w, 1), f(w, 2), f(w, 3));
			break;
		case "shake":
			shake((int) f(w, 1));
			break;
		case "back":
			back();
			break;
		case "dialog":
			press(w[1]);
			break;
		case "look":
			return state() + "\n  " + String.join("\n  ", look());
		default:
			throw new IllegalArgumentException("unknown command: " + command);
		}
		return state();
	}

	static float f(String[] words, int i) {
		return Float.parseFloat(words[i]);
	}
}
