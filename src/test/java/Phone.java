/*
 * Each helper polls MIDletBridge's current Displayable. waitFor checks its condition every 10 ms
 * and throws AssertionError after 10 seconds. screen and press build on it, and text flattens a
 * Form so tests can search the shown lines.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts LocalChat in MicroEmulator without a display, and reads its screens.
class Phone {
	static ChatRoomInitiator start() {
		// The system class loader option lets the emulator use the same LocalChat classes that the
		// tests cast to.
		Headless.main(new String[] {"--usesystemclassloader", "LocalChat"});
		return screen(ChatRoomInitiator.class);
	}
	static Displayable current() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
	}
	static <T> T screen(Class<T> c) {
		waitFor(() -> c.isInstance(current()));
		return c.cast(current());
	}
	// presses command co on screen d, and waits for a new screen of class c
	static <T> T press(Displayable d, Command co, Class<T> c) {
		Displayable was = current();
		((CommandListener) d).commandAction(co, d);
		// A new screen must be a different object, so returning to a fresh instance of the same
		// class, such as a new ChatRoomInitiator, still counts.
		waitFor(() -> c.isInstance(current()) && current() != was);
		return c.cast(current());
	}
	static String text(Form f) {
		String s = "";
		for (int i = 0; i < f.size(); i++) {
			Item it = f.get(i);
			// Item texts are joined with no separator, so contains can match across two adjacent
			// items.
			s += it instanceof StringItem ? ((StringItem) it).getText() : it.getLabel();
		}
		return s;
	}
	static int indexOf(ChoiceGroup cg, String s) {
		for (int i = 0; i < cg.size(); i++) {
			if (cg.getString(i).equals(s)) {
				return i;
			}
		}
		return -1;
	}
	static void waitFor(Form f, String s) {
		waitFor(() -> text(f).contains(s));
	}
	static void waitFor(BooleanSupplier ok) {
		long end = System.currentTimeMillis() + 10000;
		while (!ok.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// An interrupt is ignored, and polling continues until the deadline.
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
	}
}
