// Stand-in for the support library's DrawerLayout: a FrameLayout whose
// child with layout_gravity "start" is the drawer, shown over the content while open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);
        void onDrawerClosed(View drawerView);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Exact gravity match only; DrawerLayout also resolves left and right against start
            // and end.
            if (((LayoutParams) child.getLayoutParams()).gravity == gravity)
                return child;
        }
        return null;
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        drawer.setVisibility(VISIBLE);
        for (DrawerListener listener : listeners)
            listener.onDrawerOpened(drawer);
    }

    public void closeDrawers() {
        // Only the start drawer; DrawerLayout closes every open drawer.
        closeDrawer(Gravity.START);
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        drawer.setVisibility(GONE);
        for (DrawerListener listener : listeners)
            listener.onDrawerClosed(drawer);
    }

    public boolean isDrawerOpen(int gravity) {
        // No matching drawer throws here; DrawerLayout returns false.
        return findDrawer(gravity).getVisibility() == VISIBLE;
    }
}
