/*
 * Feeds a RecyclerView with rows inflated from the item_main_map_device layout, one view holder
 * per row, keeping the context and device list given to the constructor.
 */
package com.brasalor.bigdevice.phone.penwel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brasalor.bigdevice.phone.R;
import com.brasalor.bigdevice.phone.penwel.model.ExBigDevice;

import java.util.ArrayList;

public class ExDeviceBaseAdapter extends RecyclerView.Adapter<ExDeviceBaseAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ExBigDevice> m_productList;


    public ExDeviceBaseAdapter(Context context, ArrayList<ExBigDevice> m_productList) {
        this.context = context;
        this.m_productList = m_productList;


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // attachToRoot false lets the RecyclerView add the view itself, while parent still
         // supplies the layout params.
         View view = LayoutInflater.from(context).inflate(R.layout.item_main_map_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at six and does not follow the size of m_productList.
        return 6;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fruitName;
        TextView fruitImage;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
