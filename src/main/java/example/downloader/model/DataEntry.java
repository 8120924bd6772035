/*
 * Gson-mapped JSON entry with "DataType" and "DataValue" strings; only the value has a getter.
 */
package example.downloader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataEntry {

    @SerializedName("DataType")
    @Expose
    private String dataType;
    @SerializedName("DataValue")
    @Expose
    private String dataValue;

    public String getDataValue() {
        return dataValue;
    }
}
