package play;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;

import BraviVik.MsgDialog;
import CLib.Session_ME;
import Main.GameCanvas;
import net.IMessageHandler;
import net.Message;

/**
 * Plays a script against the game and prints what happens. Not in the normal test run:
 * mvn -q test -Dtest=Play -Dplay.script=play/login.txt -Dsurefire.failIfNoSpecifiedTests=false
 * (a file path, or a resource under src/test/resources). Steps, one a line: tap X Y,
 * drag X1 Y1 X2 Y2, key N, type TEXT, wait MS, shot NAME (target/play/NAME.png), seed N (the
 * game's random numbers from here on, e.g. the class the create screen offers), # comment.
 */
public class Play extends Game {

	Object screen, dialog;

	@Test
	public void play() throws Exception {
		String path = System.getProperty("play.script", "play/login.txt");
		File f = new File(path);
		InputStream in = f.isFile() ? Files.newInputStream(f.toPath()) : getClass().getResourceAsStream("/" + path);
		if (in == null) {
			throw new IllegalArgumentException("no script " + path);
		}
		traceSession();
		watch = this::trace;
		start();
		trace();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line; (line = r.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] a = line.split("\\s+");
			String rest = line.substring(a[0].length()).trim();
			switch (a[0]) {
				case "tap": tap(i(a[1]), i(a[2])); break;
				case "drag": drag(i(a[1]), i(a[2]), i(a[3]), i(a[4])); break;
				case "key": key(i(a[1])); break;
				case "type": type(rest); break;
				case "wait": run(i(a[1])); break;
				case "shot": save(shot(), rest); break;
				case "seed": seed(Long.parseLong(a[1])); break;
				default: throw new IllegalArgumentException("unknown step: " + line);
			}
		}
		watch = null;
		System.out.println("end of script");
	}

	static void seed(long n) throws Exception {
		Field f = Model.CRes.class.getDeclaredField("rd");
		f.setAccessible(true);
		((java.util.Random) f.get(null)).setSeed(n);
	}

	static int i(String s) {
		return Integer.parseInt(s);
	}

	static void save(Bitmap b, String name) throws Exception {
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		try (OutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("saved " + f);
	}

	/** Prints a change of screen or dialog. */
	void trace() {
		if (GameCanvas.currentScreen != screen) {
			screen = GameCanvas.currentScreen;
			System.out.println("screen " + (screen == null ? null : screen.getClass().getSimpleName()));
		}
		if (GameCanvas.currentDialog != dialog) {
			dialog = GameCanvas.currentDialog;
			System.out.println("dialog " + (dialog instanceof MsgDialog ? "\"" + ((MsgDialog) dialog).text + "\""
					: dialog == null ? "closed" : dialog.getClass().getSimpleName()));
		}
	}

	/** Puts a Session_ME in place that prints each message sent and received. */
	static void traceSession() throws Exception {
		Field f = Session_ME.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, new Session_ME() {
			public void sendMessage(Message m) {
				System.out.println("send " + m.command);
				super.sendMessage(m);
			}

			public void setHandler(final IMessageHandler h) {
				super.setHandler(new IMessageHandler() {
					public void onConnectionFail() {
						System.out.println("connection failed");
						h.onConnectionFail();
					}

					public void onConnectOK() {
						System.out.println("connected");
						h.onConnectOK();
					}

					public void onDisconnected() {
						System.out.println("disconnected");
						h.onDisconnected();
					}

					public void onMessage(Message m) {
						System.out.println("recv " + m.command);
						h.onMessage(m);
					}
				});
			}
		});
	}
}
