/*
 * A plain screen that only inflates activity_home and exposes appTag as a public static string.
 */
package fa.cemak.eup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {
    public  static  String appTag="ceup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
