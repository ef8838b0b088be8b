/*
 * Binds one row for each attendance result. A shift card shows the shift, its code and its log
 * window, and two texts list the expected and the actual log points parsed from the item's JSON.
 * The last shown shift description and log window are kept in fields. A row whose three values
 * match them hides its card, so the comparison is with the previously bound row in call order.
 * reset clears that state.
 */
package com.zaldator.m18leaveessp.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.AttendanceResult;

import java.util.List;

public class AttendanceResultAdapter extends BaseAdapter<AttendanceResult, BaseViewHolder> {

	/**
	 * These three fields change only when a card is shown; hidden rows leave them untouched.
	 */
	public String lastShiftDesc = "";

	public String lastFirstLogPt = "";

	public String lastLastLogPt = "";

	public AttendanceResultAdapter(@Nullable List<AttendanceResult> data) {
		super(R.layout.m18leaveessp_adapter_attendance_result, data);
	}

	/**
	 * Returns true when at least one character is a digit. An empty string gives false.
	 */
	public boolean containsDigit(String s) {
		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			if (Character.isDigit(s.charAt(i))) {
				count++;
			}
		}
		return (count > 0);
	}

	@Override
	public void convert(BaseViewHolder helper, AttendanceResult item) {

		// Example: two rows bound one after another with the same shift description, first and
		// last log point: the second row's card is hidden.
		if(item.getShiftDesc().equals(lastShiftDesc) && item.getFirstLogPt().equals(lastFirstLogPt) && item.getLastLogPt().equals(lastLastLogPt)){
			((androidx.cardview.widget.CardView)helper.getView(R.id.regula)).setVisibility(View.GONE);
		}
		else {
			((androidx.cardview.widget.CardView)helper.getView(R.id.regula)).setVisibility(View.VISIBLE);
			helper.setText(R.id.regula_type,item.getShiftDesc() + "(" + item.getShiftCode() + ")")
					.setText(R.id.time_range, item.getFirstLogPt() + "-" +item.getLastLogPt());
			lastShiftDesc = item.getShiftDesc();
			lastFirstLogPt = item.getFirstLogPt();
			lastLastLogPt = item.getLastLogPt();
		}

		JSONObject a = JSON.parseObject(item.getLogPointJsonString());
		// numLogPt sets how many numbered keys are read, from logPoint1/actLogPoint1 up to that
		// count.
		int k = a.getInteger("numLogPt");
		String x = "";
		boolean appearData = false;
		String y = "";
		boolean appear1 = false;
		// Build the texts from the last log point backwards; "Miss" marks gaps after the first recorded point
		for(; k >=1; k--){
			if (!a.getString("logPoint"+k).isEmpty()){
				if(k == 1){
					x = a.getString("logPoint"+k) + x;
				}
				else if(k%2 != 0){
					x = "\n" + a.getString("logPoint"+k) + x;
				}
				else{
					x = "," + a.getString("logPoint"+k) + x;
				}
				appearData = true;
			}else if(appearData){
				if(k == 1){
					x = "Miss" + x;
				}
				else if(k%2 != 0){
					x = "\nMiss" + x;
				}
				else{
					x = ",Miss" + x;
				}
			}

			if (!a.getString("actLogPoint"+k).isEmpty()){
				if(k == 1){
					y = a.getString("actLogPoint"+k) + y;
				}
				else if(k%2 != 0){
					y = "\n" + a.getString("actLogPoint"+k) + y;
				}
				else{
					y = "," + a.getString("actLogPoint"+k) + y;
				}
				appear1 = true;
			}else if(appear1){
				if(k == 1){
					y = "Miss" + y;
				}
				else if(k%2 != 0){
					y = "\nMiss" + y;
				}
				else{
					y = ",Miss" + y;
				}
			}
		}
		// A text made only of separators and "Miss" carries no time, so it is blanked rather than
		// shown.
		if(!containsDigit(x)){
			x = "";
		}
		if(!containsDigit(y)){
			y = "";
		}

		helper.setText(R.id.type,item.getAttRegulaDesc())
				.setText(R.id.required_time,x)
				.setText(R.id.required_time1, y)
				.setText(R.id.different, String.valueOf(item.getAdjResultDesc()));


	}

	/**
	 * After this call, the next bound row always shows its card, because an empty description is
	 * unlikely to match a real shift.
	 */
	public void reset(){
		this.lastShiftDesc = "";
		this.lastFirstLogPt = "";
		this.lastLastLogPt = "";
	}
}
