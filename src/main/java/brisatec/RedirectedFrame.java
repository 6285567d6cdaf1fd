package brisatec;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

/**
 * The console window: what the program prints to System.out, and to System.err when catchErrors
 * is set, shows here. With logFile set it is written to log.txt as well.
 */
public class RedirectedFrame extends JFrame {
	JTextArea textArea = new JTextArea();

	public RedirectedFrame(boolean catchErrors, boolean logFile, ImageIcon icon, int width, int height, int closeOperation) throws IOException {
		super("BrisaTec");
		if (icon != null) setIconImage(icon.getImage());
		final OutputStream log = logFile ? new FileOutputStream("log.txt", true) : null;
		textArea.setEditable(false);
		// Keeps the newest line in view, also for text added outside the event thread.
		((DefaultCaret)textArea.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		getContentPane().add(new JScrollPane(textArea));
		setSize(width, height);
		setDefaultCloseOperation(closeOperation);

		OutputStream console = new OutputStream() {
			public void write(int b) throws IOException {
				write(new byte[] {(byte)b}, 0, 1);
			}
			public void write(byte[] b, int off, int len) throws IOException {
				textArea.append(new String(b, off, len));
				if (log != null) log.write(b, off, len);
			}
		};
		PrintStream stream = new PrintStream(console, true);
		System.setOut(stream);
		if (catchErrors) System.setErr(stream);
		setVisible(true);
	}
}
