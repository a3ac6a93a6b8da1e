/*
 * Lists the documents held by the shared SelectDocumentManager, reading them from the manager on
 * every count and bind rather than keeping its own copy. Registering as the manager's selection
 * listener in the constructor makes any change there redraw the whole list, and unregister ends
 * that link. Each row shows an icon chosen from the file name, the name itself and, in edit mode,
 * a check box that mirrors the item's selected flag. Swiping is allowed only outside edit mode.
 * Row taps and delete taps go to the OnItemActionListener set through setListener.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.DocumentFileBean;
import com.fenlatec.media.dialog2.SelectDocumentManager;
import com.fenlatec.media.views.SwipeMenuLayout;
import com.fenlatec.media.widget.FileLinearLayout;

/**
 * 文件下载适配器
 */

public class FileDownLoadAdapter extends RecyclerView.Adapter<FileDownLoadAdapter.ViewHolder> implements SelectDocumentManager.SelectionListener {
    private Context context;
    /**
     * Holds MODE_NORMAL or MODE_EDIT; during binding, any value other than MODE_NORMAL is treated
     * as edit mode.
     */
    int editMode = 0;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;
    private OnItemActionListener listener;
    private SelectDocumentManager dataManager;

    public FileDownLoadAdapter(Context context) {
        this.context = context;
        dataManager = SelectDocumentManager.getInstance(this.context.getApplicationContext());
        // The manager keeps this adapter as a listener until unregister removes it.
        dataManager.addListener(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_file_native, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false);
        DocumentFileBean data = dataManager.getItems().get(position);
        String fileName = data.getFilename();
        if (editMode == MODE_NORMAL) {
            holder.check_box.setVisibility(View.GONE);
            holder.swipe_layout.setSwipeEnable(true);
        } else {
            holder.check_box.setVisibility(View.VISIBLE);
            holder.swipe_layout.setSwipeEnable(false);
        }
        holder.check_box.setChecked(data.isSelect());
        holder.tvFileName.setText(data.getFilename());
        // Icons are chosen by substring tests in this order, so report.pdf.docx gets the PDF icon
        // because .pdf is checked first. The .do test also matches .doc and .docx, and .xl matches
        // .xls and .xlsx.
        if (fileName.contains(".pdf")) {
            holder.ivFileImage.setImageResource(R.mipmap.icon_pdf);
        } else if (fileName.contains(".do") || fileName.contains(".wp")) {
            holder.ivFileImage.setImageResource(R.mipmap.icon_word);
        } else if (fileName.contains(".ppt") || fileName.contains(".pot") || fileName.contains(".pps") || fileName.contains(".dp")) {
            holder.ivFileImage.setImageResource(R.mipmap.icon_ppt);
        } else if (fileName.contains(".xl") || fileName.contains(".et")) {
            holder.ivFileImage.setImageResource(R.mipmap.icon_excel);
        } else {
            holder.ivFileImage.setImageResource(R.mipmap.icon_unrecognized);
        }
        // The delete area's parent view is passed to onDeleteClick along with the position.
        final View parent = (View) holder.rl_delete.getParent();
        holder.mFileItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                listener.onItemClick(position);
            }
        });

        holder.rl_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onDeleteClick(parent, position);
                }
            }
        });
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
        // Rebinding every row applies the new check box visibility and swipe setting.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataManager.getItems() == null ? 0 : dataManager.getItems().size();
    }

    @Override
    public void onItemsChanged(int changeType, int... positions) {
        // Any change the manager reports, whatever its type or positions, rebinds all rows.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_file_image)
        ImageView ivFileImage;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.rl_delete)
        RelativeLayout rl_delete;
        @BindView(R.id.swipe_layout)
        SwipeMenuLayout swipe_layout;
        @BindView(R.id.file_item)
        FileLinearLayout mFileItem;
        @BindView(R.id.check_box)
        CheckBox check_box;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }

    }

    public interface OnItemActionListener {
        void onItemClick(int pos);

        void onDeleteClick(View view, int position);

    }

    public void unregister() {
        dataManager.removeListener(this);
    }

    public interface PositionListener {
        void onPositionChanged(int position);
    }

}
