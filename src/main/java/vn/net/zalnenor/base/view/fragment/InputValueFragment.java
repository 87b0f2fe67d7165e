/*
 * Shows one dated record: a weight, a fat percentage and a change row for each, and launches
 * KeyPadActivity to edit either value. newInstance flattens the record into arguments, onCreate
 * rebuilds it as mData, and onCreateView binds the views and fills them from mData. update later
 * swaps mData and redraws the bound views. Weight is stored in one unit and shown as-is when the
 * saved unit is LBS_UNIT, else multiplied by 0.45359236 and labelled KG. Edit results come back to
 * the hosting activity under REQUEST_CODE_FAT or REQUEST_CODE_WEIGHT, not to this fragment.
 */
package vn.net.zalnenor.base.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.activity.CanNangActivity;
import vn.net.zalnenor.base.activity.KeyPadActivity;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.StringUtility;

public class InputValueFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreate; both must use the same key for each value.
     */
    private static final String FAT = "fat";
    private static final String WEIGHT = "weight";
    private static final String DATE = "date";
    private static final String DELTA_WEIGHT = "delta_weight";
    private static final String DELTA_FAT = "delta_fat";
    private static final String POS = "pos";

    private static final String KG = " kg";
    private static final String PERCENT = " %";

    /**
     * Built in onCreate and replaced by update; a fat or weight of -1 or less counts as no value
     * and leaves that label unset.
     */
    private CanNangActivity.InputDataModel mData;
    private int mPosition;
    /**
     * Bound in onCreateView, so they stay null until the view exists.
     */
    public TextView tvFat;
    public TextView tvWeight;
    public ImageView ivDeltaWeight;
    public ImageView ivDeltaFat;
    public TextView tvDeltaFat;
    public TextView tvDeltaWeight;
    private LinearLayout mLlWeight;
    private LinearLayout mLlFat;
    private TextView mTvDotWeight;
    private TextView mTvDotFat;

    private void initBtnEditFat(View view) {
        Button btnEditFat = view.findViewById(R.id.btnEditFat);
        // mData is read when the button is clicked, not when the listener is set, so values passed
        // to update are the ones sent to the keypad.
        btnEditFat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), KeyPadActivity.class);
                // Clears the from-background flag in MySharedPreferences before KeyPadActivity
                // starts.
                MySharedPreferences.getInstance(getActivity()).putFromBackground(false);
                i.putExtra(CanNangActivity.DATE, mData.date);
                i.putExtra(CanNangActivity.FAT, String.valueOf(mData.fat));
                // Started from the activity, so the fat or weight result goes to the activity's
                // onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(i, CanNangActivity.REQUEST_CODE_FAT);
            }
        });
    }

    private void initBtnEditWeight(View view) {
        Button btnEditWeight = (Button) view.findViewById(R.id.btnEditWeight);
        btnEditWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), KeyPadActivity.class);
                MySharedPreferences.getInstance(getActivity()).putFromBackground(false);
                i.putExtra(CanNangActivity.DATE, mData.date);
                // The weight is sent in its stored unit, without the KG conversion used for
                // display.
                i.putExtra(CanNangActivity.WEIGHT, String.valueOf(mData.weight));
                getActivity().startActivityForResult(i, CanNangActivity.REQUEST_CODE_WEIGHT);
            }
        });
    }

    /**
     * Needs mData already set, because showDeltaFat reads mData.deltaFat right after the views are
     * bound.
     */
    private void initDeltaFat(View view) {
        mLlFat = (LinearLayout) view.findViewById(R.id.input_fg_ll_delta_fat);
        ivDeltaFat = view.findViewById(R.id.input_fg_iv_delta_fat);
        tvDeltaFat = (TextView) view.findViewById(R.id.input_fg_tv_delta_fat);
        showDeltaFat(mData.deltaFat);
    }

    private void initDeltaWeight(View view) {
        mLlWeight = (LinearLayout) view.findViewById(R.id.input_fg_ll_delta_weihgt);
        ivDeltaWeight = (ImageView) view.findViewById(R.id.input_fg_iv_delta_weight);
        tvDeltaWeight = (TextView) view.findViewById(R.id.input_fg_tv_delta_weight);
        showDeltaWeight(mData.deltaWeight);
    }

    /**
     * With fat 23.5 the label gets the formatted 23.5 followed by PERCENT; with -1 the label keeps
     * its layout text.
     */
    private void initTvFat(View view) {
        mTvDotFat = (TextView) view.findViewById(R.id.lblDotFat);
        tvFat = (TextView) view.findViewById(R.id.lblFat);
        if (mData.fat > -1) {
            tvFat.setText(StringUtility.formatValue2DigitAfterDot(mData.fat) + PERCENT);
        }
    }

    private void initTvWeight(View view) {
        mTvDotWeight = (TextView) view.findViewById(R.id.lblDotWeight);
        tvWeight = (TextView) view.findViewById(R.id.lblWeight);
        if (mData.weight > -1) {
            // The lbs unit shows the stored weight as pounds; the kg unit converts it to
            // kilograms, for example 150 * 0.45359236 = 68.04 KG.
            if (MySharedPreferences.getInstance(getActivity()).getUnit() == Constant.LBS_UNIT) {
                tvWeight.setText(StringUtility.formatValue2DigitAfterDot(mData.weight) + " LBS");
            } else {
                tvWeight.setText(StringUtility.formatValue2DigitAfterDot(mData.weight * 0.45359236F) + " KG");
            }
        }
    }

    /**
     * Copies each field of data into the bundle as a float or string so onCreate can rebuild the
     * record after the fragment is recreated; a null data throws at the first read.
     */
    public static InputValueFragment newInstance(CanNangActivity.InputDataModel data, int position) {
        InputValueFragment fragment = new InputValueFragment();

        Bundle b = new Bundle();
        b.putFloat(FAT, data.fat);
        b.putFloat(WEIGHT, data.weight);
        b.putString(DATE, data.date);
        b.putString(DELTA_FAT, data.deltaFat);
        b.putString(DELTA_WEIGHT, data.deltaWeight);
        b.putInt(POS, position);

        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Must run after every init method, since it uses the label fields those methods bind; the
     * change labels are bold, the rest regular.
     */
    private void setFonts() {
        FontUtility.setFonts(getActivity(), FontUtility.UTM_PENUMBRA,
                tvWeight, tvFat);
        FontUtility.setFontsBold(getActivity(), FontUtility.UTM_PENUMBRA,
                tvDeltaWeight, tvDeltaFat);
        FontUtility.setFonts(getActivity(), FontUtility.UTM_PENUMBRA,
                mTvDotWeight, mTvDotFat);
    }

    /**
     * A null change hides the row with INVISIBLE, which keeps its space in the layout. Below zero
     * gives the blue background and minus sign, above zero the red one and plus sign, and exactly
     * zero keeps whatever background and sign the row already had. The text shows only the
     * magnitude, so "-1.2" shows a minus sign and 1.2. A string Float.valueOf cannot parse throws
     * NumberFormatException.
     */
    private void showDeltaFat(String deltaFat) {
        if (deltaFat != null) {
            mLlFat.setVisibility(View.VISIBLE);
            float value = Float.valueOf(deltaFat);
            if (value < 0) {
                mLlFat.setBackgroundResource(R.drawable.rect_corner_blue);
                ivDeltaFat.setImageResource(R.drawable.sign_minus);

            } else if (value > 0) {
                mLlFat.setBackgroundResource(R.drawable.rect_corner_red);
                ivDeltaFat.setImageResource(R.drawable.sign_plus);
            }
            tvDeltaFat.setText(StringUtility.formatValue2DigitAfterDot(Math.abs(value)));
        } else {
            mLlFat.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same colour and sign rules as showDeltaFat; only the number is converted, so in kg a change
     * of "-2" shows a minus sign and 2 * 0.45359236 = 0.90718472 before formatting.
     */
    private void showDeltaWeight(String deltaWeight) {
        if (deltaWeight != null) {
            mLlWeight.setVisibility(View.VISIBLE);
            float value = Float.valueOf(deltaWeight);

            if (value < 0) {
                mLlWeight.setBackgroundResource(R.drawable.rect_corner_blue);
                ivDeltaWeight.setImageResource(R.drawable.sign_minus);
            } else if (value > 0) {
                mLlWeight.setBackgroundResource(R.drawable.rect_corner_red);
                ivDeltaWeight.setImageResource(R.drawable.sign_plus);
            }
            if (MySharedPreferences.getInstance(getActivity()).getUnit() == Constant.LBS_UNIT) {
                tvDeltaWeight.setText(StringUtility.formatValue2DigitAfterDot(Math.abs(value)));
            } else {
                tvDeltaWeight.setText(StringUtility.formatValue2DigitAfterDot(Math.abs(value * 0.45359236F)));
            }
        } else {
            mLlWeight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the date of the current mData, which update may have replaced since creation.
     */
    public String getDate() {
        return mData.date;
    }

    /**
     * Returns the position given to newInstance; update leaves it unchanged.
     */
    public int getPosition() {
        return mPosition;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come only from newInstance; without them getArguments returns null and the
        // reads below throw.
        Bundle bundle = getArguments();
        // Runs before onCreateView, so every init method there finds mData ready.
        mData = new CanNangActivity.InputDataModel(bundle.getString(DATE), bundle.getFloat(FAT),
                bundle.getFloat(WEIGHT), bundle.getString(DELTA_FAT), bundle.getString(DELTA_WEIGHT));
        mPosition = bundle.getInt(POS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the root element of fragment_input_weight_fat to be a LinearLayout.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_input_weight_fat, container, false);

        initTvFat(view);
        initTvWeight(view);

        initBtnEditFat(view);
        initBtnEditWeight(view);

        // The change rows are filled after the labels and buttons, and setFonts comes last because
        // it needs every label field bound.
        initDeltaWeight(view);
        initDeltaFat(view);

        setFonts();
        return view;
    }


    /**
     * Writes to the views bound in onCreateView; with no view (not yet created, or detached) it
     * only keeps data for the view built later. Unlike the init methods, missing values clear the
     * labels.
     */
    public void update(CanNangActivity.InputDataModel data) {
        mData = data;
        if (getView() == null) {
            return;
        }
        // Uses the same unit check and 0.45359236 factor as initTvWeight, so both paths show a
        // weight the same way.
        if (mData.weight > -1) {
            if (MySharedPreferences.getInstance(getActivity()).getUnit() == Constant.LBS_UNIT) {
                tvWeight.setText(StringUtility.formatValue2DigitAfterDot(mData.weight) + " LBS");
            } else {
                tvWeight.setText(StringUtility.formatValue2DigitAfterDot(mData.weight * 0.45359236F) + " KG");
            }
        } else {
            tvWeight.setText("");
        }

        // data and mData are the same object here, because mData was assigned from data above.
        if (data.fat > -1) {
            tvFat.setText(StringUtility.formatValue2DigitAfterDot(mData.fat) + PERCENT);
        } else {
            tvFat.setText("");
        }
        // A null change hides its row, so clearing a change through update hides the row instead
        // of showing an old value.
        showDeltaWeight(mData.deltaWeight);
        showDeltaFat(mData.deltaFat);
    }
}
