/*
 * Tests the conversion without dialogs: LasFile parses a LAS file together with a PropertyFile,
 * and BoreholeNc writes the result, which is then read back with the netCDF library. write creates
 * the input files here and in BrisaTecTest.
 */
package brisatec;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ucar.ma2.Array;
import ucar.nc2.NetcdfFile;

public class ConversionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Header lines have the form name.unit value : description; the ~A line names DEPTH, GR twice
	 * and %, and the first data row holds a non-numeric x while the second is shorter than the
	 * curve list.
	 */
	static final String LAS = "~W\nWELL. B38C0920 : WELL NAME\nNULL. -999.25 : NULL VALUE\n"
			+ "STRT.M 10.0 : START DEPTH\n~A DEPTH GR GR %\n10.0 5 x 7\n10.5 6\n";

	static File write(File file, String text) throws IOException {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	@Test
	public void writesLasFileAsNetcdf() throws Exception {
		// an uppercase extension, and the destination is the LAS file's own folder
		File las = write(folder.newFile("well.LAS"), LAS);
		PropertyFile csv = new PropertyFile(write(folder.newFile("overview.csv"),
				"well;remark;x;y\nb38c0920 ; ; 150000 ,450000\n").getAbsolutePath());
		LasFile lasFile = new LasFile(las, csv);
		assertTrue(BoreholeNc.writeBoreholeNc(lasFile, folder.getRoot().getAbsolutePath()));

		// The input's length is unchanged although the output goes to the same folder.
		assertEquals(LAS.length(), las.length());
		NetcdfFile nc = NetcdfFile.open(new File(folder.getRoot(), "well.nc").getAbsolutePath());
		Array depth = nc.findVariable("depth").read();
		assertEquals(10.5f, depth.getFloat(1), 0);
		// the second row is shorter than the curve list, so its GR(1) slot gets the fill value
		Array gr = nc.findVariable("GR(1)").read();
		// Row one's GR(1) value is "x", which cannot be parsed, so it becomes the NULL value from
		// the header.
		assertEquals(-999.25f, gr.getFloat(0), 0);
		assertEquals(-999.25f, gr.getFloat(1), 0);
		assertEquals(6f, nc.findVariable("GR").read().getFloat(1), 0);
		// netCDF-3 names hold no blanks, so the library writes them as underscores
		assertEquals("150000", nc.findGlobalAttribute("info_from_overview.csv_item_3").getStringValue());
		assertEquals(150000, nc.findGlobalAttribute("location_x_(RD)").getNumericValue().intValue());
		assertEquals(450000, nc.findGlobalAttribute("location_y_(RD)").getNumericValue().intValue());
		// The unit and the value, M and 10.0, are joined with a blank.
		assertEquals("M 10.0", nc.findGlobalAttribute("START_DEPTH").getStringValue());
		nc.close();
	}

	@Test
	public void readsHeaderAndDataRules() throws Exception {
		PropertyFile csv = new PropertyFile(write(folder.newFile("overview.csv"), "other,1,2\n").getAbsolutePath());
		LasFile lasFile = new LasFile(write(folder.newFile("well.las"),
				"VERS. 2.0 :\nno dot : dropped\nEMPTY. : dropped\n" + LAS), csv);
		// An empty error string means the file parsed without problems.
		assertEquals("", lasFile.error);
		assertEquals(-999.25f, lasFile.nan, 0);
		assertArrayEquals(new float[] {10f, 5f, -999.25f, 7f}, lasFile.data.get(0), 0);
		// The second GR becomes GR(1) and % becomes percent.
		assertArrayEquals(new String[] {"DEPTH", "GR", "GR(1)", "percent"}, lasFile.variablesNames);
		// VERS, WELL NAME, NULL VALUE and START DEPTH; the line with no dot and the empty value are
		// dropped
		assertEquals(4, lasFile.header.size());
		assertNull(lasFile.additionalHeader);
		// The CSV's only row names "other", so no row matches the well and x and y stay -1.
		assertEquals(-1, lasFile.x);
		assertEquals(-1, lasFile.y);
	}

	@Test
	public void setsErrorForFilesWithoutData() throws Exception {
		PropertyFile csv = new PropertyFile(write(folder.newFile("overview.csv"), "").getAbsolutePath());
		LasFile empty = new LasFile(write(folder.newFile("empty.las"), "WELL. X :\n~A DEPTH\n"), csv);
		// Only a header and a curve line with no rows after it produce this error.
		assertEquals("this file does not contain data", empty.error);
		LasFile missing = new LasFile(new File(folder.getRoot(), "missing.las"), csv);
		// A missing file sets an error that names it instead of throwing.
		assertTrue(missing.error.contains("missing.las"));
	}
}
