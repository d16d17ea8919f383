/*
 * Fills a RecyclerView with one card per ColorSet in the list it is given. onCreateViewHolder
 * inflates R.layout.layout_color and wraps the row in a ColorViewHolder, which looks up its card,
 * check image and name label once. onBindViewHolder then sets the label, paints the card with a
 * top-to-bottom gradient of the set's two colors, dims unselected cards and attaches a
 * ThemeClickListener. The list is kept by reference, not copied, so edits to it show only after
 * the adapter is notified.
 */
package app.theme;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranera.cekktp.ceknik.R;
import com.dranera.cekktp.ui.theme.ThemeActivity;

import java.util.ArrayList;

import app.ids.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeColorAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ThemeActivity activity;
    /**
     * Read directly by getItemCount and onBindViewHolder, so the caller's list and this adapter
     * always see the same contents.
     */
    public ArrayList<ColorSet> colorList;
    public final LayoutInflater inflater;
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    public View inflatedView;


    public ThemeColorAdapter(Context mContext, ThemeActivity mActivity, ArrayList<ColorSet> colors) {
        super();
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(mActivity, "mActivity");
        Intrinsics.checkParameterIsNotNull(colors, "colorList");
        context = mContext;
        activity = mActivity;
        colorList = colors;
        // The inflater is built once from the context and reused for every row.
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkExpressionValueIsNotNull(from, "LayoutInflater.from(mContext)");
        inflater = from;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.nameText.setText(colorList.get(position).getThemeName());
        try {
            // colorPrimary and colorPrimaryDark go through ContextCompat.getColor, so each must
            // name a color resource. If either lookup throws, the catch logs the error,
            // setBackground is never called, and a recycled card keeps its earlier background.
            holder.cardView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{ContextCompat.getColor(context, colorList.get(position).colorPrimary),
                            ContextCompat.getColor(context, colorList.get(position).colorPrimaryDark)}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches set the alpha and the image visibility. A recycled card would otherwise
        // keep the state of the position it showed before. GONE also frees the image's layout
        // space.
        if (colorList.get(position).selected) {
            holder.cardView.setAlpha(1f);
            holder.getCardImage().setVisibility(View.VISIBLE);
        } else {
            holder.cardView.setAlpha(0.4f);
            holder.getCardImage().setVisibility(View.GONE);
        }
        // A new listener is made on each bind and captures the adapter and the position passed to
        // this bind.
        holder.cardView.setOnClickListener(new ThemeClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself. Passing the
        // parent still gives the row its layout params.
        inflatedView = inflater.inflate(R.layout.layout_color, parent, false);
        View view = inflatedView;
        // A null result from inflate ends here with a NullPointerException rather than a holder
        // built around null.
        if (view == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter that created it.
     */
    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public TextView nameText;
        public final ImageView cardImage;

        public final ImageView getCardImage() {
            return cardImage;
        }

        /**
         * Each of the three lookups fails when the holder is built if the row lacks that id,
         * instead of failing later during binding.
         */
        public ColorViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            CardView cardView = itemView.findViewById(ViewIds.card_theme);
            Intrinsics.checkExpressionValueIsNotNull(cardView, "itemView.card_theme");
            this.cardView = cardView;
            ImageView imageView = itemView.findViewById(ViewIds.card_theme_img);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "itemView.card_theme_img");
            this.cardImage = imageView;
            TextView textView = itemView.findViewById(ViewIds.txt_name);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.txt_name");
            this.nameText = textView;
        }
    }
}
