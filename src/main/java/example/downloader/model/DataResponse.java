/*
 * Gson-mapped wrapper for a "user" JSON array of DataEntry items; null when absent.
 */
package example.downloader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponse {

    @SerializedName("user")
    @Expose
    private List<DataEntry> user = null;

    public List<DataEntry> getUser() {
        return user;
    }
}
