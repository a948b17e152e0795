/*
 * Shows the readings of four measuring points from a pressure-sensor record on one screen.
 * onCreateView inflates fragment_presssensor1, binds the views with ButterKnife and labels the
 * rows "1#" to "4#". After that, a caller passes a NewPresssensor to changeInfo, which stores it
 * and has setinfo copy the P0 to P3 press, lean X/Y and dist values into the four rows. Each value
 * goes through getnum, and its text turns red1 when the matching alert state is above zero and
 * black666 otherwise.
 */
package com.cyvovia.zzb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvovia.zzb.R;
import com.cyvovia.zzb.bean.NewPresssensor;

import java.text.DecimalFormat;

public class Presssensor1Fragment extends Fragment {
    /**
     * weight, leanx, leany and dist1 form the first row, fed from P0. weight1/leanx1/leany1/dist11
     * form the second row, fed from P1, and the suffixes 2 and 3 continue the pattern for P2 and
     * P3.
     */
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.LeanX)
    TextView leanx;
    @BindView(R.id.LeanY)
    TextView leany;
    @BindView(R.id.dist1)
    TextView dist1;
    @BindView(R.id.dist2)
    TextView dist2;
    @BindView(R.id.weight1)
    TextView weight1;
    @BindView(R.id.LeanX1)
    TextView leanx1;
    @BindView(R.id.LeanY1)
    TextView leany1;
    @BindView(R.id.dist11)
    TextView dist11;
    @BindView(R.id.dist12)
    TextView dist12;
    @BindView(R.id.weight2)
    TextView weight2;
    @BindView(R.id.LeanX2)
    TextView leanx2;
    @BindView(R.id.LeanY2)
    TextView leany2;
    @BindView(R.id.dist21)
    TextView dist21;
    @BindView(R.id.dist22)
    TextView dist22;
    @BindView(R.id.weight3)
    TextView weight3;
    @BindView(R.id.LeanX3)
    TextView leanx3;
    @BindView(R.id.LeanY3)
    TextView leany3;
    @BindView(R.id.dist31)
    TextView dist31;
    @BindView(R.id.dist32)
    TextView dist32;
    @BindView(R.id.net_lin)
    LinearLayout netlin;
    @BindView(R.id.net_lin1)
    LinearLayout netlin1;
    @BindView(R.id.net_lin2)
    LinearLayout netlin2;
    @BindView(R.id.net_lin3)
    LinearLayout netlin3;
    @BindView(R.id.TV_point)
    TextView point;
    @BindView(R.id.TV_point1)
    TextView point1;
    @BindView(R.id.TV_point2)
    TextView point2;
    @BindView(R.id.TV_point3)
    TextView point3;
    /**
     * Holds the record currently shown and is replaced wholesale by changeInfo. This initial empty
     * instance is never drawn, because onCreateView does not call setinfo.
     */
    NewPresssensor presssensor = new NewPresssensor();
    public Presssensor1Fragment() {}
    /**
     * Builds the fragment through the no-argument constructor and attaches an empty arguments
     * Bundle. param1 and param2 are not stored.
     */
    public static Presssensor1Fragment newInstance(String param1, String param2) {
        Presssensor1Fragment fragment = new Presssensor1Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The bound fields stay null until this runs, so any changeInfo call has to wait until this
     * method has returned.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_presssensor1, container, false);
        // Fills every @BindView field from the inflated view. A missing id or a wrong view type
        // throws here, at bind time.
        ButterKnife.bind(this, view);
        // The labels are 1-based: "1#" sits over the P0 readings, "2#" over P1, and so on.
        point.setText("1#");
        point1.setText("2#");
        point2.setText("3#");
        point3.setText("4#");
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Redraws all four rows from presssensor in the order P0 to P3. For each point it sets the
     * text first and then picks the colour from that group's own alert state. getResources() is
     * called for every colour, so the fragment must be attached when this runs.
     */
    private void setinfo(){
        weight.setText(getnum(presssensor.getP0PressData()));
        // Any positive alert state gives red1, while zero or a negative value gives black666. A
        // cleared alert therefore resets the colour on the next update.
        if (presssensor.getP0PressAlertState()>0){
            weight.setTextColor(getResources().getColor(R.color.red1));
        }else {
            weight.setTextColor(getResources().getColor(R.color.black666));
        }
        leanx.setText(getnum(presssensor.getP0LeanXData()));
        leany.setText(getnum(presssensor.getP0LeanYData()));
        // A single lean alert state drives both the X and the Y text, so the two always share a
        // colour.
        if (presssensor.getP0LeanAlertState()>0){
            leanx.setTextColor(getResources().getColor(R.color.red1));
            leany.setTextColor(getResources().getColor(R.color.red1));
        }else {
            leanx.setTextColor(getResources().getColor(R.color.black666));
            leany.setTextColor(getResources().getColor(R.color.black666));
        }
        dist1.setText(getnum(presssensor.getP0DistData()));
        if (presssensor.getP0DistAlertState()>0){
            dist1.setTextColor(getResources().getColor(R.color.red1));
        }else {
            dist1.setTextColor(getResources().getColor(R.color.black666));
        }
        weight1.setText(getnum(presssensor.getP1PressData()));
        if (presssensor.getP1PressAlertState()>0){
            weight1.setTextColor(getResources().getColor(R.color.red1));
        }else {
            weight1.setTextColor(getResources().getColor(R.color.black666));
        }
        leanx1.setText(getnum(presssensor.getP1LeanXData()));
        leany1.setText(getnum(presssensor.getP1LeanYData()));
        if (presssensor.getP1LeanAlertState()>0){
            leanx1.setTextColor(getResources().getColor(R.color.red1));
            leany1.setTextColor(getResources().getColor(R.color.red1));
        }else {
            leanx1.setTextColor(getResources().getColor(R.color.black666));
            leany1.setTextColor(getResources().getColor(R.color.black666));
        }
        dist11.setText(getnum(presssensor.getP1DistData()));
        if (presssensor.getP1DistAlertState()>0){
            dist11.setTextColor(getResources().getColor(R.color.red1));
        }else {
            dist11.setTextColor(getResources().getColor(R.color.black666));
        }
        weight2.setText(getnum(presssensor.getP2PressData()));
        if (presssensor.getP2PressAlertState()>0){
            weight2.setTextColor(getResources().getColor(R.color.red1));
        }else {
            weight2.setTextColor(getResources().getColor(R.color.black666));
        }
        leanx2.setText(getnum(presssensor.getP2LeanXData()));
        leany2.setText(getnum(presssensor.getP2LeanYData()));
        if (presssensor.getP2LeanAlertState()>0){
            leanx2.setTextColor(getResources().getColor(R.color.red1));
            leany2.setTextColor(getResources().getColor(R.color.red1));
        }else {
            leanx2.setTextColor(getResources().getColor(R.color.black666));
            leany2.setTextColor(getResources().getColor(R.color.black666));
        }
        dist21.setText(getnum(presssensor.getP2DistData()));
        if (presssensor.getP2DistAlertState()>0){
            dist21.setTextColor(getResources().getColor(R.color.red1));
        }else {
            dist21.setTextColor(getResources().getColor(R.color.black666));
        }
        weight3.setText(getnum(presssensor.getP3PressData()));
        if (presssensor.getP3PressAlertState()>0){
            weight3.setTextColor(getResources().getColor(R.color.red1));
        }else {
            weight3.setTextColor(getResources().getColor(R.color.black666));
        }
        leanx3.setText(getnum(presssensor.getP3LeanXData()));
        leany3.setText(getnum(presssensor.getP3LeanYData()));
        if (presssensor.getP3LeanAlertState()>0){
            leanx3.setTextColor(getResources().getColor(R.color.red1));
            leany3.setTextColor(getResources().getColor(R.color.red1));
        }else {
            leanx3.setTextColor(getResources().getColor(R.color.black666));
            leany3.setTextColor(getResources().getColor(R.color.black666));
        }
        dist31.setText(getnum(presssensor.getP3DistData()));
        if (presssensor.getP3DistAlertState()>0){
            dist31.setTextColor(getResources().getColor(R.color.red1));
        }else {
            dist31.setTextColor(getResources().getColor(R.color.black666));
        }
    }
    /**
     * This is the entry point for new data. It stores the caller's object itself, not a copy, and
     * redraws every row. Passing null throws a NullPointerException at the first getter in
     * setinfo.
     */
    public void changeInfo(NewPresssensor presssensor1){
        this.presssensor = presssensor1;
        setinfo();
    }
    private String getnum(double num){
        // Non-positive readings are clamped: -3.2 and 0 both give "0.0", so only positive values
        // reach the formatter.
        if (num<=0)
            return "0.0";
        // "#0.0" keeps at least one integer digit and exactly one decimal, rounding half-even. For
        // example, 12.36 gives "12.4" and 0.7 gives "0.7".
        DecimalFormat df = new DecimalFormat("#0.0");
        return df.format(num);
    }
}
