/*
 * Maps a JSON reply whose Data array lists name and contact entries, each bound to grpdata, plus
 * Success and Msg strings; absent keys keep their empty defaults, so Datagrp is an empty list when
 * Data is missing.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Tmbtwn {

    @JsonProperty("Success")
    public String Success="";
    @JsonProperty("Msg")
    public String Msg="";

    @JsonProperty("Data")
    public ArrayList<grpdata> Datagrp = new ArrayList<>();

    public String getSuccess() {
        return Success;
    }

    public String getMsg() {
        return Msg;
    }

    public ArrayList<grpdata> getDatagrp() {
        return Datagrp;
    }

    public static class grpdata {

        public String name="";
        public String contact="";

        public String getName() {
            return name;
        }

        public String getContact() {
            return contact;
        }
    }

}
