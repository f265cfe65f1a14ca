/*
 * Maps a JSON reply that lists apps under the data key, each item bound to allapsdata, alongside
 * Success and Message strings; absent keys keep their empty defaults.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Mrbtwn {

    @JsonProperty("Success")
    public String Success="";

    @JsonProperty("data")
    public ArrayList<allapsdata> DataAllApps = new ArrayList<>();

    @JsonProperty("Message")
    public String Message="";

    public String getSuccess() {
        return Success;
    }

    public ArrayList<allapsdata> getDataAllApps() {
        return DataAllApps;
    }

    public String getMessage() {
        return Message;
    }


    public static class allapsdata {

        public String package_name = "";
        public String name = "";
        public String logo = "";
        public String link="";


        public String getPackageName() {
            return package_name;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getLink() {
            return link;
        }
    }
}
