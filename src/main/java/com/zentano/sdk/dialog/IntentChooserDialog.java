/*
 * Bottom sheet that lists image sources in a horizontal RecyclerView and reports the chosen one.
 * buildOptions asks IntentFactory for gallery, camera and file-manager intents; createBuilder
 * wraps them in an IntentAdapter that scales each app icon, labels it, and on tap dismisses the
 * dialog before calling OnIntentSelectedListener with the source and its intent. The listener is
 * handed to the adapter while the builder is made, so setListener must come before the dialog is
 * created.
 */
package com.zentano.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.BitmapTransforms;
import com.zentano.sdk.imaging.IntentFactory;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ImageSource;
import com.zentano.sdk.ui.custom.SmartTextView;

import java.util.ArrayList;
import java.util.List;

public class IntentChooserDialog extends BaseDialogFragment2 {

    @Override
    public AlertDialog.Builder createBuilder() {
        AlertDialog.Builder builder=null;

        if (getActivity()!=null){
            View root = getActivity().getLayoutInflater().inflate(R.layout.zn__dialog_chooser, null);
            RecyclerView recyclerView=root.findViewById(R.id.idntIntentList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
            // The option list is fixed when the adapter is built, so the list's size never changes
            // while it is shown.
            recyclerView.setHasFixedSize(true);
            IntentAdapter adapter=new IntentAdapter(recyclerView,buildOptions(getContext()));
            // Copies the current listener; a later setListener call updates only the fragment's
            // field, not this adapter.
            adapter.setListener(listener);
            recyclerView.setAdapter(adapter);

            builder = new AlertDialog.Builder(getActivity(),R.style.Zentano_Theme_ChooserDialog);
            builder.setView(root);
        }

        return builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog=getDialog();
        if (dialog!=null && dialog.getWindow()!=null) {
            // Full width, as tall as its content, pinned to the bottom on each start.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setListener(OnIntentSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Order is gallery, camera, file manager, which is the left-to-right order shown. Gallery and
     * file manager are dropped when IntentFactory returns null for them; the camera entry is added
     * unconditionally.
     */
    private List<Pair<ImageSource,Intent>> buildOptions(Context context){
        List<Pair<ImageSource,Intent>> data=new ArrayList<>();
        Intent gallery= IntentFactory.createGalleryIntent(context);
        Intent fileManager=IntentFactory.createFileManagerIntent(context);
        Intent camera=IntentFactory.createCameraIntent(context);

        if (null != gallery)
            data.add(new Pair<>(ImageSource.GALLERY, gallery));

        data.add(new Pair<>(ImageSource.SNAPSHOT,camera));

        if (null != fileManager)
            data.add(new Pair<>(ImageSource.FILE_MANAGER, fileManager));

        return data;
    };

    private OnIntentSelectedListener listener;

    public interface OnIntentSelectedListener {
        void onIntentSelected(ImageSource source, Intent intent);
    }

    private class IntentAdapter extends RecyclerView.Adapter<IntentAdapter.IntentViewHolder>{

        /**
         * Used only to size icons when 48dp is too wide for the screen.
         */
        private RecyclerView recyclerView;
        private List<Pair<ImageSource,Intent>> options;
        private OnIntentSelectedListener listener;

        public IntentAdapter(RecyclerView recyclerView, List<Pair<ImageSource,Intent>> options) {
            this.recyclerView = recyclerView;
            this.options = options;
        }

        @NonNull
        @Override
        public IntentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.zn__view_intent_item,parent,false);
            return new IntentViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        @Override
        public void onBindViewHolder(@NonNull IntentViewHolder holder, int position) {
            Context context=holder.itemView.getContext();

            Pair<ImageSource,Intent> option=options.get(position);

            // Icons target 48dp; if that is more than a quarter of the screen width, a quarter of
            // the list's measured width is used instead. Example: 48dp as 144px on a 480px-wide
            // screen exceeds 120px, so a 480px-wide list gives icons of 120px.
            int iconBound = ViewUtils.dpToPx(holder.itemView.getContext(),48.0F);
            if (iconBound>(ViewUtils.getScreenSize(holder.itemView.getContext()).x/4)){
                iconBound=(recyclerView.getMeasuredWidth()/4);
            }
            Drawable icon= IntentFactory.loadIcon(context, option.second);
            // Each item's icon is scaled to the bound computed above rather than shown at its own
            // size.
            Drawable scaled= BitmapTransforms.scaleDrawable(getContext(), icon,iconBound);
            holder.icon.setImageDrawable(scaled);
            holder.title.setText(IntentFactory.loadLabel(context,option.second));

            ViewUtils.setOnClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before notifying, so a listener that opens another screen or
                    // dialog runs with this one already going away.
                    dismiss();

                    if (listener!=null){
                        listener.onIntentSelected(option.first,option.second);
                    }
                }
            });
        }

        /**
         * Caches the icon and label views so binding does not look them up again.
         */
        class IntentViewHolder extends RecyclerView.ViewHolder{
            ImageView icon;
            SmartTextView title;
            public IntentViewHolder(View itemView) {
                super(itemView);
                icon=itemView.findViewById(R.id.idntIntentIcon);
                title=itemView.findViewById(R.id.idntIntentTitle);
            }
        }

        public void setListener(OnIntentSelectedListener listener) {
            this.listener = listener;
        }
    }
}
