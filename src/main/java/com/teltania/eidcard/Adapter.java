/*
 * Binds a list of Model entries to grid cells inflated from card_item. Each cell's ImageView shows
 * its entry's drawable id, and a click on the cell starts DisplayActivity with that id under the
 * "imagename" extra. RecyclerView calls onCreateViewHolder only for new cells but calls
 * onBindViewHolder for every position shown, so the image and the listener are set on each bind.
 */
package com.teltania.eidcard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Grid adapter shared by all card screens: each cell shows its card's image, and a tap opens the
 * card editor with that image.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so the count and every bind read the caller's current list.
     */
    ArrayList<Model> list;
    Context context;

    public Adapter(ArrayList<Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // the cell itself.
        View view = LayoutInflater.from(context).inflate(R.layout.card_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Read once per bind and captured by the listener, so a recycled holder gets a new
        // listener with its new position's id.
        final int imgname = list.get(position).getImgname();
        holder.img.setImageResource(imgname);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is the application's, which needs a new task to start an activity.
                Intent intent = new Intent(context, DisplayActivity.class);
                intent.putExtra("imagename", imgname);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.cardimage);
        }
    }
}
