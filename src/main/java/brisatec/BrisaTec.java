/*
 * Asks the user for LAS files, a CSV property file and a destination directory. It then parses
 * each LAS file and writes a netCDF file for every one that parsed without error.
 */
package brisatec;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class BrisaTec {
	/**
	 * Holds the dialogs' starting directory and is later reset to the first chosen LAS file.
	 */
	static String path  = "";
	public static void main(String[]args){
	
		try {
			// Set the look and feel to that of the system
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			boolean debug = false;
	
			new RedirectedFrame(true, false, null, 700, 600, JFrame.EXIT_ON_CLOSE);
	
	        File[] lasFileNames;	        
	        PropertyFile propertyFile;
	        String destination;
	        if(debug){
	        	lasFileNames = new File[1];
	        	lasFileNames[0]=new File("D:\\openEarth\\openearthRawData\\institute\\tgg\\boreholedata\\raw\\before 2010\\upld_B38c0920FLOW.las");
	            propertyFile = new PropertyFile("D:\\openEarth\\openearthRawData\\institute\\tgg\\boreholedata\\raw\\before 2010\\Copy of OVERZICHT BOORGATMETINGEN krtb.csv");
	            destination = "D:\\openEarth\\OPeNDAP\\institute\\tgg\\boreholedata\\before 2010";
	            
	        } else {
	        	path = "D:\\openEarth\\openearthRawData\\institute\\tgg\\boreholedata\\raw\\before 2010";
		        lasFileNames = FileSelector.getFiles(path, "select one or more lasfiles");
		        // Later dialogs start from the first chosen file's location rather than the fixed
		        // raw-data folder.
		        path = lasFileNames[0].getAbsolutePath();
		        File propFile = FileSelector.getFile(path,"select csv file that contains additional data");
		        propertyFile = new PropertyFile(propFile.getAbsolutePath());
		        destination = FileSelector.getDir(path,"select destination directory").getAbsolutePath();
	        }
	        
	        // The loop sits inside the single try, so an exception while writing one file also
	        // stops every file after it.
	        for (int f = 0; f< lasFileNames.length; f++){
	        	LasFile lasFile = new LasFile(lasFileNames[f],propertyFile);
	        	// error is non-empty when reading failed, no data rows were found or the ~A line
	        	// names no columns, and such files are skipped.
	        	if(lasFile.error.length() == 0){
	        		BoreholeNc.writeBoreholeNc(lasFile, destination);
	        	}
	 		}        
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
