/*
 * Binds a list of network-monitor records to RecyclerView rows and forwards row clicks. setData
 * swaps in a whole list and redraws everything. Each bound row shows request time, host, cost,
 * sizes, status and method, and flags slow or non-200 requests with a warning colour. Clicks go to
 * the listener set through setOnItemClickListener, together with the row's position and record.
 */
package com.ixvoro.android.netmonitor.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.netmonitor.R;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class NetMonitorRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NetMonitorModel> list;
    private Context context;

    private NetMonitorHomeAdapter.OnItemClickListener listener;

    /**
     * A costTime strictly greater than 500 is drawn in the warning colour, so 501 is flagged and
     * 500 is not.
     */
    public static final long NET_CONNECT_TIME = 500;//连接时长超过该时间，表示异常

    public NetMonitorRecordAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list reference rather than a copy; notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setData(List<NetMonitorModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_netmonitor_recond, parent, false);
        return new DispatchListItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DispatchListItemHolder) holder).setData(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // list is null until the first setData, so the count is 0 and onBindViewHolder is never
        // asked to read it.
        return list != null ? list.size() : 0;
    }

    class DispatchListItemHolder extends RecyclerView.ViewHolder {
        TextView tvRequestTime;
        TextView tvPostNetwork;
        TextView tvCostTime;
        TextView tvRequestLength;
        TextView tvResponseLength;
        TextView tvStatus;
        TextView tvMethod;

        DispatchListItemHolder(View view) {
            super(view);
            tvRequestTime = view.findViewById(R.id.tv_requestTime_network);
            tvPostNetwork = view.findViewById(R.id.tv_post_network);
            tvCostTime = view.findViewById(R.id.tv_costTime_network);
            tvRequestLength = view.findViewById(R.id.tv_requestLength_network);
            tvResponseLength = view.findViewById(R.id.tv_responseLength_network);
            tvStatus = view.findViewById(R.id.tv_code_network);
            tvMethod = view.findViewById(R.id.tv_type_network);

        }

        public void setData(final int position, final NetMonitorModel bean) {

            // Formats the request time to minute precision; a new formatter is built on every
            // bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            tvRequestTime.setText(simpleDateFormat.format(bean.requestTime));
            // Concatenating with an empty string writes "null" when host is null instead of
            // throwing.
            tvPostNetwork.setText(bean.host + "");

            if (bean.costTime > NET_CONNECT_TIME) {
                tvCostTime.setTextColor(context.getResources().getColor(R.color.color_f25b62));
            } else {
                // Rows are recycled, so the normal colour must be set back explicitly; otherwise a
                // row that once showed a slow request would keep the warning colour.
                tvCostTime.setTextColor(context.getResources().getColor(R.color.color_515974));
            }
            tvCostTime.setText(Long.toString(bean.costTime));

            tvRequestLength.setText(Long.toString(bean.requestLength));
            tvResponseLength.setText(Long.toString(bean.responseLength));

            // Any status except 200 is flagged, e.g. 404, 500 or 0, and the else branch resets
            // recycled rows.
            if(bean.status != 200){
                tvStatus.setTextColor(context.getResources().getColor(R.color.color_f25b62));
            }else {
                tvStatus.setTextColor(context.getResources().getColor(R.color.color_515974));
            }
            tvStatus.setText(Long.toString(bean.status));
            tvMethod.setText(bean.method + "");

            // position and bean are captured at bind time. The listener is read at click time, so
            // a listener set after binding still receives clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, bean);
                    }

                }
            });
        }


    }


    public void setOnItemClickListener(NetMonitorHomeAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object object);
    }
}
