/*
 * Shows a table with frozen headers: a top-left name cell, a horizontal list of column headers, a
 * vertical list of row headers, and a vertical data list whose rows each hold a horizontal list of
 * cells. Headers are trees of ExcelItem, which ExcelAdapter renders recursively with nested grids,
 * while dataAdapter and messageAdapter render data rows and their cells. The row header list and
 * the data list share a vertical scroll sync. ScrollSyncListener links each bound row's cell list
 * to the other rows and to the column headers, and a flag guards each sync so programmatic
 * scrolling does not re-enter. Each setter stores its list and rebuilds all adapters, and cell
 * sizes come from static dp values shared by every instance.
 */
package com.zaldator.m18base.custom.field.excelField;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.custom.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ExcelField extends LinearLayout {
  @BindView(R2.id.employee_name) public TextView name;
  @BindView(R2.id.list) public RecyclerView colum;
  @BindView(R2.id.row_list) public RecyclerView row;
  @BindView(R2.id.data_list) public RecyclerView data_list;
  /**
   * Created once in initView and shared by every row's cell list.
   */
  public ScrollSyncListener scrollListener;
  public List<ExcelItem> dataRows = new ArrayList<>();
  public List<ExcelItem> rowHeaders = new ArrayList<>();
  public List<ExcelItem> columHeaders = new ArrayList<>();
  /**
   * First visible cell position and that cell's right edge, recorded during horizontal sync and -1
   * until then; attachNestedRecycler uses them to align rows bound later.
   */
  public int scrollPosition = -1;
  public int scrollOffset = -1;
  public final Context context;
  /**
   * Keyed by view holder, so a rebound holder replaces its entry instead of adding one; holds the
   * cell lists that scroll horizontally together.
   */
  public final HashMap<BaseViewHolder, RecyclerView> recyclersByHolder = new HashMap<>();
  /**
   * Vertical lists that scroll together; being a set, each list is wired only once however often
   * refreshAdapters runs.
   */
  public final HashSet<RecyclerView> syncedRecyclers = new HashSet<>();
  /**
   * innerScrolling guards the horizontal sync and outerScrolling the vertical one. scrollBy on
   * another list fires that list's own onScrolled, and the flag makes the nested call return at
   * once.
   */
  public boolean innerScrolling = false;
  public boolean outerScrolling = false;
  public int columLevels = 0;
  public int rowLevels = 0;
  /**
   * Sizes in dp. They are static, so setHeight and setWeight change them for every ExcelField, and
   * only cells bound afterwards see the change.
   */
  public static int rowHeight = 60;
  public static int columWidth = 80;

  public ExcelField(Context context) {
    this(context, null);
  }

  public ExcelField(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExcelField(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // initView runs before context is assigned, so it must use its parameter; context is read
    // later, when adapters are created.
    initView(context);
    this.context = context;
  }

  public class ScrollSyncListener extends RecyclerView.OnScrollListener {

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
    }

    /**
     * Mirrors a horizontal scroll of one row's cell list onto every other registered row and onto
     * the column header list, by the same dx.
     */
    @Override public void onScrolled(RecyclerView view, int dx, int dy) {
      super.onScrolled(view, dx, dy);

      if (innerScrolling) {
        return;
      }

      innerScrolling = true;

      LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
      final int itemPosition = layoutManager.findFirstVisibleItemPosition();
      // The first attached child is taken as the leftmost visible cell; its decorated right edge
      // is where the next cell begins.
      View item = layoutManager.getChildAt(0);

      if (item != null) {
        final int itemOffset = layoutManager.getDecoratedRight(item);
        for (RecyclerView recyclerView : recyclersByHolder.values()) {
          if (view != recyclerView) {
            LinearLayoutManager otherLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (otherLayoutManager != null) {
              // Recorded here so that rows bound later can start at the same horizontal place.
              scrollPosition = itemPosition;
              scrollOffset = itemOffset;
            }
            // Only dx is forwarded, since these lists scroll horizontally.
            recyclerView.scrollBy(dx, 0);
          }
        }

        // The column header list consumes its own touches, so this call is what moves it along
        // with the rows.
        colum.scrollBy(dx, 0);
      }

      innerScrolling = false;
    }
  }


  /* adapters */
  public class ExcelAdapter extends BaseAdapter<ExcelItem, BaseViewHolder> {
    public ExcelAdapter() {
      super(R.layout.m18base_view_excel_list_item);
    }

    /**
     * Renders one header item. A colum item is columWidth × span wide and one row high; a row item
     * is one column wide and rowHeight × span high, so span 3 with the default 80 gives 240 dp.
     * Children are shown by a nested ExcelAdapter, which recurses for deeper levels, and an item
     * whose type is null gets no changes.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override public void convert(BaseViewHolder helper, ExcelItem item) {
      //此处分为columHeader、rowHeader
      if (item.getType() == ItemType.colum) {
        ((RecyclerView)helper.getView(R.id.row_date)).setVisibility(GONE);

        TextView textView = helper.getView(R.id.name);
        textView.setText(item.getText());
        textView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            getColumWidth() * item.getSpan(),
            textView.getResources().getDisplayMetrics()); //转换单位为DP
        textView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            getRowHeight(),
            textView.getResources().getDisplayMetrics());
        RecyclerView sub = helper.getView(R.id.colum_date);
        if (!item.getChildren().isEmpty()) {
          sub.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
              getColumWidth() * item.getSpan(),
              sub.getResources().getDisplayMetrics());
          sub.setVisibility(VISIBLE);
          // A vertical grid with one span per child lays all children side by side in a single row
          // under the parent header.
          sub.setLayoutManager(new GridLayoutManager(mContext, item.getChildren().size()));
          ExcelAdapter adapterColum = new ExcelAdapter();
          adapterColum.bindToRecyclerView(sub);
          adapterColum.setNewData(item.getChildren());
        } else {
          sub.setVisibility(GONE);
        }
      } else if (item.getType() == ItemType.row) {
        ((RecyclerView)helper.getView(R.id.colum_date)).setVisibility(GONE);
        TextView textView = helper.getView(R.id.name);
        textView.setText(item.getText());
        textView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            getColumWidth(),
            textView.getResources().getDisplayMetrics()); //转换单位为DP
        textView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            getRowHeight() * item.getSpan(),
            textView.getResources().getDisplayMetrics());
        // Children of type row_data are data rather than sub-headers, so no nested list is shown
        // for them.
        if (item.getChildren().isEmpty() || item.getChildren().get(0).getType() == ItemType.row_data) {
          ((RecyclerView)helper.getView(R.id.row_date)).setVisibility(GONE);
        } else {
          RecyclerView sub = helper.getView(R.id.row_date);
          sub.setVisibility(VISIBLE);
          sub.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
              getRowHeight() * item.getSpan(),
              textView.getResources().getDisplayMetrics());
          // In a horizontal grid the spans run down the height, so with n children each takes one
          // slot and they stack vertically beside the parent.
          LinearLayoutManager linearLayoutManager = new GridLayoutManager(mContext, item.getChildren().size());
          linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
          sub.setLayoutManager(linearLayoutManager);
          ExcelAdapter adapterRow = new ExcelAdapter();
          adapterRow.bindToRecyclerView(sub);
          adapterRow.setNewData(item.getChildren());
        }
      }
    }
  }

  public class dataAdapter extends BaseAdapter<ExcelItem, BaseViewHolder> {

    public dataAdapter() {
      super(R.layout.m18base_view_excel_list_item);
    }

    /**
     * Each data row shows only its horizontal cell list, one row high, filled by messageAdapter
     * with the item's children.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override public void convert(BaseViewHolder helper, ExcelItem item) {
      final TextView textView = helper.getView(R.id.name);
      textView.setVisibility(View.GONE);
      final RecyclerView colum_date = helper.getView(R.id.colum_date);
      colum_date.setVisibility(View.GONE);
      final RecyclerView row_date = helper.getView(R.id.row_date);
      row_date.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
          ExcelField.getRowHeight(),
          name.getResources().getDisplayMetrics()); //转换单位为DP
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContextOf(ExcelField.this));
      linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
      row_date.setLayoutManager(linearLayoutManager);
      messageAdapter adapter = new messageAdapter();
      adapter.bindToRecyclerView(row_date);
      adapter.setNewData(item.getChildren());
      // Removing the shared listener first means a rebound list does not receive it twice when
      // attachNestedRecycler adds it again.
      row_date.removeOnScrollListener(getScrollListenerOf(ExcelField.this));
      ExcelField.this.attachNestedRecycler(row_date);
      // Registers this row's cell list so that ScrollSyncListener and the touch handler reach it;
      // the holder key replaces any list from an earlier bind.
      getRecyclersByHolderOf(ExcelField.this).put(helper, row_date);
    }
  }

  public class messageAdapter extends BaseAdapter<ExcelItem, BaseViewHolder> {
    public messageAdapter() {
      super(R.layout.m18base_view_excel_list_item);
    }

    /**
     * Each cell is one columWidth by one rowHeight and shows only the item's text, with both
     * nested lists hidden.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override public void convert(BaseViewHolder helper, ExcelItem item) {
      RecyclerView recyclerView = helper.getView(R.id.row_date);
      recyclerView.setVisibility(GONE);
      RecyclerView colum_date = helper.getView(R.id.colum_date);
      colum_date.setVisibility(GONE);
      TextView textView = helper.getView(R.id.name);
      textView.setText(item.getText());
      textView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
          getRowHeight(),
          name.getResources().getDisplayMetrics()); //转换单位为DP
      textView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
          getColumWidth(),
          name.getResources().getDisplayMetrics());
    }
  }

  /* adapter helpers */
  public static class ExcelItem {
    public String text;
    /**
     * Number of base columns or rows a header covers; the adapters multiply the base size by it.
     */
    public int span = 1;
    public ItemType type;
    /**
     * Starts as an empty list, which the adapters rely on when they call isEmpty and size.
     */
    public List<ExcelItem> children = new ArrayList<>();

    public List<ExcelItem> getChildren() {
      return children;
    }

    public String getText() {
      return text;
    }

    public int getSpan() {
      return span;
    }

    public ItemType getType() {
      return type;
    }
  }

  public enum ItemType {
    /**
     * row_data marks a row header's children as data cells, which stops ExcelAdapter from nesting
     * any further.
     */
    row, colum, row_data
  }

  /**
   * 获取每列的Header数据的层级
   */
  public final void countColumLevels(List<ExcelItem> items) {
    // Counts depth by following only the first item of each level while it is a colum. A header
    // whose first child is a colum with no children adds 1 at each of the two levels, giving 2.
    // The counter is not reset here, so callers zero it first.
    if (items.isEmpty()) {
      return;
    }
    if (items.get(0).getType() == ItemType.colum) {
      columLevels++;
      countColumLevels(items.get(0).getChildren());
    }
  }

  /**
   * 获取每行的Header数据的层级
   */
  public final void countRowLevels(List<ExcelItem> items) {
    // Same first-item walk for row headers; it stops at the first level whose first item is not a
    // row, such as a row_data item.
    if (items.isEmpty()) {
      return;
    }
    if (items.get(0).getType() == ItemType.row) {
      rowLevels++;
      countRowLevels(items.get(0).getChildren());
    }
  }

  /**
   * 刷新数据与结构
   */
  public final void refreshAdapters() {
    // Each call rebuilds the adapter of every non-empty list, so any setter refreshes all three
    // lists and not only its own; an empty list keeps its previous adapter.
    if (!columHeaders.isEmpty()) {
      LinearLayoutManager colum_linearLayoutManager = new LinearLayoutManager(context);
      colum_linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
      colum.setLayoutManager(colum_linearLayoutManager);
      ExcelAdapter adapterColum = new ExcelAdapter();
      adapterColum.bindToRecyclerView(colum);
      adapterColum.setNewData(columHeaders);
      // The header list consumes all touches, so it moves only through ScrollSyncListener.
      colum.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          return true;
        }
      });
    }
    if (!rowHeaders.isEmpty()) {
      row.setLayoutManager(new LinearLayoutManager(context));
      ExcelAdapter adapterRow = new ExcelAdapter();
      adapterRow.bindToRecyclerView(row);
      adapterRow.setNewData(rowHeaders);
      // Links the row headers with the data list so both scroll vertically together.
      this.attachSyncedRecycler(row);
    }
    if (!dataRows.isEmpty()) {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
      data_list.setLayoutManager(linearLayoutManager);
      dataAdapter adapterRow = new dataAdapter();
      adapterRow.bindToRecyclerView(data_list);
      adapterRow.setNewData(dataRows);
      this.attachSyncedRecycler(data_list);
    }
  }

  public void setColumList(List<ExcelItem> columList) {
    this.columHeaders = columList;
    // Reset before counting because countColumLevels only adds. The name cell then gets one
    // rowHeight per level: 2 levels × 60 gives 120 dp.
    columLevels = 0;
    countColumLevels(columHeaders);
    ViewGroup.LayoutParams lp = name.getLayoutParams();
    lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        columLevels * ExcelField.rowHeight,
        name.getResources().getDisplayMetrics()); //转换单位为DP
    this.refreshAdapters();
  }

  public void setRowlist(List<ExcelItem> rowHeaders) {
    this.rowHeaders = rowHeaders;
    // Same for row levels: the name cell's width is one columWidth per level, so 2 × 80 gives 160
    // dp.
    rowLevels = 0;
    countRowLevels(rowHeaders);
    ViewGroup.LayoutParams lp = name.getLayoutParams();
    lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        rowLevels * ExcelField.columWidth,
        name.getResources().getDisplayMetrics()); //转换单位为DP
    this.refreshAdapters();
  }

  public void setDataList(List<ExcelItem> dataRows) {
    this.dataRows = dataRows;
    this.refreshAdapters();
  }

  public void setHeight(int height) {
    // Only cells bound afterwards use the new value, in every ExcelField; nothing is redrawn here.
    ExcelField.rowHeight = height;
  }

  public void setWeight(int weight) {
    // Sets the static column width in dp for every instance, taking effect the same way as
    // setHeight.
    ExcelField.columWidth = weight;
  }

  public static int getRowHeight() {
    return rowHeight;
  }

  public static int getColumWidth() {
    return columWidth;
  }

  /**
   * Wires one row's cell list into the horizontal sync.
   */
  @SuppressLint("ClickableViewAccessibility")
  public void attachNestedRecycler(RecyclerView recyclerView) {
    recyclerView.setHasFixedSize(true);
    //跳到指定位置
    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    // A newly bound row starts where the others are. Placing cell scrollPosition + 1 at the
    // recorded right edge of cell scrollPosition reproduces their offset: if cell 3 ended at 35
    // px, cell 4 starts at 35 px.
    if (linearLayoutManager != null && scrollPosition != -1) {
      linearLayoutManager.scrollToPositionWithOffset(scrollPosition + 1, scrollOffset);
    }

    // A finger down on any row stops the flings of all registered rows, so none keep moving apart;
    // returning false leaves the touch to the list itself.
    recyclerView.setOnTouchListener(new OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_POINTER_DOWN:
            for (RecyclerView recyclerView : getRecyclersByHolderOf(ExcelField.this).values()) {
              recyclerView.stopScroll();
            }
            break;
        }
        return false;
      }
    });

    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * Wires a vertical list into the vertical sync. setHasFixedSize is applied on every call, but
   * the listeners are added only on the first call for a given list.
   */
  @SuppressLint("ClickableViewAccessibility")
  public void attachSyncedRecycler(RecyclerView recyclerView) {
    recyclerView.setHasFixedSize(true);
    if (!syncedRecyclers.add(recyclerView)) {
      return;
    }
    recyclerView.setOnTouchListener(new OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_POINTER_DOWN:
            for (RecyclerView recyclerView : getSyncedRecyclersOf(ExcelField.this)) {
              recyclerView.stopScroll();
            }
            break;
        }
        return false;
      }
    });
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        if (outerScrolling) {
          return;
        }
        outerScrolling = true;
        for (RecyclerView recyclerView : syncedRecyclers) {
          if (view != recyclerView) {
            // Both dx and dy are forwarded to the other vertical lists, and outerScrolling stops
            // the echo.
            recyclerView.scrollBy(dx, dy);
          }
        }
        outerScrolling = false;
      }
    });
  }

  /**
   * Inflates the layout into this view, binds its children, then creates the shared scroll
   * listener before any row can be bound.
   */
  public final void initView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.m18base_view_excel, this, true);
    ButterKnife.bind(this, view);
    scrollListener = new ScrollSyncListener();
    setBackgroundColor(getContext().getResources().getColor(R.color.white));
  }

  /**
   * These helpers read the given instance's fields, giving the adapters access to the outer view's
   * state.
   */
  private static Context getContextOf(ExcelField view) {
    return view.context;
  }

  private static ScrollSyncListener getScrollListenerOf(ExcelField view) {
    return view.scrollListener;
  }

  private static HashMap<BaseViewHolder, RecyclerView> getRecyclersByHolderOf(ExcelField view) {
    return view.recyclersByHolder;
  }

  private static HashSet<RecyclerView> getSyncedRecyclersOf(ExcelField view) {
    return view.syncedRecyclers;
  }
}
