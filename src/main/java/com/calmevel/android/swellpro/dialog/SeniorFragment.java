/*
 * Shows a vertical list of mode icons for the advanced settings page, with one row per entry in
 * modeIcons. It sets the shared header's title when a title view was supplied beforehand. The row
 * at selectedIndex shows its icon from selectedIcons, while the others use modeIcons. Clicks go to
 * SeniorItemClickListener together with the row position. The fragment also initialises a
 * SettingPagerHelper on its child fragment manager.
 */
package com.calmevel.android.swellpro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevel.android.swellpro.R;
import com.calmevel.android.swellpro.view.SettingPagerHelper;

public class SeniorFragment extends Fragment {
	private RecyclerView recyclerView;
	TextView titleView;
	SettingPagerHelper pagerHelper;
	/**
	 * Indexed by row position, in parallel with selectedIcons; every row needs an entry in both
	 * arrays.
	 */
	private Integer[] modeIcons = new Integer[]{R.drawable.zitai_mode, R.drawable.debug_normal};
	private Integer[] selectedIcons = new Integer[]{R.drawable.zitai_normal, R.drawable.debug};
	/**
	 * The row whose selected icon is shown, defaulting to 0. A new value only appears once rows
	 * are bound again.
	 */
	public int selectedIndex;
	private Context context;

	/**
	 * Must be called before onCreateView for the title to be set there.
	 */
	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	Integer[] textIds = new Integer[]{R.string.sense2, R.string.debug};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_set_normal, null);
		context = getActivity();
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rec_fragment_bottom);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		// 1 is LinearLayoutManager.VERTICAL.
		layoutManager.setOrientation(1);
		recyclerView.setLayoutManager(layoutManager);
		ModeAdapter adapter = new ModeAdapter();
		recyclerView.setAdapter(adapter);

		pagerHelper=new SettingPagerHelper(getChildFragmentManager());
		pagerHelper.initialize();
		if (titleView != null)
			titleView.setText(getString(R.string.sense2));
		return rootView;
	}

	class ModeAdapter extends
			RecyclerView.Adapter<SeniorFragment.ModeAdapter.ModeViewHolder> {
		final SeniorFragment fragment = SeniorFragment.this;

		@Override
		public void onBindViewHolder(ModeViewHolder holder, final int position) {
			holder.iconView.setImageDrawable(ContextCompat.getDrawable(getActivity(), modeIcons[position]));
			holder.iconView.setOnClickListener(new SeniorItemClickListener(this, position));
			// This second setImageDrawable decides what shows. With selectedIndex 0, row 0 gets
			// zitai_normal and row 1 gets debug_normal.
			holder.iconView.setImageDrawable(ContextCompat.getDrawable(position == selectedIndex ? context :
					getActivity(), position == selectedIndex ? selectedIcons[position] : modeIcons[position]));
		}

		class ModeViewHolder extends RecyclerView.ViewHolder {
			ImageView iconView;

			private ModeViewHolder(View itemView) {
				super(itemView);
				iconView = (ImageView) itemView.findViewById(R.id.tv_list_item_fragment_setting);
			}
		}

		@Override
		public int getItemCount() {
			// Two rows, matching the length of modeIcons.
			return modeIcons.length;
		}

		@Override
		public ModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_fragment_setting, parent, false);
			return new ModeViewHolder(view);
		}

	}
}
