/*
 * Holds the string constants shared by the network layer: endpoint script names, the field names
 * sent to them, the timestamp format and an encoded value. The fields are public static and not
 * final, so any code can reassign them at runtime, and every later reader sees the new value.
 */
package fa.cemak.eup.net;

public class ApiEndpoints {
    /**
     * Each endpoint is a bare script file name, with no scheme or host.
     */
    public static String registrationEndpoint = "registration.php";
    public static String loginEndpoint = "login.php";
    public static String adsLimitEndpoint = "ads_limit.php";
    public static String adsAccountEndpoint = "ads_account.php";
    public static String earningCountEndpoint = "earning_count.php";
    public static String moreDataEndpoint = "moredata.php";
    public static String rechargeRequestEndpoint = "recharge_request.php";
    public static String rechargeHistoryEndpoint = "recharge_history.php";
    public static String myTeamEndpoint = "my_team.php";
    public static String applicationListEndpoint = "application_list.php";
    public static String notificationEndpoint = "notification.php";
    /**
     * ApiClient.post appends this key to every request's parameters. It is paired with the current
     * time formatted with dateFormat.
     */
    public static String idKey = "iduu";
    /**
     * This pattern is read by Android DateFormat, where HH is the 24-hour clock.
     */
    public static String dateFormat = "yyyy-MM-dd HH:mm:ss";
    public static String nnpKey = "nnp"; // Used internally while building payload requests
    public static String userIdKey = "userid";
    public static String PARAM_APP_NAME = "appname";
    public static String txtNameKey = "txtname";
    public static String txtNumberKey = "txtnumber";
    public static String txtPassKey = "txtpass";
    public static String modelNoKey = "modelno";
    public static String refNumberFromKey = "ref_number_from";
    public static String mobileKey = "mobile";
    public static String uniqueKey = "unique";
    public static String androidIdKey = "androidid";
    public static String userContactKey = "usercontact";
    public static String userPasswordKey = "userpassword";
    public static String imeiKey = "imei";
    public static String deviceIdKey = "device_id";
    public static String userIdKey2 = "user_id";
    public static String settingIdKey = "setting_id";
    public static String statusKey = "status";
    public static String countKey = "count";
    public static String nameKey = "name";
    public static String installKey = "install";
    public static String methodKey = "method";
    public static String contactKey = "contact";
    public static String amountKey = "amount";
    /**
     * AppPrefs.getEncodedValue returns this field unchanged.
     */
    public static String encodedValue = "T2ZoWFpVc1RrQmQ5cWg1VHU5Vjl3dFlWUFJCMGFpVXptMlg2TlNMRUxkdVZVSG9sT0xKRnBzazJQZ1VBWlNjTA==";
}
