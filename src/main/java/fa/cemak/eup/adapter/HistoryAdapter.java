/*
 * Binds history Model entries to item_history rows, with one text view each for method, contact,
 * amount, date and status. The views are looked up once per ViewHolder. getItemCount follows the
 * list the caller passed in, which is held by reference.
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

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    Context context;
    ArrayList<Model> models;

    public HistoryAdapter(Context context, ArrayList<Model> models) {
        this.context = context;
        this.models = models;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView historymethod;
        TextView historycontact;
        TextView historyamount;
        TextView historydate;
        TextView historystatus;

        /**
         * Views are found once per holder so that binding only sets text, since RecyclerView
         * reuses holders for rows scrolled out of view.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            historymethod = (TextView) itemView.findViewById(R.id.historymethod);
            historycontact = (TextView) itemView.findViewById(R.id.historycontact);
            historyamount = (TextView) itemView.findViewById(R.id.historyamount);
            historydate = (TextView) itemView.findViewById(R.id.historydate);
            historystatus = (TextView) itemView.findViewById(R.id.historystatus);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All five fields are set on every bind, so a reused holder does not keep the previous
        // row's text.
        holder.historymethod.setText(models.get(position).getMethod());
        holder.historycontact.setText(models.get(position).getContact());
        holder.historyamount.setText(models.get(position).getAmount());
        holder.historydate.setText(models.get(position).getDate());
        holder.historystatus.setText(models.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        // A null list would make this throw, so the caller must pass a list even when there are no
        // rows.
        return models.size();
    }
}
