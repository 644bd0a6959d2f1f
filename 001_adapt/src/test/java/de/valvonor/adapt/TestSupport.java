package de.valvonor.adapt;

import de.valvonor.adapt.application.MainCTRL;
import de.valvonor.adapt.gui.MainGUI;
import de.valvonor.adapt.gui.specialPanel.DataCheckBox;
import de.valvonor.adapt.io.ConfigFileReader;
import de.valvonor.adapt.xmlloader.WorkingDir;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Working folders and Swing helpers for the tests.
 */
public final class TestSupport {

	/**
	 * A fresh working folder holding the shipped adapt.config.xml, set as the program's WorkingDir
	 * (the folder of its adapt.jar).
	 */
	public static File newWorkingDir() throws Exception {
		File dir = Files.createTempDirectory("adapt").toFile();
		Files.copy(Paths.get("src/main/dist/adapt.config.xml"), new File(dir, "adapt.config.xml").toPath());
		WorkingDir.set(new File(dir, "adapt.jar"));
		return dir;
	}

	/** Puts the test request sample.align (sequences s1, s2, s3) into data/ as NAME.align. */
	public static void storeSample(File dir, String name) throws Exception {
		new File(dir, "data").mkdirs();
		Files.copy(Paths.get(TestSupport.class.getResource("/sample.align").toURI()),
				new File(dir, "data/" + name + ".align").toPath());
	}

	/**
	 * A working folder with the sample request stored as "sample", and the main window on it, joined
	 * as StartUP joins it.
	 */
	public static File startWithSample() throws Exception {
		File dir = newWorkingDir();
		storeSample(dir, "sample");
		openMainWindow();
		return dir;
	}

	/** The main window on the current working folder. */
	public static void openMainWindow() throws Exception {
		onEdt(() -> {
			MainCTRL ctrl = new MainCTRL(new ConfigFileReader());
			MainGUI gui = new MainGUI(ctrl, ctrl.getRequestNames());
			ctrl.setGUI(gui);
		});
	}

	/** Selects the sample request and shows it; returns its sequence check boxes. */
	public static List<DataCheckBox> showSample() throws Exception {
		JList list = all(JList.class).get(0);
		onEdt(() -> list.setSelectedValue("sample", false));
		click("Show Request");
		waitFor("the sequences", () -> all(DataCheckBox.class).size() == 3, 10000);
		return all(DataCheckBox.class);
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public static void waitFor(String what, BooleanSupplier condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(100);
		}
		onEdt(() -> { });
	}

	/** All components of a type in the showing windows. */
	public static <T extends Component> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				collect(w, type, found);
		return found;
	}

	private static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c) && c.isShowing())
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				collect(child, type, found);
	}

	/** Waits for a showing button, as a panel that is being reloaded holds none for a moment. */
	public static AbstractButton button(String text) throws Exception {
		AbstractButton[] found = new AbstractButton[1];
		waitFor("the button " + text, () -> {
			for (AbstractButton b : all(AbstractButton.class))
				if (text.equals(b.getText().trim()))
					found[0] = b;
			return found[0] != null;
		}, 5000);
		return found[0];
	}

	public static void click(String text) throws Exception {
		AbstractButton b = button(text);
		onEdt(b::doClick);
	}

	/** Clicks without waiting, for buttons that open a modal dialog. */
	public static void clickLater(String text) throws Exception {
		AbstractButton b = button(text);
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Waits for an option pane, returns its message and closes it with the given option. */
	public static String answer(String option) throws Exception {
		waitFor("a dialog", () -> !all(JOptionPane.class).isEmpty(), 60000);
		JOptionPane pane = all(JOptionPane.class).get(0);
		String message = String.valueOf(pane.getMessage());
		for (JButton b : all(JButton.class))
			if (SwingUtilities.isDescendingFrom(b, pane) && option.equals(b.getText()))
				onEdt(b::doClick);
		waitFor("the dialog to close", () -> !pane.isShowing(), 5000);
		return message;
	}

	/** Records every uncaught exception of the program's threads from now on; returns the record. */
	public static List<Throwable> recordUncaught() {
		List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			uncaught.add(e);
			e.printStackTrace();
		});
		return uncaught;
	}

	/** Waits until no thread of the given type runs, then for the events it queued. */
	public static void waitForThreads(Class<? extends Thread> type) throws Exception {
		waitFor("the " + type.getSimpleName() + " threads", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> type.isInstance(t) && t.isAlive()), 30000);
	}

	public static void closeAllWindows() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
