/*
 * Binds NetMonitorHomeModel summaries to rows of the view_netmonitor_analysis layout, one row per
 * model. setData replaces the list and redraws everything. Each bind writes the cost, length,
 * count, success-rate, URL and host figures into the row's text views and colours the three cost
 * figures against NET_CONNECT_TIME. A click on a row is forwarded, with its position and model, to
 * the listener registered through setOnItemClickListener.
 */
package com.ixvoro.android.netmonitor.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.netmonitor.R;
import com.ixvoro.android.netmonitor.model.NetMonitorHomeModel;

import java.util.List;

public class NetMonitorHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Cost threshold compared with the stored cost figures: a value strictly above 500 is drawn in
     * color_f25b62, and anything up to and including 500 in color_55c15b.
     */
    public static final long NET_CONNECT_TIME = 500;

    public NetMonitorHomeAdapter(Context context) {
        this.context = context;
    }

    private List<NetMonitorHomeModel> list;

    /**
     * Stores the given list reference and redraws all rows; later changes to that list show only
     * after another notify.
     */
    public void setData(List<NetMonitorHomeModel> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.view_netmonitor_analysis, parent, false);

        // The only holder type this adapter creates, which is why onBindViewHolder can cast
        // without checking viewType.
        return new DispatchListItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DispatchListItemHolder dispatchListItemHolder = (DispatchListItemHolder) holder;

        dispatchListItemHolder.setData(position, list.get(position));
    }

    @Override
    public int getItemCount() {

        // Before setData, or with a null list, the adapter shows no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * An inner, non-static class, so it reads the adapter's context and listener directly.
     */
    class DispatchListItemHolder extends RecyclerView.ViewHolder {

        TextView tvMaxCostTime;
        TextView tvMinCostTime;
        TextView tvAveCostTime;
        TextView tvMaxResponseLength;
        TextView tvMinResponseLength;
        TextView tvAveResponseLength;
        TextView tvMaxRequestLength;
        TextView tvMinRequestLength;
        TextView tvAveRequestLength;
        TextView tvUrl;
        TextView tvSuccessRate;
        TextView tvSize;
        TextView tvHost;

        DispatchListItemHolder(View itemView) {

            super(itemView);
            tvMaxCostTime = itemView.findViewById(R.id.tv_max_costTime);
            tvMinCostTime = itemView.findViewById(R.id.tv_min_costTime);
            tvAveCostTime = itemView.findViewById(R.id.tv_ave_costTime);
            tvMaxResponseLength = itemView.findViewById(R.id.tv_max_response_length);
            tvMinResponseLength = itemView.findViewById(R.id.tv_min_response_length);
            tvAveResponseLength = itemView.findViewById(R.id.tv_ave_response_length);
            tvMaxRequestLength = itemView.findViewById(R.id.tv_max_request_length);
            tvMinRequestLength = itemView.findViewById(R.id.tv_min_request_length);
            tvAveRequestLength = itemView.findViewById(R.id.tv_ave_request_length);
            tvUrl = itemView.findViewById(R.id.tv_url);
            tvSuccessRate = itemView.findViewById(R.id.tv_success_rate);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvHost = itemView.findViewById(R.id.tv_host);


        }

        public void setData(final int position, final NetMonitorHomeModel bean) {

            // For example, a maxCostTime of 620 exceeds 500 and gets color_f25b62, while 500
            // itself stays color_55c15b. The same test is repeated below for the min and average.
            if (bean.maxCostTime > NET_CONNECT_TIME) {
                tvMaxCostTime.setTextColor(context.getResources().getColor(R.color.color_f25b62));
            } else {
                tvMaxCostTime.setTextColor(context.getResources().getColor(R.color.color_55c15b));
            }
            // Converted to text because TextView.setText(int) would look up a string resource id.
            tvMaxCostTime.setText(Long.toString(bean.maxCostTime));

            if (bean.minCostTime > NET_CONNECT_TIME) {
                tvMinCostTime.setTextColor(context.getResources().getColor(R.color.color_f25b62));
            } else {
                tvMinCostTime.setTextColor(context.getResources().getColor(R.color.color_55c15b));
            }
            tvMinCostTime.setText(Long.toString(bean.minCostTime));

            if (bean.avgCostTime > NET_CONNECT_TIME) {
                tvAveCostTime.setTextColor(context.getResources().getColor(R.color.color_f25b62));
            } else {
                tvAveCostTime.setTextColor(context.getResources().getColor(R.color.color_55c15b));
            }
            tvAveCostTime.setText(Long.toString(bean.avgCostTime));

            tvMaxResponseLength.setText(Long.toString(bean.maxResLength));
            tvMinResponseLength.setText(Long.toString(bean.minResLength));
            tvAveResponseLength.setText(Long.toString(bean.avgResLength));
            tvMaxRequestLength.setText(Long.toString(bean.maxReqLength));
            tvMinRequestLength.setText(Long.toString(bean.minReqLength));
            tvAveRequestLength.setText(Long.toString(bean.avgReqLength));
            tvUrl.setText(bean.url);
            tvSuccessRate.setText(Long.toString(bean.successRate));
            tvSize.setText(Long.toString(bean.size));
            tvHost.setText(bean.host);
            // Every bind sets a new click listener that captures this bind's position and bean.
            // The adapter's listener is read at click time, so one registered after binding still
            // receives clicks.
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

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    public interface OnItemClickListener {

        /**
         * The bean argument is the row's NetMonitorHomeModel, typed as Object.
         */
        void onItemClick(int position, Object bean);
    }


}
