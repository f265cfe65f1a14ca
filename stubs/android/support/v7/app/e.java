// Stand-in for the support library's AppCompatActivity under its obfuscated name.
package android.support.v7.app;

public class e extends AppCompatActivity {
    public ActionBar e() {
        return getSupportActionBar();
    }
}
