/*
 * Maps a JSON reply whose Data array holds payment rows, each bound to a nested Paymentdata of
 * string fields, plus top-level Success and Msg. Absent keys keep their empty defaults, so
 * Datapayment is an empty list rather than null when Data is missing.
 */
package fa.cemak.eup.FaceMode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Hstbtwn {

    @JsonProperty("Success")
    public String Success="";

    @JsonProperty("Data")
    public ArrayList<Paymentdata> Datapayment = new ArrayList<>();

    @JsonProperty("Msg")
    public String Msg="";

    public String getSuccess() {
        return Success;
    }

    public ArrayList<Paymentdata> getDatapayment() {
        return Datapayment;
    }

    public String getMsg() {
        return Msg;
    }



    /**
     * Static nested, so Jackson can build it without an outer instance; name has no getter and is
     * read through its public field.
     */
    public static class Paymentdata {

        @JsonProperty("name")
        public String name="";
        @JsonProperty("method")
        public String method="";
        @JsonProperty("contact")
        public String contact="";
        @JsonProperty("amount")
        public String amount="";
        @JsonProperty("date")
        public String date="";
        @JsonProperty("status")
        public String status="";

        public String getMethod() {
            return method;
        }

        public String getContact() {
            return contact;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }
    }
}
