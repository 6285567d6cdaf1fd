/*
 * Reads a LAS well-log text file line by line. Lines before the first ~A line go through getItem
 * into header items; the WELL item picks the property-file row that getXY scans, and the NULL item
 * sets the fill value. The ~A line gives the column mnemonics, and every later non-blank line is a
 * float data row. Problems are recorded in error instead of being thrown.
 */
package brisatec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class LasFile {
	String well;
	float nan;
	ArrayList<float[]> data;
	String[] variables;
	String[] variablesNames;
	ArrayList<String[]> header;
	String[] additionalHeader;
	int x = -1;
	int y = -1;
	/**
	 * An empty string means the file is usable.
	 */
	String error = "";
	String filename;
	String propertyFileName;
	public LasFile (File file, PropertyFile propertyFile) {
		System.out.println("reading "+file.getAbsolutePath());
		filename = file.getName();
		propertyFileName = propertyFile.name;
		header = new ArrayList<String[]>();
		data = new ArrayList<float[]>();
		boolean inHeader = true;
		try (BufferedReader stream = new BufferedReader(new FileReader(file))){
			String line;
			while ((line=stream.readLine()) != null){
				// This also matches longer markers such as ~ASCII; the first token is dropped as
				// the marker whatever it is.
				if (line.startsWith("~A")){
					inHeader = false;
					StringTokenizer st = new StringTokenizer(line, " \t");
					st.nextToken();
					if (st.countTokens()>0){
						int nTokens = st.countTokens();
						variables = new String[nTokens];
						for (int i = 0; i < nTokens; i++){
							variables[i] = st.nextToken();
						}
						checkUniqueness();
					}
				} else if (inHeader){
					String[] item = getItem(line);
					if(item != null){
						// A line is known by its mnemonic, the text before the dot, or by a description
						// that repeats it.
						String mnemonic = line.substring(0, line.indexOf(".")).trim();
						if(item[0].equalsIgnoreCase("WELL") || mnemonic.equalsIgnoreCase("WELL")){
							well = item[1];
							this.additionalHeader = propertyFile.getRow(well);	
							if(additionalHeader != null) getXY();
						}
						if(item[0].equalsIgnoreCase("NULL") || mnemonic.equalsIgnoreCase("NULL")){
							// Data lines only follow the header, so every unparsable cell below
							// gets this value.
							nan = Float.parseFloat(item[1]);
						}
						header.add(item);
					}
				} else {
					StringTokenizer st = new StringTokenizer(line, " \t");
					if (st.countTokens()>0){
						int nTokens = st.countTokens();
						// Each row keeps its own token count, so short rows stay short here.
						float[] temp = new float[nTokens];
						for (int i = 0; i < nTokens; i++){
							try{
								temp[i] = Float.parseFloat(st.nextToken());
							} catch (Exception e){
								temp[i] = nan;
							}
						}	
						data.add(temp);
					}
				}
			}
			if(data.size() == 0) error = "this file does not contain data";
			else if(variables == null) error = "the ~A line of this file names no columns";
		} catch (IOException ioe){
			ioe.printStackTrace();
			error = ioe.getMessage();
		}		
	}	

	
	


	/**
	 * Replaces % with "percent" and appends (1) once per earlier equal name, e.g. GR, GR, GR
	 * becomes GR, GR(1), GR(1)(1).
	 */
	private void checkUniqueness() {
		this.variablesNames=variables.clone();
		for (int i=0; i<variablesNames.length; i++){
			variablesNames[i] = variablesNames[i].replaceAll("%", "percent");
			for (int j=0; j<i; j++)if ( variablesNames[i].equals(variablesNames[j])){
				variablesNames[i] += "(1)";
			}
		}		
	}

	private void getXY() {
		int[] ints = new int[this.additionalHeader.length];
		for (int i = 0; i < additionalHeader.length; i++){
			try{
				ints[i] = Integer.parseInt(additionalHeader[i]);
			}catch (Exception e){
				ints[i] = -1 ;
			}
		}
		// first pair of adjacent values above 10000 is taken as the RD coordinates
		for (int i = 0; i < additionalHeader.length-1; i++){
			if (ints[i]>10000 && ints[i+1]>10000) {x = ints[i]; y = ints[i+1]; return;}
		}
	}


	/**
	 * Splits at the first dot and first colon. item[1] is the text between them, so a unit stays
	 * before the value (STRT.M 10.0 : START gives "M 10.0"). item[0] is the description, or the
	 * mnemonic when it is empty. null comes back when there is no colon after the dot, or when
	 * nothing lies between them.
	 */
	private String[] getItem(String line) {
		int dotPlace = line.indexOf(".");
		int colonPlace = line.indexOf(":");
		if(dotPlace>=0 && colonPlace>dotPlace){	
			String[] item = new String[2];
			item[1] = line.substring(dotPlace+1, colonPlace).trim();
			
			if(item[1].length()>0){
				item[0] = line.substring(colonPlace+1).trim();
				if(item[0].length()==0){
					item[0] = line.substring(0, dotPlace).trim();
				}
			} else {
				return null;
			}
			return item;
		} else {
			return null;
		}

		
	}

}
