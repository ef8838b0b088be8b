/*
 * Binds one row per leave balance: entitlement type, balance and entitlement, with the numbers
 * formatted by the provider's config. When LeaveConfig enables detail, the arrow toggles a
 * horizontal list of columns. The columns are the unit, then the effective and expiry dates when
 * the config maps the entitlement type, then the configured balance fields. Values come from the
 * first balance in allBalances with the same entitlement type id and description. Each further
 * such balance is stacked below it, separated by blank lines.
 */
package com.zaldator.m18leaveessp.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.EmpLeaveBalance;
import com.zaldator.m18leaveessp.model.LeaveBalanceFields;
import com.zaldator.m18mobile.BaseView;
import com.zaldator.m18mobile.LeaveBalanceContract;
import com.zaldator.m18mobile.LeaveConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ELeaveBalanceAdapter extends BaseAdapter<EmpLeaveBalance, BaseViewHolder> {

  /**
   * Replaced on every expansion, so it refers only to the detail list opened most recently.
   */
  public EmpLeaveAdapter expandedAdapter;
  public LeaveBalanceContract provider;
  public BaseView fragment;
  /**
   * Searched on each expansion for balances that share the tapped item's entitlement type id and
   * description.
   */
  public List<EmpLeaveBalance> allBalances;

  public ELeaveBalanceAdapter(@Nullable List<EmpLeaveBalance> data, LeaveBalanceContract provider, List<EmpLeaveBalance> allBalances, BaseView fragment) {
    super(R.layout.m18leaveessp_adapter_emp_eleave_balance, data);
    this.provider = provider;
    this.fragment = fragment;
    this.allBalances = allBalances;
  }

  @Override
  public void convert(BaseViewHolder helper, EmpLeaveBalance item) {
    RecyclerView rv = (RecyclerView) helper.getView(R.id.rv_leave);
    AppCompatImageView ivArrow = (AppCompatImageView) helper.getView(R.id.iv_arrow);
    helper.setText(R.id.tv_entitle_type, item.getEntitleTypeDesc())
        .setText(R.id.tv_bal_app_days, formatBalAppDays(item.getBalAppDays()))
        .setText(R.id.tv_leave_ent, formatLeaveEnt(item.getLeaveEnt()));

    // Rows are reused, so each bind starts collapsed; the expanded state is not kept across binds.
    rv.setVisibility(View.GONE);
    ivArrow.setImageResource(R.drawable.m18base_ic_arrow_right);
    if(fragment.getModel(LeaveConfig.class).isDetailEnabled()){
      ivArrow.setOnClickListener(v -> {
        if (rv.getVisibility() == View.VISIBLE) {
          rv.setVisibility(View.GONE);
          ivArrow.setImageResource(R.drawable.m18base_ic_arrow_right);
        } else {
          ivArrow.setImageResource(R.drawable.m18base_ic_arrow_down);
          rv.setVisibility(View.VISIBLE);

          // Turns the item into a JSON object keyed by field name, so that the column field names
          // below can look values up directly.
          JSONObject leaveDateJsonObject = JSON.parseObject(JSON.toJSONString(item));


          List<LeaveBalanceFields> currentYear = fragment.getModel(LeaveConfig.class).getBalanceFields();
          List<LeaveBalanceFields> oneYear = new ArrayList<>();


          // The unit column is always first. Its value is filled with the hour or day label rather
          // than the raw uom.
          LeaveBalanceFields unit = new LeaveBalanceFields();
          unit.setFieldName("uom");
          unit.setMessEn("unit\n");
          unit.setMessSc("单位\n");
          unit.setMessTc("單位\n");
          oneYear.add(unit);

          if(fragment.getModel(LeaveConfig.class).getEntitleDateMap().containsKey(item.getEntitleTypeId())){
            LeaveBalanceFields fronDate = new LeaveBalanceFields();
            fronDate.setFieldName("dateFrom");
            fronDate.setMessEn("Effective Date\n");
            fronDate.setMessSc("由\n");
            fronDate.setMessTc("由\n");
            oneYear.add(fronDate);

            LeaveBalanceFields EndDate = new LeaveBalanceFields();
            EndDate.setFieldName("dateTo");
            EndDate.setMessEn("Expiry Date\n");
            EndDate.setMessSc("至\n");
            EndDate.setMessTc("至\n");
            oneYear.add(EndDate);

            // The map value is a JSON string carrying dateFrom and dateTo, which are copied into
            // the values under those same column names.
            JSONObject timeJsonObject = JSON.parseObject((String) fragment.getModel(LeaveConfig.class).getEntitleDateMap()
                .get(Long.valueOf(item.getEntitleTypeId())));
            leaveDateJsonObject.put("dateFrom",timeJsonObject.getString("dateFrom"));
            leaveDateJsonObject.put("dateTo",timeJsonObject.getString("dateTo"));
          }
          // A uom of "h" shows the hour label; any other value, null included, shows the day
          // label.
          if("h".equals(item.getUom())){
            leaveDateJsonObject.put("uom",getString(R.string.m18leaveessp_unit_hour));
          }
          else{
            leaveDateJsonObject.put("uom",getString(R.string.m18leaveessp_unit_day));
          }

          oneYear.addAll(currentYear);


          // The first matching balance becomes the base; later matches are appended below it
          boolean same = true;
          for(EmpLeaveBalance balanceItem :allBalances){

            // This branch runs only after a first match has set same to false. Its test comes
            // before the base-setting one, so the first match is never also appended to itself in
            // the same pass.
            if(balanceItem.getEntitleTypeId() == item.getEntitleTypeId() &&
                    balanceItem.getEntitleTypeDesc().equals(item.getEntitleTypeDesc()) &&
                    same == false){
              HashMap<String, String> data =
                      JSON.parseObject(JSON.toJSONString(balanceItem),
                              new TypeReference<HashMap<String, String>>() {
                              });
              for(LeaveBalanceFields sameItem : oneYear){
                if(!sameItem.getFieldName().equals("uom")){

                  // If the base lacks this field, it starts at "0.0" so that the appended text has
                  // a leading value.
                  if(leaveDateJsonObject.get(sameItem.getFieldName()) == null){
                    leaveDateJsonObject.put(sameItem.getFieldName(),"0.0");
                  }


                  if(data.get(sameItem.getFieldName()) != null){
                    // Example: matches with balAppDays 5.0 and then 2.0 produce "5.0\n\n2.0" under
                    // that field.
                    leaveDateJsonObject.put(sameItem.getFieldName(),leaveDateJsonObject.get(sameItem.getFieldName()) + "\n\n" + data.get(sameItem.getFieldName()) );
                  }
                  else{
                    leaveDateJsonObject.put(sameItem.getFieldName(),leaveDateJsonObject.get(sameItem.getFieldName()) + "\n\n" + 0.0 );
                  }

                }
                else{
                  // Each stacked unit label follows the tapped item's uom, not balanceItem's.
                  if("h".equals(item.getUom())){
                    leaveDateJsonObject.put("uom",leaveDateJsonObject.get("uom") + "\n\n" + getString(R.string.m18leaveessp_unit_hour));
                  }
                  else{
                    leaveDateJsonObject.put("uom",leaveDateJsonObject.get("uom") + "\n\n" + getString(R.string.m18leaveessp_unit_day));
                  }
                }
              }
            }

            if(balanceItem.getEntitleTypeId() == item.getEntitleTypeId() &&
                    balanceItem.getEntitleTypeDesc().equals(item.getEntitleTypeDesc()) && same == true){
              // The first match replaces the item's JSON as the base. It carries over the dates
              // already set and the unit label, because the fresh JSON lacks them.
              JSONObject dates = leaveDateJsonObject;
              leaveDateJsonObject = JSON.parseObject(JSON.toJSONString(balanceItem));
              leaveDateJsonObject.put("dateFrom",dates.get("dateFrom"));
              leaveDateJsonObject.put("dateTo",dates.get("dateTo"));
              if("h".equals(item.getUom())){
                leaveDateJsonObject.put("uom",getString(R.string.m18leaveessp_unit_hour));
              }
              else{
                leaveDateJsonObject.put("uom",getString(R.string.m18leaveessp_unit_day));
              }
              same = false;
            }



          }

          LinearLayoutManager manager = new LinearLayoutManager(fragment.getContext());
          // Horizontal, so each column sits side by side and the row scrolls sideways.
          manager.setOrientation(RecyclerView.HORIZONTAL);
          rv.setLayoutManager(manager);
          // The merged values become a string map keyed by field name; the nested adapter pairs it
          // with the column list.
          HashMap<String, String> data =
              JSON.parseObject(leaveDateJsonObject.toJSONString(),
                  new TypeReference<HashMap<String, String>>() {
                  });
          expandedAdapter = new EmpLeaveAdapter(oneYear, data);
          expandedAdapter.bindToRecyclerView(rv);
        }
      });
    }
  }

  /**
   * Reads provider.getConfig() on each call, so a change to the config affects rows bound
   * afterwards.
   */
  public final String formatBalAppDays(double balAppDays) {
    return provider.getConfig().formatNumber(balAppDays);
  }

  public final String formatLeaveEnt(double leaveEnt) {
    return provider.getConfig().formatNumber(leaveEnt);
  }
}
