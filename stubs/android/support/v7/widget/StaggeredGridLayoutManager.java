// Stand-in for the support library's StaggeredGridLayoutManager: a vertical grid of spanCount
// columns.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        // Orientation is ignored; always vertical.
        super(spanCount);
    }
}
