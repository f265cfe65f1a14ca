/*
 * Binds notification Model entries to item_notify rows, setting each row's date and text from the
 * list passed in.
 */
package fa.cemak.eup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fa.cemak.eup.FaceMode.Model;
import fa.cemak.eup.R;

import java.util.ArrayList;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHolder> {
    Context context;
    ArrayList<Model> models;

    public NotifyAdapter(Context context, ArrayList<Model> models) {
        this.context = context;
        this.models = models;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView notifydate;
        TextView notifytext;

        /**
         * Both text views are looked up once here, so onBindViewHolder only sets their text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            notifydate = (TextView) itemView.findViewById(R.id.notifydate);
            notifytext = (TextView) itemView.findViewById(R.id.notifytext);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both fields are set on each bind. MainScreenTest expects each notification row as the
        // date, then the text.
        holder.notifydate.setText(models.get(position).getDate());
        holder.notifytext.setText(models.get(position).getNotify());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list the adapter holds, so additions appear only after a
        // notify call.
        return models.size();
    }
}
