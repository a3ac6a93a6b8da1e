package com.fenlatec.media.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlatec.media.R;
import com.fenlatec.media.adapter.live.FansApplyAdapter;
import com.fenlatec.media.callback.PlaybackProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's list of fans who asked for a video link. Agreeing with a row tells the activity
 * (a PlaybackProgressListener) through inviteConnectUser(userId) and takes the row off the list.
 */
public class ConnectVideoDialog extends DialogFragment implements View.OnClickListener {

    private List<Long> applyIds = new ArrayList<>();
    private FansApplyAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_connect_video, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_fans_apply);
        adapter = new FansApplyAdapter(getActivity(), applyIds, this);
        listView.setAdapter(adapter);
        return view;
    }

    /**
     * Shows a copy of the given ids, so the caller's list can change without touching the rows.
     */
    public void updateApplyList(List<Long> ids) {
        applyIds.clear();
        applyIds.addAll(ids);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void removeApplicant(long userId) {
        if (adapter != null) {
            adapter.removeUid(userId);
        } else {
            applyIds.remove(userId);
        }
    }

    /** The agree button of a row; its tag is the fan's user id. */
    @Override
    public void onClick(View v) {
        long userId = (long) v.getTag();
        if (getActivity() instanceof PlaybackProgressListener) {
            ((PlaybackProgressListener) getActivity()).inviteConnectUser(userId);
        }
        removeApplicant(userId);
    }
}
