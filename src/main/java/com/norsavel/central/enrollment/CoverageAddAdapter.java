/*
 * Lists coverages, each with an on/off switch and a segmented plan selector, and reports the
 * user's choices through two listeners. Switching a coverage on reports its id as checked and the
 * selector's current segment as its plan. Switching it off reports -1 as the plan and then returns
 * the selector to its first segment, disabled. The plan code given to the constructor decides
 * which plan segments are shown on every row. Coverages that are not optional hide every view in
 * their row.
 */
package com.norsavel.central.enrollment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ceryle.segmentedbutton.SegmentedButton;
import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.norsavel.central.R;
import com.norsavel.central.ws.enrollment.model.CoverageInformationModel;

import java.util.ArrayList;
import java.util.List;

public class CoverageAddAdapter extends RecyclerView.Adapter<CoverageAddAdapter.CoverageAdapterViewHolder> {
    private Context mContext;
    private OnItemClickListener actionListener;
    /**
     * Static, so each new adapter replaces the list for every instance; remove also changes the
     * caller's list because it is held by reference.
     */
    private static List<CoverageInformationModel> mCoverageModelList = new ArrayList<>();
    private OnSelectPlanListener selectPlanListener;
    /**
     * Plan code: "AT", "A1" and "AF" reveal one, two or three plan segments in each row.
     */
    private String plan;


    public interface OnItemClickListener {
        /**
         * Receives the coverage id and the switch's new state.
         */
        void getIdCoverage(Integer id, Boolean isChecked);
    }

    public interface OnSelectPlanListener {
        /**
         * planType is the index of the selected segment, or -1 when the coverage has been switched
         * off.
         */
        void getPlan(Integer planType, Integer idCoverage);
    }

    public CoverageAddAdapter(Context context, List<CoverageInformationModel> coverageModelList, OnItemClickListener actionListener, OnSelectPlanListener selectPlan, String plan) {
        mContext = context;
        this.actionListener = actionListener;
        mCoverageModelList = coverageModelList;
        this.selectPlanListener = selectPlan;
        this.plan = plan;
    }

    @Override
    public CoverageAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_coverage, parent, false);
        return new CoverageAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CoverageAdapterViewHolder holder, final int position) {
        // Fills the texts first, then attaches new listeners, replacing those from any earlier
        // binding of this holder.
        holder.bindCoverageList(mCoverageModelList.get(position));

        holder.swtCoverage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The coverage id is looked up at the position captured for this binding.
                actionListener.getIdCoverage(mCoverageModelList.get(position).getiD(), isChecked);
                if (isChecked) {
                    // The group is enabled before its current segment is reported; after an
                    // earlier switch-off that segment is 0, from the reset below.
                    holder.sgbPlan.setEnabled(true);
                    selectPlanListener.getPlan(holder.sgbPlan.getPosition(), mCoverageModelList.get(position).getiD());
                } else {
                    // -1 is reported before the reset, so the listener learns that the coverage is
                    // off rather than seeing the reset segment 0 as a plan.
                    selectPlanListener.getPlan(-1, mCoverageModelList.get(position).getiD());
                    holder.sgbPlan.setEnabled(false);
                    holder.sgbPlan.setPosition(0, true);
                }
            }
        });


        // Segments are only ever made visible here: "A1" shows AT and A1 but leaves AF as the
        // layout set it, and a code matching no case changes nothing.
        switch (plan){
            case "AT":
                holder.sbPlanAT.setVisibility(View.VISIBLE);
            break;
            case "A1":
                holder.sbPlanAT.setVisibility(View.VISIBLE);
                holder.sbPlanA1.setVisibility(View.VISIBLE);
            break;
            case "AF":
                holder.sbPlanAT.setVisibility(View.VISIBLE);
                holder.sbPlanA1.setVisibility(View.VISIBLE);
                holder.sbPlanAF.setVisibility(View.VISIBLE);
            break;
        }

        // Each tapped segment reports its index together with this row's coverage id.
        holder.sgbPlan.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position1) {
                selectPlanListener.getPlan(position1, mCoverageModelList.get(position).getiD());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCoverageModelList.size();
    }

    /**
     * Removes from the shared static list and redraws every row.
     */
    public void remove(int index) {
        mCoverageModelList.remove(index);
        notifyDataSetChanged();
    }

    public static class CoverageAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNameCoverage, txtCodeCoverage;
        private SwitchCompat swtCoverage;
        private SegmentedButton sbPlanAT, sbPlanA1, sbPlanAF;
        private SegmentedButtonGroup sgbPlan;
        private LinearLayout linearLayout;

        /**
         * The plan selector starts disabled; only switching the coverage on enables it.
         */
        public CoverageAdapterViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear);
            txtNameCoverage = (TextView) itemView.findViewById(R.id.txt_name_coverages);
            txtCodeCoverage = (TextView) itemView.findViewById(R.id.txt_code_coverages);
            swtCoverage = (SwitchCompat) itemView.findViewById(R.id.swt_coverage);
            sgbPlan = (SegmentedButtonGroup) itemView.findViewById(R.id.segmentedButtonPlan);
            sbPlanAT = (SegmentedButton) itemView.findViewById(R.id.btn_planAT);
            sbPlanA1 = (SegmentedButton) itemView.findViewById(R.id.btn_planA1);
            sbPlanAF = (SegmentedButton) itemView.findViewById(R.id.btn_planAF);

            //OPTIONAL ->PLAN
            sgbPlan.setEnabled(false);
        }

        /**
         * Optional coverages show their alias inside a formatted string and their id as text; the
         * others collapse the whole row with GONE, taking no space.
         */
        public void bindCoverageList(CoverageInformationModel coverageInformationModel) {
            if (coverageInformationModel.getOpcional()) {
                txtNameCoverage.setText(itemView.getContext().getString(R.string.enrollment_fragment_activate_coverage, coverageInformationModel.getAlias()));
                txtCodeCoverage.setText(String.valueOf(coverageInformationModel.getiD()));
            } else {
                linearLayout.setVisibility(View.GONE);
                txtNameCoverage.setVisibility(View.GONE);
                txtCodeCoverage.setVisibility(View.GONE);
                swtCoverage.setVisibility(View.GONE);
                sgbPlan.setVisibility(View.GONE);
            }
        }

    }

}
