/*
 * Test helper: starts the hammer MIDlet inside MicroEmulator in this JVM, as org.microemu.app.Headless
 * does, with an in-memory record store, and presses keys as a user would. Emulator state is global,
 * so each test class runs in its own JVM.
 */
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

class Phone {

	static Common emulator;

	/** Starts the MIDlet, as the phone would. */
	static void start() {
		init();
		emulator.initMIDlet(true);
	}

	/** Sets up the phone, with its empty record stores, but does not start the MIDlet yet. */
	static void init() {
		final DisplayComponent displayComponent = new NoUiDisplayComponent();
		final InputMethod inputMethod = new J2SEInputMethod();
		final FontManager fontManager = new J2SEFontManager();
		EmulatorContext context = new EmulatorContext() {
			final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);

			public DisplayComponent getDisplayComponent() {
				return displayComponent;
			}

			public InputMethod getDeviceInputMethod() {
				return inputMethod;
			}

			public DeviceDisplay getDeviceDisplay() {
				return deviceDisplay;
			}

			public FontManager getDeviceFontManager() {
				return fontManager;
			}

			public InputStream getResourceAsStream(String name) {
				return Phone.class.getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				return false;
			}
		};
		emulator = new Common(context);
		emulator.initParams(new ArrayList<>(Arrays.asList("--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "128", "128", "hammer")),
				new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false),
				J2SEDevice.class);
	}

	/** Starts the MIDlet and waits for the title screen behind the splash. */
	static void startToTitle() {
		start();
		waitFor(() -> pixel(0, 0) == TITLE_COLOUR);
	}

	/** From the title, picks 开始游戏 and waits until the first stage is uncovered for play. */
	static void newGame() {
		frames(6);
		press(-6);
		waitFor(() -> GameCanvas.gameState == 3 && !GameCanvas.uncovering);
	}

	/** The flat colour of the placeholder title.png. */
	static final int TITLE_COLOUR = 0x283c78;

	/** A press and release of one key, then the frames a user takes before the next one. */
	static void press(int keyCode) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
		frames(3);
	}

	/** Key 5 (fire, OK) held for two frames: the game reads it from the held keys on each frame. */
	static void pressFive() {
		hold(Canvas.KEY_NUM5);
		frames(2);
		release(Canvas.KEY_NUM5);
	}

	/** A key held down until release is called. */
	static void hold(int keyCode) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
		settle();
	}

	static void release(int keyCode) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
		settle();
	}

	/** Waits until the event thread has run what is queued before it. */
	static void settle() {
		final Object done = new Object();
		synchronized (done) {
			display().callSerially(() -> {
				synchronized (done) {
					done.notify();
				}
			});
			try {
				done.wait(5000);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static Display display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess().getDisplay();
	}

	/** The screen's pixel, as the phone shows it. */
	static int pixel(int x, int y) {
		J2SEMutableImage screen = (J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
		return screen == null ? -1 : ((BufferedImage) screen.getImage()).getRGB(x, y) & 0xffffff;
	}

	/** A field of the game's canvas, read as the screen code reads it. */
	static Object canvasField(String name) {
		try {
			Field field = GameCanvas.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(display().getCurrent());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the game's own thread run about n repaints (ten a second). */
	static void frames(int n) {
		try {
			Thread.sleep(100L * n);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		settle();
	}

	/** Waits, up to 20 seconds, until the condition holds, else fails. */
	static void waitFor(BooleanSupplier condition) {
		waitFor(20, condition);
	}

	static void waitFor(int seconds, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 1000L * seconds;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting; gameState " + GameCanvas.gameState);
			frames(1);
		}
	}
}
