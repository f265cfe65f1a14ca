/*
 * Plain mutable holder built by hand rather than by Jackson; NotifyFragment, for example, builds
 * one per notification, sets only date and notify, and hands the list to NotifyAdapter. Every
 * String field starts null, so a getter for a field that was never set returns null and readers
 * must allow for that.
 */
package fa.cemak.eup.FaceMode;

public class Model {

    private String notify,contact, method,date,amount,status,app_name,app_logo,app_link,package_name;
    private int rel;

    /**
     * Package-private with no accessors in this class, so only code in the same package can read
     * or write them.
     */
    String question, option_a, option_b, option_c, option_d, answer;
    String historyname, name;

    public String getContact() {
        return contact;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAmount() {
        return amount;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDate() {
        return date;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;

    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAppLogo() {
        return app_logo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppLink() {
        return app_link;
    }

    public String getAppName() {
        return app_name;
    }

    public void setAppName(String app_name) {
        this.app_name = app_name;
    }

    public String getNotify() {
        return notify;
    }

    public void setAppLogo(String app_logo) {
        this.app_logo = app_logo;
    }

    /**
     * Returns name, the package-private field declared beside historyname, not one of the private
     * fields above.
     */
    public String getName() {
        return name;
    }

    public void setAppLink(String app_link) {
        this.app_link = app_link;
    }

    public void setPackageName(String package_name) {
        this .package_name = package_name;
    }


    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setName(String name) {
        this.name = name;
    }
}
