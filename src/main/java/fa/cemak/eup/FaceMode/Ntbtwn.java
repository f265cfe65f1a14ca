/*
 * Maps the notification reply that NotifyFragment parses: Success and Msg strings plus a
 * notification array whose items become notificationdata objects.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Ntbtwn {

    @JsonProperty("Success")
    public String Success="";

    @JsonProperty("Msg")
    public String msg="";

    @JsonProperty("notification")
    public ArrayList<notificationdata> Dataonotify = new ArrayList<>();

    public String getSuccess() {
        return Success;
    }

    public ArrayList<notificationdata> getDataonotify() {
        return Dataonotify;
    }



    /**
     * Fields bind by their own names; NotifyFragment's mapper turns off failing on unknown
     * properties, so extra item keys are skipped there.
     */
    public static class notificationdata {

        public  String datetime = "";
        public  String notification = "";

        public String getDatetime() {
            return datetime;
        }

        public String getNotification() {
            return notification;
        }
    }
}
