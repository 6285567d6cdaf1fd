package brisatec;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * The program's file dialogs. Each returns what was chosen, or null when the dialog is cancelled
 * or closed.
 */
public class FileSelector {
	public static File[] getFiles(String path, String title) {
		JFileChooser chooser = createChooser(path, title, JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(true);
		if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return null;
		return chooser.getSelectedFiles();
	}

	public static File getFile(String path, String title) {
		return choose(path, title, JFileChooser.FILES_ONLY);
	}

	public static File getDir(String path, String title) {
		return choose(path, title, JFileChooser.DIRECTORIES_ONLY);
	}

	private static File choose(String path, String title, int mode) {
		JFileChooser chooser = createChooser(path, title, mode);
		if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return null;
		return chooser.getSelectedFile();
	}

	/**
	 * Opens at path, or at its folder when path is a file. A path that doesn't exist opens the
	 * home folder.
	 */
	private static JFileChooser createChooser(String path, String title, int mode) {
		File start = new File(path);
		if (start.isFile()) start = start.getParentFile();
		JFileChooser chooser = new JFileChooser(start.isDirectory() ? start : null);
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(mode);
		return chooser;
	}
}
