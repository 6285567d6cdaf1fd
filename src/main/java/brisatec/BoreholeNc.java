/*
 * Turns one parsed LasFile into a CF-style netCDF file in the target directory. Global attributes
 * carry fixed provenance text, the header items, the optional RD location and the matching
 * property-file row. Each log column becomes a float variable along a shared depth dimension.
 * Everything is declared before create(), and values are only written after it, as the netCDF
 * writer's define mode requires.
 */
package brisatec;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import ucar.ma2.ArrayFloat;
import ucar.ma2.DataType;
import ucar.ma2.InvalidRangeException;
import ucar.nc2.Dimension;
import ucar.nc2.NetcdfFileWriteable;

public class BoreholeNc {
	public static boolean writeBoreholeNc(LasFile lasFile, String target) throws IOException, InvalidRangeException{
		// A ".las" extension in any case becomes ".nc", e.g. well.las gives well.nc, and other names
		// get ".nc" added, so no input file is overwritten.
		String dest = target+File.separator+lasFile.filename.replaceAll("(?i)\\.las$", "")+".nc";               
        System.out.println("writing "+dest);
        NetcdfFileWriteable nc = NetcdfFileWriteable.createNew(dest);
        nc.addGlobalAttribute("title", "borehole data of "+lasFile.well);
        nc.addGlobalAttribute("institution", "Example Institute/Example Survey");
        nc.addGlobalAttribute("original filename", lasFile.filename);
        nc.addGlobalAttribute("email", "borehole.data@institute.example");
        nc.addGlobalAttribute("Conventions", "CF-1.4");
        // x and y start at -1 and getXY sets them only to values above 10000, so the location is
        // left out when no property row held a coordinate pair.
        if(lasFile.x>0 && lasFile.y > 0){
        	nc.addGlobalAttribute("location x (RD)", lasFile.x);
        	nc.addGlobalAttribute("location y (RD)", lasFile.y);        	
        }
        // Each attribute is named by the item's description, or by its mnemonic when the
        // description is empty, and holds the value text.
        for (int i = 0; i<lasFile.header.size(); i++){
        	String[] item = lasFile.header.get(i);
        	nc.addGlobalAttribute(item[0],item[1]);
        }     

        if(lasFile.additionalHeader != null){
        	for (int i = 0; i<lasFile.additionalHeader.length; i++){
        		nc.addGlobalAttribute("info from "+lasFile.propertyFileName+" item "+(i+1),lasFile.additionalHeader[i]);        		
        	}
        }
        nc.addGlobalAttribute("terms_for_use","This data can be used freely for research purpose provided that the following source is acknowledged: Example Institute & Example Survey" );
		nc.addGlobalAttribute("disclaimer", "This data is made available in the hope that it will be useful, but WITHOUT ANY WARRANTY; without even the implied warranty of" +
								"MERCHANTABILITY or FITNESS FOR A PARTICULAR PUPOSE");
        
  		// Column 0 of each data row is the depth, e.g. a row {12.5, 80.1} puts 12.5 at this index.
  		ArrayFloat.D1 depthArray = new ArrayFloat.D1(lasFile.data.size());
  		for (int i = 0; i < depthArray.getSize(); i++){
     		depthArray.set(i, lasFile.data.get(i)[0]);
  		}
  		Dimension depth = nc.addDimension("depth",  (int) depthArray.getSize());
	    nc.addVariable("depth", DataType.FLOAT, new Dimension[] { depth });
	    nc.addVariableAttribute("depth","units","meters");
	
	    

	    ArrayList<Dimension> dim = new ArrayList<Dimension>();

	    dim.add(depth);
	    // The de-duplicated variablesNames become the netCDF names, while the raw ~A mnemonic is
	    // kept as standard_name; _FillValue is the NULL value, or 0 when no NULL line was read.
	    for (int i = 1; i<lasFile.variables.length; i++){//column 0 is depth
	    	nc.addVariable(lasFile.variablesNames[i], DataType.FLOAT, dim);
	    	nc.addVariableAttribute(lasFile.variablesNames[i],"standard_name", lasFile.variables[i]);
	    	nc.addVariableAttribute(lasFile.variablesNames[i],"_FillValue", lasFile.nan);
	    }
	    
	    nc.create();
	    nc.write("depth", depthArray);
	    // One buffer is reused for every column; the inner loop overwrites every slot, so no value
	    // carries over from the previous column.
	    ArrayFloat.D1 values = new ArrayFloat.D1(lasFile.data.size());
	    for (int i = 1; i<lasFile.variablesNames.length; i++) {//column 0 is depth
	    	for (int j = 0; j < lasFile.data.size(); j++){
	    		try{
	    			// A row with fewer than i+1 values throws here, and that cell gets the fill
	    			// value instead.
	    			values.set(j, lasFile.data.get(j)[i]);
	    		}
	    		catch (Exception e){
	    			values.set(j, lasFile.nan);
	    		}	    		
	    	}
	    	
	    	try{
	    		// The origin {0} writes the whole column starting at the first depth index.
	    		nc.write(lasFile.variablesNames[i], new int[1], values);
	    	} catch (Exception e){
	    		
	    	}
	    }
	    
	    // close the netCDF file
	    nc.close();
	    return true;
	}
}
