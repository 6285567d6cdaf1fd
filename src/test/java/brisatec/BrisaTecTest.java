/*
 * Runs the whole program end to end: each test queues answers for the file dialogs on a background
 * thread, calls main, then checks the destination folder and the text in the console window.
 * answer relies on findChooser to wait for each dialog and fills it in on the event thread, while
 * main stays blocked in the modal dialog. consoleText reads the showing RedirectedFrame. restore
 * undoes what main changes, the System streams and open frames, so the next test starts clean.
 */
package brisatec;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the program from its start under a display, answering its dialogs as a user would.
 */
public class BrisaTecTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Captured when the test object is created, before main swaps in the console stream, so
	 * restore can put the originals back.
	 */
	PrintStream out = System.out;
	PrintStream err = System.err;

	@After
	public void restore() {
		System.setOut(out);
		System.setErr(err);
		for (Frame frame : Frame.getFrames()) frame.dispose();
	}

	/**
	 * Answers the next dialogs in turn: approves each with its files, or cancels it for null.
	 */
	static void answer(final File[]... answers) {
		// A separate thread is needed because showOpenDialog blocks its caller until the modal
		// dialog closes.
		new Thread() {
			public void run() {
				try {
					for (final File[] files : answers) {
						final JFileChooser chooser = findChooser();
						// invokeAndWait touches Swing on the event thread and finishes each answer
						// before the next dialog is searched for.
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								if (files == null) {
									chooser.cancelSelection();
									return;
								}
								// Multi-selection dialogs take the whole array; single-file and
								// folder dialogs use only its first entry.
								if (chooser.isMultiSelectionEnabled()) chooser.setSelectedFiles(files);
								else chooser.setSelectedFile(files[0]);
								chooser.approveSelection();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	static JFileChooser findChooser() throws InterruptedException {
		// Polls up to 300 times, 100 ms apart, so about 30 seconds before giving up.
		for (int i = 0; i < 300; i++) {
			for (Window window : Window.getWindows()) {
				// A file dialog is recognised by a JFileChooser as the first component of its
				// content pane.
				if (window.isShowing() && window instanceof JDialog
						&& ((JDialog)window).getContentPane().getComponent(0) instanceof JFileChooser) {
					return (JFileChooser)((JDialog)window).getContentPane().getComponent(0);
				}
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no file dialog opened");
	}

	static String consoleText() {
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof RedirectedFrame && frame.isShowing()) return ((RedirectedFrame)frame).textArea.getText();
		}
		return null;
	}

	@Test
	public void convertsChosenFilesAndShowsProgress() throws Exception {
		// a ~A line without column names is skipped and the run goes on
		File unnamed = ConversionTest.write(folder.newFile("unnamed.las"), "WELL. X :\n~A\n1.0 5\n");
		File las = ConversionTest.write(folder.newFile("well.las"), ConversionTest.LAS);
		File empty = ConversionTest.write(folder.newFile("empty.las"), "WELL. X :\n~A DEPTH\n");
		File csv = ConversionTest.write(folder.newFile("overview.csv"), "B38C0920;150000;450000\n");
		File destination = folder.newFolder("out");
		// Three dialogs in order: the LAS files, the CSV overview, then the destination folder; of
		// the three LAS files only well.las produces output.
		answer(new File[] {unnamed, las, empty}, new File[] {csv}, new File[] {destination});
		BrisaTec.main(new String[0]);

		assertArrayEquals(new String[] {"well.nc"}, destination.list());
		String text = consoleText();
		// The empty file is still reported as read even though nothing is written for it.
		assertTrue(text, text.contains("reading " + empty.getAbsolutePath()));
		assertTrue(text, text.contains("writing " + new File(destination, "well.nc").getAbsolutePath()));
	}

	@Test
	public void cancelledDialogEndsRunWithTrace() throws Exception {
		// Cancelling the first dialog makes main fail, and the test expects the exception trace in
		// the console window.
		answer((File[])null);
		BrisaTec.main(new String[0]);

		assertTrue(consoleText().contains("NullPointerException"));
	}
}
