/*
 * Second page of the same pressure-sensor display, covering measuring points five to eight and
 * reusing the fragment_presssensor1 layout. After onCreateView binds the views and writes the
 * labels "5#" to "8#", changeInfo takes a NewPresssensor, stores it and calls setinfo, which fills
 * the four rows from the P4 to P7 getters. Every number is shown through getnum and coloured red1
 * or black666 according to its alert state. The P5 press reading is the only value scaled, by
 * division by 100.0 before formatting.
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

public class Presssensor2Fragment extends Fragment {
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
    /**
     * These label fields bind the same TV_point ids as the first page. Only the text written into
     * them differs.
     */
    @BindView(R.id.TV_point)
    TextView point5;
    @BindView(R.id.TV_point1)
    TextView point6;
    @BindView(R.id.TV_point2)
    TextView point7;
    @BindView(R.id.TV_point3)
    TextView point8;
    /**
     * The record currently displayed. changeInfo swaps in a new one before each redraw.
     */
    NewPresssensor presssensor = new NewPresssensor();

    public Presssensor2Fragment() {}
    /**
     * Returns a fragment with an empty arguments Bundle. The two parameters are not read.
     */
    public static Presssensor2Fragment newInstance(String param1, String param2) {
        Presssensor2Fragment fragment = new Presssensor2Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Inflates the same layout as the first page, so every id bound above resolves against it. The
     * views exist only after bind, so setinfo cannot run before this method returns.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_presssensor1, container, false);
        ButterKnife.bind(this, view);
        // The numbering continues from the first page: "5#" heads the row fed by P4 and "8#" the
        // row fed by P7.
        point5.setText("5#");
        point6.setText("6#");
        point7.setText("7#");
        point8.setText("8#");
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Writes points P4 to P7 into rows one to four, in that order. Each block sets its text from
     * getnum and then its colour from the matching alert state, and one lean alert colours both X
     * and Y. getResources() is read for every colour, so the fragment must be attached.
     */
    private void setinfo(){
        weight.setText(getnum(presssensor.getP4PressData()));
        if (presssensor.getP4PressAlertState()>0){
            weight.setTextColor(getResources().getColor(R.color.red1));
        }else {
            weight.setTextColor(getResources().getColor(R.color.black666));
        }
        leanx.setText(getnum(presssensor.getP4LeanXData()));
        leany.setText(getnum(presssensor.getP4LeanYData()));
        if (presssensor.getP4LeanAlertState()>0){
            leanx.setTextColor(getResources().getColor(R.color.red1));
            leany.setTextColor(getResources().getColor(R.color.red1));
        }else {
            leanx.setTextColor(getResources().getColor(R.color.black666));
            leany.setTextColor(getResources().getColor(R.color.black666));
        }
        dist1.setText(getnum(presssensor.getP4DistData()));
        if (presssensor.getP4DistAlertState()>0){
            dist1.setTextColor(getResources().getColor(R.color.red1));
        }else {
            dist1.setTextColor(getResources().getColor(R.color.black666));
        }
        // The P5 press value is divided by 100 before formatting, so a raw 1234 shows as "12.3"
        // and a raw 50 as "0.5". The clamp in getnum applies after scaling, so a negative raw
        // value shows "0.0".
        weight1.setText(getnum(presssensor.getP5PressData()/100.0));
        if (presssensor.getP5PressAlertState()>0){
            weight1.setTextColor(getResources().getColor(R.color.red1));
        }else {
            weight1.setTextColor(getResources().getColor(R.color.black666));
        }
        leanx1.setText(getnum(presssensor.getP5LeanXData()));
        leany1.setText(getnum(presssensor.getP5LeanYData()));
        if (presssensor.getP5LeanAlertState()>0){
            leanx1.setTextColor(getResources().getColor(R.color.red1));
            leany1.setTextColor(getResources().getColor(R.color.red1));
        }else {
            leanx1.setTextColor(getResources().getColor(R.color.black666));
            leany1.setTextColor(getResources().getColor(R.color.black666));
        }
        dist11.setText(getnum(presssensor.getP5DistData()));
        if (presssensor.getP5DistAlertState()>0){
            dist11.setTextColor(getResources().getColor(R.color.red1));
        }else {
            dist11.setTextColor(getResources().getColor(R.color.black666));
        }
        weight2.setText(getnum(presssensor.getP6PressData()));
        if (presssensor.getP6PressAlertState()>0){
            weight2.setTextColor(getResources().getColor(R.color.red1));
        }else {
            weight2.setTextColor(getResources().getColor(R.color.black666));
        }
        leanx2.setText(getnum(presssensor.getP6LeanXData()));
        leany2.setText(getnum(presssensor.getP6LeanYData()));
        if (presssensor.getP6LeanAlertState()>0){
            leanx2.setTextColor(getResources().getColor(R.color.red1));
            leany2.setTextColor(getResources().getColor(R.color.red1));
        }else {
            leanx2.setTextColor(getResources().getColor(R.color.black666));
            leany2.setTextColor(getResources().getColor(R.color.black666));
        }
        dist21.setText(getnum(presssensor.getP6DistData()));
        if (presssensor.getP6DistAlertState()>0){
            dist21.setTextColor(getResources().getColor(R.color.red1));
        }else {
            dist21.setTextColor(getResources().getColor(R.color.black666));
        }
        weight3.setText(getnum(presssensor.getP7PressData()));
        if (presssensor.getP7PressAlertState()>0){
            weight3.setTextColor(getResources().getColor(R.color.red1));
        }else {
            weight3.setTextColor(getResources().getColor(R.color.black666));
        }
        leanx3.setText(getnum(presssensor.getP7LeanXData()));
        leany3.setText(getnum(presssensor.getP7LeanYData()));
        if (presssensor.getP7LeanAlertState()>0){
            leanx3.setTextColor(getResources().getColor(R.color.red1));
            leany3.setTextColor(getResources().getColor(R.color.red1));
        }else {
            leanx3.setTextColor(getResources().getColor(R.color.black666));
            leany3.setTextColor(getResources().getColor(R.color.black666));
        }
        dist31.setText(getnum(presssensor.getP7DistData()));
        if (presssensor.getP7DistAlertState()>0){
            dist31.setTextColor(getResources().getColor(R.color.red1));
        }else {
            dist31.setTextColor(getResources().getColor(R.color.black666));
        }
    }
    /**
     * Replaces the stored record with the caller's object and redraws all four rows. A null record
     * ends in a NullPointerException at the first getter in setinfo.
     */
    public void changeInfo(NewPresssensor presssensor1){
        this.presssensor = presssensor1;
        setinfo();
    }
    /**
     * Non-positive input returns "0.0" directly. Anything else is rounded half-even to one decimal
     * with at least one integer digit, so 7.25 gives "7.2" and 7.26 gives "7.3".
     */
    private String getnum(double num){
        if (num<=0)
            return "0.0";
        DecimalFormat df = new DecimalFormat("#0.0");
        return df.format(num);
    }
}
