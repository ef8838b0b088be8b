/*
 * Drives a two-level list: employee rows of view type 0 (ManLeaveBalance) hold leave balance rows
 * of view type 1 (LeaveBalance), one for each entitlement type. A tap on a parent's expand icon
 * goes through onItemChildClick and toggleItem to expand or collapse, and expand also asks the
 * presenter to load that employee's balances. When the LeaveConfig detail flag is on, each child
 * row has an arrow that opens a horizontal EmpLeaveAdapter table. That table is built from the
 * balance serialized to JSON, plus a unit column, an optional date range and the configured
 * balance fields, and rows of the same type are merged into each column.
 */
package com.zaldator.m18leaveessp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldator.m18base.custom.adapter.BaseMultiItemAdapter;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.model.LeaveBalance;
import com.zaldator.m18leaveessp.model.LeaveBalanceFields;
import com.zaldator.m18leaveessp.model.ManLeaveBalance;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.LeaveBalanceView;
import com.zaldator.m18mobile.LeaveConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManLeaveBalanceAdapter extends BaseMultiItemAdapter<MultiItemEntity, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Gives this adapter its LeaveConfig model and context, and is told to load balances when a
     * parent expands.
     */
    public final LeaveBalanceView presenter;
    /**
     * Replaced each time any child's detail table is built, so it only holds the most recently
     * built one.
     */
    public EmpLeaveAdapter empLeaveAdapter;
    /**
     * Fallback rows for the merge in convertChild, used when the tapped child sits under no
     * parent's sub-items; starts empty until setLeaveBalances is called.
     */
    public List<LeaveBalance> leaveBalances = new ArrayList<>();
    public ManLeaveBalanceAdapter(@Nullable List<MultiItemEntity> data, LeaveBalanceView presenter) {
        super(data);
        // convert casts by these view types, so parent entities must report 0 and child entities
        // 1.
        addItemType(0, R.layout.m18leaveessp_adapter_man_leave_balance_parent);
        addItemType(1, R.layout.m18leaveessp_adapter_man_leave_balance_child);
        this.presenter = presenter;
    }

    @Override
    public int collapse(int position) {
        // The arrow points down when collapsed and up when expanded, the same way convertParent
        // draws it on rebind.
        ImageView imageView = (ImageView) getViewByPosition(position, R.id.iv_expand);
        imageView.setImageResource(R.drawable.m18base_ic_arrow_down);
        return super.collapse(position);
    }

    @Override
    public int expand(int position) {
        ImageView imageView = (ImageView) getViewByPosition(position, R.id.iv_expand);
        imageView.setImageResource(R.drawable.m18base_ic_arrow_up);
        // Called before super.expand, so the load is requested with the parent's position before
        // its children are inserted after it.
        presenter.loadEmployeeBalances(position);
        return super.expand(position);
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        switch (multiItemEntity.getItemType()) {
            case 0:
                convertParent(holder, (ManLeaveBalance) multiItemEntity);
                break;
            case 1:
                convertChild(holder, (LeaveBalance) multiItemEntity);
            default:
                break;
        }
    }
    /**
     * Sets the type description and the two totals. When detail is disabled, the arrow gets no
     * listener and rvLeave keeps whatever visibility its layout or an earlier bind gave it.
     */
    public final void convertChild(BaseViewHolder helper, LeaveBalance item) {

        RecyclerView rvLeave = helper.getView(R.id.rv_leave);
        AppCompatImageView ivArrow = helper.getView(R.id.iv_arrow);
        helper.setText(R.id.tv_entitle_type, item.getEntitleTypeDesc())
                .setText(R.id.tv_bal_app_days, formatBalAppDays(item.getBalAppDays()))
                .setText(R.id.tv_leave_ent, formatLeaveEnt(item.getLeaveEnt()));
        // recyclerview 里的单元格布局
        if (presenter.getModel(LeaveConfig.class).isDetailEnabled()) {
            // Each tap toggles the table. Opening it rebuilds the headers from scratch: uom first,
            // then dateFrom and dateTo when the type has an entry in entitleDateMap, then the
            // configured balance fields. Labels here end with "\n".
            ivArrow.setOnClickListener(v->{
                if (rvLeave.getVisibility() == View.VISIBLE) {
                    rvLeave.setVisibility(View.GONE);
                    item.setExpanded(false);
                    ivArrow.setImageResource(com.zaldator.m18base.R.drawable.m18base_ic_arrow_right);
                } else {
                    ivArrow.setImageResource(com.zaldator.m18base.R.drawable.m18base_ic_arrow_down);
                    rvLeave.setVisibility(View.VISIBLE);
                    item.setExpanded(true);
                    // Starts as the tapped item's own JSON, which is what is shown if no row in
                    // the row list matches it.
                    JSONObject jsonObject1 = JSON.parseObject(JSON.toJSONString(item));
                    List<LeaveBalanceFields> leaveFields  = presenter.getModel(LeaveConfig.class).getBalanceFields();
                    List<LeaveBalanceFields> es = new ArrayList<>();
                    boolean check = true;
                    LeaveBalanceFields f = new LeaveBalanceFields();
                    f.setFieldName("uom");
                    f.setMessEn("unit\n");
                    f.setMessSc( "单位\n");
                    f.setMessTc( "單位\n");
                    es.add(f);
                    //增加日期字段
                    if(presenter.getModel(LeaveConfig.class).getEntitleDateMap().containsKey(item.getEntitleTypeId())){
                        f = new LeaveBalanceFields();
                        f.setFieldName("dateFrom");
                        f.setMessEn( "Effective Date\n");
                        f.setMessSc( "由\n");
                        f.setMessTc( "由\n");
                        es.add(f);
                        f = new LeaveBalanceFields();
                        f.setFieldName( "dateTo");
                        f.setMessEn("Expiry Date\n");
                        f.setMessSc("至\n");
                        f.setMessTc( "至\n");
                        es.add(f);

                        JSONObject temp = JSON.parseObject(presenter.getModel(LeaveConfig.class).getEntitleDateMap().get(item.getEntitleTypeId()));
                        jsonObject1.put("dateFrom", temp.getString( "dateFrom"));
                        jsonObject1.put( "dateTo",  temp.getString( "dateTo" ));
                    }
                    // Only a uom of exactly "h" gives the hour label; any other value, null
                    // included, gives the day label.
                    if ("h".equals(item.getUom())) {
                        jsonObject1.put("uom", getLocalizedString(R.string.m18leaveessp_unit_hour));
                    } else {
                        jsonObject1.put("uom", getLocalizedString(R.string.m18leaveessp_unit_day));
                    }
                    es.addAll(leaveFields);
                    // Among the employee's own rows with the same type id and description, the
                    // first one replaces jsonObject1 and clears check. Each later one appends
                    // "\n\n" plus its own value to every column. For example, values 3 and 5 give
                    // "3\n\n5".
                    List<LeaveBalance> rows = leaveBalances;
                    // If more than one parent's sub-items contain this item, the last such parent
                    // in getData() wins.
                    for (MultiItemEntity row : getData()) {
                        if (row instanceof ManLeaveBalance && ((ManLeaveBalance) row).getSubItems() != null
                                && ((ManLeaveBalance) row).getSubItems().contains(item)) {
                            rows = ((ManLeaveBalance) row).getSubItems();
                        }
                    }
                    // The append block sits before the replace block in the loop body, so the
                    // first matching row replaces jsonObject1 without being appended to itself.
                    // Only rows after it, with check already false, are appended.
                    for (LeaveBalance leaveBalance : rows) {
                        if (leaveBalance.getEntitleTypeId() == item.getEntitleTypeId()
                                && leaveBalance.getEntitleTypeDesc().equals(item.getEntitleTypeDesc())
                                && !check) {
                            // The row is flattened to a string map, so each appended value is the
                            // text form of its field.
                            HashMap<String, String> map = JSON.parseObject(
                                    JSON.toJSONString(leaveBalance),
                                    new TypeReference<HashMap<String, String>>(){});
                            for(LeaveBalanceFields f1 : es){
                                if(!f1.getFieldName().equals("uom")){
                                    // A column the first row lacked starts at "0.0" before the new
                                    // value is appended. For example, missing then 2 gives
                                    // "0.0\n\n2".
                                    if(jsonObject1.get(f1.getFieldName()) == null){
                                        jsonObject1.put(f1.getFieldName(), "0.0");
                                    }
                                    if (map.get(f1.getFieldName()) != null) {
                                        jsonObject1.put(f1.getFieldName(), jsonObject1.get(f1.getFieldName())+"\n"+"\n"+map.get(f1.getFieldName()));
                                    }else{
                                        jsonObject1.put(f1.getFieldName(), jsonObject1.get(f1.getFieldName())+"\n"+"\n"+0.0);
                                    }
                                }else{
                                    // The unit column appends the tapped item's unit for every
                                    // merged row, not each row's own uom.
                                    if ("h".equals(item.getUom())) {
                                        jsonObject1.put("uom", jsonObject1.get("uom") + "\n"+"\n"+getLocalizedString( R.string.m18leaveessp_unit_hour));
                                    } else {
                                        jsonObject1.put("uom", jsonObject1.get("uom") + "\n"+"\n"+getLocalizedString( R.string.m18leaveessp_unit_day));
                                    }
                                }
                            }
                        }
                        if (leaveBalance.getEntitleTypeId() == item.getEntitleTypeId()
                                && leaveBalance.getEntitleTypeDesc().equals(item.getEntitleTypeDesc())
                                && check) {
                            // prev keeps the dates put earlier, because parsing the row into a
                            // fresh object would drop them.
                            JSONObject prev = jsonObject1;
                            jsonObject1 = JSON.parseObject(JSON.toJSONString(leaveBalance));
                            if (presenter.getModel(LeaveConfig.class).getEntitleDateMap().containsKey(item.getEntitleTypeId())) {
                                jsonObject1.put("dateFrom", prev.get("dateFrom"));
                                jsonObject1.put("dateTo", prev.get("dateTo"));
                            }
                            if ("h".equals(item.getUom())) {
                                jsonObject1.put("uom", getLocalizedString(R.string.m18leaveessp_unit_hour));
                            } else {
                                jsonObject1.put("uom", getLocalizedString(R.string.m18leaveessp_unit_day));
                            }
                            check = false;
                        }
                    }

                    // Horizontal, so the headers and values are laid out side by side across the
                    // row.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(presenter.getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvLeave.setLayoutManager(layoutManager);
                    String jsonObjS = jsonObject1.toJSONString();
                    // Every value of the merged object is turned into a string for the map handed
                    // to EmpLeaveAdapter with the header list.
                    HashMap<String, String> map = JSON.parseObject(jsonObjS,
                            new TypeReference<HashMap<String, String>>(){});
                    empLeaveAdapter = new EmpLeaveAdapter(es, map);
                    empLeaveAdapter.bindToRecyclerView(rvLeave);
                }
            });
            // Rebuilds the detail table on bind for a child left expanded, then builds it again as
            // the arrow's tap does, with the multi-row merge, so it shows what the tap showed.
            if (item.isExpanded()) {
                ivArrow.setImageResource(com.zaldator.m18base.R.drawable.m18base_ic_arrow_down);
                rvLeave.setVisibility(View.VISIBLE);
                final String json = JSON.toJSONString(item);
                JSONObject jsonObject;
                // The uom label here is read from presenter.getContext() rather than through
                // getLocalizedString.
                if ("h".equals(item.getUom())) {
                    jsonObject = JSON.parseObject(json);
                    jsonObject.put("uom", presenter.getContext().getResources().getString(R.string.m18leaveessp_unit_hour));
                } else {
                    jsonObject = JSON.parseObject(json);
                    jsonObject.put("uom", presenter.getContext().getResources().getString(R.string.m18leaveessp_unit_day));
                }
               // These header labels lack the trailing "\n" used on the tap path.
               List<LeaveBalanceFields> es = new ArrayList<>();
                LeaveBalanceFields field = new LeaveBalanceFields();
                field.setFieldName("uom");
                field.setMessEn( "unit");
                field.setMessSc( "单位");
                field.setMessTc( "單位");
                es.add(field);
                //增加日期字段
                if(presenter.getModel(LeaveConfig.class).getEntitleDateMap().containsKey(item.getEntitleTypeId())){
                    JSONObject temp = JSON.parseObject(presenter.getModel(LeaveConfig.class).getEntitleDateMap().get(item.getEntitleTypeId()));
                    jsonObject.put("dateFrom", temp.getString("dateFrom"));
                    jsonObject.put("dateTo", temp.getString("dateTo"));
                    field = new LeaveBalanceFields();
                    field.setFieldName("dateFrom");
                    field.setMessEn("Effective Date");
                    field.setMessSc( "由");
                    field.setMessTc("由");
                    es.add(field);
                    field = new LeaveBalanceFields();
                    field.setFieldName("dateTo");
                    field.setMessEn("Expiry Date");
                    field.setMessSc("至");
                    field.setMessTc("至");
                    es.add(field);
                }
                es.addAll(presenter.getModel(LeaveConfig.class).getBalanceFields());
                LinearLayoutManager layoutManager = new LinearLayoutManager(presenter.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvLeave.setLayoutManager(layoutManager);
                String jsonObjS = jsonObject.toJSONString();
                HashMap<String, String> map = JSON.parseObject(jsonObjS,
                        new TypeReference<HashMap<String, String>>(){});
                empLeaveAdapter = new EmpLeaveAdapter(es, map);
                empLeaveAdapter.bindToRecyclerView(rvLeave);
                // The table is hidden first, so callOnClick takes the listener's open branch
                // instead of closing it.
                rvLeave.setVisibility(View.GONE);
                ivArrow.callOnClick();
            } else {
                // Resetting expanded and the arrow stops a recycled view from showing a table left
                // open by an earlier bind.
                rvLeave.setVisibility(View.GONE);
                item.setExpanded(false);
                ivArrow.setImageResource(com.zaldator.m18base.R.drawable.m18base_ic_arrow_right);
            }
        }
    }
    public final void convertParent(BaseViewHolder helper, ManLeaveBalance item) {
        // iv_expand is registered as a child click, so its taps arrive at onItemChildClick with
        // this parent's position.
        helper.setText(R.id.tv_name, item.getEmpName())
                .setText(R.id.tv_dept_desc, item.getDeptDesc())
                .setText(R.id.tv_position_desc, item.getPositionDesc())
                .setText(R.id.tv_ttl_bal_app_days, formatBalAppDays(item.getBalAppDays()))
                .setText(R.id.tv_ttl_leave_ent, formatLeaveEnt(item.getLeaveEnt()))
                .setImageResource(R.id.iv_expand, item.isExpanded() ? R.drawable.m18base_ic_arrow_up: R.drawable.m18base_ic_arrow_down)
                .addOnClickListener(R.id.iv_expand);
    }
    /**
     * Both totals go through CensorUtil.formatNumber with 4 as its second argument.
     */
    public final String formatBalAppDays(double balAppDays) {
        return CensorUtil.formatNumber(balAppDays, 4);
    }
    public final String formatLeaveEnt(double leaveEnt) {
        return CensorUtil.formatNumber(leaveEnt, 4);
    }
    @NonNull
    public String getLocalizedString(@StringRes int resId) {
        // Returns "" while mContext is null, so the detail labels fall back to an empty unit
        // instead of reading resources.
        if (mContext == null) return "";
        return mContext.getResources().getString(resId);
    }
    public void setLeaveBalances(List<LeaveBalance> leaveBalances) {
        this.leaveBalances = leaveBalances;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the parent's expand icon is handled; other child clicks are ignored here.
        if (view.getId() == R.id.iv_expand) {
            toggleItem(position);
        }
    }
    public void toggleItem(int position) {
        // The row at position is cast to ManLeaveBalance, so position must point to a parent row.
        if (((ManLeaveBalance) getData().get(position)).isExpanded()) {
            collapse(position);
        } else {
            expand(position);
        }
    }
    @Override
    public void setNewData(@Nullable List<MultiItemEntity> data) {
        // Every incoming parent is marked collapsed before the data is replaced, so a reload
        // always starts collapsed; child expanded flags are left as they are.
        if (data != null) {
            for (MultiItemEntity item : data) {
                if (item instanceof ManLeaveBalance) {
                    ((ManLeaveBalance) item).setExpanded(false);
                }
            }
        }
        super.setNewData(data);
    }
}
