/*
 * Fills a picker's grid from two lists, frames first and loaded native ads after them, so a
 * position below frames.size() is a frame and any later one indexes the ad list after subtracting
 * that size. Frame cells are plain ImageViews and ad cells plain TextViews holding the ad's
 * headline, both built in code with no layout file. The click listener is read at tap time, so it
 * may be set before or after binding.
 */
package com.jalrania.men.shirt.photomontage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

/**
 * A frame picker's grid: a cell per frame showing its drawable, then a cell per native ad that
 * has loaded. A tap on a frame reports its drawable id and position.
 */
public class framesadaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FRAME = 0;
    private static final int TYPE_NATIVE_AD = 1;

    private final Context context;
    private final List<Object> frames;
    /**
     * getItemCount reads this list's size on each call, so after the screen adds an ad it has to
     * notify the adapter for the new cell to show.
     */
    private final List<UnifiedNativeAd> nativeAds;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int drawable, int position);
    }

    /** The native ad list is shared with the screen, which adds to it as ads load. */
    public framesadaptor(Context context, List<Object> frames, List<UnifiedNativeAd> nativeAds) {
        this.context = context;
        this.frames = frames;
        this.nativeAds = nativeAds;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 12 frames and 2 loaded ads give 14 cells, positions 12 and 13 being ads.
        return frames.size() + nativeAds.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < frames.size() ? TYPE_FRAME : TYPE_NATIVE_AD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell;
        if (viewType == TYPE_FRAME) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            cell = image;
        } else {
            cell = new TextView(context);
        }
        cell.setPadding(8, 8, 8, 8);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; binding reaches
        // the cell through itemView.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // With 12 frames, position 13 reads nativeAds.get(1); ad cells get no click listener.
        if (position >= frames.size()) {
            ((TextView) holder.itemView).setText(nativeAds.get(position - frames.size()).getHeadline());
            return;
        }
        // Every entry in frames has to be a frameslist, or this cast throws ClassCastException.
        final frameslist frame = (frameslist) frames.get(position);
        ((ImageView) holder.itemView).setImageResource(frame.drawable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before a listener is set does nothing.
                if (listener != null) {
                    // The position is taken at tap time, so it follows moves made since binding;
                    // it is RecyclerView.NO_POSITION (-1) while the item is removed and awaiting
                    // layout.
                    listener.onItemClick(view, frame.drawable, holder.getAdapterPosition());
                }
            }
        });
    }
}
