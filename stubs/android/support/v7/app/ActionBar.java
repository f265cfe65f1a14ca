// Stand-in for the support library's ActionBar: hands on to android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    // set title
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    // hide
    public void b() {
        bar.hide();
    }
}
