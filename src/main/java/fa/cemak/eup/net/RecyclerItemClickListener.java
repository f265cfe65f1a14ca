/*
 * Turns single taps on RecyclerView items into onItemClick callbacks, passing the tapped child
 * view and its adapter position.
 */
package fa.cemak.eup.net;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    GestureDetector gestureDetector;
    private OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public RecyclerItemClickListener(Context context, final OnItemClickListener listener) {
        this.listener = listener;
        // Because onSingleTapUp returns true, gestureDetector.onTouchEvent reports true only for
        // the up event that completes a tap. Scrolls and flings do not trigger it.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // The position passed on may be RecyclerView.NO_POSITION (-1) when the child's adapter
        // position is unknown, for example while the item is being removed.
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e))
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        // Returning false never claims the gesture. The RecyclerView can still scroll, and its
        // children still receive their own touches.
        return false;
    }
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
