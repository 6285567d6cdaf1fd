package brisatec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The CSV overview file: one row per well, with the fields separated by ";" or ",".
 */
public class PropertyFile {
	String name;
	ArrayList<String[]> rows;
	public PropertyFile (String fileName) throws IOException {
		File file = new File(fileName);
		name = file.getName();
		rows = new ArrayList<String[]>();
		try (BufferedReader stream = new BufferedReader(new FileReader(file))){
			String line;
			while ((line=stream.readLine()) != null){
				// -1 keeps empty fields, so item N stays column N.
				String[] fields = line.split("[;,]", -1);
				for (int i = 0; i < fields.length; i++){
					fields[i] = fields[i].trim();
				}
				rows.add(fields);
			}
		}
	}

	/**
	 * The fields of the first row that has a field equal to the well name, ignoring case, or null
	 * when no row has one.
	 */
	public String[] getRow(String well) {
		for (int i = 0; i < rows.size(); i++){
			String[] row = rows.get(i);
			for (int j = 0; j < row.length; j++){
				if (row[j].equalsIgnoreCase(well)) return row;
			}
		}
		return null;
	}
}
